/*
 * Shows a lineup on pitch cards: ten starting cards filled from playersBySlot under keys 2 to 11,
 * and up to seven bench cards filled from substitutes, each tagged with a position id that depends
 * on the formation. giveIdToPos turns formationId into those ids. fillPositions then binds players
 * and backgrounds with them and finally calls setCardsOnViews, which marks each starting card with
 * a card state looked up through currentSlotMap or altSlotIds, depending on mode. The
 * animateSlotShift methods slide one card across the pitch in fractions of pitchWidth and
 * pitchHeight. The remaining handlers toggle overlays on all seventeen cards or defer a slot
 * change.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Implements the long-click, click and drag listener interfaces itself, so one instance handles
 * events for its own views; the fields below are plain shared state with no synchronization.
 */
public class LineupFragment3  extends Fragment implements View.OnLongClickListener, View.OnClickListener, View.OnDragListener {

    private TextView formationText;
    /**
     * Selects the id table in giveIdToPos; only values 1 to 11 have a branch, so the default 0 or
     * any other value leaves the starting ids as they were.
     */
    private int formationId=0;

    private Button secondaryActionButton;
    private Button primaryActionButton;

    /**
     * The first ten cards show the starters held in playersBySlot: slot1Card is key 2 and
     * slot10Card is key 11. slot11Card is the first bench card.
     */
    private CustomPositionView slot1Card,slot2Card,slot3Card,slot4Card,slot5Card,slot6Card,slot7Card,slot8Card,slot9Card,slot10Card,slot11Card;
    /**
     * With slot11Card, these bench cards take substitutes entries 0 to 6 in order, and a card
     * beyond the list's size is left untouched.
     */
    private CustomPositionView slot12Card,slot13Card,slot14Card,slot15Card,slot16Card,slot17Card;

    /**
     * Maps player id to an Integer; setCardsOnViews copies any positive value for a player found
     * in the active slot map, and iterates this map, so it must be non-null by then.
     */
    private HashMap homeLineup;

    /**
     * Maps player id to an Integer; any positive value makes setCardsOnViews record 3 for that
     * player, overriding the value taken from homeLineup. It must also be non-null before that
     * method runs.
     */
    private HashMap awayLineup;
    /**
     * Slot key to Player. fillPositions requires keys 2 to 11 and throws NullPointerException
     * through requireNonNull if any is missing, and setCardsOnViews matches its values by player
     * id.
     */
    private HashMap playersBySlot = new HashMap();
    /**
     * Only the values are read, as player ids, and only by setCardsOnViews while mode is 0.
     */
    private HashMap currentSlotMap = new HashMap();
    /**
     * Same role as currentSlotMap, used by setCardsOnViews when mode is not 0.
     */
    private HashMap altSlotIds = new HashMap();

    /**
     * 0 selects currentSlotMap in setCardsOnViews; any other value selects altSlotIds.
     */
    private int mode =0;
    public static LineupFragment3 newInstance() {
        return new LineupFragment3();
    }
    /**
     * Ordered bench list of Player; only the first seven entries are shown, and an empty list
     * leaves every bench card as it was.
     */
    private ArrayList substitutes = new ArrayList();
    private TextView errorText;
    private TextView noteText;
    private Formation awaySquad = new Formation();
    /**
     * Position ids for the starting cards, set per formation by giveIdToPos and passed to
     * bindPlayer and setCardBackground: row1Index goes with slot1Card, selectedIndex with
     * slot2Card, slot3Id with slot3Card, and row2Index to row8Index with slot4Card to slot10Card.
     */
    private int slot3Id=0;
    private int row1Index=0;
    private int selectedIndex=0;
    private int row2Index=0;
    private int row3Index=0;
    private int row4Index=0;
    private int row5Index=0;
    private int row6Index=0;
    private int row7Index=0;
    private int row8Index=0;
    /**
     * Bench position ids, all reset to 0 by giveIdToPos; activeSlotIndex serves the third bench
     * card, slot13Card.
     */
    private int sub1Index=0;
    private int sub2Index=0;
    private int activeSlotIndex=0;
    private int sub4Index=0;
    private int sub5Index=0;
    private int sub6Index=0;
    private int sub7Index=0;

