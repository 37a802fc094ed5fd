/*
 * Turns pictures the user picks into a PDF with one page per picture, each page exactly the
 * picture's size. The activity keeps a list of picked paths whose last entry is an empty string,
 * which the three-column grid draws as the add tile; picking inserts paths before it, and each
 * picture cell's delete button removes its own entry. Tapping start copies the paths without that
 * entry and writes the PDF into the app's files folder on a background thread. On the UI thread it
 * then saves a history record, opens the PDF reader and closes itself, or shows an error toast if
 * anything threw.
 */
package com.alvenor.mldoctrans.DocTool.Pdf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alvenor.mldoctrans.Activity.BaseActivity;
import com.alvenor.mldoctrans.Activity.PdfReadingActivity;
import com.alvenor.mldoctrans.Bean.HistoryBean;
import com.alvenor.mldoctrans.Bean.HistoryBeanSqlUtil;
import com.alvenor.mldoctrans.DocTool.FileToolEnum;
import com.alvenor.mldoctrans.R;
import com.alvenor.mldoctrans.Util.TimeUtils;
import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片转PDF：每张图片一页，页面大小与图片一致
 */
public class PngToPdfFileActivity extends BaseActivity {

    /**
     * 末尾的 "" 是添加按钮
     */
    private List<String> mStringList = new ArrayList<>();
    private CommonAdapter<String> mCommonAdapter;

    private TitleBarView mIdTitleBar;
    private RecyclerView mIdRecycler;
    private TextView mBtStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_png_to_pdf);
        // Must run before the listeners below are attached, since the view fields stay null until
        // initView looks them up.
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

            }
        });
        mBtStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start();
            }
        });

        // Seeded before the adapter exists so the first layout shows only the add tile; start()
        // relies on this entry staying last.
        mStringList.add("");
        mIdRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        mCommonAdapter = new CommonAdapter<String>(this, R.layout.item_gif_edit, mStringList) {
            @Override
            protected void convert(final ViewHolder holder, String s, int position) {
                RelativeLayout id_top_layout = holder.getView(R.id.id_top_layout);
                ImageView id_add = holder.getView(R.id.id_add);
                ImageView id_img = holder.getView(R.id.id_img);
                // 本页不支持拖拽排序
                holder.getView(R.id.img_sort).setVisibility(View.GONE);
                // The last position holds the "" entry, so that cell only offers the add tile, and
                // only the other cells get a picture and a delete button.
                if (position == mStringList.size() - 1) {
                    id_top_layout.setVisibility(View.GONE);
                    id_add.setVisibility(View.VISIBLE);
                    id_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chosePic();
                        }
                    });
                } else {
                    id_top_layout.setVisibility(View.VISIBLE);
                    id_add.setVisibility(View.GONE);
                    Glide.with(PngToPdfFileActivity.this).load(s).into(id_img);
                    holder.setOnClickListener(R.id.img_del, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read at click time rather than taken from convert's
                            // position, because earlier deletes shift entries; NO_POSITION means
                            // the holder is no longer bound to an item, so the tap is dropped.
                            int currentPosition = holder.getAdapterPosition();
                            if (currentPosition == RecyclerView.NO_POSITION) {
                                return;
                            }
                            mStringList.remove(currentPosition);
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        };
        mIdRecycler.setAdapter(mCommonAdapter);
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdRecycler = findViewById(R.id.id_recycler);
        mBtStart = findViewById(R.id.bt_start);
    }

    private void chosePic() {
        // Asks for storage access with this explanation text; the picker only opens when the
        // result is granted, and a refusal leaves the list as it was.
        YYPerUtils.sdMIThree(this, "本地存储权限申请目的：\n" +
                "读取本地图片文件、" +
                "生成PDF文件等", new OnPerListener() {
            @Override
            public void result(boolean isOk, String per) {
                if (isOk) {
                    YYChoseSDK.getInstance(PngToPdfFileActivity.this).chosePic(false, 10, new YYChoseSDK.OnSelectListener() {
                        @Override
                        public void onResult(ArrayList<Photo> photoList, boolean isCamera) {
                            // For example, with [a, ""] and picks b then c, b goes in at 1 and c
                            // at 2, giving [a, b, c, ""].
                            for (Photo photo : photoList) {
                                // 按选择顺序插在添加按钮之前
                                mStringList.add(mStringList.size() - 1, photo.path);
                            }
                            mCommonAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });
    }

    private void start() {
        // A size of one or less means only the add entry is in the list, with no picture.
        if (mStringList.size() <= 1) {
            YYSDK.toast(YYSDK.YToastEnum.warn, "请至少选择一张图片");
            return;
        }
        // Copied on the UI thread without the last "" entry, so later edits to mStringList cannot
        // reach the background writer or the history record.
        final List<String> paths = new ArrayList<>(mStringList.subList(0, mStringList.size() - 1));
        LoadingDialog.show(this, LoadingDialog.DialogType.CENTER, false, "处理中……");
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Named by TimeUtils.createID(), milliseconds followed by a four-digit
                    // counter, so a clock of 1234 ms with counter 7 gives 12340007.pdf.
                    final File pdfFile = new File(getFilesDir(), TimeUtils.createID() + ".pdf");
                    Document document = new Document();
                    // Zero margins let a picture placed at 0,0 fill its page with no border.
                    document.setMargins(0, 0, 0, 0);
                    PdfWriter.getInstance(document, new FileOutputStream(pdfFile));
                    document.open();
                    for (String path : paths) {
                        // A path iText cannot read as an image throws here, which ends the whole
                        // conversion in the catch block below.
                        Image img = Image.getInstance(path);
                        // 新页大小在 newPage 时生效；首页为空时 newPage 只换页面大小
                        document.setPageSize(new Rectangle(img.getWidth(), img.getHeight()));
                        document.newPage();
                        // In PDF coordinates 0,0 is the lower-left corner, so on a page of the
                        // same size a 300 by 200 image covers it exactly.
                        img.setAbsolutePosition(0, 0);
                        document.add(img);
                    }
                    document.close();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialog.hidden();
                            // Stores a new ID, the first picture's path, the PDF's path, the
                            // PNG_PDF tool name and the current time.
                            HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null, TimeUtils.createID(), paths.get(0), pdfFile.getAbsolutePath(), FileToolEnum.PNG_PDF.toString(), TimeUtils.getCurrentTime()));
                            Intent intent = new Intent(PngToPdfFileActivity.this, PdfReadingActivity.class);
                            intent.putExtra("filePath", pdfFile.getAbsolutePath());
                            startActivity(intent);
                            finish();
                        }
                    });
                } catch (final Exception e) {
                    e.printStackTrace();
                    // On failure the loading dialog is hidden and the exception message is shown;
                    // the screen and its list stay, so the user can try again.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialog.hidden();
                            ToastUtil.err("转换失败：" + e.getMessage());
                        }
                    });
                }
            }
        });
    }
}
