// A stand-in for NewbieGuide's RelativeGuide (com.app.hubert.guide), not the real library.
package com.app.hubert.guide.model;

/** A guide layout placed beside a highlighted view: gravity Gravity.BOTTOM (below) or TOP (above). */
public class RelativeGuide {

    private final int layout;
    private final int gravity;
    private final int padding;

    public RelativeGuide(int layout, int gravity, int padding) {
        this.layout = layout;
        this.gravity = gravity;
        this.padding = padding;
    }

    public int getLayout() {
        return layout;
    }

    public int getGravity() {
        return gravity;
    }

    public int getPadding() {
        return padding;
    }
}