    /**
     * Pitch size used as the unit for every animation offset; while both stay 0 the animations
     * still run but move nothing.
     */
    float pitchWidth = 0;
    float pitchHeight = 0;
    private TextView budgetText;
    protected SwitchCompat positionsSwitch;

    /**
     * Binds every card, then styles it, then applies card markers. The ten starters are mandatory:
     * a missing key in playersBySlot throws at requireNonNull before any background is set. Bench
     * cards are filled only up to substitutes.size(), so with three substitutes slot11Card to
     * slot13Card are bound and slot14Card to slot17Card keep their previous content. The ids
     * passed in come from fields that giveIdToPos sets, so that method needs to run first.
     */
    private void fillPositions(){
        slot1Card.bindPlayer((Player) Objects.requireNonNull(playersBySlot.get(2)),row1Index);
        slot2Card.bindPlayer((Player) Objects.requireNonNull(playersBySlot.get(3)),selectedIndex);
        slot3Card.bindPlayer((Player) Objects.requireNonNull(playersBySlot.get(4)),slot3Id);
        slot4Card.bindPlayer((Player) Objects.requireNonNull(playersBySlot.get(5)),row2Index);
        slot5Card.bindPlayer((Player) Objects.requireNonNull(playersBySlot.get(6)),row3Index);
        slot6Card.bindPlayer((Player) Objects.requireNonNull(playersBySlot.get(7)),row4Index);
        slot7Card.bindPlayer((Player) Objects.requireNonNull(playersBySlot.get(8)),row5Index);
        slot8Card.bindPlayer((Player) Objects.requireNonNull(playersBySlot.get(9)),row6Index);
        slot9Card.bindPlayer((Player) Objects.requireNonNull(playersBySlot.get(10)),row7Index);
        slot10Card.bindPlayer((Player) Objects.requireNonNull(playersBySlot.get(11)),row8Index);


        // Bench cards get clearRating right after bindPlayer; the ten starting cards never do.
        if (!substitutes.isEmpty()) {
            slot11Card.bindPlayer((Player) Objects.requireNonNull(substitutes.get(0)), sub1Index);
            slot11Card.clearRating(getContextNullSafety());
        }

        if (substitutes.size() > 1) {
            slot12Card.bindPlayer((Player) Objects.requireNonNull(substitutes.get(1)), sub2Index);
            slot12Card.clearRating(getContextNullSafety());
        }

        if (substitutes.size() > 2) {
            slot13Card.bindPlayer((Player) Objects.requireNonNull(substitutes.get(2)), activeSlotIndex);
            slot13Card.clearRating(getContextNullSafety());
        }

        if (substitutes.size() > 3) {
            slot14Card.bindPlayer((Player) Objects.requireNonNull(substitutes.get(3)), sub4Index);
            slot14Card.clearRating(getContextNullSafety());
        }

        if (substitutes.size() > 4) {
            slot15Card.bindPlayer((Player) Objects.requireNonNull(substitutes.get(4)), sub5Index);
            slot15Card.clearRating(getContextNullSafety());
        }

        if (substitutes.size() > 5) {
            slot16Card.bindPlayer((Player) Objects.requireNonNull(substitutes.get(5)), sub6Index);
            slot16Card.clearRating(getContextNullSafety());
        }

        if (substitutes.size() > 6) {
            slot17Card.bindPlayer((Player) Objects.requireNonNull(substitutes.get(6)), sub7Index);
            slot17Card.clearRating(getContextNullSafety());
        }

        // Backgrounds use the player's position group and variant plus the same id given to
        // bindPlayer, so each card's style follows the current formation. These casts skip the
        // null check because the requireNonNull calls above have already thrown for any missing
        // starter.
        slot1Card.setCardBackground(
                ((Player)playersBySlot.get(2)).getPositionGroup(),
                ((Player)playersBySlot.get(2)).getPositionVariant(),
                row1Index);

        slot2Card.setCardBackground(
                ((Player)playersBySlot.get(3)).getPositionGroup(),
                ((Player)playersBySlot.get(3)).getPositionVariant(),
                selectedIndex);

        slot3Card.setCardBackground(
                ((Player)playersBySlot.get(4)).getPositionGroup(),
                ((Player)playersBySlot.get(4)).getPositionVariant(),
                slot3Id);

        slot4Card.setCardBackground(
                ((Player)playersBySlot.get(5)).getPositionGroup(),
                ((Player)playersBySlot.get(5)).getPositionVariant(),
                row2Index);

        slot5Card.setCardBackground(
                ((Player)playersBySlot.get(6)).getPositionGroup(),
                ((Player)playersBySlot.get(6)).getPositionVariant(),
                row3Index);

        slot6Card.setCardBackground(
                ((Player)playersBySlot.get(7)).getPositionGroup(),
                ((Player)playersBySlot.get(7)).getPositionVariant(),
                row4Index);

        slot7Card.setCardBackground(
                ((Player)playersBySlot.get(8)).getPositionGroup(),
                ((Player)playersBySlot.get(8)).getPositionVariant(),
                row5Index);

        slot8Card.setCardBackground(
                ((Player)playersBySlot.get(9)).getPositionGroup(),
                ((Player)playersBySlot.get(9)).getPositionVariant(),
                row6Index);

        slot9Card.setCardBackground(
                ((Player)playersBySlot.get(10)).getPositionGroup(),
                ((Player)playersBySlot.get(10)).getPositionVariant(),
                row7Index);

        slot10Card.setCardBackground(
                ((Player)playersBySlot.get(11)).getPositionGroup(),
                ((Player)playersBySlot.get(11)).getPositionVariant(),
                row8Index);


        // Same size guards as the binding step, so a background is never requested for a bench
        // card that received no player.
        if (!substitutes.isEmpty()) {
            slot11Card.setCardBackground(
                    ((Player)substitutes.get(0)).getPositionGroup(),
                    ((Player)substitutes.get(0)).getPositionVariant(),
                    sub1Index);
        }

        if (substitutes.size() > 1) {
            slot12Card.setCardBackground(
                    ((Player)substitutes.get(1)).getPositionGroup(),
                    ((Player)substitutes.get(1)).getPositionVariant(),
                    sub2Index);
        }

        if (substitutes.size() > 2) {
            slot13Card.setCardBackground(
                    ((Player)substitutes.get(2)).getPositionGroup(),
                    ((Player)substitutes.get(2)).getPositionVariant(),
                    activeSlotIndex);
        }

        if (substitutes.size() > 3) {
            slot14Card.setCardBackground(
                    ((Player)substitutes.get(3)).getPositionGroup(),
                    ((Player)substitutes.get(3)).getPositionVariant(),
                    sub4Index);
        }

        if (substitutes.size() > 4) {
            slot15Card.setCardBackground(
                    ((Player)substitutes.get(4)).getPositionGroup(),
                    ((Player)substitutes.get(4)).getPositionVariant(),
                    sub5Index);
        }

        if (substitutes.size() > 5) {
            slot16Card.setCardBackground(
                    ((Player)substitutes.get(5)).getPositionGroup(),
                    ((Player)substitutes.get(5)).getPositionVariant(),
                    sub6Index);
        }

        if (substitutes.size() > 6) {
            slot17Card.setCardBackground(
                    ((Player)substitutes.get(6)).getPositionGroup(),
                    ((Player)substitutes.get(6)).getPositionVariant(),
                    sub7Index);
        }
        // Called last, once every card already holds its player and background.
        setCardsOnViews();
    }

