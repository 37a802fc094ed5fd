// Stand-in for the com.youyi tab strip: one TextView tab per title, kept in step with a ViewPager.
package com.youyi.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class YYTabLayout extends HorizontalScrollView {
    public interface OnSelectListener {
        void select(int pos);
        void selectAgain(int pos);
    }

    private final LinearLayout mTabs;

    public YYTabLayout(Context context) { this(context, null); }

    public YYTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabs = new LinearLayout(context);
        addView(mTabs);
    }

    public void setData(String[] titles, final ViewPager pager, final OnSelectListener listener) {
        mTabs.removeAllViews();
        int p = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            final int pos = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(p, p, p, p);
            tab.setOnClickListener(v -> {
                if (pager.getCurrentItem() == pos) {
                    listener.selectAgain(pos);
                } else {
                    pager.setCurrentItem(pos);
                    listener.select(pos);
                }
            });
            mTabs.addView(tab);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) { highlight(position); }
        });
        highlight(pager.getCurrentItem());
    }

    // The current tab is bold and blue, and is scrolled into view.
    private void highlight(int pos) {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            TextView tab = (TextView) mTabs.getChildAt(i);
            tab.setTypeface(null, i == pos ? Typeface.BOLD : Typeface.NORMAL);
            tab.setTextColor(i == pos ? 0xFF2196F3 : Color.DKGRAY);
        }
        if (pos < mTabs.getChildCount()) smoothScrollTo(mTabs.getChildAt(pos).getLeft(), 0);
    }
}
