/*
 * Empty abstract base class with no fields, constructors or methods.
 */
package com.bratatec.btmfootball.bethemanager2023;

public abstract class TransferBase {
}
