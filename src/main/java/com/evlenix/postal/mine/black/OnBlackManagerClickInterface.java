/*
 * Callback through which a list row reports a tap by its position.
 */
package com.evlenix.postal.mine.black;

public interface OnBlackManagerClickInterface {

    void onBlackManagerItemClick(int position);
}
