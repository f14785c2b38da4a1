/*
 * Abstract class body left empty, declaring no fields or methods.
 */
package com.bratatec.btmfootball.bethemanager2023;

public abstract class ReservedBaseC {
}
