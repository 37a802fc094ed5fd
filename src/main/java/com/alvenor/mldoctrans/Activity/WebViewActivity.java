/*
 * Screen that shows one web page. It takes the bar title and the address from the "title" and
 * "url" intent extras, and the title bar's back button closes it.
 */
package com.alvenor.mldoctrans.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.alvenor.mldoctrans.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class WebViewActivity extends BaseActivity {

    private TitleBarView mIdTitleBar;
    private WebView mIdWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        initView();
        mIdTitleBar.setTitle(getIntent().getStringExtra("title"));
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {
            }

            @Override
            public void onMenuClick(View view) {
            }
        });
        // Loading happens only after initView has assigned mIdWebView; the back listener is set
        // first, so the screen can be closed while the page loads.
        mIdWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdWebView = findViewById(R.id.id_web_view);
    }
}
