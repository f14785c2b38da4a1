/*
 * Declares an empty abstract base class with no fields or methods.
 */
package com.bratatec.btmfootball.bethemanager2023;

public abstract class MatchStatusBase {
}
