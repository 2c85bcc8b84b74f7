/*
 * Holds one boolean, isSale, set once by the constructor.
 */
package com.peltafen.manager.product;

public class MsgEvent {
    public boolean isSale;

    public MsgEvent(boolean isSale) {
        this.isSale = isSale;
    }
}
