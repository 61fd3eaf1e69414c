/*
 * Lets the user type an address, runs a search through SearchAddress and shows the results in a
 * list under the field. A hint row is shown first; tapping it swaps in the EditText, starts
 * listening for the search action and opens the keyboard. Pressing the keyboard search action with
 * non-empty text starts the search. Its results come back through onSearchAddress and are bound to
 * the list, which is sized to show at most ten rows. Picking a row empties the list, passes the
 * chosen bean to the item listener and drops the stored results. A tap on the right-hand image
 * goes to its own optional listener.
 */
package com.solvolio.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvolio.common.R;
import com.solvolio.common.address.IOnSearchAddressCallBack;
import com.solvolio.common.address.SearchAdapter;
import com.solvolio.common.address.SearchAddress;
import com.solvolio.common.address.SearchAddressBean;
import com.solvolio.tool.KeyboardUtils;
import com.solvolio.tool.log.LogUtil;
import com.solvolio.tool.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索地址控件
 */

public class CustomSearchAddressView extends RelativeLayout implements View.OnClickListener, IOnSearchAddressCallBack, TextView.OnEditorActionListener, AdapterView.OnItemClickListener {

    private static final String TAG = "CustomSearchAddressView";

    /**
     * Results last bound to the list. Item click positions index into it, and it is null after a
     * pick.
     */
    private List<SearchAddressBean> mResultAddressList;
    private ListView mAddressResult;

    /**
     * 左边的提示文案
     */
    private String mHintText = "";
    /**
     * 搜索地址
     */
    private SearchAddress mSearchAddressTask;

    /**
     * 搜索输入
     */
    private EditText mEditTextView;
    /**
     * 搜索提示输入
     */
    private LinearLayout mHintLinearLayout;
    /**
     * 右边的图片
     */
    private ImageView mToolImageView;
    /**
     * 左边的提示
     */
    private TextView mHintTextView;

    /**
     * 点击某一项搜索结果的回调
     */
    private OnClickItemResultListener mOnClickItemResultListener;
    private OnClickToolImageViewListener mOnClickToolImageViewListener;
    /**
     * 右边图片的资源
     */
    private int mToolImageSrc;

    /**
     * 是否显示右边图片
     */
    private boolean mVisibleToolImage;

    /**
     * 监听右边图片点击的事件
     */
    public interface OnClickToolImageViewListener {

        void onClick(View v);
    }

    /**
     * 点击某一项搜索结果的回调
     */
    public interface OnClickItemResultListener {

        void onClickItem(SearchAddressBean searchAddressBean);
    }

    public void setOnClickItemResultListener(OnClickItemResultListener onClickItemResultListener) {
        mOnClickItemResultListener = onClickItemResultListener;
    }