    /**
     * Fills the position-id fields from formationId. Bench ids are zeroed in every case, but
     * starting ids change only inside a matching branch, so an unknown formationId keeps the
     * previous formation's ids. Example: formationId 8 gives slot1Card 2, slot2Card 3, slot3Card
     * 4, and slot4Card to slot10Card 6, 7, 8, 9, 10, 12, 14.
     */
    private void giveIdToPos() {
        sub1Index=0;
        sub2Index=0;
        activeSlotIndex=0;
        sub4Index=0;
        sub5Index=0;
        sub6Index=0;
        sub7Index=0;

        if(formationId==1){
            row1Index=1;
            selectedIndex=2;
            slot3Id=4;

            row2Index=5;
            row3Index=6;
            row4Index=7;
            row5Index=9;
            row6Index=10;
            row7Index=12;
            row8Index=14;
        }else if(formationId==2){
            row1Index=1;
            selectedIndex=2;
            slot3Id=4;
            row2Index=5;
            row3Index=7;
            // Formations 2 and 6 use ids 16 and 17, above the 1 to 15 range the other tables stay
            // within.
            row4Index=16;
            row5Index=9;
            row6Index=17;
            row7Index=12;
            row8Index=14;
        }else if(formationId==3){
            row1Index=1;
            selectedIndex=2;
            slot3Id=4;
            row2Index=5;
            row3Index=7;
            row4Index=8;
            row5Index=9;
            row6Index=11;
            row7Index=13;
            row8Index=15;
        }else if(formationId==4){
            row1Index=1;
            selectedIndex=2;
            slot3Id=4;
            row2Index=5;
            row3Index=6;
            row4Index=7;
            row5Index=8;
            row6Index=9;
            row7Index=10;
            row8Index=13;
        }else if(formationId==5){
            row1Index=1;
            selectedIndex=2;
            slot3Id=3;
            row2Index=4;
            row3Index=5;
            row4Index=6;
            row5Index=7;
            row6Index=9;
            row7Index=10;
            row8Index=13;
        }
        else if(formationId==6){
            row1Index=1;
            selectedIndex=2;
            slot3Id=3;
            row2Index=4;
            row3Index=5;
            row4Index=7;
            row5Index=16;
            row6Index=17;
            row7Index=9;
            row8Index=13;
        }
        else if(formationId==7) {
            row1Index = 1;
            selectedIndex = 2;
            slot3Id = 3;
            row2Index = 4;
            row3Index = 5;
            row4Index = 7;
            row5Index = 8;
            row6Index = 9;
            row7Index = 12;
            row8Index = 14;
        }else if(formationId==8) {
            row1Index = 2;
            selectedIndex = 3;
            slot3Id = 4;
            row2Index = 6;
            row3Index = 7;
            row4Index = 8;
            row5Index = 9;
            row6Index = 10;
            row7Index = 12;
            row8Index = 14;
        }
        else if(formationId==9) {
            row1Index = 2;
            selectedIndex = 3;
            slot3Id = 4;
            row2Index = 6;
            row3Index = 7;
            row4Index = 9;
            row5Index = 10;
            row6Index = 11;
            row7Index = 13;
            row8Index = 15;
        }
        else if(formationId==10) {
            row1Index = 2;
            selectedIndex = 3;
            slot3Id = 4;
            // Formation 10 alone uses the two-digit ids 71, 72, 91 and 92; animateSlotShiftMid
            // handles 92 the same way as 9.
            row2Index = 71;
            row3Index = 72;
            row4Index = 91;
            row5Index = 92;
            row6Index = 11;
            row7Index = 13;
            row8Index = 15;
        }
        else if(formationId==11){
            row1Index=1;
            selectedIndex=2;
            slot3Id=4;

            row2Index=5;
            row3Index=7;
            row4Index=9;
            row5Index=11;
            row6Index=12;
            row7Index=14;
            row8Index=15;
        }
    }

