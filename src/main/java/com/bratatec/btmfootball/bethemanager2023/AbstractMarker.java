/*
 * An empty abstract base type with no fields or methods of its own.
 */
package com.bratatec.btmfootball.bethemanager2023;

public abstract class AbstractMarker {
}
