/*
 * Binds the views of a NoteSearchActivity to its fields by looking up ids in a root view, and
 * routes clicks on the search icon and the state text to the activity's onViewClicked. The
 * constructor does every lookup at once, so each id must be present in the layout. unbind reverses
 * the work, clearing the fields and both click listeners, and can run only once per binding. The
 * binding keeps its own references to the two clickable views so it can detach their listeners
 * after the activity's fields are cleared.
 */
package com.evlenix.postal.notes.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlenix.postal.R;
import com.evlenix.postal.widget.CustomNoDataView;
import com.evlenix.postal.widget.CustomNoteView;
import com.evlenix.postal.widget.CustomTitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NoteSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the bindings as already cleared.
   */
  private NoteSearchActivity target;

  /**
   * Kept separately from target.mImgSearch so unbind can still reach the view after that field is
   * nulled.
   */
  private View imgSearchView;

  private View tvStateView;

  @UiThread
  public NoteSearchActivity_ViewBinding(NoteSearchActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoteSearchActivity_ViewBinding(final NoteSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", CustomTitleView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    // Found as a plain View first so the same reference can be cast into the field and also kept
    // for detaching its listener.
    view = Utils.findRequiredView(source, R.id.img_search, "field 'mImgSearch' and method 'onViewClicked'");
    target.mImgSearch = Utils.castView(view, R.id.img_search, "field 'mImgSearch'", ImageView.class);
    imgSearchView = view;
    // The debouncing listener drops clicks that arrive too close together, so a quick double tap
    // triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views share onViewClicked, which has to tell them apart by the view it
        // receives.
        target.onViewClicked(p0);
      }
    });
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'mRecycleView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLlRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'mLlRecommend'", LinearLayout.class);
    target.mLlSearchNoData = Utils.findRequiredViewAsType(source, R.id.ll_search_no_data, "field 'mLlSearchNoData'", LinearLayout.class);
    target.mNoteView = Utils.findRequiredViewAsType(source, R.id.note_view, "field 'mNoteView'", CustomNoteView.class);
    view = Utils.findRequiredView(source, R.id.tv_state, "field 'mTvState' and method 'onViewClicked'");
    target.mTvState = Utils.castView(view, R.id.tv_state, "field 'mTvState'", TextView.class);
    tvStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlFriend = Utils.findRequiredViewAsType(source, R.id.rl_friend, "field 'mRlFriend'", RelativeLayout.class);
    target.mCustomNoData = Utils.findRequiredViewAsType(source, R.id.custom_no_data, "field 'mCustomNoData'", CustomNoDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteSearchActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mEtSearch = null;
    target.mImgSearch = null;
    target.mRecycleView = null;
    target.mRefreshLayout = null;
    target.mLlRecommend = null;
    target.mLlSearchNoData = null;
    target.mNoteView = null;
    target.mTvState = null;
    target.mRlFriend = null;
    target.mCustomNoData = null;

    // Detaching the listeners removes their references to the activity held by the views.
    imgSearchView.setOnClickListener(null);
    imgSearchView = null;
    tvStateView.setOnClickListener(null);
    tvStateView = null;
  }
}