    /**
     * Moves a card 4/10 of the pitch width left and 3/9 of its height up over 180 ms at constant
     * speed. Only the start X depends on slotId: with pitchWidth 1000, slotId 10 runs 400 to 0,
     * slotId 9 runs 200 to -200, and any other id runs 0 to -400. Y always starts at 0, so the
     * card jumps there first whatever translation it had.
     */
    private void animateSlotShiftSmall(CustomPositionView card, int slotId) {
        float targetTranX = 0f;

        if (slotId == 9) {
            targetTranX = pitchWidth * 2f / 10;
        } else if (slotId == 10) {
            targetTranX = pitchWidth * 4f / 10;
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(card, "translationX",
                        targetTranX, targetTranX - (pitchWidth * 4f / 10)),
                ObjectAnimator.ofFloat(card, "translationY",
                        0f,          0f - (pitchHeight * 3f / 9))
        );
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }

    /**
     * Same motion pattern with a 6/10 width leftward and 3/9 height upward shift, and a start
     * point chosen per slotId on both axes. With pitchWidth 1000 and pitchHeight 900, slotId 4
     * runs X 200 to -400 and Y 300 to 0, while slotId 11 runs X -400 to -1000 and Y -300 to -600.
     * Unlisted ids start at 0,0.
     */
    private void animateSlotShiftMid(CustomPositionView card, int slotId) {
        float targetTranX = 0f;
        float targetTranY = 0f;

        if (slotId == 4) {
            targetTranX = pitchWidth * 2f / 10;
            targetTranY = pitchHeight * 3f / 9;
        } else if (slotId == 11) {
            targetTranX = -pitchWidth * 4f / 10;
            targetTranY = -pitchHeight * 3f / 9;
        } else if (slotId == 5) {
            targetTranX = pitchWidth * 4f / 10;
            targetTranY = pitchHeight * 3f / 9;
        } else if (slotId == 7) {
            targetTranX = -pitchWidth * 2f / 10;
            targetTranY = 0f;
        } else if (slotId == 9 || slotId == 92) {
            targetTranX = pitchWidth * 2f / 10;
            targetTranY = 0f;
        } else if (slotId == 10) {
            targetTranX = pitchWidth * 4f / 10;
            targetTranY = 0f;
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(card, "translationX",
                        targetTranX, targetTranX - (pitchWidth * 6f / 10)),
                ObjectAnimator.ofFloat(card, "translationY",
                        targetTranY, targetTranY - (pitchHeight * 3f / 9))
        );
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }
    /**
     * Shifts a card 8/10 of the width left and 3/9 of the height up; only slotId 5 and 10 get
     * non-zero starts. With pitchWidth 1000 and pitchHeight 900, slotId 5 runs X 400 to -400 and Y
     * 300 to 0, and slotId 10 runs X 400 to -400 and Y 0 to -300.
     */
    private void animateSlotShiftWide(CustomPositionView card, int slotId) {
        float targetTranX = 0f;
        float targetTranY = 0f;

        if (slotId == 5) {
            targetTranX = pitchWidth * 4f / 10;
            targetTranY = pitchHeight * 3f / 9;
        } else if (slotId == 10) {
            targetTranX = pitchWidth * 4f / 10;
            targetTranY = 0f;
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(card, "translationX",
                        targetTranX, targetTranX - (pitchWidth * 8f / 10)),
                ObjectAnimator.ofFloat(card, "translationY",
                        targetTranY, targetTranY - (pitchHeight * 3f / 9))
        );
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }

