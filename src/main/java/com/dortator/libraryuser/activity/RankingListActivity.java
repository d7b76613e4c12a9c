/*
 * Shows a user ranking: the current user's own rank, score and avatar, plus a list, all fetched
 * from menberRank with a ranking type and a time range. The type is chosen once in onCreate from
 * the stored sex preference, while the two tab buttons switch the time range, restyle the tabs and
 * reload. Each successful reply fills the header and hands the list to the adapter, which is built
 * once over the array field.
 */
package com.dortator.libraryuser.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.LogUtils;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.R2;
import com.dortator.libraryuser.adapter.RankingListAdapter;

/*
* 排行榜 (土豪值/魅力值)
* */
@Route(path = "/user/rankinglist" , name = "排行榜")
public class RankingListActivity extends UserBaseActivity {

    //日榜
    public static final String RIBANG = "1";
    //总榜
    public static final String ZONGBANG = "2";
    //土豪值
    public static final String TUHAOZHI = "gold";
    //魅力值
    public static final String MEILIZHI = "charm";

    //我的头像
    @BindView(R2.id.tv_trumb_user)
    ImageView tvTrumbUser;
    //页标题
    @BindView(R2.id.myx_top_title)
    TextView myxTopTitle;
    //我的名次
    @BindView(R2.id.tv_mingci)
    TextView tvMingci;
    //我的魅力值
    @BindView(R2.id.tv_meilizhi_munber)
    TextView tvMeilizhiMunber;
    //土豪值/魅力值
    @BindView(R2.id.tv_tuhaozhi_meilizhi)
    TextView tvTuhaozhiMeilizhi;
    //日榜
    @BindView(R2.id.tv_ribang)
    TextView tvRibang;
    //周榜
    @BindView(R2.id.tv_zhoubang)
    TextView tvZhoubang;
    //显示日榜 总榜的容器
    @BindView(R2.id.ll_tab)
    LinearLayout llTab;
    //小喇叭
    @BindView(R2.id.ll_xiaolaba)
    LinearLayout llXiaolaba;
    //列表
    @BindView(R2.id.rl_recycler_view)
    RecyclerView rlRecyclerView;
    //返回键
    @BindView(R2.id.back)
    LinearLayout back;

    //列表的adapter
    RankingListAdapter rankingListAdapter;
    //列表数据
    JSONArray array = new JSONArray();

    //榜单类型
    String type;
    //时间类型
    String time_type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_list);
        ButterKnife.bind(this);
        // A stored sex of 1 selects the gold ranking; any other value, including none, selects the
        // charm ranking, and type is not changed afterwards in this class.
        type = "1".equals(configApplication.getSharedPreferences("sex")) ? TUHAOZHI : MEILIZHI;
        time_type = RIBANG;

        // The adapter must exist before networkFun, whose callback passes the list to it.
        init();
        networkFun();
    }

    //初始化列表
    public void init(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(instance);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rlRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts with the empty array field; later data arrives through upData.
        rankingListAdapter = new RankingListAdapter(instance , array);
        rlRecyclerView.setAdapter(rankingListAdapter);

    }

    //排行榜的网络请求
    public void networkFun(){
        apiStartLogin().menberRank(type , time_type).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogUtils.i(jsonObject.toString());
                // Only a res equal to 1 updates the screen; other replies are only logged.
                if (jsonObject.containsKey("res")){
                    if (jsonObject.getString("res").equals("1")){
                        GlideUtils.loadCircleThumbImage(instance ,
                                jsonObject.getString("thumb") , tvTrumbUser);
                        tvMingci.setText(jsonObject.getString("my_rank"));
                        tvMeilizhiMunber.setText(jsonObject.getString("my_num"));
                        // The labels follow the sex field in the reply, not the locally chosen
                        // type.
                        tvTuhaozhiMeilizhi.setText("1".equals(jsonObject.getString("sex"))
                                ? "土豪值" : "魅力值");
                        myxTopTitle.setText("1".equals(jsonObject.getString("sex"))
                                ? "土豪值排行榜" : "魅力值排行榜");

                        rankingListAdapter.upData(jsonObject.getJSONArray("list"));
                    }
                }

            }
        });

    }

    @OnClick({R2.id.tv_ribang, R2.id.tv_zhoubang, R2.id.back})
    public void onViewClicked(View v) {
        // tv_ribang selects index 1, tv_zhoubang selects index 2, and back closes the screen.
        if(R.id.tv_ribang == v.getId()) {
            notifTab(1);
        }else if(R.id.tv_zhoubang == v.getId()) {
            notifTab(2);
        }else if(R.id.back == v.getId()) {
            finish();
        }
    }
    //切换tab的时候用到
    public void notifTab(int index){
        // Index 1 highlights the left tab and selects RIBANG; any other index highlights the right
        // tab and selects ZONGBANG.
        if(index == 1){
            tvRibang.setBackgroundResource(R.drawable.tab_ribang);
            tvRibang.setTextColor(ContextCompat.getColor(instance,R.color._333333));

            tvZhoubang.setBackgroundColor(ContextCompat.getColor(this,R.color._alpha00000000));
            tvZhoubang.setTextColor(ContextCompat.getColor(instance,R.color.white));
            time_type = RIBANG;



        }else{
            tvRibang.setBackgroundColor(ContextCompat.getColor(this,R.color._alpha00000000));
            tvRibang.setTextColor(ContextCompat.getColor(instance,R.color.white));

            tvZhoubang.setBackgroundResource(R.drawable.tab_zhoubang);
            tvZhoubang.setTextColor(ContextCompat.getColor(instance,R.color._333333));
            time_type = ZONGBANG;


        }
        // Reloads on every tab tap, even when the tab is already selected.
        networkFun();
    }
}
