/*
 * Shows a profile screen: the header is first filled from values cached in the application's
 * shared preferences, then two network calls replace them with the profile and the wallet total. A
 * badge count is fetched on every resume and cancelled on pause. A fixed menu list is built,
 * trimmed by build channel and identify_type, and handed to MineListAdapter, whose click handler
 * picks a route by counting back from the list's end. Header clicks go through onViewClicked, and
 * an EventBus event bumps the tv_mine_guanzhu count. Views are bound in onCreateView and unbound,
 * with EventBus unregistered, in onDestroyView.
 */
package com.dortator.libraryuser.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.BaseFragment;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.bean.EventbusBean;
import com.orange.orangeutils.model.RedMindBean;
import com.orange.orangeutils.network.Api;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.ShareSdkUtil;
import com.orange.orangeutils.view.CustomSexLvlView;
import com.dortator.libraryuser.ApiStartLogin;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.R2;
import com.dortator.libraryuser.RxApiStartLogin;
import com.dortator.libraryuser.adapter.MineListAdapter;
import com.dortator.libraryuser.model.MineListBean;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的首页
 */
public class MineFragment extends BaseFragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Returned by ButterKnife.bind in onCreateView; calling unbind on it in onDestroyView sets
     * every bound view field back to null.
     */
    Unbinder unbinder;
    MineListAdapter mineListAdapter;
    @BindView(R2.id.iv_mine_user_icon)
    ImageView ivMineUserIcon;
    @BindView(R2.id.tv_mine_guanzhu)
    TextView tvMineGuanzhu;
    @BindView(R2.id.tv_mine_fensi)
    TextView tvMineFensi;
    @BindView(R2.id.tv_mine_sign)
    TextView tvMineSign;
    @BindView(R2.id.ll_mine_guanzhu)
    LinearLayout llMineGuanzhu;
    @BindView(R2.id.tv_mine_juban)
    TextView tvMineJuban;
    @BindView(R2.id.tv_jingyanzhi)
    TextView tvJingyanzhi;
    @BindView(R2.id.ll_mine_fensi)
    LinearLayout llMineFensi;
    @BindView(R2.id.mine_recyclerview)
    RecyclerView mineRecyclerview;
    /**
     * The same list object is passed to MineListAdapter, so removals here followed by
     * notifyDataSetChanged change both what is shown and the positions the click handler sees.
     */
    List<MineListBean> mineListBeans = new ArrayList<>();
    /**
     * Scratch item replaced on each pass of initList; the list keeps the items created there, not
     * just this field's latest value.
     */
    MineListBean mineListBean = new MineListBean();
    @BindView(R2.id.mine_fragment_customsexlvlview)
    CustomSexLvlView mineFragmentCustomsexlvlview;
    @BindView(R2.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R2.id.iv_mine_list_bagview)
    TextView ivBag;
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    /**
     * Set to 1 when the UMENG_CHANNEL metadata is app_xiaomi and the w_shop entry was removed; the
     * click handler reads it at click time to shift where it expects the w_jixiao entry.
     */
    private int isMi = 0;
    /**
     * Subscription of the latest badge request, kept so onPause can cancel it and no result
     * reaches ivBag after the page is paused.
     */
    private Disposable badgeDisposable;

    public MineFragment() {
        // Required empty public constructor
    }

    /**
     * The host must implement OnFragmentInteractionListener; any other host makes attaching fail
     * with a RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Arguments are optional; without them both params stay null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Binding must come first because initBaseData and initView write to the bound views; the
     * EventBus registration here pairs with the unregister in onDestroyView, so it happens once
     * per view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_mine, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        //在Fragment里初始化
        EventBus.getDefault().register(this);
        initBaseData();
        initList();
        initView();
        return inflate;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The badge is refetched each time the page becomes visible, and the page-start analytics call
     * pairs with the page-end call in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        getBage();
        MobclickAgent.onPageStart("我首页");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels an in-flight badge request so its onNext cannot touch ivBag after pausing; a
        // null disposable means getBage has not subscribed yet.
        if (badgeDisposable != null) badgeDisposable.dispose();
        MobclickAgent.onPageEnd("我首页");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the view fields are null, which the tvMineGuanzhu check in
        // onMessageEvent relies on.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MineFragment.
     */
    public static MineFragment newInstance(String param1, String param2) {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fills the header from cached shared-preference values so the page shows something before the
     * getWode response arrives; the sign label keeps its layout text when the cached sign is
     * empty.
     */
    public void initBaseData() {
        ConfigApplication application = ConfigApplication.getConfigApplication();
        GlideUtils.loadCircleThumbImage(getContext(), application.getSharedPreferences("thumb"), ivMineUserIcon);
        tvNickName.setText(application.getSharedPreferences("nickname"));
        mineFragmentCustomsexlvlview.setUserNameSex("", application.getSharedPreferences("sex"), application.getSharedPreferences("gold"),application.getSharedPreferences("charm"));
        if (!TextUtils.isEmpty(application.getSharedPreferences("sign")))
            tvMineSign.setText(application.getSharedPreferences("sign"));
        tvJingyanzhi.setText("lv "+application.getSharedPreferences("experience"));
    }

    /**
     * Applies a getWode response whose res is "1". Nicknames longer than 8 characters are cut: a
     * 10-character name becomes its first 8 characters plus three dots, while an 8-character name
     * is shown whole.
     */
    @SuppressLint("SetTextI18n")
    public void refreshView(JSONObject jsonObject) {
        GlideUtils.loadCircleThumbImage(getContext(), jsonObject.getString("thumb"), ivMineUserIcon);
        String nickname = jsonObject.getString("nickname");
        if (!TextUtils.isEmpty(nickname) && nickname.length() > 8) {
            nickname = nickname.substring(0, 8) + "...";
        }
        tvNickName.setText(nickname);

        if (!TextUtils.isEmpty(jsonObject.getString("sign")))
            tvMineSign.setText(jsonObject.getString("sign"));
        tvJingyanzhi.setText("lv " + jsonObject.getString("experience"));
        // Counts are shown exactly as the server sends them; onMessageEvent later parses
        // tv_mine_guanzhu back into an integer.
        tvMineGuanzhu.setText(jsonObject.getString("atte_num"));
        tvMineFensi.setText(jsonObject.getString("fans_num"));
        mineFragmentCustomsexlvlview.setUserNameSex("", jsonObject.getString("sex"), jsonObject.getString("gold"),jsonObject.getString("charm"));
    }

    /**
     * Requests the badge count on the io scheduler and delivers it on the main thread, where ivBag
     * can be changed; errors are ignored, leaving the badge as it was.
     */
    public void getBage() {
        RetrofitManager.getInstance().createReq(RxApiStartLogin.class, "")
                .memberRedMind()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RedMindBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        badgeDisposable = d;
                    }

                    @Override
                    public void onNext(RedMindBean redMindBean) {
                        // A total of 0 hides the badge; any other value shows it, e.g. 3 shows
                        // "3". The text is written even while the badge is hidden.
                        if (redMindBean.total == 0) {
                            ivBag.setVisibility(View.GONE);
                        } else {
                            ivBag.setVisibility(View.VISIBLE);
                        }
                        ivBag.setText(redMindBean.total + "");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Rebuilds the six default menu entries from parallel arrays, one item per index, so the
     * arrays must stay the same length and order. Clearing first keeps a repeat call from doubling
     * the list. The order matters because the click handler matches entries by distance from the
     * end.
     */
    public void initList() {
        mineListBeans.clear();
        int[] resIds = {R.mipmap.w_jixiao, R.mipmap.w_shop, R.mipmap.w_yijian, R.mipmap.w_share, R.mipmap.w_zhineng, R.mipmap.paihangbang2x_icon};
        int[] countBags = {0, 0, 0, 0, 0, 0};
        String[] descs = {"", "", "", "", "", ""};
        String[] names = {"我的绩效", "桔色商城", "意见反馈", "我要分享", "智能设备", "荣誉排行"};
        for (int i = 0; i < resIds.length; i++) {
            mineListBean = new MineListBean();
            mineListBean.setName(names[i]);
            mineListBean.setDesc(descs[i]);
            mineListBean.setResId(resIds[i]);
            mineListBean.setCountBag(countBags[i]);
            mineListBeans.add(mineListBean);
        }
    }

    /**
     * Starts the profile and wallet requests, attaches the adapter and click handler, then trims
     * the menu list; only the trimming is sure to finish before this method returns.
     */
    public void initView() {
        RetrofitManager.getInstance().createReq(ApiStartLogin.class)
                .getWode()
                .enqueue(new Callback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // The response can arrive after the fragment's view is gone, and in
                        // that case it is dropped.
                        if (isDetached() || getView() == null) return;
                        // res "1" marks success; any other res shows the server's msg through
                        // instance.oxToast, and a response without res is ignored.
                        if (jsonObject.containsKey("res")) {
                            if ("1".equals(jsonObject.getString("res"))) {
                                refreshView(jsonObject);
                            } else {
                                instance.oxToast(jsonObject.getString("msg"));
                            }
                        }
                    }
                });

        RetrofitManager.getInstance().createReq(Api.class)
                .getWalletInfo()
                .enqueue(new Callback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // The wallet total is written only while the view exists and res is "1";
                        // otherwise tv_mine_juban keeps its current text.
                        if (getView() == null) return;
                        if (jsonObject.containsKey("res")) {
                            if ("1".equals(jsonObject.getString("res"))) {
                                tvMineJuban.setText(jsonObject.getString("orange_total"));
                            }
                        }
                    }
                });

        mineListAdapter = new MineListAdapter(mineListBeans);
        // items are matched from the end, since leading entries may be removed below
        mineListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Example: on an app_xiaomi build for identify_type "3", the list is w_jixiao,
            // w_yijian, w_share, w_zhineng, paihangbang2x_icon (size 5); position 0 equals 5 - 6 +
            // 1, so it opens /chart/jixiao, and the isMi == 0 guard keeps it from being read as
            // the shop. Without identify_type "3", size - 6 + isMi is -1, so no position matches.
            if (position == mineListBeans.size() - 1) {
                ARouter.getInstance().build("/user/rankinglist").navigation();
            } else if (position == mineListBeans.size() - 2) {
                // The second-to-last entry, w_zhineng, first needs storage permissions before its
                // screen opens.
                requestPermissions();
            } else if (position == mineListBeans.size() - 3) {
                // The share link carries the uid stored in shared preferences.
                ShareSdkUtil.showOnekeyshare(instance,
                        "https://share.example/web/share/share.html?uid=" + instance.getSharedPreferences("uid") + "&channel=share",
                        "", "", "");
            } else if (position == mineListBeans.size() - 4) {
                ARouter.getInstance().build("/user/feedback").navigation();
            } else if (isMi == 0 && position == mineListBeans.size() - 5) {
                ARouter.getInstance().build("/shop/index").navigation();
            } else if (position == mineListBeans.size() - 6 + isMi) {
                ARouter.getInstance().build("/chart/jixiao").navigation();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mineRecyclerview.setLayoutManager(linearLayoutManager);
        mineRecyclerview.setAdapter(mineListAdapter);


        try {
            ApplicationInfo appInfo = instance.getPackageManager()
                    .getApplicationInfo(instance.getPackageName(),
                            PackageManager.GET_META_DATA);
            String msg = appInfo.metaData.getString("UMENG_CHANNEL");
            // app_xiaomi builds drop index 1, the w_shop entry. This must run before the index 0
            // removal below, since in the other order index 1 would by then be the w_yijian entry.
            // A NameNotFoundException only prints the stack trace and leaves the list unchanged.
            if (TextUtils.equals(msg, "app_xiaomi")) {
                isMi = 1;
                mineListBeans.remove(1);
                mineListAdapter.notifyDataSetChanged();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Only identify_type "3" keeps the w_jixiao entry at index 0; any other stored value
        // removes it.
        if (!TextUtils.equals(instance.getSharedPreferences("identify_type"), "3")) {
            mineListBeans.remove(0);
            mineListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Runs on the main thread for each EventbusBean posted while registered. Only tempFlag 1020 is
     * handled, adding one to the shown count, e.g. "12" becomes "13". The label text must parse as
     * an integer, and the null check skips the update once the view is unbound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventbusBean<Object> messageEvent) {
        if (messageEvent.getTempFlag() == 1020) {
            if (tvMineGuanzhu != null) {
                //更新关注数 +1
                tvMineGuanzhu.setText((Integer.parseInt(tvMineGuanzhu.getText().toString()) + 1) + "");
            }
        }
    }

    /**
     * One handler serves every header click. Ids are compared with R.id in an if-else chain
     * because in a library module those ids are not compile-time constants, while the annotation
     * has to use R2.
     */
    @OnClick({R2.id.im_set, R2.id.im_ercoce, R2.id.tv_edit_btn, R2.id.rl_edit, R2.id.ll_mine_guanzhu, R2.id.ll_mine_fensi,
            R2.id.ll_mine_juban, R2.id.mine_fabu, R2.id.mine_order, R2.id.mine_his, R2.id.mine_msg})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.im_set) {
            ARouter.getInstance().build("/user/setting").navigation();
        } else if (i == R.id.im_ercoce) {
            ARouter.getInstance().build("/user/myqrcode").navigation();
        } else if (i == R.id.tv_edit_btn || i == R.id.rl_edit) {
            ARouter.getInstance().build("/user/mine_info").navigation();

        } else if (i == R.id.ll_mine_guanzhu) {
            // The same fansfollow route opens with state_mode 0 from ll_mine_guanzhu and 1 from
            // ll_mine_fensi.
            ARouter.getInstance().build("/user/fansfollow")
                    .withInt("state_mode", 0)
                    .navigation();
        } else if (i == R.id.ll_mine_fensi) {

            ARouter.getInstance().build("/user/fansfollow")
                    .withInt("state_mode", 1)
                    .navigation();
        } else if (i == R.id.ll_mine_juban) {

            ARouter.getInstance().build("/user/wallet")
                    .navigation();
        } else if (i == R.id.mine_fabu) {
            ARouter.getInstance().build("/bbs/myrelease").navigation();

        } else if (i == R.id.mine_order) {

            ARouter.getInstance().build("/user/order").navigation();
        } else if (i == R.id.mine_his) {

            ARouter.getInstance().build("/bbs/reading_records").navigation();
        } else if (i == R.id.mine_msg) {

            ARouter.getInstance().build("/user/hudong").navigation();
        }
    }

    /**
     * Asks for both storage permissions. RxPermissions emits one result that is true only when
     * both are granted, and a denial does nothing. On success the menu route gets uid and sex from
     * shared preferences, plus the IMEI and LOCAL values from ConfigApplication.
     */
    private void requestPermissions() {
        new RxPermissions(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        ARouter.getInstance().build("/polylionrosas/menu")
                                .withString("uid", instance.getSharedPreferences("uid"))
                                .withString("i", ConfigApplication.getConfigApplication().getIMEI())
                                .withString("sex", instance.getSharedPreferences("sex"))
                                .withString("local", ConfigApplication.getConfigApplication().getLOCAL())
                                .navigation();
                    }
                });
    }
}