    /**
     * A short nudge rather than a slide: X grows by 0.25/10 of the width and Y falls by 0.5/9 of
     * the height. With pitchWidth 1000 and pitchHeight 900, slotId 11 runs X -375 to -350 and
     * every other id runs 325 to 350, both with Y -250 to -300. The end points therefore mirror
     * each other at 0.35 of the width, exactly 3/9 of the height up.
     */
    private void animateSlotShiftCenter(CustomPositionView card, int slotId) {
        float targetTranX = 0f;
        float targetTranY = 0f;

        if (slotId == 11) {
            targetTranX = -pitchWidth * 4f / 10 + (float) ((pitchWidth *0.25) / 10);
            targetTranY = -pitchHeight * 3f / 9 + (float) ((pitchHeight *0.5) / 9);
        } else{
            targetTranX = pitchWidth * 4f / 10 - (float) ((pitchWidth *0.75) / 10);
            targetTranY = -pitchHeight * 3f / 9 + (float) ((pitchHeight *0.5) / 9);
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(card, "translationX",
                        targetTranX, targetTranX + (float) ((pitchWidth *0.25) / 10)),
                ObjectAnimator.ofFloat(card, "translationY",
                        targetTranY, targetTranY - (float) ((pitchHeight *0.5) / 9))
        );
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }

