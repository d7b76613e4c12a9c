/*
 * onCreate clears the shared pick list, sets up a five-column grid of picks, then loads today's
 * remaining count and the category tabs from the backend. Picks change in toggle, which is reached
 * from the grid and, through EventBus, from category rows. The search screen's result replaces
 * them wholesale. refresh then redraws the grid and every created category page. ids is static and
 * shared with the rows, so models and ids must always be changed together to keep their positions
 * matched.
 */
package com.orange.orangeim.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeim.R;
import com.orange.orangeim.R2;
import com.orange.orangeim.adapter.RecommendTabAdapter;
import com.orange.orangeim.fragments.RecommendClassifyFragment;
import com.orange.orangeim.model.ImProductVideoBean;
import com.orange.orangeutils.bean.EventbusBean;
import com.orange.orangeutils.network.Api;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.utils.GlideUtils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Recommends videos to a customer (duid): one page per category, at most 5 picked at a time (the
 * rows post EventBus flag 1016 to toggle one), the search screen for more, and send. A send that
 * went through answers 1110 to the caller, who counts down today's chances.
 */
@Route(path = "/im/classify_recommend", name = "分类推荐")
public class ClassifyRecommendActivity extends ImActivity {
    /** The videos picked to recommend (their tids); the rows read it to show their marks. */
    public static ArrayList<String> ids = new ArrayList<>();

