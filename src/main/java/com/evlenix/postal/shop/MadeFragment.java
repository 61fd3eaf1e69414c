/*
 * Fragment that only inflates its fixed layout and has no logic of its own; the shop screen uses
 * it as the third page of its pager.
 */
package com.evlenix.postal.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlenix.postal.R;
import com.evlenix.postal.base.AppBaseFragment;

public class MadeFragment extends AppBaseFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_made,container,false);
    }

}
