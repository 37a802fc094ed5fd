/*
 * Shows a PDF as a scrolling list of bitmaps. onCreate reads the filePath extra and titles the bar
 * with the file name. It then converts the whole file through pdfToBitmaps before anything is
 * shown and hands the resulting list to an inline adapter. If the conversion fails, the message is
 * toasted and the screen closes before any adapter is set. The adapter keeps the whole bitmap list
 * for as long as the screen lives.
 */
package com.alvenor.mldoctrans.Activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.alvenor.mldoctrans.DocTool.Bean.OfficResultBean;
import com.alvenor.mldoctrans.DocTool.Offic.YYOffic_PdfSDK;
import com.alvenor.mldoctrans.R;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.io.File;
import java.util.List;

/**
 * PDF阅读：每页渲染为一张图片，纵向列表展示
 */
public class PdfReadingActivity extends BaseActivity {

    private TitleBarView mIdTitleBar;
    private ListView mIdList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_reading);
        // Must run first, because the title bar and list fields are only assigned in initView.
        initView();

        String filePath = getIntent().getStringExtra("filePath");
        // Only the last path segment is shown, e.g. /sdcard/a/report.pdf shows report.pdf.
        mIdTitleBar.setTitle(new File(filePath).getName());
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

            }
        });

        OfficResultBean resultBean = YYOffic_PdfSDK.getInstance().pdfToBitmaps(filePath);
        // The return after finish() keeps onCreate from reaching the adapter code with a failed
        // result that has no bitmap list.
        if (!resultBean.isSuccess) {
            ToastUtil.err(resultBean.getResultMsg());
            finish();
            return;
        }
        final List<Bitmap> bitmaps = resultBean.getBitmapList();
        mIdList.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return bitmaps.size();
            }

            @Override
            public Object getItem(int position) {
                return bitmaps.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reusing convertView is sound because this adapter only ever creates ImageViews.
                ImageView imageView = convertView != null ? (ImageView) convertView : new ImageView(PdfReadingActivity.this);
                // A WRAP_CONTENT height combined with adjustViewBounds lets each page fill the
                // list width while keeping its aspect ratio.
                imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                imageView.setAdjustViewBounds(true);
                // 页面未绘制处是透明的，垫白底
                imageView.setBackgroundColor(Color.WHITE);
                imageView.setImageBitmap(bitmaps.get(position));
                return imageView;
            }
        });
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdList = findViewById(R.id.id_list);
    }
}
