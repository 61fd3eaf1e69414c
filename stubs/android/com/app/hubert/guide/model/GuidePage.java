// A stand-in for NewbieGuide's GuidePage (com.app.hubert.guide), not the real library.
package com.app.hubert.guide.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** One guide page: the views to highlight, each with an optional guide placed beside it. */
public class GuidePage {

    /**
     * Keeps only the highlighted views, each paired by index with an optional relative guide, plus
     * one layout and the cancel switch; the library's highlight shapes are absent.
     */
    private final List<View> highLights = new ArrayList<>();
    private final List<RelativeGuide> relativeGuides = new ArrayList<>();
    private int layoutRes;
    private boolean everywhereCancelable = true;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view) {
        return addHighLight(view, null);
    }

    public GuidePage addHighLight(View view, RelativeGuide relativeGuide) {
        highLights.add(view);
        relativeGuides.add(relativeGuide);
        return this;
    }

    public GuidePage setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public GuidePage setEverywhereCancelable(boolean everywhereCancelable) {
        this.everywhereCancelable = everywhereCancelable;
        return this;
    }

    public List<View> getHighLights() {
        return highLights;
    }

    public List<RelativeGuide> getRelativeGuides() {
        return relativeGuides;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public boolean isEverywhereCancelable() {
        return everywhereCancelable;
    }
}
