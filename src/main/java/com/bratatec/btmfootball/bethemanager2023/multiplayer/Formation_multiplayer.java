/*
 * Holds a formation id and ten int slots, pos_1 to pos_10. The slots convert to and from an
 * ArrayList, with list index 0 mapping to pos_1 and index 9 to pos_10. The list constructor and
 * fillFormationWithArray read exactly the first ten elements, and getArrayFormation writes them
 * back in the same order, so a round trip keeps the order.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import java.util.ArrayList;

public class Formation_multiplayer {
    private int id;

    private int pos_1;
    private int pos_2;
    private int pos_3;
    private int pos_4;
    private int pos_5;
    private int pos_6;
    private int pos_7;
    private int pos_8;
    private int pos_9;
    private int pos_10;

    /**
     * Leaves id and all ten slots at 0.
     */
    public Formation_multiplayer() {
    }

    public Formation_multiplayer(int id, int pos_1, int pos_2, int pos_3, int pos_4, int pos_5, int pos_6, int pos_7, int pos_8, int pos_9, int pos_10) {
        this.id = id;
        this.pos_1 = pos_1;
        this.pos_2 = pos_2;
        this.pos_3 = pos_3;
        this.pos_4 = pos_4;
        this.pos_5 = pos_5;
        this.pos_6 = pos_6;
        this.pos_7 = pos_7;
        this.pos_8 = pos_8;
        this.pos_9 = pos_9;
        this.pos_10 = pos_10;
    }

    /**
     * The list needs at least ten elements: a shorter one throws IndexOutOfBoundsException, extra
     * elements are ignored, and a null element throws NullPointerException on unboxing.
     */
    public Formation_multiplayer(int id, ArrayList<Integer> positionsArray) {
        this.id = id;
        this.pos_1 = positionsArray.get(0);
        this.pos_2 = positionsArray.get(1);
        this.pos_3 = positionsArray.get(2);
        this.pos_4 = positionsArray.get(3);
        this.pos_5 = positionsArray.get(4);
        this.pos_6 = positionsArray.get(5);
        this.pos_7 = positionsArray.get(6);
        this.pos_8 = positionsArray.get(7);
        this.pos_9 = positionsArray.get(8);
        this.pos_10 = positionsArray.get(9);
    }

    /**
     * Builds a new list on every call, so editing the result changes nothing here until it is
     * passed back through fillFormationWithArray.
     */
    public ArrayList<Integer> getArrayFormation() {
        ArrayList<Integer> positionsArray = new ArrayList<Integer>();
        positionsArray.add(this.getPos_1());
        positionsArray.add(this.getPos_2());
        positionsArray.add(this.getPos_3());
        positionsArray.add(this.getPos_4());
        positionsArray.add(this.getPos_5());
        positionsArray.add(this.getPos_6());
        positionsArray.add(this.getPos_7());
        positionsArray.add(this.getPos_8());
        positionsArray.add(this.getPos_9());
        positionsArray.add(this.getPos_10());
        return positionsArray;
    }

    /**
     * Same index mapping and size rule as the list constructor, but the id is left unchanged.
     */
    public void fillFormationWithArray(ArrayList<Integer> positionsArray) {
        this.pos_1 = positionsArray.get(0);
        this.pos_2 = positionsArray.get(1);
        this.pos_3 = positionsArray.get(2);
        this.pos_4 = positionsArray.get(3);
        this.pos_5 = positionsArray.get(4);
        this.pos_6 = positionsArray.get(5);
        this.pos_7 = positionsArray.get(6);
        this.pos_8 = positionsArray.get(7);
        this.pos_9 = positionsArray.get(8);
        this.pos_10 = positionsArray.get(9);
    }

    public int getId() {
        return id;
    }

    public int getPos_1() {
        return pos_1;
    }

    public int getPos_10() {
        return pos_10;
    }

    public int getPos_2() {
        return pos_2;
    }

    public int getPos_3() {
        return pos_3;
    }

    public int getPos_4() {
        return pos_4;
    }

    public int getPos_5() {
        return pos_5;
    }

    public int getPos_6() {
        return pos_6;
    }

    public int getPos_7() {
        return pos_7;
    }

    public int getPos_8() {
        return pos_8;
    }

    public int getPos_9() {
        return pos_9;
    }

    /**
     * The setter is spelled setID while the getter is getId.
     */
    public void setID(int id) {
        this.id = id;
    }

    public void setPos_1(int pos_1) {
        this.pos_1 = pos_1;
    }

    public void setPos_10(int pos_10) {
        this.pos_10 = pos_10;
    }

    public void setPos_2(int pos_2) {
        this.pos_2 = pos_2;
    }

    public void setPos_3(int pos_3) {
        this.pos_3 = pos_3;
    }

    public void setPos_4(int pos_4) {
        this.pos_4 = pos_4;
    }

    public void setPos_5(int pos_5) {
        this.pos_5 = pos_5;
    }

    public void setPos_6(int pos_6) {
        this.pos_6 = pos_6;
    }

    public void setPos_7(int pos_7) {
        this.pos_7 = pos_7;
    }

    public void setPos_8(int pos_8) {
        this.pos_8 = pos_8;
    }

    public void setPos_9(int pos_9) {
        this.pos_9 = pos_9;
    }
}
