package com.evlenix.postal.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet with three resting states, as on a maps screen: collapsed (peek height),
 * anchored (top of the sheet at the anchor point, measured from the top of the parent) and
 * expanded. It is material's sheet with its half-expanded state placed at the anchor point; its
 * own callbacks report the states with the numbers below.
 */
public class BottomSheetBehaviorMaps<V extends View> extends BottomSheetBehavior<V> {

    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_ANCHOR_POINT = 3;
    public static final int STATE_EXPANDED = 4;
    public static final int STATE_COLLAPSED = 5;
    public static final int STATE_HIDDEN = 6;

    private final List<BottomSheetCallback> mCallbacks = new ArrayList<>();
    private int mAnchorPoint;

    public BottomSheetBehaviorMaps() {
        init();
    }

    public BottomSheetBehaviorMaps(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFitToContents(false);
        super.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                int state = toMapsState(newState);
                for (BottomSheetCallback callback : new ArrayList<>(mCallbacks)) {
                    callback.onStateChanged(bottomSheet, state);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                for (BottomSheetCallback callback : new ArrayList<>(mCallbacks)) {
                    callback.onSlide(bottomSheet, slideOffset);
                }
            }
        });
    }

    private static int toMapsState(int state) {
        switch (state) {
            case BottomSheetBehavior.STATE_HALF_EXPANDED:
                return STATE_ANCHOR_POINT;
            case BottomSheetBehavior.STATE_EXPANDED:
                return STATE_EXPANDED;
            case BottomSheetBehavior.STATE_COLLAPSED:
                return STATE_COLLAPSED;
            case BottomSheetBehavior.STATE_HIDDEN:
                return STATE_HIDDEN;
            default:
                return state;
        }
    }

    /**
     * The top of the anchored sheet, in pixels from the top of the parent.
     */
    public void setAnchorPoint(int anchorPoint) {
        mAnchorPoint = anchorPoint;
    }

    public void addBottomSheetCallback(@NonNull BottomSheetCallback callback) {
        mCallbacks.add(callback);
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        int height = parent.getHeight();
        if (mAnchorPoint > 0 && mAnchorPoint < height) {
            setHalfExpandedRatio(1f - (float) mAnchorPoint / height);
        }
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehaviorMaps<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof BottomSheetBehaviorMaps)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehaviorMaps");
        }
        return (BottomSheetBehaviorMaps<V>) behavior;
    }

    /**
     * Told of the sheet's state (the numbers of this class) and of its sliding.
     */
    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(@NonNull View bottomSheet, int newState);

        public abstract void onSlide(@NonNull View bottomSheet, float slideOffset);
    }
}