    public CustomSearchAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * 初始化构造
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomSearchAddressView);
        mHintText = typedArray.getString(R.styleable.CustomSearchAddressView_hint_text);
        // 0 means no image attribute was given; the layout's own image is then kept by the check
        // below.
        mToolImageSrc = typedArray.getResourceId(R.styleable.CustomSearchAddressView_src_tool_image, 0);
        // The image shows unless the attribute turns it off.
        mVisibleToolImage = typedArray.getBoolean(R.styleable.CustomSearchAddressView_visible_tool_image, true);
        typedArray.recycle();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // With this view as root the layout is attached to it, so rootView is this view and
        // lookups through either find the same children.
        View rootView = layoutInflater.inflate(R.layout.search_address_map, this);
        mHintLinearLayout = rootView.findViewById(R.id.hintLinearLayout);
        mEditTextView = rootView.findViewById(R.id.editTextView);
        mToolImageView = rootView.findViewById(R.id.imageView);
        if (mToolImageView != null) {
            mToolImageView.setOnClickListener(this);
            if (mToolImageSrc != 0) {
                mToolImageView.setImageResource(mToolImageSrc);
            }
            mToolImageView.setVisibility(mVisibleToolImage ? View.VISIBLE : View.GONE);
        }

        mHintTextView = findViewById(R.id.hintTextView);
        // The hint only replaces the layout's own text when StringUtil.isEmpty does not reject the
        // attribute value; a missing attribute makes getString return null.
        if (!StringUtil.isEmpty(mHintText)) {
            mHintTextView.setText(mHintText);
        }

        mHintLinearLayout.setOnClickListener(this);
        mAddressResult = rootView.findViewById(R.id.addressResult);
        mAddressResult.setOnItemClickListener(this);
        // Each view owns one search task and gets its results and failures through the
        // IOnSearchAddressCallBack methods below.
        mSearchAddressTask = new SearchAddress(getContext());
        mSearchAddressTask.setOnSearchAddressCallBack(this);
    }


    @Override
    public void onClick(final View v) {
        int id = v.getId();
        // Both click targets share this handler and are told apart by view id.
        if (id == R.id.hintLinearLayout) {
            mHintLinearLayout.setVisibility(GONE);
            mEditTextView.setVisibility(VISIBLE);
            // The search action is only listened for once the field has been revealed.
            mEditTextView.setOnEditorActionListener(CustomSearchAddressView.this);
            // The Handler is created on the thread running onClick, the UI thread. It waits 300 ms
            // so the newly visible field can take focus before the keyboard is requested.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtils.showSoftInput(mEditTextView);
                }
            }, 300);
        } else if (id == R.id.imageView) {
            if (mOnClickToolImageViewListener != null) {
                mOnClickToolImageViewListener.onClick(v);
            }
        }
    }

    @Override
    public void onSearchAddress(List<SearchAddressBean> addressBeanList) {
        // An empty result is logged but still bound, so the list falls back to WRAP_CONTENT
        // height.
        if (addressBeanList.size() == 0) {
            LogUtil.error(TAG, "\u6ca1\u6709\u67e5\u5230\u6570\u636e");
        }
        setAddressAdapter(addressBeanList);
    }


    @Override
    public void onSearchFail(int errorCode, String errorDescription) {
        // A failure is only logged; the list keeps whatever it showed before.
        LogUtil.error(TAG, "\u67e5\u8be2\u5931\u8d25");
    }

    /**
     * 设置搜索地址的适配器
     */
    private void setAddressAdapter(List<SearchAddressBean> searchAddressBeanList) {
        // A null list is ignored and leaves the current results in place.
        if (searchAddressBeanList != null) {
            this.mResultAddressList = searchAddressBeanList;
            SearchAdapter searchAdapter = new SearchAdapter(getContext(), R.layout.search_address_item, mResultAddressList);
            mAddressResult.setAdapter(searchAdapter);
            ViewGroup.LayoutParams params = mAddressResult.getLayoutParams();
            // The height covers at most ten rows; any further results scroll inside the list.
            int resultCount = searchAddressBeanList.size() > 10 ? 10 : searchAddressBeanList.size();

            // 设置listview 高度
            if (resultCount > 0) {
                // Only the first row is built and measured, and its height is used for every row.
                // Example: 25 results with a 120 px row give 10 × 120 = 1200 px, while 3 results
                // give 360 px.
                View listItem = searchAdapter.getView(0, null, mAddressResult);
                // measure(0, 0) passes an UNSPECIFIED spec for both sides, so the row reports its
                // natural size.
                listItem.measure(0, 0);
                int itemHeight = listItem.getMeasuredHeight();
                params.height = itemHeight * resultCount;

            } else {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            mAddressResult.setLayoutParams(params);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Other editor actions return false and are left to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = mEditTextView.getText().toString();
            if (StringUtil.isEmpty(keyword)) {
                LogUtil.error(TAG, "\u67e5\u8be2\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
                // Returning false leaves an empty submit unconsumed and starts no search.
                return false;
            }

            // The keyboard is closed before the search starts; results arrive later through
            // onSearchAddress.
            KeyboardUtils.hideSoftInput(mEditTextView);

            // 带参数开始搜索
            mSearchAddressTask.search(keyword, null, 0, 0);
            return true;
        }
        return false;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 把搜索列表还原
        SearchAdapter searchAdapter = new SearchAdapter(getContext(), R.layout.search_address_item, new ArrayList<SearchAddressBean>());
        // Binding an empty adapter and setting WRAP_CONTENT height clears the results as soon as a
        // row is picked.
        mAddressResult.setAdapter(searchAdapter);
        ViewGroup.LayoutParams params = mAddressResult.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mAddressResult.setLayoutParams(params);

        // The bean comes from the stored list, which holds the same items the adapter showed, so
        // position maps straight to it.
        if (mResultAddressList != null && mResultAddressList.size() > 0) {
            SearchAddressBean searchAddressBean = mResultAddressList.get(position);
            if (mOnClickItemResultListener != null) {
                mOnClickItemResultListener.onClickItem(searchAddressBean);
            }
            // Dropping the list stops later clicks from resolving to these results.
            mResultAddressList = null;
        }
    }


    public void setOnClickToolImageViewListener(OnClickToolImageViewListener onClickToolImageViewListener) {
        this.mOnClickToolImageViewListener = onClickToolImageViewListener;
    }

}
