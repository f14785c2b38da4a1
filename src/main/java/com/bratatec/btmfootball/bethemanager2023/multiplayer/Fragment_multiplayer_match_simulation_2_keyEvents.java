/*
 * Shows the running list of key match events in a ListView through
 * MatchEventHelp_multiplayerAdapter. The event list is the shared state. The visible callback
 * swaps in a new list and refreshes the adapter if one exists, and the not-visible callback only
 * swaps the reference. onViewCreated builds the adapter around whatever list is held then, and
 * deferred redraws go through markNeedsUpdate, onResume and updateUI.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.bratatec.btmfootball.bethemanager2023.LayoutIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds2;

import java.util.ArrayList;

public class Fragment_multiplayer_match_simulation_2_keyEvents  extends Fragment  implements Interface_simulation_keys_fragment {

    // views
    ListView listView = null;
    // data
    private ArrayList<MatchEventHelp_multiplayer> events =  new ArrayList<>();
    // data
    private boolean needsUpdate;


    /**
     * Null until onViewCreated; every refresh path checks it, so events received before then are
     * only stored.
     */
    MatchEventHelp_multiplayerAdapter myCustomAdapter = null;

    // init
    public static Fragment_multiplayer_match_simulation_2_keyEvents newInstance() {
        return new Fragment_multiplayer_match_simulation_2_keyEvents();
    }

    public void markNeedsUpdate(){
        needsUpdate = true;
    }


    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        View rootView = inflater.inflate(LayoutIds.fragment_multiplayer_match_simulation_key_events, container, false);

        listView = rootView.findViewById(ResourceIds2.list_key_events);


        return rootView;
    }

    @Override public void onResume() {
        super.onResume();
        if(needsUpdate){
            updateUI();
            needsUpdate = false;
        }
    }


    @Override
    public void onUpdateKeysEvents(ArrayList<MatchEventHelp_multiplayer> events) {


        // Keeps the caller's list object itself. The adapter is pointed at it and scrolled to
        // getCount() - 1 so the newest event is in view.
        this.events = events;

        if(myCustomAdapter != null) {

            myCustomAdapter.setEvents(this.events);
            myCustomAdapter.notifyDataSetChanged();
            listView.smoothScrollToPosition(myCustomAdapter.getCount() - 1);

        }
    }

    @Override
    public void onUpdateKeysEventsNotvisible(ArrayList<MatchEventHelp_multiplayer> events) {

        this.events = events;

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Looked up again from the created view. The adapter is then built around the current
        // list, which may already hold events stored while no view existed.
        listView = view.findViewById(ResourceIds2.list_key_events);
        myCustomAdapter = new MatchEventHelp_multiplayerAdapter(getActivity(),events);
        listView.setAdapter(myCustomAdapter);


    }

    public void resetUI() {
        if(isAdded() && myCustomAdapter != null){

            // Clears the held list in place; when it is a list passed in by a caller, that same
            // object is emptied.
            events.clear();

            myCustomAdapter.setEvents(events);
            myCustomAdapter.notifyDataSetChanged();
            listView.smoothScrollToPosition(myCustomAdapter.getCount() - 1);

        }
    }

    /**
     * Pushes the currently held list into the adapter and scrolls to the newest entry; skipped
     * when not attached or before onViewCreated has built the adapter.
     */
    public void updateUI() {

        if(isAdded()) {
            if(myCustomAdapter != null) {

                myCustomAdapter.setEvents(this.events);
                myCustomAdapter.notifyDataSetChanged();
                listView.smoothScrollToPosition(myCustomAdapter.getCount() - 1);

            }
        }
    }

}