    // Collects the card state per player id (0 = none, booked count, 3 = sent off) and shows it on the pitch cards
    private void setCardsOnViews() {
        // Three passes build cardsByPlayer keyed by player id. The first puts 0 for every player
        // id in the active slot map, so players with nothing recorded still get a cleared marker.
        Integer noCard = 0;
        Integer redCard = 3;
        HashMap cardsByPlayer = new HashMap<>();
        if (mode == 0) {
            for (Map.Entry entry : (Set<Map.Entry>) currentSlotMap.entrySet()) {
                cardsByPlayer.put((Integer) entry.getValue(), noCard);
            }
            // Nested scan: an entry counts only if its key is one of the active map's player ids
            // and its value is above 0; zero or negative values leave the 0 in place. A match is
            // rewritten once for each slot entry holding that id, always with the same value.
            for (Map.Entry entry : (Set<Map.Entry>) homeLineup.entrySet()) {
                for (Map.Entry slotEntry : (Set<Map.Entry>) currentSlotMap.entrySet()) {
                    if (Objects.equals(slotEntry.getValue(), entry.getKey()) && ((Integer) entry.getValue()).intValue() > 0) {
                        cardsByPlayer.put((Integer) entry.getKey(), (Integer) entry.getValue());
                    }
                }
            }
            // Runs after the homeLineup pass, so a player with a positive value in both maps ends
            // with 3. Example: homeLineup gives player 7 the value 1 and awayLineup gives it 2, so
            // cardsByPlayer ends with 7 mapped to 3.
            for (Map.Entry entry : (Set<Map.Entry>) awayLineup.entrySet()) {
                for (Map.Entry slotEntry : (Set<Map.Entry>) currentSlotMap.entrySet()) {
                    if (Objects.equals(slotEntry.getValue(), entry.getKey()) && ((Integer) entry.getValue()).intValue() > 0) {
                        cardsByPlayer.put((Integer) entry.getKey(), redCard);
                    }
                }
            }
        } else {
            // Same three passes as above, driven by altSlotIds instead of currentSlotMap.
            for (Map.Entry entry : (Set<Map.Entry>) altSlotIds.entrySet()) {
                cardsByPlayer.put((Integer) entry.getValue(), noCard);
            }
            for (Map.Entry entry : (Set<Map.Entry>) homeLineup.entrySet()) {
                for (Map.Entry slotEntry : (Set<Map.Entry>) altSlotIds.entrySet()) {
                    if (((Integer) slotEntry.getValue()).equals(entry.getKey())
                            && ((Integer) entry.getValue()).intValue() > 0) {
                        cardsByPlayer.put((Integer) entry.getKey(), (Integer) entry.getValue());
                    }
                }
            }
            for (Map.Entry entry : (Set<Map.Entry>) awayLineup.entrySet()) {
                for (Map.Entry slotEntry : (Set<Map.Entry>) altSlotIds.entrySet()) {
                    if (Objects.equals(slotEntry.getValue(), entry.getKey()) && ((Integer) entry.getValue()).intValue() > 0) {
                        cardsByPlayer.put((Integer) entry.getKey(), redCard);
                    }
                }
            }
        }
        // Applies the map to the starting cards: each player id is compared with the Player ids
        // in playersBySlot, and the matching slot key picks the card. Keys outside 2 to 11 hit no
        // branch, and a player id absent from playersBySlot never matches, so neither gets a
        // marker.
        for (Map.Entry cardEntry : (Set<Map.Entry>) cardsByPlayer.entrySet()) {
            for (Map.Entry slotEntry : (Set<Map.Entry>) playersBySlot.entrySet()) {
                // Every playersBySlot value must be a non-null Player, because a null value would
                // throw on getId here.
                if (((Integer) cardEntry.getKey()).intValue() == ((Player) slotEntry.getValue()).getId()) {
                    int slot = ((Integer) slotEntry.getKey()).intValue();
                    if (slot == 2) {
                        slot1Card.setCard((Integer) cardEntry.getValue());
                    } else if (slot == 3) {
                        slot2Card.setCard((Integer) cardEntry.getValue());
                    } else if (slot == 4) {
                        slot3Card.setCard((Integer) cardEntry.getValue());
                    } else if (slot == 5) {
                        slot4Card.setCard((Integer) cardEntry.getValue());
                    } else if (slot == 6) {
                        slot5Card.setCard((Integer) cardEntry.getValue());
                    } else if (slot == 7) {
                        slot6Card.setCard((Integer) cardEntry.getValue());
                    } else if (slot == 8) {
                        slot7Card.setCard((Integer) cardEntry.getValue());
                    } else if (slot == 9) {
                        slot8Card.setCard((Integer) cardEntry.getValue());
                    } else if (slot == 10) {
                        slot9Card.setCard((Integer) cardEntry.getValue());
                    } else if (slot == 11) {
                        slot10Card.setCard((Integer) cardEntry.getValue());
                    }
                }
            }
        }
    }

