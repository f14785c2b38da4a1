/*
 * Shows a multiplayer team's starters and bench in a RecyclerView and lets the user swap two
 * selected players or make a substitution. onCreate turns the lineup ids from the arguments into a
 * map from 1-based slot to player id. onCreateView then loads the players, sets their ratings and
 * builds the adapter over that map. A change runs only after a blink animation on the selected
 * rows ends. It then rewrites the map, rebuilds the id and rating arrays from the adapter, tells
 * the host activity through OnChangeLineupListener, and posts the change to the socket on a
 * background thread.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratatec.btmfootball.bethemanager2023.AnimIds;
import com.bratatec.btmfootball.bethemanager2023.ViewIds;
import com.bratatec.btmfootball.bethemanager2023.LayoutIds;
import com.bratatec.btmfootball.bethemanager2023.StringIds;
import com.bratatec.btmfootball.bethemanager2023.StyleIds;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_multiplayer_match_simulation_tactics_1_lineup extends Fragment {

    private boolean isHome;
    private int id_formation;
    /**
     * Slot number to player id: keys 1 to 11 are the starters and higher keys the bench, so a key
     * is always the adapter position plus one.
     */
    private HashMap<Integer, Integer> lineup_hash = new HashMap<>();

    /**
     * Substitutions left; it gates every change and drops by one only when a starter and a reserve
     * are exchanged.
     */
    private int nSubs;
    /**
     * Player ids and ratings kept index-aligned; both are rebuilt from the adapter's list after
     * every change and handed to the listener.
     */
    private ArrayList<Integer> lineupArray = new ArrayList<>();
    private ArrayList<Double> ratingsArray = new ArrayList<>();
    /**
     * Filled from getPlayers for the ids in lineupArray, then replaced by the adapter's list after
     * each change.
     */
    private ArrayList<Player_multiplayer> startersPlayerArrayList = new ArrayList<>();
    private int nDEF_formation;
    private int nMID_formation;
    private int nFOR_formation;
    private OnChangeLineupListener mListener;
    private RecyclerView listview;
    Fragment_multiplayer_match_simulation_tactics_1_lineupAdapter myCustomAdapter;
    private TextView numSubs_label;
    private String currentRoomId;
    /**
     * The host receives the rebuilt id and rating arrays after every accepted swap or
     * substitution.
     */
    public interface OnChangeLineupListener {
        void OnChangeLineup(ArrayList<Integer> lineupArray, ArrayList<Double> ratingsArray);
    }

    public Fragment_multiplayer_match_simulation_tactics_1_lineup() {
// Required empty public constructor
    }

    public static Fragment_multiplayer_match_simulation_tactics_1_lineup newInstance() {
        return new Fragment_multiplayer_match_simulation_tactics_1_lineup();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the callback; any other host fails right away with a
        // RuntimeException.
        if (context instanceof Fragment_multiplayer_match_simulation_tactics_1_lineup.OnChangeLineupListener) {
            mListener = (Fragment_multiplayer_match_simulation_tactics_1_lineup.OnChangeLineupListener) context;
        } else {
            throw new RuntimeException(context
                    + " must implement OnChangeLineupListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (this.getArguments() != null) {
            // isHome defaults to true when the key is absent; it is only forwarded to the server
            // payload.
            isHome = getArguments().getBoolean("isHome", true);

            id_formation = getArguments().getInt("id_formation", 0);
            lineupArray = getArguments().getIntegerArrayList("lineupArrayList");
            ratingsArray = (ArrayList<Double>) getArguments().getSerializable("ratingsArrayList");
            currentRoomId = getArguments().getString("currentRoomId");
            nSubs = getArguments().getInt("nSubs");
        }

        // Inicializar lineup_hash com chaves sequenciais a partir de 1
        lineup_hash.clear(); // Certificar que o hashmap está limpo
        // Slots start at 1 in the order of lineupArray, e.g. ids [7, 3, 9] give {1:7, 2:3, 3:9}.
        for (int i = 0; i < lineupArray.size(); i++) {
            lineup_hash.put(i + 1, lineupArray.get(i));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
// Inflate the layout for this fragment

        View v = inflater.inflate(LayoutIds.fragment_multiplayer_match_simulation_tactics_1_lineup, container, false);
        listview = v.findViewById(ViewIds.lineup_list);
        TextView numDEF_label = v.findViewById(ViewIds.numDEF_label);
        TextView numMID_label = v.findViewById(ViewIds.numMID_label);
        TextView numFOR_label = v.findViewById(ViewIds.numFOR_label);
        numSubs_label = v.findViewById(ViewIds.numSubs_label);
        // No fraction digits, so the counts show as whole numbers.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);


        // Both must run before the adapter is built, since it takes the formation counts and the
        // loaded player list.
        setNumPositionsFormation();
        getPlayerLineupsArrays();




        numDEF_label.setText(nf.format(nDEF_formation));
        numMID_label.setText(nf.format(nMID_formation));
        numFOR_label.setText(nf.format(nFOR_formation));
        numSubs_label.setText(nf.format(nSubs));


        // The adapter gets the current lineup_hash instance; later swaps can replace that field
        // with a new map, which is why each change passes the map again through updateData.
        myCustomAdapter= new Fragment_multiplayer_match_simulation_tactics_1_lineupAdapter(getActivity(), startersPlayerArrayList,
                lineup_hash, nDEF_formation, nMID_formation,
                nFOR_formation, id_formation);
        listview.setHasFixedSize(true);
        listview.setLayoutManager(new LinearLayoutManager(getActivity()));
        listview.setAdapter(myCustomAdapter);

        Button changeButton = v.findViewById(ViewIds.change_button);
        changeButton.setOnClickListener(view -> performActionOnSelectedItems() );
        return v;
    }

    private void getPlayerLineupsArrays()
    {
        SQLHandler_Database_multiplayer db = new SQLHandler_Database_multiplayer(getActivity());
        startersPlayerArrayList = db.getPlayers(lineupArray);
        db.close();
        // Only the first 11 players get a rating, taken by index from ratingsArray, so both lists
        // need at least 11 entries or this throws.
        for (int i=0; i< 11; i++){

            startersPlayerArrayList.get(i).setRating(ratingsArray.get(i));
        }

    }


    /**
     * Validates the current selection before any change: a substitution must be left, exactly two
     * rows must be selected, and a goalkeeper (position id 0) can only pair with a goalkeeper.
     */
    private void performActionOnSelectedItems() {
        SparseBooleanArray selectedPositions = myCustomAdapter.getSelectedItems();
        List<Player_multiplayer> selectedPlayers = new ArrayList<>();

        // Coletar os jogadores selecionados
        for (int i = 0; i < selectedPositions.size(); i++) {
            int position = selectedPositions.keyAt(i);
            if (selectedPositions.get(position)) { // Se a posição estiver selecionada
                Player_multiplayer player = myCustomAdapter.getItem(position);
                selectedPlayers.add(player);
            }
        }
        if (nSubs > 0) {
            if (selectedPlayers.size() == 2) { // Certificar que exatamente dois jogadores foram selecionados
                Player_multiplayer player1 = selectedPlayers.get(0);
                Player_multiplayer player2 = selectedPlayers.get(1);

                // Obter as posições dos jogadores na lista
                int position1 = myCustomAdapter.getPosition(player1);
                int position2 = myCustomAdapter.getPosition(player2);

                // Regras para validação
                if ((player1.getPosicao_id() == 0 && player2.getPosicao_id() == 0) || // Dois goleiros
                        (player1.getPosicao_id() > 0 && player2.getPosicao_id() > 0)) { // Dois jogadores de linha

                    // Positions 0 to 10 are starters and 11 and above are bench, so this branch is
                    // exactly one of each and needs the user's confirmation first.
                    if ((position1 < 11 && position2 > 10) || (position1 > 10 && position2 < 11)) {
                        // Substituição real (team vs. reserve)
                        showConfirmationDialog(() -> {
                            // Ação após confirmação
                            handleSubstitution(player1, player2, position1, true); // Real substitution
                        });
                    } else {
                        // Troca dentro do time titular
                        handleSubstitution(player1, player2, position1, false); // Swap inside lineup
                    }
                } else if ((player1.getPosicao_id() > 0 && player2.getPosicao_id() == 0) ||
                        (player1.getPosicao_id() == 0 && player2.getPosicao_id() > 0)) {
                    // Goleiros só podem trocar entre eles
                    Toast.makeText(getActivity(), "A goalkeeper cannot be swapped with an outfield player", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getActivity(), "Exactly two players must be selected", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getActivity(), "No more substitution slots available", Toast.LENGTH_LONG).show();
        }

    }

    // Método para gerenciar substituições
    private void handleSubstitution(Player_multiplayer player1, Player_multiplayer player2, int position1, boolean isRealSubstitution) {
        List<View> viewssWithPlayers = new ArrayList<>();
        List<Integer> selectedPositions = myCustomAdapter.getSelectedPositions();
        for (int position : selectedPositions) {

            RecyclerView.ViewHolder viewHolder = listview.findViewHolderForAdapterPosition(position);
            if (viewHolder != null) {
                View itemView = viewHolder.itemView;
                viewssWithPlayers.add(itemView);

            }
        }
        // Animação de piscar nos itens selecionados
        Animation blink = AnimationUtils.loadAnimation(getActivity(),AnimIds.blink);

        // Rows get a hardware layer while they blink and return to no layer at the end.
        Animation.AnimationListener animationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation pAnim) {
                for (View v1: viewssWithPlayers) {
                    if(v1 != null) v1.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }

            }

            @Override
            public void onAnimationEnd(final Animation pAnim) {

                for (View v: viewssWithPlayers) {
                    if(v != null) v.setLayerType(View.LAYER_TYPE_NONE, null);
                }
                // Execute UI changes on main thread
                getActivity().runOnUiThread(() -> {
                    try {
                    // Toggle the item selection
                    List<Integer> selectedPositions1= myCustomAdapter.getSelectedPositions();

                        // Itera diretamente a lista de posições selecionadas
                        for (int position : selectedPositions1) {
                            myCustomAdapter.toggleItemSelection(position);
                        }


                //Trocar player keys de x y
                swapKeysForPlayers(player1.getId_jog(), player2.getId_jog());

                // Atualização do adaptador
                myCustomAdapter.updateData(lineup_hash);
                startersPlayerArrayList = myCustomAdapter.getPlayersArrayList();


                // Limpar e atualizar listas de ids de jogadores e ratings
                lineupArray.clear();
                ratingsArray.clear();

                // Ids and ratings come from the same player objects in adapter order, so both
                // arrays keep the same length and order.
                for (int i = 0; i < startersPlayerArrayList.size(); i++) {
                    lineupArray.add(startersPlayerArrayList.get(i).getId_jog());
                    ratingsArray.add(startersPlayerArrayList.get(i).getRating());
                }

                // Se for uma substituição real, atualizar o número de substituições
                if (isRealSubstitution) {
                    // Diminuir a quantidade de substituições
                    nSubs -= 1;
                    // Atualizar o label de substituições
                    NumberFormat nf = NumberFormat.getInstance();
                    nf.setMaximumFractionDigits(0);
                    nf.setMinimumFractionDigits(0);
                    numSubs_label.setText(nf.format(nSubs));
                }

                        // Atualização do fragmento principal
                        mListener.OnChangeLineup(lineupArray, ratingsArray);

                        // Determina quem entrou e quem saiu com base na posição
                        String nameIn = (position1 > 10) ? player1.getName() : player2.getName();
                        String nameOut = (position1 > 10) ? player2.getName() : player1.getName();

                        // Monta a mensagem da substituição para o servidor
                        JSONObject messageObject = new JSONObject();
                        messageObject.put("nameIn", nameIn);
                        messageObject.put("nameOut", nameOut);
                        messageObject.put("gameId", currentRoomId);

                        // Criar cópias dos dados para usar na thread
                        ArrayList<Integer> lineupCopy = new ArrayList<>(lineupArray);
                        ArrayList<Double> ratingsCopy = new ArrayList<>(ratingsArray);
                        int nSubsCopy = nSubs;

                        // Envia a substituição e envia a lineup ao servidor
                        new Thread(() -> {
                            try {
                                SocketManagerAndroid.getInstance().getSocket().emit("showSubstitutions", messageObject);
                                sendLineupToServer(lineupCopy, ratingsCopy, nSubsCopy);
                            } catch (JSONException e) {
                                Log.e("Substitution", "Error in sendLineupToServer: " + e.getMessage());
                            }
                        }).start();

                } catch (Exception e) {
                        Log.e("Substitution", "Error during substitution: " + e.getMessage());
                    }
                });
            }

            @Override
            public void onAnimationRepeat(final Animation pAnim) {
            }
        };

        blink.setAnimationListener(animationListener);
        for (View v: viewssWithPlayers) {
            if(v != null) v.startAnimation(blink);
        }
    }


    /**
     * Builds the payload with the remaining substitutions, room id, home flag, and lineup ids and
     * ratings as JSON arrays, then hands it to the socket under "updateLineup". A JSONException
     * from put is passed to the calling thread.
     */
    private void sendLineupToServer(ArrayList<Integer> lineupArray, ArrayList<Double> ratingsArray, int nSubs) throws JSONException {

        JSONObject jsonObject = new JSONObject();
        JSONArray ratingsJsonArray = new JSONArray(ratingsArray);
        JSONArray ArrayListJsonArray = new JSONArray(lineupArray);

        // Adiciona os dados ao JSONObject
        jsonObject.put("nSubs", nSubs);
        jsonObject.put("gameId", currentRoomId);
        jsonObject.put("isHome", isHome);
        jsonObject.put("lineupArray", ArrayListJsonArray);
        jsonObject.put("ratingsArray", ratingsJsonArray);

        // Emite o evento "updateLineup" para o servidor
        SocketManagerAndroid.getInstance().getSocket().emit("updateLineup", jsonObject);
    }

    /**
     * Derives the defender, midfielder and forward counts from id_formation. For example, id 3
     * gives 4, 3 and 3; id 7 gives 5, 3 and 2; id 11 gives 4, 2 and 4; id 9 falls to 3 defenders,
     * 4 midfielders and 3 forwards.
     */
    private void setNumPositionsFormation() {
        // Define o número de defesas com base na formação
        if (id_formation == 1 || id_formation == 2 || id_formation == 3 || id_formation == 4 || id_formation == 11) {
            nDEF_formation = 4;
        } else if (id_formation == 5 || id_formation == 6 || id_formation == 7) {
            nDEF_formation = 5;
        } else {
            nDEF_formation = 3;
        }

        // Define o número de meio-campistas com base na formação
        if (id_formation == 3 || id_formation == 7) {
            nMID_formation = 3;
        } else if (id_formation == 11) {
            nMID_formation = 2;
        } else if (id_formation == 4 || id_formation == 8) {
            nMID_formation = 5;
        } else {
            nMID_formation = 4;
        }

        // Define o número de atacantes com base na formação
        if (id_formation == 11) {
            nFOR_formation = 4;
        } else if (id_formation == 1 || id_formation == 2 || id_formation == 7 || id_formation == 8) {
            nFOR_formation = 2;
        } else if (id_formation == 3 || id_formation == 9 || id_formation == 10) {
            nFOR_formation = 3;
        } else {
            nFOR_formation = 1;
        }
    }

    /**
     * Runs postConfirmationAction only when the user presses yes; no just closes the dialog and
     * changes nothing.
     */
    private void showConfirmationDialog(Runnable postConfirmationAction) {
        String dialogTitle = getResources().getString(StringIds.confirm_title);
        String no = getResources().getString(StringIds.no);
        String yes = getResources().getString(StringIds.yes);
        String confirm_message = getResources().getString(StringIds.confirm_substitution_message);

        AlertDialog.Builder dialogBox = new AlertDialog.Builder(getActivity(),StyleIds.dialog_theme);
        dialogBox.setTitle(dialogTitle);
        dialogBox.setMessage(confirm_message);
        dialogBox.setNegativeButton(no, (dialog, which) -> dialog.cancel());

        dialogBox.setPositiveButton(yes, (dialog, whichButton) -> {
            // Executar a ação pós-confirmação
            postConfirmationAction.run();
        });

        // Tapping outside cannot dismiss the dialog, so one of the two buttons must be chosen.
        dialogBox.setCancelable(false);
        dialogBox.create().show();
    }

    /**
     * Exchanges the slots of two player ids in lineup_hash. For a starter and reserve pair, the
     * player who leaves is removed and the keys are renumbered.
     */
    private void swapKeysForPlayers(int player1Id, int player2Id) {
        int key1 = -1;
        int key2 = -1;

        // Procurar os IDs dos jogadores nas chaves do HashMap
        for (HashMap.Entry<Integer, Integer> entry : lineup_hash.entrySet()) {
            if (entry.getValue().equals(player1Id)) {
                key1 = entry.getKey();
            } else if (entry.getValue().equals(player2Id)) {
                key2 = entry.getKey();
            }
        }

        Log.d("performActionOnSelectedItems", "key1: " + key1 + "    key1: " + key2);if (key1 != -1 && key2 != -1) {
            Log.d("SwapKeys", "SwapKeys Encontradas");
            // Troca os IDs dos jogadores entre as chaves
            lineup_hash.put(key1, player2Id);
            lineup_hash.put(key2, player1Id);

            // Se um jogador estiver no time titular e o outro no banco, remover o suplente.
            if ((key1 <= 11 && key2 > 11) || (key1 > 11 && key2 <= 11)) {
                if (key1 > 11) {
                    lineup_hash.remove(key1);
                } else {
                    lineup_hash.remove(key2);
                }
            }

            // Reorganiza o lineup_hash para manter a ordem correta usando um mapa temporário
            HashMap<Integer, Integer> reorganizedMap = new HashMap<>();
            int newKeyCounter = 1;

            // Reposiciona todos os jogadores no lineup_hash com chaves sequenciais
            for (HashMap.Entry<Integer, Integer> entry : lineup_hash.entrySet()) {
                reorganizedMap.put(newKeyCounter, entry.getValue());
                newKeyCounter++;
            }

            // Substitui o HashMap original pelo reorganizado
            lineup_hash = reorganizedMap;
        } else {
            Log.d("SwapKeys", "Um ou ambos os jogadores não foram encontrados no mapa de alinhamento." +
                    "Verificar reservas");
            // If only one id is found, its slot gets the other player's id and no renumbering
            // happens.
            if (key1 == -1) {
                lineup_hash.put(key2, player1Id);
            }

            if (key2 == -1) {
                lineup_hash.put(key1, player2Id);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The host reference is dropped on detach.
        mListener = null;
    }



}
