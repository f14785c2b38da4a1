/*
 * Empty abstract class with no members declared at all.
 */
package com.bratatec.btmfootball.bethemanager2023;

public abstract class ReservedBaseB {
}
