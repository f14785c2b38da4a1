/*
 * Holds a formation id and ten integer slot values, set together through the constructor or
 * setPlayerIds and read back through getters. Most getters are aliases: five names return the id,
 * and the row, shift, role, advance and instruction families each return one of the pos fields, so
 * several names read the same value. getPlayerIds packs the ten values into a new list in slot
 * order and setPlayerIds unpacks one, which keeps list order and field order in step.
 */
package com.bratatec.btmfootball.bethemanager2023;

import java.util.ArrayList;

/**
 * A team's formation: the formation id and, for each of the ten outfield slots, how far that
 * slot is pushed up (1) or held back (-1) from its standard place (0); rows formations and
 * formations_user, formations_managers_2026.txt). During a match the ten slot values travel between
 * the match and its changes screen as one list, in slot order.
 */
public class Formation {

    private int formationId;
    private int pos1;
    private int pos2;
    private int pos3;
    private int pos4;
    private int pos5;
    private int pos6;
    private int pos7;
    private int pos8;
    private int pos9;
    private int pos10;

    /**
     * Leaves the id and all ten slots at 0, the standard place.
     */
    public Formation() {
    }

    public Formation(int formationId, int pos1, int pos2, int pos3, int pos4, int pos5, int pos6, int pos7, int pos8, int pos9, int pos10) {
        this.formationId = formationId;
        this.pos1 = pos1;
        this.pos2 = pos2;
        this.pos3 = pos3;
        this.pos4 = pos4;
        this.pos5 = pos5;
        this.pos6 = pos6;
        this.pos7 = pos7;
        this.pos8 = pos8;
        this.pos9 = pos9;
        this.pos10 = pos10;
    }

    public int getFormationId() {
        return formationId;
    }

    /**
     * getFormation, getSetup, getCode and getId return the same id as getFormationId.
     */
    public int getFormation() {
        return formationId;
    }

    public int getSetup() {
        return formationId;
    }

    public int getCode() {
        return formationId;
    }

    public int getId() {
        return formationId;
    }

    public int getPos1() {
        return pos1;
    }

    public int getPos2() {
        return pos2;
    }

    public int getPos3() {
        return pos3;
    }

    public int getPos4() {
        return pos4;
    }

    public int getPos5() {
        return pos5;
    }

    public int getPos6() {
        return pos6;
    }

    public int getPos7() {
        return pos7;
    }

    public int getPos8() {
        return pos8;
    }

    public int getPos9() {
        return pos9;
    }

    public int getPos10() {
        return pos10;
    }

    /**
     * The eight row offsets skip pos2 and pos3: row 1 reads pos1 and rows 2..8 read pos4..pos10,
     * so getRow3Offset returns pos5.
     */
    public int getRow1Offset() {
        return pos1;
    }

    public int getRow2Offset() {
        return pos4;
    }

    public int getRow3Offset() {
        return pos5;
    }

    public int getRow4Offset() {
        return pos6;
    }

    public int getRow5Offset() {
        return pos7;
    }

    public int getRow6Offset() {
        return pos8;
    }

    public int getRow7Offset() {
        return pos9;
    }

    public int getRow8Offset() {
        return pos10;
    }

    /**
     * For each slot N the shift, role and advance getters read the same field, and the instruction
     * getters for slot N+1 and player N+1 read it too. For example, getSlot4Shift,
     * getSlot5Instruction and getPlayer5Instruction all return pos4.
     */
    public int getSlot1Shift() {
        return pos1;
    }

    public int getSlot1Role() {
        return pos1;
    }

    public int getSlot1Advance() {
        return pos1;
    }

    public int getSlot2Instruction() {
        return pos1;
    }

    public int getSlot4Shift() {
        return pos4;
    }

    public int getSlot4Role() {
        return pos4;
    }

    public int getSlot4Advance() {
        return pos4;
    }

    public int getSlot5Instruction() {
        return pos4;
    }

    public int getPlayer5Instruction() {
        return pos4;
    }

    public int getSlot5Shift() {
        return pos5;
    }

    public int getSlot5Role() {
        return pos5;
    }

    public int getSlot5Advance() {
        return pos5;
    }

    public int getSlot6Instruction() {
        return pos5;
    }

