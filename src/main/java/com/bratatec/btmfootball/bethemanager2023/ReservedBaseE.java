/*
 * Empty abstract class with an empty body and no declared members.
 */
package com.bratatec.btmfootball.bethemanager2023;

public abstract class ReservedBaseE {
}
