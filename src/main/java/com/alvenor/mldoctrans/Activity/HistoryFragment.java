/*
 * Lists the stored history records for a single FileToolEnum. onCreateView inflates the layout,
 * restores the enum and context when needed, registers on EventBus and picks the grid's column
 * count. showListView then queries HistoryBeanSqlUtil on every onResume and on every
 * ChangHistoryBean event, and shows either the empty placeholder or an adapter. Image tools
 * (PDF_PNG, PDF_Bitmaps, PNG_Gif) get a three-column grid of thumbnails, and all other tools get
 * one column of file rows with share, delete and open actions. Registration starts in onCreateView
 * and ends in onDestroyView, so events only reach fragments that have a view.
 */
package com.alvenor.mldoctrans.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.alvenor.mldoctrans.AD.MyApp;
import com.alvenor.mldoctrans.Bean.ChangHistoryBean;
import com.alvenor.mldoctrans.Bean.HistoryBean;
import com.alvenor.mldoctrans.Bean.HistoryBeanSqlUtil;
import com.alvenor.mldoctrans.DocTool.FileToolEnum;
import com.alvenor.mldoctrans.DocTool.MakeGif.MakeGifResultActivity;
import com.alvenor.mldoctrans.R;
import com.alvenor.mldoctrans.Util.LayoutDialogUtil;
import com.alvenor.mldoctrans.Util.LogUtil;
import com.alvenor.mldoctrans.Util.MyIntent;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HistoryFragment extends Fragment {
    private static final String TAG = "HistoryFragment";

    /**
     * Either the context given to the constructor or, after a restore, the host activity; it is
     * used to inflate rows, show dialogs and start activities.
     */
    private Context mContext;
    private FileToolEnum mFileToolEnum;
    private LinearLayout mIdEmpty;
    private GridView mIdGridview;
    /**
     * Shared intent, reassigned on each PDF open.
     */
    private Intent mIntent;

    /**
     * The enum also goes into the arguments. When the activity is recreated, the fragment manager
     * restores the fragment through the no-arg constructor, and onCreateView takes the enum back
     * from there and the context from the new activity.
     */
    public HistoryFragment(Context context, FileToolEnum fileToolEnum) {
        mContext = context;
        mFileToolEnum = fileToolEnum;
        Bundle bundle = new Bundle();
        bundle.putSerializable("fileToolEnum", fileToolEnum);
        setArguments(bundle);
    }

    /**
     * Leaves mFileToolEnum null, which onCreateView takes as the sign to read its state from the
     * arguments.
     */
    public HistoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, null);
        mIdEmpty = view.findViewById(R.id.id_empty);
        mIdGridview = view.findViewById(R.id.id_gridview);
        if (mFileToolEnum == null) {
            mContext = getActivity();
            mFileToolEnum = (FileToolEnum) getArguments().getSerializable("fileToolEnum");
        }
        // onCreateView can run again for the same instance after onDestroyView; EventBus throws if
        // an object registers twice, so the check keeps registration single.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The column count here must match the adapter chosen in showListView: three for image
        // thumbnails and one for file rows.
        switch (mFileToolEnum) {
            case PDF_PNG:
            case PDF_Bitmaps:
            case PNG_Gif:
                mIdGridview.setNumColumns(3);
                break;

            default:
                mIdGridview.setNumColumns(1);
                break;
        }
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangHistoryBean bean) {
        showListView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requerying on resume picks up records added while this page was off screen.
        showListView();
    }

    private void showListView() {
        List<HistoryBean> list = HistoryBeanSqlUtil.getInstance().searchAll(mFileToolEnum);
        LogUtil.d(TAG, new Gson().toJson(list));
        // An empty result shows the placeholder and takes the old rows away.
        if (list.size() == 0) {
            mIdEmpty.setVisibility(View.VISIBLE);
            mIdGridview.setAdapter(null);
        } else {
            mIdEmpty.setVisibility(View.GONE);
            switch (mFileToolEnum) {
                case PDF_PNG:
                case PDF_Bitmaps:
                case PNG_Gif:
                    // The same three enum cases as in onCreateView, so the thumbnail adapter
                    // always lands in the three-column grid.
                    mIdGridview.setAdapter(new ImgAdapter(list));
                    break;

                default:
                    mIdGridview.setAdapter(new FileAdapter(list));
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private class ImgAdapter extends BaseAdapter {

        private List<HistoryBean> mList;
        private RoundedImageView mImg;

        public ImgAdapter(List<HistoryBean> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(mContext, R.layout.item_history_img, null);
            mImg = view.findViewById(R.id.img);
            HistoryBean historyBean = mList.get(position);
            // Both memory and disk caching are off, so every bind loads the image from the file at
            // its current path.
            Glide.with(MyApp.getContext())
                    .load(historyBean.getDesPath())
                    .apply(new RequestOptions()
                            .skipMemoryCache(true)//不使用内存缓存
                            .diskCacheStrategy(DiskCacheStrategy.NONE)//不能从磁盘缓存
                            .fitCenter()
                    )
                    .into(mImg);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // GIF results open their own result screen. Other image tools show a dialog
                    // that gets both the history ID and the path.
                    switch (mFileToolEnum) {
                        case PNG_Gif:
                            MakeGifResultActivity.jump(mContext, historyBean.getDesPath());
                            break;

                        default:
                            LayoutDialogUtil.getInstance().showImgDialog(mContext, historyBean.getHistoryID(), historyBean.getDesPath());
                            break;
                    }
                }
            });
            return view;
        }
    }

    private class FileAdapter extends BaseAdapter {
        private List<HistoryBean> mList;
        private ImageView mIdImg;
        private TextView mIdName;
        private ImageView mIdDel;

        public FileAdapter(List<HistoryBean> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(mContext, R.layout.item_history_file, null);
            mIdImg = view.findViewById(R.id.id_img);
            mIdName = view.findViewById(R.id.id_name);
            mIdDel = view.findViewById(R.id.id_del);
            ImageView idShare = view.findViewById(R.id.id_share);
            HistoryBean historyBean = mList.get(position);
            // Only the last path segment is shown; for example, "/sdcard/out/report.pdf" shows as
            // "report.pdf".
            mIdName.setText(new File(historyBean.getDesPath()).getName());
            idShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareFile(mContext, historyBean.getDesPath());
                }
            });
            // Only the PDF and HTML tools set an icon; any other tool keeps whatever image the row
            // layout defines.
            switch (mFileToolEnum) {
                case Word_PDF:
                case PNG_PDF:
                    Glide.with(MyApp.getContext()).load(R.drawable.f_pdf).into(mIdImg);
                    break;

                case Word_Html:
                    Glide.with(MyApp.getContext()).load(R.drawable.f_html).into(mIdImg);
                    break;
            }
            mIdDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LayoutDialogUtil.showSureDialog(mContext, "温馨提示", "您是否要删除该文件么？", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                        @Override
                        public void result(boolean isSure) {
                            if (isSure) {
                                // The database row is deleted by path and the in-memory list is
                                // trimmed too. While rows remain, the adapter just redraws. When
                                // the last row goes, showListView requeries so the empty
                                // placeholder appears.
                                HistoryBeanSqlUtil.getInstance().delByPath(historyBean.getDesPath());
                                mList.remove(position);
                                if (mList.size() > 0) {
                                    notifyDataSetChanged();
                                } else {
                                    showListView();
                                }

                            }
                        }
                    }, false);
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // PDF outputs open in PdfReadingActivity through the "filePath" extra, and
                    // HTML outputs go to MyIntent.openFile. Any other tool does nothing on a tap.
                    switch (mFileToolEnum) {
                        case Word_PDF:
                        case PNG_PDF:
                            mIntent = new Intent(mContext, PdfReadingActivity.class);
                            mIntent.putExtra("filePath", historyBean.getDesPath());
                            mContext.startActivity(mIntent);
                            break;

                        case Word_Html:
                            MyIntent.openFile(mContext, historyBean.getDesPath());
                            break;
                        default:

                            break;
                    }
                }
            });
            return view;
        }
    }

    private void shareFile(Context mContext, String path) {
        // A null or empty path gives an error toast and no share sheet.
        if (TextUtils.isEmpty(path)) {
            ToastUtil.err("分享失败！");
        } else {
            Uri u = Uri.fromFile(new File(path));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24，使用FileProvider兼容低版本的Uri
                u = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(path));
            }
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_STREAM, u);
            // The wildcard type lets any app that accepts a stream offer itself in the chooser.
            share.setType("*/*");
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK;
            // here the flag is added only when the context is the MyApp application object.
            if (mContext instanceof MyApp) {
                share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(Intent.createChooser(share, "分享到"));
        }
    }
}
