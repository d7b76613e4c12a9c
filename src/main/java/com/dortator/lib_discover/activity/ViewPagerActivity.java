/*
 * Shows a vertically paged list of videos, one per screen, and plays whichever page is selected,
 * with a product strip, a bottom progress bar and a grid of recommended videos shown when a video
 * ends. onCreate builds a VideoPresenter and, when the intent supplied a start position and a
 * video list, sets up the pager and its paging listener. The presenter is reached through
 * mPresenter and answers through the VideoContract.View methods here. The current VideoView lives
 * in views[0], and one shared Handler runs the once-per-second progress task, which paging and
 * lifecycle callbacks cancel by clearing all of that handler's messages.
 */
package com.dortator.lib_discover.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.common.log.LogUtil;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.bean.EventbusBean;
import com.orange.orangeutils.gen.VideoModelDao;
import com.orange.orangeutils.model.VideoDetailModel;
import com.orange.orangeutils.view.dialog.DialogEvent;
import com.orange.orangeutils.view.dialog.DialogManager;
import com.dortator.lib_discover.DiscoverBaseActivity;
import com.dortator.lib_discover.R;
import com.dortator.lib_discover.R2;
import com.dortator.lib_discover.adapter.GridAdapter;
import com.dortator.lib_discover.adapter.ProductAdapter;
import com.dortator.lib_discover.adapter.VideoDetailAdapter;
import com.dortator.lib_discover.model.UserModel;
import com.dortator.lib_discover.model.VideoListModel;
import com.dortator.lib_discover.videodetail.contract.VideoContract;
import com.dortator.lib_discover.videodetail.model.VideoModel;
import com.dortator.lib_discover.videodetail.presenter.VideoPresenter;
import com.dortator.lib_discover.viewpager.OnViewPagerListener;
import com.dortator.lib_discover.viewpager.ViewPagerLayoutManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/discover/video_pager",name = "视频列表页")
public class ViewPagerActivity extends DiscoverBaseActivity<VideoPresenter> implements VideoContract.View, ProductAdapter.IPayButtonClick, VideoDetailAdapter.IDetailAdapterClick, GridAdapter.IRecommendClick {

    @Autowired
    int position = -1;

    @Autowired
    int tempFlag;

    @Autowired
    ArrayList<VideoDetailModel> videoListModels;

    @Autowired
    UserModel userModel;

    @BindView(R2.id.recycler)
    RecyclerView mRecyclerView;

    @BindView(R2.id.recomend_layout)
    RelativeLayout recomendLayout;

    @BindView(R2.id.recomend_recycleview)
    RecyclerView recomendRecyclerView;

    @BindView(R2.id.back)
    LinearLayout back;

    @BindView(R2.id.bottom_progressbar)
    ProgressBar bottomProgressbar;

    private VideoDetailAdapter mAdapter;
    private ViewPagerLayoutManager mLayoutManager;

    /**
     * Index of the page last selected; recommendClick inserts recommendations right after it.
     */
    int currentPosition = 0;

    private GridAdapter gridAdapter;

    /**
     * Call type saved by chatClick so it is still available when the permission result arrives
     * asynchronously.
     */
    private int type;

    /**
     * Backing list of gridAdapter; showRecommendLayout replaces its contents in place so the grid
     * sees them.
     */
    private ArrayList<VideoDetailModel> recommendVideoListModels = new ArrayList<>();
    private static final String TAG = "ViewPagerActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        mPresenter = new VideoPresenter(new VideoModel(),this);
        // Runs before the early returns, so mPresenter exists even when the pager is never built,
        // which onDestroy relies on.
        mPresenter.initData(tempFlag);
        if (position == -1) {
            return;
        }

        if (videoListModels == null)
            return;

