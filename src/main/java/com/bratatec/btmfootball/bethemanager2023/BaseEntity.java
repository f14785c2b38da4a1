/*
 * Abstract base type with only a no-argument constructor and no state.
 */
package com.bratatec.btmfootball.bethemanager2023;

public abstract class BaseEntity {

    public BaseEntity() {

    }
}
