/*
 * Shows the stored conversion history as swipeable pages, one HistoryFragment per FileToolEnum
 * constant, with one tab per page labelled by that constant's name. The title bar's back button
 * closes the screen. Its menu button asks for confirmation, then deletes every record through
 * HistoryBeanSqlUtil and posts a ChangHistoryBean on EventBus so the fragments reload their lists.
 * setViewPager must fill mFragments and mTitleArray before the adapter and tabs are attached,
 * because both read these fields by position.
 */
package com.alvenor.mldoctrans.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alvenor.mldoctrans.Bean.ChangHistoryBean;
import com.alvenor.mldoctrans.Bean.HistoryBeanSqlUtil;
import com.alvenor.mldoctrans.DocTool.FileToolEnum;
import com.alvenor.mldoctrans.R;
import com.alvenor.mldoctrans.Util.LayoutDialogUtil;
import com.youyi.tablayout.YYTabLayout;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HistoryActivity extends BaseActivity {

    private YYTabLayout mIdTbLine;
    private ViewPager mIdViewPager;
    private String[] mTitleArray;
    /**
     * Pages built once in onCreate; the pager adapter hands out these same instances instead of
     * creating new ones.
     */
    private List<HistoryFragment> mFragments;
    private TitleBarView mIdTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        initView();

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {
            LayoutDialogUtil.showSureDialog(HistoryActivity.this, "温馨提示", "您是否要清空所有历史记录？", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isSure) {
                        if (isSure) {
                            HistoryBeanSqlUtil.getInstance().delAll();
                            // Fragments that currently have a view are registered on EventBus and
                            // reload at once. A fragment without a view reloads from its onResume
                            // instead.
                            EventBus.getDefault().post(new ChangHistoryBean(true));
                        }
                    }
                }, false);
            }
        });


    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdTbLine = findViewById(R.id.id_tb_line);
        mIdViewPager = findViewById(R.id.id_view_pager);
        setViewPager();
    }

    private void setViewPager() {
        // Pages and titles are filled in the same loop, so index i of both always refers to the
        // same enum constant; for example, the third constant gives the third page and the third
        // tab.
        mFragments = new ArrayList<>();
        List<String> list = new ArrayList<>();
        for (FileToolEnum fileToolEnum : FileToolEnum.values()) {
            mFragments.add(new HistoryFragment(HistoryActivity.this, fileToolEnum));
            list.add(fileToolEnum.getName());
        }
        // Converted to an array because the tab layout and getPageTitle both index it directly.
        mTitleArray = list.toArray(new String[list.size()]);
        mIdViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        setTabLayout(mIdViewPager, mIdTbLine);

    }

    /**
     * The parameters shadow the fields of the same names. Both selection callbacks are empty, so
     * choosing a tab has no effect beyond what YYTabLayout does with the pager it is given.
     */
    private void setTabLayout(ViewPager mIdViewPager, YYTabLayout mIdTabLine) {
        mIdTabLine.setData(mTitleArray, mIdViewPager, new YYTabLayout.OnSelectListener() {
            @Override
            public void select(int pos) {
            }

            @Override
            public void selectAgain(int pos) {
            }
        });
    }


    /**
     * viewpager的适配器
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count equals the number of enum constants, since setViewPager adds one
            // fragment per constant.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleArray[position];
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it holds no fragment for the position yet,
            // so each prebuilt instance is handed over at most once per fragment manager state.
            return mFragments.get(position);
        }
    }
}
