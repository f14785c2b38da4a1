/*
 * An abstract class with no members, fields or behavior of its own.
 */
package com.bratatec.btmfootball.bethemanager2023;

public abstract class EmptyBase {}
