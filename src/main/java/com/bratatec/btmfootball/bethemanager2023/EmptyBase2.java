/*
 * Declares an abstract class with no fields, constructors or methods.
 */
package com.bratatec.btmfootball.bethemanager2023;

public abstract class EmptyBase2 {
}
