/*
 * Hosts the app's home screen: a grid of document conversion tools, a side drawer with feedback,
 * update, agreement, privacy and exit entries, and a title bar that opens the drawer or the
 * history screen. Tapping a grid tile either opens a dedicated activity or goes through choseFile,
 * which shows a menu, asks for storage permission and opens the picker, then passes the single
 * chosen path to one of the conversion methods. Each conversion shows a loading dialog, runs the
 * converter on BackgroundExecutor, and returns to the UI thread to hide the dialog, record a
 * HistoryBean and navigate on. Output files go into the app's internal files directory, named
 * after the source file without its extension.
 */
package com.alvenor.mldoctrans.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alvenor.mldoctrans.AD.ADSDK;
import com.alvenor.mldoctrans.AD.MyApp;
import com.alvenor.mldoctrans.AD.OnBasicListener;
import com.alvenor.mldoctrans.Bean.HistoryBean;
import com.alvenor.mldoctrans.Bean.HistoryBeanSqlUtil;
import com.alvenor.mldoctrans.DocTool.Bean.OfficResultBean;
import com.alvenor.mldoctrans.DocTool.FileToolEnum;
import com.alvenor.mldoctrans.DocTool.MakeGif.PngToGifActivity;
import com.alvenor.mldoctrans.DocTool.Offic.YYOffic_PdfSDK;
import com.alvenor.mldoctrans.DocTool.Offic.YYOffic_WordSDK;
import com.alvenor.mldoctrans.DocTool.Pdf.PngToPdfFileActivity;
import com.alvenor.mldoctrans.R;
import com.alvenor.mldoctrans.Util.ActivityUtil;
import com.alvenor.mldoctrans.Util.DataUtil;
import com.alvenor.mldoctrans.Util.DebugUtli;
import com.alvenor.mldoctrans.Util.ImgUtil;
import com.alvenor.mldoctrans.Util.LayoutDialogUtil;
import com.alvenor.mldoctrans.Util.PhoneUtil;
import com.alvenor.mldoctrans.Util.RandomUtil;
import com.alvenor.mldoctrans.Util.TimeUtils;
import com.youyi.yyfilepickerlibrary.SDK.YYPickSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Home activity; it is also the click listener for every drawer entry wired in initView.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MainActivity";
    private TitleBarView mIdTitleBar;
    private GridView mIdGridview;
    private ImageView mIdLogo;
    private LinearLayout mIdBtQuetion;
    private TextView mIdVersion;
    private LinearLayout mIdBtUpdate;
    private LinearLayout mIdServer;
    private LinearLayout mIdPrivate;
    private TextView mIdBtExit;
    private LinearLayout mIdLeft;
    private DrawerLayout mIdDrawlayout;
    private Intent mIntent;
    /**
     * Not read or written anywhere in this class.
     */
    private FileToolEnum mToolEnumNow;//当前选择的类型

    /**
     * Setup order matters: initView must run first because the signature check, the version label
     * and the title bar listener all use the views it looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initView();

        // Runs after initView so the views exist. In non-debug builds the app exits unless the
        // signing check for SignEnum.alvenor passes; debug builds skip the check.
        if(!DebugUtli.isDebugVersion(MyApp.getContext()) && !YYSDK.getInstance().isRightSign(SignEnum.alvenor)){
            MyApp.getInstance().exit();
        }
        mIdVersion.setText("当前版本："+PhoneUtil.getAPPVersion());
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                // The title bar's back button opens the left drawer rather than leaving the
                // screen.
                mIdDrawlayout.openDrawer(Gravity.START);
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {
                // The title bar's menu button opens the conversion history list.
                ActivityUtil.skipActivity(MainActivity.this, HistoryActivity.class);
            }
        });
        // Only debug builds get this hidden long-press on the version label.
        if(DebugUtli.isDebugVersion(MyApp.getContext())){
            mIdVersion.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Starts two activities in a row, so the second one ends up on top and the
                    // first sits beneath it.
                    ActivityUtil.skipActivity(MainActivity.this,mldocToolActivity001.class);
                    ActivityUtil.skipActivity(MainActivity.this, zhimingMenuActivity001.class);
                    return true;
                }
            });
        }
        // Clears the first-launch flag, then fills the grid with one tile per FileToolEnum
        // constant in declaration order.
        initFirstData();
        showListView();
    }

    /**
     * Passes every FileToolEnum constant to the adapter, so adding an enum constant adds a tile; a
     * new constant also needs a case in the tile click switch, or tapping it does nothing.
     */
    private void showListView() {
        mIdGridview.setAdapter(new ToolAdapter(FileToolEnum.values()));
    }

    /**
     * Looks up the drawer and grid views and routes the five drawer entries to onClick; mIdLogo
     * and mIdLeft are only looked up here.
     */
    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdGridview = findViewById(R.id.id_gridview);
        mIdLogo = findViewById(R.id.id_logo);
        mIdBtQuetion = findViewById(R.id.id_bt_quetion);
        mIdVersion = findViewById(R.id.id_version);
        mIdBtUpdate = findViewById(R.id.id_bt_update);
        mIdServer = findViewById(R.id.id_server);
        mIdPrivate = findViewById(R.id.id_private);
        mIdBtExit = findViewById(R.id.id_bt_exit);
        mIdLeft = findViewById(R.id.id_left);
        mIdDrawlayout = findViewById(R.id.id_drawlayout);

        mIdBtQuetion.setOnClickListener(this);
        mIdBtUpdate.setOnClickListener(this);
        mIdServer.setOnClickListener(this);
        mIdPrivate.setOnClickListener(this);
        mIdBtExit.setOnClickListener(this);
    }

    /**
     * Handles the drawer entries by view id; any other id falls through to default and is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_bt_quetion:
                LayoutDialogUtil.showSureDialog(MainActivity.this, "问题反馈", "如果您在使用中遇到任何问题，可以通过发邮件到以下邮箱：\nfeedback@mail.example\n反馈问题或提出好的建议", true, true, "取消", "现在发邮件", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isFirst) {
                        // The mail app opens only when the dialog callback reports isFirst as
                        // true.
                        if (isFirst) {
                            sendMail();
                        }
                    }
                }, false);
                break;
            case R.id.id_bt_update:
                // Opens this app's own store page through openByMarket.
                openByMarket(this, getPackageName());
                break;
            case R.id.id_server:
                //服务协议
                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                // A check version starting with "VV" selects the alternate agreement page on
                // ADSDK.HOST; any other value gets the standard page.
                if (ADSDK.nowCheckVersion.startsWith("VV")) {
                    mIntent.putExtra("url", ADSDK.HOST + "/serverv.html");
                } else {
                    mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                }
                startActivity(mIntent);
                break;
            case R.id.id_private:
                //隐私政策
                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                // Same "VV" prefix rule as the agreement entry, applied to the privacy page.
                if (ADSDK.nowCheckVersion.startsWith("VV")) {
                    mIntent.putExtra("url", ADSDK.HOST + "/privatev.html");
                } else {
                    mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                }
                startActivity(mIntent);
                break;
            case R.id.id_bt_exit:
                LayoutDialogUtil.showSureDialog(MainActivity.this, "温馨提示", "您是否要退出APP?", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isFirst) {
                        if (isFirst) {
                            // Exits the whole app, not just this activity, and only when the
                            // confirmation returns isFirst as true.
                            MyApp.getInstance().exit();
                        }
                    }
                }, false);
                break;
            default:
                break;
        }
    }

    /**
     * Grid adapter over a fixed FileToolEnum array; getItem and getItemId return placeholders, so
     * the adapter's own lookups give nothing useful and each tile's listener carries its own enum
     * value.
     */
    private class ToolAdapter extends BaseAdapter {

        private FileToolEnum[] mList;

        public ToolAdapter(FileToolEnum[] list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Inflates a fresh item view on every call and ignores the recycled view argument. It
         * loads the icon with Glide and binds a click listener that captures this row's enum.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View itemView = View.inflate(MainActivity.this, R.layout.item_main, null);
            RoundedImageView mIdImg = itemView.findViewById(R.id.id_img);
            TextView mIdName = itemView.findViewById(R.id.id_name);
            TextView mIdDetail = itemView.findViewById(R.id.id_detail);

            FileToolEnum toolEnum = mList[i];
            Glide.with(MainActivity.this).load(toolEnum.getIcon()).into(mIdImg);
            mIdName.setText(toolEnum.getName());
            mIdDetail.setText(toolEnum.getDetail());
            itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    // Word_PDF, PDF_PNG, PDF_Bitmaps and Word_Html pick one file of the listed
                    // extensions first. PNG_PDF and PNG_Gif open their own activities without
                    // picking. Any constant not listed here does nothing.
                    switch (toolEnum){
                        case Word_PDF:
                            choseFile(new OnBasicListener() {
                                @Override
                                public void result(boolean isFirst, String msg) {
                                    // The callback from choseFile only ever passes true, so this
                                    // check passes whenever a file was picked.
                                    if(isFirst){
                                        wordToPdf(toolEnum,msg);
                                    }
                                }
                            },"doc","docx");
                            break;
                        case PDF_PNG:
                            choseFile(new OnBasicListener() {
                                @Override
                                public void result(boolean isFirst, String msg) {
                                    if(isFirst){
                                        pdfToPng(toolEnum,msg);
                                    }
                                }
                            },"pdf");
                            break;
                        case PNG_PDF:
                            ActivityUtil.skipActivity(MainActivity.this, PngToPdfFileActivity.class);
                            break;
                        case PDF_Bitmaps:
                            choseFile(new OnBasicListener() {
                                @Override
                                public void result(boolean isFirst, String msg) {
                                    if(isFirst){
                                        pdfToPngList(toolEnum,msg);
                                    }
                                }
                            },"pdf");
                            break;
                        case PNG_Gif:
                            ActivityUtil.skipActivity(MainActivity.this, PngToGifActivity.class);
                            break;
                        case Word_Html:
                            choseFile(new OnBasicListener() {
                                @Override
                                public void result(boolean isFirst, String msg) {
                                    if(isFirst){
                                        wordToHtml(toolEnum,msg);
                                    }
                                }
                            },"doc","docx");
                            break;
                    }
                }
            });

            return itemView;
        }
    }

    //word转html
    private void wordToHtml(FileToolEnum fileToolEnum, String filePath) {
        try {
            // The try only covers this synchronous setup, such as the name parsing and file
            // creation. Errors thrown later inside the background runnable are not caught by this
            // catch.
            final File fileSrc = new File(filePath);
            String fileName = getFileName(fileSrc);
            final File fileDes = new File(MyApp.getContext().getFilesDir(), fileName+".html");
            // Creates the parent directories and an empty target file before conversion; an
            // existing file with the same name is reused and written over by the converter.
            if (!fileDes.exists()) {
                new File(fileDes.getParent()).mkdirs();
                fileDes.createNewFile();
            }
            LoadingDialog.show(MainActivity.this,LoadingDialog.DialogType.CENTER,false,"处理中……");
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    final OfficResultBean officResultBean = YYOffic_WordSDK.getInstance().docToHtml(filePath, fileDes.getAbsolutePath());
                    // The converter runs off the main thread, but hiding the dialog, showing
                    // toasts and starting activities touch the UI, so the result is handled
                    // through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialog.hidden();
                            if(officResultBean.isSuccess){
                                HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null,TimeUtils.createID(),
                                        fileSrc.getAbsolutePath(),
                                        fileDes.getAbsolutePath(),
                                        fileToolEnum.toString(),
                                        TimeUtils.getCurrentTime()));
                                ActivityUtil.skipActivity(MainActivity.this, HistoryActivity.class);
                            }else {
                                ToastUtil.err(officResultBean.getResultMsg());
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            ToastUtil.err("转换失败：" + e.getMessage());
        }
    }

    //word转pdf
    private void wordToPdf(FileToolEnum fileToolEnum, String filePath) {
        try {
            final File fileSrc = new File(filePath);
            String fileName = getFileName(fileSrc);
            final File fileDes = new File(MyApp.getContext().getFilesDir(), fileName+".pdf");
            if (!fileDes.exists()) {
                new File(fileDes.getParent()).mkdirs();
                fileDes.createNewFile();
            }
            LoadingDialog.show(MainActivity.this,LoadingDialog.DialogType.CENTER,false,"处理中……");
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    final OfficResultBean officResultBean = YYOffic_WordSDK.getInstance().docToPDF(filePath, fileDes.getAbsolutePath());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialog.hidden();
                            if(officResultBean.isSuccess){
                                HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null,TimeUtils.createID(),
                                        fileSrc.getAbsolutePath(),
                                        fileDes.getAbsolutePath(),
                                        fileToolEnum.toString(),
                                        TimeUtils.getCurrentTime()));
                                // The ad branch. With ADSDK.mIsGDT set it goes straight to the
                                // reader. Otherwise, once history holds more than one entry (the
                                // entry just added counts), an ad is shown only when
                                // getRandomNum(1, 3) returns 2. The reader opens after the ad
                                // finishes, whatever the callback's flag says.
                                if (ADSDK.mIsGDT) {
                                    jumpPdfReading(fileDes);
                                }else {
                                    if(HistoryBeanSqlUtil.getInstance().searchAll().size() > 1){
                                        int i = RandomUtil.getRandomNum(1, 3);
                                        if (i == 2) {
                                            ADSDK.getInstance().showAD(MainActivity.this, false, new ADSDK.OnADFinishListener() {
                                                @Override
                                                public void result(boolean isFirst) {
                                                    jumpPdfReading(fileDes);
                                                }
                                            });
                                        }else {
                                            jumpPdfReading(fileDes);
                                        }
                                    }else {
                                        jumpPdfReading(fileDes);
                                    }
                                }
                            }else {
                                ToastUtil.err(officResultBean.getResultMsg());
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            ToastUtil.err("转换失败：" + e.getMessage());
        }
    }

    /**
     * Opens the PDF reader, passing the absolute path under the "filePath" extra.
     */
    private void jumpPdfReading(File fileDes) {
        Intent mIntent = new Intent(MainActivity.this, PdfReadingActivity.class);
        mIntent.putExtra("filePath", fileDes.getAbsolutePath());
        startActivity(mIntent);
    }

    //pdf转图片
    private void pdfToPng(FileToolEnum fileToolEnum, String filePath) {
        try {
            final File fileSrc = new File(filePath);
            String fileName = getFileName(fileSrc);
            final File fileDes = new File(MyApp.getContext().getFilesDir(), fileName+".png");
            if (!fileDes.exists()) {
                new File(fileDes.getParent()).mkdirs();
                fileDes.createNewFile();
            }
            LoadingDialog.show(MainActivity.this,LoadingDialog.DialogType.CENTER,false,"处理中……");
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    final OfficResultBean officResultBean = YYOffic_PdfSDK.getInstance().pdfToLongPng(filePath, fileDes.getAbsolutePath());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialog.hidden();
                            if(officResultBean.isSuccess){
                                HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null,TimeUtils.createID(),
                                        fileSrc.getAbsolutePath(),
                                        fileDes.getAbsolutePath(),
                                        fileToolEnum.toString(),
                                        TimeUtils.getCurrentTime()));
                                if (ADSDK.mIsGDT) {
                                    ActivityUtil.skipActivity(MainActivity.this, HistoryActivity.class);
                                }else {
                                    if(HistoryBeanSqlUtil.getInstance().searchAll().size() > 1){
                                        int i = RandomUtil.getRandomNum(1, 3);
                                        if (i == 2) {
                                            ADSDK.getInstance().showAD(MainActivity.this, false, new ADSDK.OnADFinishListener() {
                                                @Override
                                                public void result(boolean isFirst) {
                                                    ActivityUtil.skipActivity(MainActivity.this, HistoryActivity.class);
                                                }
                                            });
                                        }else {
                                            ActivityUtil.skipActivity(MainActivity.this, HistoryActivity.class);
                                        }
                                    }else {
                                        ActivityUtil.skipActivity(MainActivity.this, HistoryActivity.class);
                                    }
                                }
                            }else {
                                ToastUtil.err(officResultBean.getResultMsg());
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            ToastUtil.err("转换失败：" + e.getMessage());
        }
    }

    //pdf转图片列表
    private void pdfToPngList(final FileToolEnum fileToolEnum, String filePath) {
        try {
            final File fileSrc = new File(filePath);
            final String fileName = getFileName(fileSrc);
            LoadingDialog.show(MainActivity.this,LoadingDialog.DialogType.CENTER,false,"处理中……");
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // String.valueOf on a File gives its path string, so the converter receives
                    // the same path the picker returned.
                    final OfficResultBean officResultBean = YYOffic_PdfSDK.getInstance().pdfToBitmaps(String.valueOf(fileSrc));
                    if(officResultBean.isSuccess){
                        List<Bitmap> bitmapList = officResultBean.getBitmapList();
                        List<String> list = new ArrayList<>();
                        // Each page i is saved as "<name>_i" through ImgUtil and gets its own
                        // history row. The row ID is createID() combined with i, so pages from one
                        // run get separate IDs. A three-page "a.pdf" yields a_0, a_1 and a_2.
                        for (int i = 0; i < bitmapList.size(); i++) {
                            String saveImgPath = ImgUtil.saveBitmpToAPPFile(bitmapList.get(i), fileName+"_"+i);
                            list.add(saveImgPath);
                            HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null,
                                    TimeUtils.createID()+i,
                                    fileSrc.getAbsolutePath(),
                                    saveImgPath,
                                    fileToolEnum.toString(),
                                    TimeUtils.getCurrentTime()));
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialog.hidden();
                            // With no pages saved, a successful result still opens the history
                            // screen. On failure nothing was written and only the message is
                            // shown.
                            if (officResultBean.isSuccess) {
                                ActivityUtil.skipActivity(MainActivity.this, HistoryActivity.class);
                            } else {
                                ToastUtil.err(officResultBean.getResultMsg());
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            ToastUtil.err("转换失败：" + e.getMessage());
        }
    }

    /**
     * Strips the part from the last dot onward, so "report.v2.docx" gives "report.v2". With no
     * dot, lastIndexOf returns -1 and substring throws; the conversion methods call this inside
     * their try, which turns that into a "转换失败" toast.
     */
    public String getFileName(File file){
        String fileName = file.getName();
        int index = fileName.lastIndexOf(".");
        return fileName.substring(0, index);
    }

    //选择文件
    private void choseFile(final OnBasicListener listener,String... fileType) {
        String[] showName = { "按文件类型选择","按文件路径选择" };
        YYSDK.getInstance().showBottomListMenu(MainActivity.this, null, showName, new OnSelectListener() {
            @Override
            public void onSelect(final int position, String text) {
                YYPerUtils.sdThree(MainActivity.this, "本地存储权限申请目的：\n" +
                        "读取本地文件、文件分享、文件保存", new OnPerListener() {
                    @Override
                    public void result(boolean isFirst, String msg) {
                        if (isFirst) {
                            // The second argument is true only when the second menu entry,
                            // "按文件路径选择", was chosen.
                            YYPickSDK.getInstance(MainActivity.this).choseFileList(1,position!=0,new YYPickSDK.OnPickListener(){
                                @Override
                                public void result(boolean isFirst, String text, List<String> listPath) {
                                    if(isFirst){
                                        if(listener != null){
                                            // Only the first returned path is used, and this
                                            // assumes a successful pick returns at least one path.
                                            listener.result(true,listPath.get(0));
                                        }
                                    }
                                }
                            },fileType);
                        }
                    }
                });
            }
        });
    }


    /**
     * Only calls through to the superclass; there is no refresh when the user comes back from
     * history or a conversion screen.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    //判断第一次进入
    private void initFirstData() {
        if (DataUtil.getFisrtData(MyApp.getContext())) {
            DataUtil.setFisrtData(MyApp.getContext(), false);
        }
    }


    /**
     * No cleanup beyond the superclass. Background conversions that are still running will post
     * their UI work to this activity through runOnUiThread.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    public void openByMarket(Context context, String packageName) {
        try {
            Intent localIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //反馈意见
    private void sendMail() {
        try {
            // ACTION_SENDTO with a mailto URI lets only mail-capable apps respond.
            Intent data = new Intent(Intent.ACTION_SENDTO);
            String body = this.getString(R.string.phone_brand) + PhoneUtil.getBrand() + "\n" +
                    this.getString(R.string.phone_model) + PhoneUtil.getModel() + "\n" +
                    "【手机版本】: Android" + PhoneUtil.getSystemVersion() + "\n" +
                    "【用户信息】:" + PhoneUtil.getIMEI(MyApp.getContext()) + "\n" +
                    this.getString(R.string.problem_description);
            data.setData(Uri.parse("mailto:feedback@mail.example"));
            data.putExtra(Intent.EXTRA_SUBJECT, this.getString(R.string.feedback_subject) + PhoneUtil.getAPPVersion());
            data.putExtra(Intent.EXTRA_TEXT, body);
            this.startActivity(data);
        } catch (Exception e) {
            // Any exception, including having no app that can handle the intent, shows the
            // no_mail_app warning instead of crashing.
            YYSDK.toast(YYSDK.YToastEnum.warn, this.getString(R.string.no_mail_app));
            e.printStackTrace();
        }
    }
}