    /**
     * Runs commitChanges with the two slot ids no sooner than 200 ms later, on the main thread's
     * looper, so the change always lands on the UI thread.
     */
    private void scheduleCommitChanges(int slotId1, int slotId2, DialogInterface dialogInterface, int which) {
        new Handler(Looper.getMainLooper()).postDelayed(() ->
                commitChanges(slotId1, slotId2), 200);
    }

    /**
     * Reads positionsSwitch.isChecked() rather than the isChecked argument, and applies one state
     * to all seventeen cards, starters and bench alike.
     */
    private void onAdvancedSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (positionsSwitch.isChecked()) {
            // ABILITA overlay su tutte le card
            slot1Card.showOverlay();
            slot2Card.showOverlay();
            slot3Card.showOverlay();
            slot4Card.showOverlay();
            slot5Card.showOverlay();
            slot6Card.showOverlay();
            slot7Card.showOverlay();
            slot8Card.showOverlay();
            slot9Card.showOverlay();
            slot10Card.showOverlay();

            slot11Card.showOverlay();
            slot12Card.showOverlay();
            slot13Card.showOverlay();
            slot14Card.showOverlay();
            slot15Card.showOverlay();

            slot16Card.showOverlay();
            slot17Card.showOverlay();

        } else {
            // With the switch off, every card's overlay is hidden; there is no per-card overlay
            // state, so each toggle changes all cards together.
            slot1Card.hideOverlay();
            slot2Card.hideOverlay();
            slot3Card.hideOverlay();
            slot4Card.hideOverlay();
            slot5Card.hideOverlay();
            slot6Card.hideOverlay();
            slot7Card.hideOverlay();
            slot8Card.hideOverlay();
            slot9Card.hideOverlay();
            slot10Card.hideOverlay();
            slot11Card.hideOverlay();
            slot12Card.hideOverlay();
            slot13Card.hideOverlay();
            slot14Card.hideOverlay();
            slot15Card.hideOverlay();
            slot16Card.hideOverlay();
            slot17Card.hideOverlay();
        }
    }

    /**
     * Step order is the difference between this and resetPositionsAndAdvanced: here
     * setAdvancedPositions runs before changePositions(true).
     */
    private void reapplyAdvancedAndChange() {
        setAdvancedPositions();
        changePositions(true);
    }
    /**
     * Reverses the steps of reapplyAdvancedAndChange: changePositions(false) runs first, and
     * setAdvancedPositions runs after it.
     */
    private void resetPositionsAndAdvanced() {
        changePositions(false);
        setAdvancedPositions();
    }
}
