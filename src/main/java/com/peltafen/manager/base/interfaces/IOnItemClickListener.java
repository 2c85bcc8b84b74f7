/*
 * Reports a grid-item click, a long click or an item click, each by position.
 */
package com.peltafen.manager.base.interfaces;

public interface IOnItemClickListener {
    void onGridItemClick(int position);
    void onLongClick(int position);

    void onItemClick(int position);
}
