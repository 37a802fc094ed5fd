/*
 * Builds a GIF from images the user picks. A three-column grid lists the image paths in
 * mStringList, and its last position is always drawn as an add tile; the list is static, so picks
 * outlast this activity. Items can be reordered by long press or by touching a handle, and removed
 * with a delete button. Two seek bars set the frame delay and the output width. The start button
 * needs at least one image besides the add tile. It writes a GIF into the app's files dir on a
 * background thread through YYOffic_GifSDK, records it in the history table, then opens
 * MakeGifResultActivity. onCreate wires views, listeners and the grid in that order, and onResume
 * builds the adapter.
 */
package com.alvenor.mldoctrans.DocTool.MakeGif;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alvenor.mldoctrans.AD.MyApp;
import com.alvenor.mldoctrans.AD.OnBasicListener;
import com.alvenor.mldoctrans.Activity.BaseActivity;
import com.alvenor.mldoctrans.Bean.HistoryBean;
import com.alvenor.mldoctrans.Bean.HistoryBeanSqlUtil;
import com.alvenor.mldoctrans.DocTool.FileToolEnum;
import com.alvenor.mldoctrans.DocTool.Offic.YYOffic_GifSDK;
import com.alvenor.mldoctrans.R;
import com.alvenor.mldoctrans.Util.TimeUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片转Gif
 */
