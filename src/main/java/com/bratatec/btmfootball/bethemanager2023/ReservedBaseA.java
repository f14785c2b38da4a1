/*
 * Empty abstract class that declares no fields, methods or constructors.
 */
package com.bratatec.btmfootball.bethemanager2023;

public abstract class ReservedBaseA {
}
