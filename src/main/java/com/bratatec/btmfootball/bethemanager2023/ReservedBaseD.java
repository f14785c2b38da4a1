/*
 * Empty abstract class; it defines no state and no behaviour.
 */
package com.bratatec.btmfootball.bethemanager2023;

public abstract class ReservedBaseD {
}
