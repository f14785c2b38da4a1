/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.bratatec.btmfootball.bethemanager2023;

public abstract class AbstractBaseB {
}
