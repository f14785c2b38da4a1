/*
 * Declares an abstract class with no members, usable only through subclasses.
 */
package com.bratatec.btmfootball.bethemanager2023;

public abstract class TacticsBase {
}
