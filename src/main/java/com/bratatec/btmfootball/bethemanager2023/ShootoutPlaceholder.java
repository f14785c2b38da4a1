/*
 * Declares an empty abstract class; it has no fields or methods of its own.
 */
package com.bratatec.btmfootball.bethemanager2023;

public abstract class ShootoutPlaceholder {
}
