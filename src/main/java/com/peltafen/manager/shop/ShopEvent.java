/*
 * Carries a shop check status to ShopActivity, which subscribes to it on EventBus.
 */
package com.peltafen.manager.shop;

public class ShopEvent {
    public int isCheck;

    public ShopEvent(int isCheck) {
        this.isCheck = isCheck;
    }
}
