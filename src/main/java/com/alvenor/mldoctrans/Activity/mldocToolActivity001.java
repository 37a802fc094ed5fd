/*
 * Bare screen that loads activity_plain, shows its own title in the title bar and finishes on
 * back. No intent extras are read.
 */
package com.alvenor.mldoctrans.Activity;

import android.os.Bundle;
import android.view.View;

import com.alvenor.mldoctrans.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * 文档工具页（调试版长按版本号打开）：标题栏显示清单中的名称，返回即关闭
 */
public class mldocToolActivity001 extends BaseActivity {

    private TitleBarView mIdTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        initView();
        // getTitle() is the activity's own title as set from its label, so subclasses such as the
        // menu page get their own title without extra code.
        mIdTitleBar.setTitle(getTitle().toString());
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
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
    }
}