public class PngToGifActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance and keeps its paths after the activity finishes,
     * until items are deleted.
     */
    private static List<String> mStringList = new ArrayList<>();
    /**
     * Frame delay in tenths of a second, taken from mIdSeekbar: 10 shows as "1.0" seconds and is
     * sent to makeGif as 1000.
     */
    private int mDelay = 10;


    /**
     * Output width in pixels passed to makeGif.
     */
    private int mWidth = 1000;



    TitleBarView mIdTitleBar;
    SwipeMenuRecyclerView mIdSwipRecycleview;
    TextView mIdPix;
    SeekBar mIdSeekbar, mIdWidthSeekbar;
    TextView mIdDelay, mBtStart;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_png_to_gif);

        initView();
        init();

        initRecycle();


        // This is set after init, so mWidth and its label start at the full screen width even if
        // the seek bar's range clamped the progress set in init. Moving the bar later replaces the
        // value.
        mWidth = getResources().getDisplayMetrics().widthPixels;
        mDelay = 10;
        mIdPix.setText(mWidth + "像素");
        mIdDelay.setText(new DecimalFormat("0.0").format(mDelay / 10f) + "秒");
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

            }
        });
        mIdSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                mDelay = i;
                mIdDelay.setText(new DecimalFormat("0.0").format(mDelay / 10f) + "秒");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mIdWidthSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                mWidth = i;
                mIdPix.setText(mWidth + "像素");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // setProgress fires the listeners above, which copy the value into mWidth and mDelay and
        // update both labels.
        mIdWidthSeekbar.setProgress(getResources().getDisplayMetrics().widthPixels);
        mIdSeekbar.setProgress(10);
    }


    @Override
    public void onResume() {
        super.onResume();



        // An empty list gets one "" entry. convert draws the last position as the add tile, so the
        // grid is never blank.
        if (mStringList.size()==0){
            //添加硬核逻辑：避免空白
            mStringList.add("");
        }

        // A new adapter is built on every resume over the same static list, so changes made while
        // the screen was away show up.
        showListView();


    }

    private void showListView() {


        mCommonAdapter = new CommonAdapter<String>(this, R.layout.item_gif_edit, mStringList) {
            @Override
            protected void convert(final ViewHolder holder, final String s, final int position) {
                RelativeLayout id_top_layout = holder.getView(R.id.id_top_layout);
                ImageView id_add = holder.getView(R.id.id_add);
                final RoundedImageView id_img = holder.getView(R.id.id_img);
                ImageView id_sort = holder.getView(R.id.img_sort);


                // The last position is always the add tile, whatever string sits there. Every
                // other position shows its image.
                if (position == mStringList.size() - 1) {
                    id_top_layout.setVisibility(View.GONE);
                    id_add.setVisibility(View.VISIBLE);
                    id_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            YYPerUtils.sdMIThree(PngToGifActivity.this, "本地存储权限申请目的：\n" +
                                    "读取本地图片文件、" +
                                    "编辑图片、" +
                                    "保存图片、" +
                                    "分享图片等", new OnPerListener() {
                                @Override
                                public void result(boolean isOk, String per) {
                                    if (isOk) {

                                        // Each chosen path is inserted at index 0, so the add tile
                                        // stays last and the picks appear in reverse. For example,
                                        // [""] plus picks A, B becomes [A, ""] and then [B, A,
                                        // ""].
                                        YYChoseSDK.getInstance(PngToGifActivity.this).chosePic(false, 10, new YYChoseSDK.OnSelectListener() {
                                            @Override
                                            public void onResult(ArrayList<Photo> photoList, boolean isCamera) {
                                                for (Photo photo : photoList) {
                                                    mStringList.add(0, photo.path);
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
                    });
                } else {
                    id_top_layout.setVisibility(View.VISIBLE);
                    id_add.setVisibility(View.GONE);
                    Glide.with(PngToGifActivity.this).load(s).into(id_img);
                    id_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            YYSDK.getInstance().showBigImg(PngToGifActivity.this, id_img, s, false);
                        }
                    });

                    holder.setOnClickListener(R.id.img_del, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 拖拽后绑定时的位置可能已过期，取当前位置
                            int currentPosition = holder.getAdapterPosition();
                            if (currentPosition == RecyclerView.NO_POSITION) {
                                return;
                            }
                            // Later items shift down by one, and the full refresh rebinds every
                            // holder so each position matches the list again.
                            mStringList.remove(currentPosition);
                            notifyDataSetChanged();
                        }
                    });


                    // Touching the handle starts a drag at once, without a long press. Returning
                    // false lets the event reach other handlers too.
                    id_sort.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                mIdSwipRecycleview.startDrag(holder);
                            }
                            return false;
                        }
                    });
                }


            }

        };

        mIdSwipRecycleview.setAdapter(mCommonAdapter);

    }

    private CommonAdapter<String> mCommonAdapter;

    /**
     * 初始化数据列表
     */
    public void initRecycle() {

        //设置样式
        mIdSwipRecycleview.setLayoutManager(new GridLayoutManager(this, 3));

        //设置间距
        mIdSwipRecycleview.addItemDecoration(new MyItemDecoration(20));


        // Swipe is off, so items cannot be dismissed by swiping. That is why onItemDismiss does
        // nothing.
        mIdSwipRecycleview.setItemViewSwipeEnabled(false);

        // 需要长按拖拽，所以要开启。
        mIdSwipRecycleview.setLongPressDragEnabled(true);

        OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {

                int fromPosition = srcHolder.getAdapterPosition();
                int toPosition = targetHolder.getAdapterPosition();

                // The add entry stays last: nothing moves onto it, and it does not move.
                if (fromPosition == mStringList.size() - 1 || toPosition == mStringList.size() - 1) {
                    return false;
                }

                // Returning true tells the library the move was made, so it keeps the view in its
                // new slot. The false branch above refuses the move.
                sortData(fromPosition,toPosition);


                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
                // 事件拖拽没有删除


            }
        };
        mIdSwipRecycleview.setLongPressDragEnabled(true);// 开启长按拖拽
        mIdSwipRecycleview.setOnItemMoveListener(onItemMoveListener);// 监听拖拽事件

        OnItemStateChangedListener mItemStateChangedListener = new OnItemStateChangedListener() {
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // When a drag ends (idle), full opacity and the normal background come back. While
                // an item is dragged it is half transparent and uses the red background.
                if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setAlpha(1.0f);
                    viewHolder.itemView.findViewById(R.id.id_main_layout).setBackgroundResource(R.drawable.his_bottom);

                } else if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    viewHolder.itemView.setAlpha(0.5f);
                    viewHolder.itemView.findViewById(R.id.id_main_layout).setBackgroundResource(R.drawable.his_bottom_red);
                }
            }
        };
        mIdSwipRecycleview.setOnItemStateChangedListener(mItemStateChangedListener);

    }


    /**
     * Worked example: [A, B, C, ""] moving 0 to 2 removes A to give [B, C, ""], then inserts it at
     * 2 to give [B, C, A, ""].
     */
    public void sortData(int fromPosition, int toPosition) {
        try {
            // The backing list is changed before the adapter is notified, so the data order and
            // the shown order stay in step: the item moves, and those between shift by one, as
            // notifyItemMoved shows it. Exceptions are printed and the move is dropped.
            mStringList.add(toPosition, mStringList.remove(fromPosition));
            mCommonAdapter.notifyItemMoved(fromPosition,toPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Adds space pixels on all four sides of each item, so neighbours sit 2 × space apart while
     * the outer edges get space. With 20, that is 40 between items and 20 at the edges.
     */
    public class MyItemDecoration extends RecyclerView.ItemDecoration {
        int space;

        public MyItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;

        }
    }


    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdSwipRecycleview = findViewById(R.id.id_swip_recycleview);
        mIdWidthSeekbar = findViewById(R.id.id_width_seekbar);
        mIdPix = findViewById(R.id.id_pix);
        mIdSeekbar = findViewById(R.id.id_seekbar);
        mIdDelay = findViewById(R.id.id_delay);
        mBtStart = findViewById(R.id.bt_start);


        // The activity itself is the listener; onClick switches on the view id.
        mBtStart.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.bt_start:
                // A size of one or less means the list holds only the add tile, or nothing at all,
                // so no image has been picked.
                if (mStringList.size() <= 1) {
                    YYSDK.toast(YYSDK.YToastEnum.warn, "请至少选择一张图片");
                    return;
                }
                LoadingDialog.show(PngToGifActivity.this, LoadingDialog.DialogType.CENTER, false, "处理中……");
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // The name comes from TimeUtils.createID inside the app's internal
                            // files dir. The parent dirs and an empty file are created first if
                            // the file is missing.
                            final File savaFile = new File(MyApp.getContext().getFilesDir(), TimeUtils.createID() + ".gif");
                            if (!savaFile.exists()) {
                                new File(savaFile.getParent()).mkdirs();
                                savaFile.createNewFile();
                            }

                            // mDelay × 100 is passed as the frame delay, so 10 becomes 1000. Both
                            // result branches post their UI work with runOnUiThread, so it runs on
                            // the main thread whichever thread delivers the result.
                            YYOffic_GifSDK.getInstance().makeGif(savaFile, mWidth, mStringList, mDelay * 100, new OnBasicListener() {
                                @Override
                                public void result(boolean isOk, String error) {

                                    if (isOk) {

                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                LoadingDialog.hidden();

                                                // The history record gets a fresh ID, the GIF's
                                                // absolute path, the PNG_Gif type and the current
                                                // time. The result screen is then opened, and this
                                                // screen finishes.
                                                HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null, TimeUtils.createID(), "", savaFile.getAbsolutePath(), FileToolEnum.PNG_Gif.toString(), TimeUtils.getCurrentTime()));
                                                MakeGifResultActivity.jump(PngToGifActivity.this, savaFile.getAbsolutePath());
                                                finish();

                                            }
                                        });



                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                LoadingDialog.hidden();
                                                // On failure the dialog is closed and the error text
                                                // is shown as a toast. The list and settings stay,
                                                // so the user can try again.
                                                YYSDK.toast(YYSDK.YToastEnum.err, error);
                                            }
                                        });
                                    }

                                }
                            });
                        } catch (Exception e) {

                        }


                    }
                });


                break;
        }
    }
}
