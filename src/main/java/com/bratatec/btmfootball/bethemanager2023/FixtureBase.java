/*
 * Declares an abstract base class that has no members at all.
 */
package com.bratatec.btmfootball.bethemanager2023;

public abstract class FixtureBase {
}
