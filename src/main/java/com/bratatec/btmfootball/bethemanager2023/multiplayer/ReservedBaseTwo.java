/*
 * Empty abstract class: it declares no members and cannot be instantiated.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

public abstract class ReservedBaseTwo {}
