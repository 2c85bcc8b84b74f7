/*
 * Carries a single int position, set once through the constructor.
 */
package com.peltafen.manager.order;

public class MsgRefund {
    public int position;
    public MsgRefund(int position){
        this.position = position;
    }
}