    @BindView(R2.id.shopping_tablayout)
    TabLayout shoppingTablayout;
    @BindView(R2.id.viewPager)
    ViewPager viewPager;
    @BindView(R2.id.select_recycleview)
    RecyclerView selectRecycleView;
    @BindView(R2.id.send_success_layout)
    RelativeLayout sendSuccessLayout;
    @BindView(R2.id.limt_count_layout)
    LinearLayout limtCountlayout;
    @BindView(R2.id.recommend_find_num)
    TextView recommendFindNum;
    /**
     * Set by ARouter's injector from the "duid" extra, and null if that extra is missing. Every
     * backend call here sends it.
     */
    @Autowired
    String duid;
    /** The picked videos, in step with ids. */
    ArrayList<ImProductVideoBean> models = new ArrayList<>();
    /**
     * Created only once the tag list arrives, so it is null until then; refresh checks for that.
     */
    private RecommendTabAdapter tabAdapter;
    /**
     * Shows the current picks, one image per pick in models' order. Tapping an image un-picks it
     * through toggle.
     */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> gridAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_recommend_find_video_gride, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView img = holder.itemView.findViewById(R.id.video_img);
            GlideUtils.loadImage(instance, models.get(position).img, img);
            // The position is read at click time with getAdapterPosition rather than taken from
            // the bound position, since the list shifts as picks are removed.
            img.setOnClickListener(v -> toggle(models.get(holder.getAdapterPosition())));
        }

        @Override
        public int getItemCount() {
            return models.size();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify_recommend);
        // ids is static, so without this picks from an earlier visit would survive. models is a
        // new list for each activity and starts empty.
        ids.clear();
        // Five columns, so up to five picks fit in one row.
        selectRecycleView.setLayoutManager(new GridLayoutManager(this, 5));
        selectRecycleView.setAdapter(gridAdapter);
        getNum();
        getTags();
    }

    /** Today's chances left for this customer. */
    private void getNum() {
        api().getRecommendFindNum(getSharedPreferences("uid"), duid).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject object) {
                // getIntValue gives 0 if the num key is missing.
                recommendFindNum.setText("今日还可推荐" + object.getIntValue("num") + "次，每次最多5条");
            }
        });
    }

    /** The categories come with the first page of the list; each gets its own page. */
    private void getTags() {
        // Requests page "1". Only tags_list is used from the reply, and its order becomes the tab
        // order.
        api().getRecommendFindList(getSharedPreferences("uid"), duid, "", "1").enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject object) {
                ArrayList<String> names = new ArrayList<>(JSON.parseArray(object.getJSONArray("tags_list").toJSONString(), String.class));
                tabAdapter = new RecommendTabAdapter(getSupportFragmentManager(), names, duid);
                viewPager.setAdapter(tabAdapter);
                // setupWithViewPager takes the tab titles from the pager adapter, so it must run
                // after setAdapter.
                shoppingTablayout.setupWithViewPager(viewPager);
            }
        });
    }

    /**
     * Handles clicks on btn_send and myx_top_iv; any other view does nothing.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_send) {
            if (ids.size() > 0) {
                sendTo();
            } else {
                oxToast("至少选择一项");
            }
        } else if (view.getId() == R.id.myx_top_iv) {
            // Hands both current lists over, so the search screen starts from these picks. Its
            // reply arrives in onActivityResult under request code 291.
            ARouter.getInstance().build("/im/recommend_search")
                    .withString("duid", duid)
                    .withSerializable("models", models)
                    .withSerializable("ids", ids)
                    .navigation(this, 291);
        }
    }

    /**
     * Adds a video whose tid is not yet in ids, or removes it if its tid is already there. The
     * index found in ids is also used on models, which holds only while both lists grow and shrink
     * in step. Example: with ids [a, b], toggling b finds index 1 and drops models[1] and ids[1].
     */
    private void toggle(ImProductVideoBean bean) {
        int at = ids.indexOf(bean.tid);
        if (at < 0) {
            models.add(bean);
            ids.add(bean.tid);
        } else {
            models.remove(at);
            // at is an int, so this removes by index rather than by value.
            ids.remove(at);
        }
        refresh();
    }

    /**
     * Category pages draw their pick marks from the static ids, so each created page's adapter is
     * redrawn too; null entries are skipped.
     */
    private void refresh() {
        gridAdapter.notifyDataSetChanged();
        if (tabAdapter != null) {
            for (RecommendClassifyFragment page : tabAdapter.getRecommendClassifyFragments()) {
                if (page != null) {
                    page.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Delivered on the main thread, so toggle can touch views directly. Flags other than 1016 are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventbusBean<ImProductVideoBean> bean) {
        if (bean.getTempFlag() == 1016) {
            toggle(bean.getT());
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 1110 from the screen opened here is passed up unchanged and this screen closes, so the
        // caller sees the same result as from a send made here.
        if (resultCode == 1110) {
            setResult(1110);
            finish();
        } else if (resultCode == 0x123 && data != null) {
            // The search screen's picks replace these.
            models.clear();
            // Both lists are replaced as a whole to keep their positions matched.
            models.addAll((ArrayList<ImProductVideoBean>) data.getSerializableExtra("models"));
            ids.clear();
            ids.addAll((ArrayList<String>) data.getSerializableExtra("ids"));
            refresh();
        }
    }

    /**
     * Posts {uid, duid, tid} as a JSON body. tid is the ids list turned into a JSON array, e.g.
     * ["t1","t2"].
     */
    private void sendTo() {
        JSONObject params = new JSONObject();
        params.put("uid", getSharedPreferences("uid"));
        params.put("duid", duid);
        params.put("tid", JSONObject.toJSON(ids));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toJSONString());
        // A JSON body goes out through a bare Retrofit, without the app's interceptor.
        new Retrofit.Builder().baseUrl("https://api.example/").build().create(Api.class)
                .addRecommendFindVideo(body).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The body is read once with string(). A res of "1" means success; any other
                    // res shows the server's msg.
                    JSONObject result = response.body() == null ? null : JSON.parseObject(response.body().string());
                    if (result != null && "1".equals(result.getString("res"))) {
                        // Success shows the banner and sets 1110 but does not close the screen;
                        // the caller gets the result when the user leaves.
                        sendSuccessLayout.setVisibility(View.VISIBLE);
                        setResult(1110);
                    } else if (result != null) {
                        oxToast(result.getString("msg"));
                    } else {
                        oxToast("网络不给力");
                    }
                } catch (IOException e) {
                    oxToast("网络不给力");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                oxToast("网络不给力");
            }
        });
    }
}
