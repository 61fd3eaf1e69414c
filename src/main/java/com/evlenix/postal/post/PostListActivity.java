/*
 * Shows a CustomTitleView titled from the "title" extra above a PostListFragment, whose list type
 * comes from the "listType" extra.
 */
package com.evlenix.postal.post;

import android.os.Bundle;

import com.evlenix.postal.R;
import com.evlenix.postal.base.AppBaseActivity;
import com.evlenix.postal.widget.CustomTitleView;

/**
 * A full-screen present list with a title: extras "title" (String) and "listType" (int: 1 made by
 * me, 0 received).
 */
public class PostListActivity extends AppBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_list_host);
        CustomTitleView title = findViewById(R.id.title);
        title.setTitle(getIntent().getStringExtra("title"));
        // A missing extra defaults to TYPE_MADE (1).
        int listType = getIntent().getIntExtra("listType", PostListFragment.TYPE_MADE);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second list.
        if (savedInstanceState == null) {
            // Only 1 is passed through. Any other value becomes TYPE_ALL_RECEIVE (2); for example,
            // 0 opens the all-received list.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, PostListFragment.newInstance(
                            listType == PostListFragment.TYPE_MADE ? listType : PostListFragment.TYPE_ALL_RECEIVE))
                    .commit();
        }
    }
}
