/*
 * Declares an empty abstract class with no fields, methods or constructors of its own.
 */
package com.bratatec.btmfootball.bethemanager2023;

public abstract class AbstractMarkerB {
}
