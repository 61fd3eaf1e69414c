/*
 * Shows a web page under a title bar. show() puts the URL and title into intent extras. onCreate
 * reads them, sets the title, enables JavaScript, keeps navigation inside the WebView and loads
 * the URL. Back walks the WebView history before it leaves the screen, and onDestroy destroys the
 * WebView.
 */
package com.evlenix.postal.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evlenix.postal.R;
import com.evlenix.postal.base.AppBaseActivity;
import com.evlenix.postal.widget.CustomTitleView;

/**
 * A web page under a title bar (agreement, privacy policy).
 */
public class WebActivity extends AppBaseActivity {

    /**
     * These extra keys are private, so callers go through show() to fill them.
     */
    private static final String URL = "url";
    private static final String TITLE = "title";

    public static void show(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        activity.startActivity(intent);
    }

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ((CustomTitleView) findViewById(R.id.title_view)).setTitle(getIntent().getStringExtra(TITLE));
        mWebView = findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen rather than in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra(URL));
    }

    @Override
    public void onBackPressed() {
        // Back returns to the previous page first and closes the screen only when there is no
        // history left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity's own teardown.
        mWebView.destroy();
        super.onDestroy();
    }
}
