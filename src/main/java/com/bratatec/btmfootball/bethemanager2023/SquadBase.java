/*
 * Declares an empty abstract base class carrying no members.
 */
package com.bratatec.btmfootball.bethemanager2023;

public abstract class SquadBase {
}
