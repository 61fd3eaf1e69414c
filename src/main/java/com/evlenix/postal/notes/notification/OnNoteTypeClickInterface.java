package com.evlenix.postal.notes.notification;

/**
 * 通知条目的点击事件
 */
public interface OnNoteTypeClickInterface {
    /**
     * @param position 条目位置
     * @param type     点击的操作类型
     */
    void onNoteItemTypeClick(int position,int type);
}