    public int getPlayer6Instruction() {
        return pos5;
    }

    public int getSlot6Shift() {
        return pos6;
    }

    public int getSlot6Role() {
        return pos6;
    }

    public int getSlot6Advance() {
        return pos6;
    }

    public int getSlot7Instruction() {
        return pos6;
    }

    public int getPlayer7Instruction() {
        return pos6;
    }

    public int getSlot7Shift() {
        return pos7;
    }

    public int getSlot7Role() {
        return pos7;
    }

    public int getSlot7Advance() {
        return pos7;
    }

    public int getSlot8Instruction() {
        return pos7;
    }

    public int getPlayer8Instruction() {
        return pos7;
    }

    public int getSlot8Shift() {
        return pos8;
    }

    public int getSlot8Role() {
        return pos8;
    }

    public int getSlot8Advance() {
        return pos8;
    }

    public int getSlot9Instruction() {
        return pos8;
    }

    public int getPlayer9Instruction() {
        return pos8;
    }

    public int getSlot9Shift() {
        return pos9;
    }

    public int getSlot9Role() {
        return pos9;
    }

    public int getSlot9Advance() {
        return pos9;
    }

    public int getSlot10Instruction() {
        return pos9;
    }

    public int getPlayer10Instruction() {
        return pos9;
    }

    public int getSlot10Shift() {
        return pos10;
    }

    public int getSlot10Role() {
        return pos10;
    }

    public int getSlot10Advance() {
        return pos10;
    }

    public int getSlot11Instruction() {
        return pos10;
    }

    public int getPlayer11Instruction() {
        return pos10;
    }

    /**
     * A new list is built on every call, so changing it leaves this object as it was; wrapping
     * Arrays.asList in an ArrayList also makes the result resizable.
     */
    public ArrayList<Integer> getPlayerIds() {
        return new ArrayList<>(java.util.Arrays.asList(pos1, pos2, pos3, pos4, pos5, pos6, pos7, pos8, pos9, pos10));
    }

    /**
     * getSlots, getStyle and getRoles return the same contents as getPlayerIds.
     */
    public ArrayList<Integer> getSlots() {
        return getPlayerIds();
    }

    public ArrayList<Integer> getStyle() {
        return getPlayerIds();
    }

    public ArrayList<Integer> getRoles() {
        return getPlayerIds();
    }

    /**
     * Each row setter writes the field its row getter reads, so setRow2Offset changes pos4, which
     * getSlot4Shift and getPlayer5Instruction then return as well.
     */
    public void setRow1Offset(int offset) {
        this.pos1 = offset;
    }

    public void setRow2Offset(int offset) {
        this.pos4 = offset;
    }

    public void setRow3Offset(int offset) {
        this.pos5 = offset;
    }

    public void setRow4Offset(int offset) {
        this.pos6 = offset;
    }

    public void setRow5Offset(int offset) {
        this.pos7 = offset;
    }

    public void setRow6Offset(int offset) {
        this.pos8 = offset;
    }

    public void setRow7Offset(int offset) {
        this.pos9 = offset;
    }

    public void setRow8Offset(int offset) {
        this.pos10 = offset;
    }

    /**
     * Reads indexes 0..9 in order. A list shorter than ten throws IndexOutOfBoundsException after
     * the earlier fields have already been written, a null entry throws on unboxing, and entries
     * after index 9 are ignored.
     */
    public void setPlayerIds(ArrayList<Integer> playerIds) {
        pos1 = playerIds.get(0); pos2 = playerIds.get(1); pos3 = playerIds.get(2); pos4 = playerIds.get(3); pos5 = playerIds.get(4);
        pos6 = playerIds.get(5); pos7 = playerIds.get(6); pos8 = playerIds.get(7); pos9 = playerIds.get(8); pos10 = playerIds.get(9);
    }

    /**
     * setNowPlayers and setIdList both pass straight through to setPlayerIds.
     */
    public void setNowPlayers(ArrayList<Integer> playerIds) {
        setPlayerIds(playerIds);
    }

    public void setIdList(ArrayList<Integer> playerIds) {
        setPlayerIds(playerIds);
    }

    /**
     * Changes only the id; the ten slot values stay as they are.
     */
    public void setFormationId(int formationId) {
        this.formationId = formationId;
    }

}
