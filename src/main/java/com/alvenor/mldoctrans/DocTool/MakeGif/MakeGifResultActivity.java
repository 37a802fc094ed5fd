/*
 * Shows one finished image from a file path. onCreate reads the path from the Intent, prints it in
 * a text view and loads it into the image view, center-cropped, with Glide's memory and disk
 * caches off. The title bar's back button closes the screen. Its menu button opens a two-entry
 * popup: the first entry shares the file through ShareUtils, and the second asks for confirmation,
 * deletes the file if it exists, then closes the screen. initView must run before init, because
 * init attaches listeners to the title bar that initView finds.
 */
package com.alvenor.mldoctrans.DocTool.MakeGif;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alvenor.mldoctrans.Activity.BaseActivity;
import com.alvenor.mldoctrans.R;
import com.alvenor.mldoctrans.Util.ShareUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;

public class MakeGifResultActivity extends BaseActivity {


    /**
     * Bound by initView from the layout; they stay null until onCreate has called it.
     */
    TitleBarView mIdTitleBar;
    ImageView mIdImg;
    TextView mIdResult;


    /**
     * The image path. jump sets it and puts it in the Intent too; onCreate takes it from the
     * Intent, so a screen recreated after the process was killed still has it. Share and delete
     * read it.
     */
    private static String mImgPath ;

    /**
     * Static entry point: any Context can open this screen for the image at imgPath.
     */
    public static void jump(Context context, String imgPath) {

        mImgPath = imgPath;

        Intent intent = new Intent(context, MakeGifResultActivity.class);
        intent.putExtra("imgPath", imgPath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView, or findViewById returns null and init fails on
        // the title bar.
        setContentView(R.layout.activity_git_result);
        initView();
        init();

        // This runs after init, but the menu callbacks read mImgPath only when clicked, so they
        // still see the value set here.
        mImgPath = getIntent().getStringExtra("imgPath");
        mIdResult.setText("路径：\n" + mImgPath);


        // Both caches are skipped, so each load reads the file at mImgPath as it is now rather
        // than a cached copy.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop();

        Glide.with(this).load(mImgPath).apply(options).into(mIdImg);
    }


    private void init() {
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
                String[] strings = new String[]{"分享文件", "删除文件"};
                YYSDK.getInstance().showPopup(MakeGifResultActivity.this, strings, null, v, new OnSelectListener() {
                    @Override
                    public void onSelect(int pos, String text) {
                        // pos is the index into strings: 0 shares and 1 deletes; any other value
                        // does nothing.
                        switch (pos) {
                            case 0:
                                ShareUtils.getInstance().shareFile(MakeGifResultActivity.this, mImgPath);
                                break;
                            case 1:
                                YYSDK.getInstance().showSure(MakeGifResultActivity.this, "温馨提示", "删除后，将无法恢复，您确定要删除吗？", "取消", "确定", true, true, new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        //正式删除
                                        try {
                                            // The file is deleted only if it exists, and
                                            // exceptions are printed. After a confirm the screen
                                            // finishes either way.
                                            File delfile = new File(mImgPath);
                                            if (delfile.exists()) {
                                                delfile.delete();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        finish();
                                    }
                                }, new OnCancelListener() {
                                    @Override
                                    public void onCancel() {

                                    }
                                });

                                break;

                        }
                    }
                });
            }
        });


    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdImg = findViewById(R.id.id_img);
        mIdResult = findViewById(R.id.id_result);
    }
}