        currentPosition = position;
        initView();
        initListener();
    }

    /**
     * Carries the progress loop; removeCallbacksAndMessages(null) on it cancels that loop and
     * anything else posted here.
     */
    Handler handler = new Handler();

    /**
     * Holds the VideoView that playVideo last started; the listeners below read views[0] when they
     * run, so after a page change they act on the new page's video.
     */
    VideoView[] views = new VideoView[1];

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only while the recommendation overlay is hidden, so returning to a finished
        // video with the grid open does not restart it.
        if (views[0] != null && recomendLayout.getVisibility() == View.GONE)
            views[0].resume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (views[0] != null) {
            views[0].pause();
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Set once recommendations have been inserted; onDestroy then posts the refresh event.
     */
    boolean isNeedRefresh = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isNeedRefresh)
            sendRefreshEvent();
        mPresenter.postDetailReadTime();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The 500 ms delay before playVideo gives the RecyclerView time to lay out the scrolled-to
     * page, since playVideo reads getChildAt(0).
     */
    private void initView() {
        // Back only hides the overlay; it does not restart the finished video.
        back.setOnClickListener(view -> recomendLayout.setVisibility(View.GONE));

        recomendRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        gridAdapter = new GridAdapter(this, recommendVideoListModels, this);
        recomendRecyclerView.setAdapter(gridAdapter);

        mLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mPresenter.setAdapterData(videoListModels);
        // mAdapter is created only in setAdapterData(dao), so this line relies on
        // mPresenter.setAdapterData having called back into it first.
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.scrollToPosition(position);
        // A fresh Handler is used here, so clearing the shared handler does not cancel this
        // delayed start.
        new Handler().postDelayed(() -> playVideo(position), 500);
    }

    private void initListener() {
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                Log.e(TAG, "释放位置:" + position + " 下一页:" + isNext);
                // Child index of the page being left: child 0 when paging forward, child 1 when
                // paging back.
                int index = 0;
                if (isNext) {
                    index = 0;
                } else {
                    index = 1;
                }
                releaseVideo(index);
                // Passes the current list size to the presenter on every page release.
                mPresenter.loadMore(videoListModels.size());
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                Log.e(TAG, "选中位置:" + position + "  是否是滑动到底部:" + isBottom);
                currentPosition = position;
                // Cancels the previous page's progress loop and resets the bar before the new
                // video starts.
                handler.removeCallbacksAndMessages(null);
                bottomProgressbar.setProgress(0);
                playVideo(position);
            }

        });
    }

    @SuppressLint("NewApi")
    private void playVideo(final int position) {
        View itemView = mRecyclerView.getChildAt(0);
        if (itemView != null) {
            VideoView videoView = itemView.findViewById(R.id.video_view);
            ImageView playOrPause = itemView.findViewById(R.id.iv_play_or_pause);
            ImageView imgView = itemView.findViewById(R.id.view_cover);
            views[0] = videoView;
            views[0].start();

            views[0].setOnInfoListener((mediaPlayer, i, i1) -> {
                Log.e(TAG, "onInfo");
                // Any info event fades the play button and cover out over 200 ms; returning false
                // marks the event unhandled.
                playOrPause.animate().alpha(0f).setDuration(200).start();
                imgView.animate().alpha(0f).setDuration(200).start();
                return false;
            });

            views[0].setOnPreparedListener(mediaPlayer -> {
                Log.e(TAG, "onPrepared");

                if (!views[0].isPlaying())
                    views[0].start();

                // Updates the bottom progress bar and records the playback position every second
                mediaPlayer.setOnBufferingUpdateListener((mediaPlayer1, i1) ->
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (views[0].isPlaying()) {
                                        // Duration and current position both come in milliseconds,
                                        // e.g. 15000 and 3000 fill the bar one fifth.
                                        bottomProgressbar.setMax(mediaPlayer1.getDuration());
                                        bottomProgressbar.setProgress(mediaPlayer1.getCurrentPosition());
                                        // Records the playback time under this video's tid, using
                                        // the position captured when playVideo ran.
                                        mPresenter.putHashMap(videoListModels.get(position).tid, mediaPlayer1.getCurrentPosition());
                                    }
                                } catch (Exception e) {
                                    LogUtil.i("TAG", "异常");
                                    // When anything throws, such as a query on a player that is no
                                    // longer usable, every pending callback on handler is dropped
                                    // and the loop ends.
                                    handler.removeCallbacksAndMessages(null);
                                    return;
                                }
                                // Re-posts itself every second, updating only while views[0]
                                // plays; it stops only through the catch or a clear of handler.
                                handler.postDelayed(this, 1000);
                            }
                        }, 500));
            });

            views[0].setOnCompletionListener(
                    mediaPlayer -> {
                        Log.e(TAG, "onCompletion" +position);
                        handler.removeCallbacksAndMessages(null);
                        // Stops the progress loop and asks the presenter for recommendations for
                        // this position.
                        mPresenter.getRecommend(position);
                    });

            playOrPause.setOnClickListener(new View.OnClickListener() {
                boolean isPlaying = true;

                @Override
                public void onClick(View view) {
                    // Toggles on the player's real state; the button is shown while paused and
                    // hidden while playing.
                    if (views[0].isPlaying()) {
                        Log.e(TAG, "isPlaying:" + views[0].isPlaying());
                        playOrPause.animate().alpha(1.0f).start();
                        views[0].pause();
                        isPlaying = false;
                    } else {
                        Log.e(TAG, "isPlaying:" + views[0].isPlaying());
                        playOrPause.animate().alpha(0f).start();
                        views[0].start();
                        isPlaying = true;
                    }
                }
            });
        }
        // Runs even when no child was attached; details are fetched only for a video with no
        // products loaded.
        if (videoListModels.get(position).product_list == null || videoListModels.get(position).product_list.size() == 0) {
            mPresenter.getVideoDetail(videoListModels.get(position).tid, position);
        }

    }

    @Override
    public void setProductData(final int position) {
        View itemView = mRecyclerView.getChildAt(0);
        if (itemView == null) {
            return;
        }
        RecyclerView productRecyclerView = itemView.findViewById(R.id.productRecyclerView);
        LinearLayout productLayout = itemView.findViewById(R.id.productLayout);
        if (videoListModels.get(position).product_list == null || videoListModels.get(position).product_list.size() <= 0) {
            productLayout.setVisibility(View.GONE);
            return;
        }
        productLayout.setVisibility(View.VISIBLE);
        ProductAdapter adapter = new ProductAdapter(videoListModels.get(position).product_list, this);
        productRecyclerView.setAdapter(adapter);
    }

    /**
     * Stops playback of the page at the given child index and fades its cover back in; a missing
     * child is ignored.
     */
    private void releaseVideo(int index) {
        View itemView = mRecyclerView.getChildAt(index);
        if (itemView != null) {
            VideoView videoView = itemView.findViewById(R.id.video_view);
            ImageView coverImg = itemView.findViewById(R.id.view_cover);
            ImageView playOrPause = itemView.findViewById(R.id.iv_play_or_pause);
            videoView.stopPlayback();
            coverImg.animate().alpha(1.0f).start();
            playOrPause.animate().alpha(0.0f).start();
        }
    }

    @Override
    public BaseActivity getBaseActivity() {
        return instance;
    }

    @Override
    public void toast(String message) {
        oxToast(message);
    }

    @Override
    public void setAdapterData(VideoModelDao dao) {
        // Shares videoListModels with the adapter and attaches the DAO and userModel it was given.
        mAdapter = new VideoDetailAdapter(this, videoListModels, dao, userModel, this);
        mAdapter.setTempFlag(tempFlag);
    }

    @Override
    public void updateAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showRecommendLayout(VideoListModel videoListModel) {
        recomendLayout.setVisibility(View.VISIBLE);
        recommendVideoListModels.clear();
        recommendVideoListModels.addAll(videoListModel.list);
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    public void postOrder(String productId) {
        if (userModel != null)
            mPresenter.postO2Oorder(productId, userModel.imuid, userModel.uid, "2", "1");
        else
            mPresenter.postO2Oorder(productId, getSharedPreferences("imuid"), getSharedPreferences("uid"), "2", "1");
    }

    private void sendRefreshEvent() {
        EventbusBean eventbusBean = new EventbusBean<>();
        eventbusBean.setTempFlag(1018);
        EventBus.getDefault().post(eventbusBean);
    }

    @Override
    public void chatClick(int type) {
        this.type = type;
        requestPermissions();
    }

    private void requestPermissions() {
        // Requests microphone and camera together; the callback gets true only when both are
        // granted, starting the call, otherwise a dialog offering the app settings page appears.
        RxPermissions permissions = new RxPermissions(this);
        permissions.request("android.permission.RECORD_AUDIO", "android.permission.CAMERA")
                .subscribe(permission -> {
                    if (permission) {
                        showNeedsPermission();
                    } else {
                        showNeverAskAgain();
                    }
                });
    }

    void showNeedsPermission() {
        // Places an outgoing call to this page's user with the stored type; does nothing without a
        // userModel.
        if (userModel != null) {
            AVChatKit.outgoingCall(instance, userModel.imuid, userModel.nickname,
                    type, 1);
        }
    }

    void showNeverAskAgain() {
        DialogEvent event = new DialogEvent() {
            @Override
            public void positiveBtnClick(String inputText) {
                // Opens this app's system settings page; resolveActivity skips the launch when no
                // activity can handle it.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.fromParts("package", instance.getPackageName(), null));
                if (intent.resolveActivity(instance.getPackageManager()) != null) {
                    startActivity(intent);
                }
            }

            @Override
            public void dismiss() {

            }

            @Override
            public void negativeBtnClick() {

            }
        };
        DialogManager.getInstance().showDialog(instance, 1, event);
    }

    @Override
    public void recommendClick(int position) {
        recomendLayout.setVisibility(View.GONE);
        int insertPosition = currentPosition + 1;
        for (int i = 0; i < recommendVideoListModels.size(); i++) {
            VideoDetailModel model = recommendVideoListModels.get(i);
            // contains relies on VideoDetailModel's equality.
            if(!videoListModels.contains(model)){
                videoListModels.add(insertPosition++, model);
            }
        }
        mAdapter.notifyDataSetChanged();
        isNeedRefresh = true;
        // Looked up after the insertions, so the index reflects the shifted list.
        int targetPosition = videoListModels.indexOf(recommendVideoListModels.get(position));
        mRecyclerView.scrollToPosition(targetPosition);
        new Handler().postDelayed(()-> playVideo(targetPosition),500);
    }

}
