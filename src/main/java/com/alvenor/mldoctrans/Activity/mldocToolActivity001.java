package com.alvenor.mldoctrans.Activity;

import android.os.Bundle;
import android.view.View;

import com.alvenor.mldoctrans.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

// Nothing is known of this screen but its name: a plain page with a title bar showing its manifest label.
public class mldocToolActivity001 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        TitleBarView titleBar = findViewById(R.id.id_title_bar);
        titleBar.setTitle(getTitle().toString());
        titleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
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
}
