// Stand-in for the com.youyi view kit's title bar: back "返回", title (android:contentDescription), menu "菜单".
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarView extends LinearLayout {
    public interface onItemClickListener {
        void onBackClick(View v);
        void onTitleClick(View v);
        void onMenuClick(View v);
    }

    private onItemClickListener mListener;
    private final TextView mTitle;

    public TitleBarView(Context context) { this(context, null); }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        CharSequence title = getContentDescription();
        addItem("返回", 0);
        mTitle = addItem(title == null ? "" : title.toString(), 1);
        addItem("菜单", 2);
    }

    private TextView addItem(String text, final int which) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(which == 1 ? 18 : 15);
        tv.setGravity(Gravity.CENTER);
        int p = (int) (12 * getResources().getDisplayMetrics().density);
        tv.setPadding(p, p, p, p);
        addView(tv, new LayoutParams(which == 1 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, which == 1 ? 1 : 0));
        tv.setOnClickListener(v -> {
            if (mListener == null) return;
            if (which == 0) mListener.onBackClick(v);
            else if (which == 1) mListener.onTitleClick(v);
            else mListener.onMenuClick(v);
        });
        return tv;
    }

    public void setOnItemClickListener(onItemClickListener listener) { mListener = listener; }

    public void setTitle(String title) { mTitle.setText(title); }
}
