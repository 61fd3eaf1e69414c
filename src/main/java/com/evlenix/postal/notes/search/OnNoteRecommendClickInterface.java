/*
 * Reports the list position of a clicked recommend item.
 */
package com.evlenix.postal.notes.search;

public interface OnNoteRecommendClickInterface {
    void onNoteRecommendClick(int position);
}
