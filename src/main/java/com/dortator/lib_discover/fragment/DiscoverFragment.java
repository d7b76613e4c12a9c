/*
 * Hosts the discover video list and implements the View side of the contract. onCreate registers
 * on EventBus, creates the presenter and runs initData. onCreateView binds the views, and
 * initFragments has the presenter supply adapter data before attaching the adapter, adds a footer
 * and starts the first refresh. Pull-to-refresh reloads the id list, reaching the bottom requests
 * the next page, and EventBus messages go to the presenter. The user icon opens a chat panel from
 * which the user can start a text chat or, when logged in and granted permission, an audio or
 * video call.
 */
package com.dortator.lib_discover.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.orange.orangeim.activity.ChatActivity;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.BaseFragment;
import com.orange.orangeutils.bean.EventbusBean;
import com.orange.orangeutils.gen.VideoModelDao;
import com.orange.orangeutils.model.VideoModel;
import com.orange.orangeutils.utils.GlideRoundedCornersTransform;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.utils.Utils;
import com.orange.orangeutils.view.dialog.DialogEvent;
import com.orange.orangeutils.view.dialog.DialogManager;
import com.dortator.lib_discover.adapter.DiscoverListAdapter;
import com.dortator.lib_discover.discoverlist.contract.DiscoverListContract;
import com.dortator.lib_discover.discoverlist.model.DiscoverListModel;
import com.dortator.lib_discover.discoverlist.presenter.DiscoverListPresenter;
import com.dortator.lib_discover.model.TongGanEventBean;
import com.dortator.lib_discover.model.UserModel;
import com.dortator.orange.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoverFragment extends BaseFragment<DiscoverListPresenter> implements DiscoverListContract.View, SwipeRefreshLayout.OnRefreshListener{
    @BindView(com.dortator.lib_discover.R.id.cove_thumb)
    TextView cove_thumb;
    @BindView(com.dortator.lib_discover.R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;
    @BindView(com.dortator.lib_discover.R.id.lv)
    ListView lv;
    @BindView(com.dortator.lib_discover.R.id.sdv_thumb)
    ImageView sdv_thumb;
    @BindView(com.dortator.lib_discover.R.id.user_icon_layout)
    RelativeLayout user_icon_layout;
    @BindView(com.dortator.lib_discover.R.id.chat_at_layout)
    RelativeLayout chat_at_layout;
    @BindView(com.dortator.lib_discover.R.id.video_user_icon)
    ImageView video_user_icon;
    @BindView(com.dortator.lib_discover.R.id.user_name)
    TextView user_name;
    @BindView(com.dortator.lib_discover.R.id.msg_chat)
    TextView msg_chat;
    @BindView(com.dortator.lib_discover.R.id.search_tv)
    TextView search_tv;
    @BindView(com.dortator.lib_discover.R.id.sound_chat)
    TextView sound_chat;
    @BindView(com.dortator.lib_discover.R.id.video_chat)
    TextView video_chat;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private DiscoverListAdapter adapter;
    /**
     * Its non-null value gates loadMore in the scroll listener, and its text becomes --End-- when
     * paging is exhausted.
     */
    private View footerView;

    public DiscoverFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so events are received for the whole fragment
        // lifetime, not just while the view exists.
        EventBus.getDefault().register(this);
        mPresenter = new DiscoverListPresenter(new DiscoverListModel(), this);
        // initData runs before onCreateView, so the lists and DAOs exist by the time initFragments
        // asks for adapter data.
        mPresenter.initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(com.dortator.lib_discover.R.layout.fragment_discover, container, false);
        ButterKnife.bind(this, view);
        initFragments(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DiscoverFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DiscoverFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public static DiscoverFragment newInstance(String param1, String param2) {
        DiscoverFragment fragment = new DiscoverFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BaseActivity getBaseActivity() {
        return instance;
    }

    @Override
    public void setAdapterData(ArrayList<VideoModel> list, VideoModelDao videoModelDao) {
        // Builds a new adapter on each call around the presenter's list object and DAO; the source
        // tag is stored on the adapter.
        adapter = new DiscoverListAdapter(instance, list, videoModelDao);
        adapter.setSource("discover");
    }

    private void initFragments(View inflate) {
        mPresenter.setAdapterData();//必须在设置adapter之前
        footerView = getLayoutInflater().inflate(com.dortator.lib_discover.R.layout.listview_footer_item, null);
        // The footer counts as a row, so getCount() in the scroll listener includes it and the
        // last visible position is the footer.
        lv.addFooterView(footerView);
        lv.setAdapter(adapter);
        swipeContainer.setOnRefreshListener(this);
        // Starts the first server refresh; until it returns, the list shows whatever initData
        // loaded from the database.
        mPresenter.getIdList();
        lvScroll();
        // The two scale animations run on the user thumbnail and the cover view behind it.
        Animation anim = AnimationUtils.loadAnimation(instance, com.dortator.lib_discover.R.anim.icon_scale_anim);
        sdv_thumb.setAnimation(anim);
        anim.start();

        Animation anim1 = AnimationUtils.loadAnimation(instance, com.dortator.lib_discover.R.anim.icon_cover_scale_anim);
        cove_thumb.setAnimation(anim1);
        anim1.start();

    }

    @Override
    public void onRefresh() {
        mPresenter.getIdList();
    }

    @Override
    public void updateAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void endLoadMore() {
        // Called after every id list or page request ends, whether or not it succeeded, so the
        // refresh spinner never stays on.
        swipeContainer.setRefreshing(false);
    }

    @Override
    public void setUserIconLayout(UserModel imInfo) {
        // The icon layout appears only when a thumbnail URL is present; the adapter receives
        // imInfo whenever the adapter exists.
        if (!TextUtils.isEmpty(imInfo.thumb)) {
            user_icon_layout.setVisibility(View.VISIBLE);
            GlideUtils.loadCircleImage(instance, imInfo.thumb, sdv_thumb);
        }

        if (adapter != null)
            adapter.setImInfo(imInfo);
    }

    @Override
    public void showChatLayout(UserModel imInfo) {

        chat_at_layout.setVisibility(View.VISIBLE);
        user_name.setText(imInfo.nickname);
        // The avatar is center-cropped with 5dp rounded corners on all four sides.
        GlideUtils.loadCenterCropCusRoundCircleImage(instance, imInfo.thumb, video_user_icon, Utils.dp2px(instance,5), GlideRoundedCornersTransform.CornerType.ALL);

    }

    @Override
    public void toChatActivity(UserModel mImInfo) {
        ChatActivity.startActivity(instance, mImInfo.imuid, mImInfo.nickname);
        chat_at_layout.setVisibility(View.GONE);
    }

    @Override
    public void toCall(UserModel imInfo) {
        // type was set in onViewClicked from the pressed button before permissions were requested;
        // the panel is hidden after the call starts.
        AVChatKit.outgoingCall(instance, imInfo.imuid, imInfo.nickname, type, 1);
        chat_at_layout.setVisibility(View.GONE);
    }

    @Override
    public void showNoMore() {
        TextView t = (TextView) footerView.findViewById(com.orange.orangeutils.R.id.footer_tv);
        t.setText("--End--");
    }

    public void lvScroll() {
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Runs on every scroll state change, including idle, while the footer row is
                // visible. loadMore can therefore be called more than once at the bottom, and the
                // presenter's index check decides between fetching and showNoMore.
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    //加载更多功能的代码
                    if (null != footerView) {
                        mPresenter.loadMore();
                        footerView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }


    @OnClick({com.dortator.lib_discover.R.id.header_search_layout, com.dortator.lib_discover.R.id.user_icon_layout, com.dortator.lib_discover.R.id.chat_at_layout, com.dortator.lib_discover.R.id.video_chat, com.dortator.lib_discover.R.id.sound_chat, com.dortator.lib_discover.R.id.msg_chat})
    public void onViewClicked(View view) {
        if (view.getId() == com.dortator.lib_discover.R.id.user_icon_layout) {
            mPresenter.onClickUserIconLayout();
        } else if (view.getId() == com.dortator.lib_discover.R.id.chat_at_layout) {
            chat_at_layout.setVisibility(View.GONE);
        } else if (view.getId() == com.dortator.lib_discover.R.id.video_chat || view.getId() == com.dortator.lib_discover.R.id.sound_chat) {
            // Calls require the IM client to be logged in; otherwise the click is only logged and
            // nothing else happens.
            if (NIMClient.getStatus() != StatusCode.LOGINED) {
                LogUtils.i("---------未登录--------->>");
                return;
            }

            // Defaults to video and switches to audio for sound_chat; the value is kept in the
            // field so toCall can read it after the permission result.
            type = AVChatType.VIDEO.getValue();
            if (view.getId() == com.dortator.lib_discover.R.id.sound_chat)
                type = AVChatType.AUDIO.getValue();
            chat_at_layout.setVisibility(View.GONE);
            requestPermissions();
        } else if (view.getId() == com.dortator.lib_discover.R.id.msg_chat) {
            mPresenter.onClickMsgChat();
        } else if(view.getId() == com.dortator.lib_discover.R.id.header_search_layout){
            // The search screen receives the user model currently held by the adapter.
            ARouter.getInstance().build("/discover/search")
                    .withSerializable("userModel", adapter.getImInfo())
                    .navigation();
        }
    }

    private int type;

    /**
     * Delivered on the main thread, so the presenter can change the list and call updateAdapter
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventbusBean<TongGanEventBean> event) {
        mPresenter.handleEvent(event);
    }


    private void requestPermissions() {
        // request emits one combined result, which is true only when both microphone and camera
        // are granted.
        new RxPermissions(this)
                .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        showNeedsPermission();
                    } else {
                        showNeverAskAgain();
                    }
                });
    }

    @SuppressWarnings("MissingPermission")
    void showNeedsPermission() {
        mPresenter.toCall();
    }

    void showNeverAskAgain() {
        // A denial opens a dialog whose positive button leads to this app's system settings page.
        DialogManager.getInstance().showDialog(instance, 1, new DialogEvent() {
            @Override
            public void positiveBtnClick(String inputText) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = Uri.fromParts("package", instance.getPackageName(), null);
                intent.setData(uri);
                // Settings is started only if some activity can handle the intent, which avoids an
                // ActivityNotFoundException.
                if (intent.resolveActivity(instance.getPackageManager()) != null) {
                    startActivity(intent);
                }
            }

            @Override
            public void negativeBtnClick() {
                // Cancelling the dialog also closes the chat panel, matching what a successful
                // call does.
                chat_at_layout.setVisibility(View.GONE);
            }

            @Override
            public void dismiss() {

            }
        });
    }
}
