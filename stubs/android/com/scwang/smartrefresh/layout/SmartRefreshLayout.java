// Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.SmartRefreshLayout (not the
// real library): no header/footer art, only the gestures and the calls the app uses.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Wraps one content view (its first child). Pulling down while the content is at its top, further
 * than {@link #getTriggerDistance()}, calls the OnRefreshListener; pulling up while it is at its
 * bottom calls the OnLoadMoreListener. Each stays running (no second call) until finishRefresh /
 * finishLoadMore. The content follows the finger by half the pull distance.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshing;
    private boolean mLoading;
    private final int mTouchSlop;
    private float mDownY;
    private boolean mDragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        mRefreshing = false;
        // Snaps the content back at once, and only once neither action is still running; the
        // library animates its header closed.
        resetContent();
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        mLoading = false;
        resetContent();
        return this;
    }

    /** Pull distance (60dp) past which releasing starts a refresh or a load-more. */
    private int getTriggerDistance() {
        return (int) (60 * getResources().getDisplayMetrics().density);
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void resetContent() {
        View content = content();
        if (content != null && !mRefreshing && !mLoading) {
            content.setTranslationY(0);
        }
    }

    /** Whether a pull by dy (down > 0, up < 0) may start a refresh / load-more now. */
    private boolean canPull(float dy) {
        View content = content();
        if (dy > 0) {
            return mRefreshListener != null && !mRefreshing && !mLoading
                    && (content == null || !content.canScrollVertically(-1));
        }
        return dy < 0 && mLoadMoreListener != null && !mRefreshing && !mLoading
                && (content == null || !content.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (Math.abs(dy) > mTouchSlop && canPull(dy)) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(dy) > mTouchSlop && canPull(dy)) {
                    mDragging = true;
                }
                if (mDragging && content() != null) {
                    content().setTranslationY(dy / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging && Math.abs(dy) >= getTriggerDistance() && canPull(dy)) {
                    if (dy > 0) {
                        mRefreshing = true;
                        mRefreshListener.onRefresh(this);
                    } else {
                        mLoading = true;
                        mLoadMoreListener.onLoadMore(this);
                    }
                }
                mDragging = false;
                resetContent();
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                resetContent();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
