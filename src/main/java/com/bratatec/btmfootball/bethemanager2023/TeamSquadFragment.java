/*
 * Shows a team's squad in two stacked RecyclerViews for the "team_id" argument. The first list
 * comes from getTeamPlayers and the second from getPlayersByTeam. Both are ordered by position
 * group, then variant, then name. The current season number from SeasonDatabase is passed to both
 * adapters. After layout, fitHeightToContent sets each list's height to the total of its rows, so
 * every row is laid out at once.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Comparator;

public class TeamSquadFragment extends Fragment {

    private ArrayList players = new ArrayList();
    private ArrayList staff = new ArrayList();

    public static TeamSquadFragment newInstance() {
        return new TeamSquadFragment();
    }

    /**
     * Creates a new view holder for every item and measures it at the list's width with unlimited
     * height. It then sets the list's height to the sum of those heights, for example three 48 px
     * rows give 144 px. Holders are not bound, so rows are measured with their layout's default
     * content. The width must already be known, which is why callers run this through post.
     */
    public static void fitHeightToContent(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // A list without an adapter keeps its current height.
        if (adapter == null) return;

        int totalHeight = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
            View childView = holder.itemView;
            childView.measure(
                    View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            );
            totalHeight += childView.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        // An exact pixel height, which assumes the list already has layout params from its parent.
        params.height = totalHeight;
        recyclerView.setLayoutParams(params);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The fragment needs an arguments bundle, or getArguments returns null and this line
        // throws. A missing key gives team 0.
        int teamId = getArguments().getInt("team_id");

        players.clear();
        staff.clear();

        GameDatabase gameDatabaseHelper = new GameDatabase(getActivity());

        players = gameDatabaseHelper.getTeamPlayers(teamId);

        staff = gameDatabaseHelper.getPlayersByTeam(teamId);

        gameDatabaseHelper.close();

        SeasonDatabase seasonDatabase = new SeasonDatabase(getActivity());

        // The season number is passed to both adapters as displayId.
        final int displayId = seasonDatabase.getSeason();

        seasonDatabase.close();

        // Sort players
        Comparator<Player> comparatorPosition = (Player p1, Player p2) -> p1.getPositionGroup() - p2.getPositionGroup();

        // Returns the variant difference only when the groups match, and reports two players as
        // equal whenever their groups differ.
        Comparator<Player> comparatorPosition2 =
                (Player p1, Player p2) -> {
                    int pos1A = p1.getPositionGroup();
                    int pos2A = p2.getPositionGroup();

                    int pos1B = p1.getPositionVariant();
                    int pos2B = p2.getPositionVariant();

                    if (pos1A == pos2A) {
                        return pos1B - pos2B;
                    } else {
                        return 0;
                    }
                };

        // Breaks ties by name only when both group and variant match. Applied on its own, it
        // gives no grouping order at all.
        Comparator<Player> comparatorPosition3 =
                (Player p1, Player p2) -> {
                    int pos1A = p1.getPositionGroup();
                    int pos2A = p2.getPositionGroup();

                    int pos1B = p1.getPositionVariant();
                    int pos2B = p2.getPositionVariant();

                    String name1 = p1.getName();
                    String name2 = p2.getName();

                    if (pos1A == pos2A && pos1B == pos2B) {
                        return name1.compareTo(name2);
                    } else {
                        return 0;
                    }
                };

        // players is sorted by group, then variant, then name in one pass. staff is sorted by group,
        // then variant, then name; each stable pass keeps the earlier order.
        players.sort(comparatorPosition.thenComparingInt(Player::getPositionVariant).thenComparing(Player::getName));
        staff.sort(comparatorPosition);
        staff.sort(comparatorPosition2);
        staff.sort(comparatorPosition3);

        View view = inflater.inflate(R.layout.fr_al_sq, container, false);

        RecyclerView playersListView = view.findViewById(R.id.recycler_view01);

        // Each list scrolls vertically, but its height is later fixed to the full content.
        playersListView.setLayoutManager(new LinearLayoutManager(getActivity()));

        MatchStatsAdapter playerListAdapter = new MatchStatsAdapter(getContext(), players, displayId);

        playersListView.setAdapter(playerListAdapter);

        // post defers the measuring until after layout, when the list's width is known.
        playersListView.post(() -> fitHeightToContent(playersListView));


        RecyclerView staffListView = view.findViewById(R.id.recycler_view02);

        staffListView.setLayoutManager(new LinearLayoutManager(getActivity()));

        PlayerListAdapter3 staffListAdapter = new PlayerListAdapter3(getContext(), staff, displayId);

        staffListView.setAdapter(staffListAdapter);

        // Same height fitting for the second list once it has a width.
        staffListView.post(() -> fitHeightToContent(staffListView));

        return view;
    }
}
