/*
 * Empty abstract base type with no fields or methods to inherit.
 */
package com.bratatec.btmfootball.bethemanager2023;

public abstract class AbstractRecordHolder {
}
