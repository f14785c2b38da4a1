/*
 * Holds fixed data about one player: id, rating, age, number, name, nationality and a squad value.
 * The package-private constructor sets all of them once. squad has no getter, so no code outside
 * the class can read it.
 */
package com.bratatec.btmfootball.bethemanager2023;

public class TeamPlayer {

    private final int id, rating, age, number;
    private final String name, nationality;
    private final int squad;

    TeamPlayer(int id, int rating, int age, String name, String nationality, int number, int squad){
        this.id = id;
        this.rating = rating;
        this.age = age;
        this.name = name;
        this.nationality = nationality;
        this.number = number;
        this.squad = squad;
    }

    public int getNumber(){ return this.number; }

    public int getId(){ return this.id; }

    public String getNationality(){ return this.nationality; }

    public int getRating(){ return this.rating; }

    public String getName(){ return this.name; }

    public int getAge(){ return this.age; }
}
