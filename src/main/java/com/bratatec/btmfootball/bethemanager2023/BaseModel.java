/*
 * Empty abstract base type with no fields or methods.
 */
package com.bratatec.btmfootball.bethemanager2023;

public abstract class BaseModel {

}
