/*
 * Empty abstract base class; it declares no state or behavior.
 */
package com.bratatec.btmfootball.bethemanager2023;

public abstract class SeasonStateBase {
}
