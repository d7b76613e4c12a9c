/*
 * Lets the user search recommendable videos by keyword, pick some of them, and submit the picks
 * for the user given by duid. Search history lives in hisKeys. It is loaded from the "hisword"
 * preference in onCreate, shown as tappable chips by initChildViews, reordered by getData on each
 * search, and written back in onDestroy. The selection is two index-aligned lists: models for
 * display in GridAdapter, and the static ids for submission. Both are seeded from intent extras,
 * toggled by EventBus events and grid taps, and handed back to the caller through setResult.
 * sendTo posts the selection and reports success with result code 1110.
 */
package com.orange.orangeim.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.avchatkit.common.log.LogUtil;
import com.orange.orangeim.R;
import com.orange.orangeim.adapter.SearchRecommendListAdapter;
import com.orange.orangeim.model.ImProductVideoBean;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.bean.EventbusBean;
import com.orange.orangeutils.network.Api;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.utils.Utils;
import com.orange.orangeutils.view.FlowLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Registered under this ARouter path. duid is filled by the generated syringe from the "duid"
 * extra when injection runs.
 */
@Route(path = "/im/recommend_search", name = "搜索结果页")
public class RecommendSearchActivity extends BaseActivity implements View.OnKeyListener {

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.search_or_cannel)
    TextView searchOrCannel;
    @BindView(R.id.search_key_layout)
    LinearLayout searchKeyLayout;
    @BindView(R.id.flowlayout)
    FlowLayout mFlowLayout;
    @BindView(R.id.select_layout)
    RelativeLayout selectLayout;
    @BindView(R.id.select_recycleview)
    RecyclerView selectRecycleView;
    @BindView(R.id.send_success_layout)
    RelativeLayout sendSuccessLayout;
    /**
     * Search results. The adapter keeps videoListModels, so getData refills that same list in
     * place instead of replacing it.
     */
    private SearchRecommendListAdapter adapter;
    private ArrayList<ImProductVideoBean> videoListModels;
    String key;
    List<String> hisKeys = new ArrayList<>();
    private GridAdapter gridAdapter;
    /**
     * The selected videos, aligned with ids so that entry i here is the video whose tid is
     * ids.get(i). GridAdapter holds this same list, so changes show up after notifyDataSetChanged.
     */
    ArrayList<ImProductVideoBean> models = new ArrayList<>();
    @Autowired
    String duid = "";
    /**
     * Static, so it is shared by every instance of this activity and outlives each one; onCreate
     * clears and reseeds it every time.
     */
    public static ArrayList<String> ids = new ArrayList<>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_recommend_search);
        videoListModels = new ArrayList<ImProductVideoBean>();
        adapter = new SearchRecommendListAdapter(this, videoListModels);
        adapter.setSource("recommend_search");
        lv.setAdapter(adapter);

        // The selection passed in by the caller, which can be the models/ids pair this activity
        // returns with result code 0x123. A missing or empty extra leaves the selection empty.
        ArrayList<ImProductVideoBean> mModels = (ArrayList<ImProductVideoBean>) getIntent().getSerializableExtra("models");
        models.clear();
        if (mModels != null && mModels.size() > 0) {
            models.addAll(mModels);
        }
        ArrayList<String> mids = (ArrayList<String>) getIntent().getSerializableExtra("ids");
        ids.clear();
        if (mids != null && mids.size() > 0) {
            ids.addAll(mids);
        }
        // The selected thumbnails are laid out five per row.
        selectRecycleView.setLayoutManager(new GridLayoutManager(this, 5));
        gridAdapter = new GridAdapter(models);
        selectRecycleView.setAdapter(gridAdapter);

        searchEt.setOnKeyListener(this);

        // search history is stored as one comma-separated preference
        if (TextUtils.isEmpty(getSharedPreferences("hisword"))) {
            hisKeys = new ArrayList<>();
        } else {
            // For example, a stored value of "shoes,bag" gives the list [shoes, bag], most recent
            // first, which is the order getData keeps.
            hisKeys = new ArrayList<>(Arrays.asList(getSharedPreferences("hisword").split(",")));
        }
        if (hisKeys.size() > 0) {
            initChildViews(hisKeys);
        }


    }

    /**
     * Rebuilds the history chips from scratch, so it can be called again without duplicating them.
     * One shared params object gives every chip a 15dp right margin and a 15dp top margin.
     */
    private void initChildViews(final List<String> texts) {
        mFlowLayout.removeAllViews();
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        lp.leftMargin = 0;
        lp.rightMargin = Utils.dp2px(instance, 15);
        lp.topMargin = Utils.dp2px(instance, 15);
        lp.bottomMargin = 0;


        for (int i = 0; i < texts.size(); i++) {
            final TextView tv = new TextView(this);
            tv.setText(texts.get(i));
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setBackgroundResource(R.drawable.flowlayout_textview_item);
            // Tapping a chip copies its text into the search box and searches at once, which also
            // moves that key to the front of hisKeys.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String key = (String) tv.getText();
                    if (key == null) return;
                    if (key.length() > 0) {
                        searchEt.setText(key);
                        getData(key);
                    }
                }
            });
            mFlowLayout.addView(tv, lp);
        }

    }

    /**
     * window_switch has two states. With an empty box it first reveals the history panel if that
     * panel is hidden, and it closes the activity only when the panel is already visible. With
     * text in the box it runs the search. btn_send refuses to submit an empty selection and shows
     * a toast instead.
     */
    @OnClick({R.id.window_switch, R.id.btn_send})
    public void onViewClicked(View view) {
        hideKeySoft(searchEt);
        if (view.getId() == R.id.window_switch) {
            if (TextUtils.isEmpty(searchEt.getText().toString().trim())) {
                if (searchKeyLayout.getVisibility() == View.GONE) {
                    searchKeyLayout.setVisibility(View.VISIBLE);
                    if (hisKeys.size() > 0) {
                        initChildViews(hisKeys);
                    }
                    return;
                }
                finish();
            } else {
                key = searchEt.getText().toString().trim();
                getData(key);
            }
        } else if (view.getId() == R.id.btn_send) {
            if (ids.size() > 0) {
                sendTo();
            } else {
                oxToast("至少选择一项");
            }
        }
    }

    /**
     * The label follows whether the box holds non-blank text, switching between the search wording
     * and the cancel wording; whitespace only counts as empty.
     */
    @OnTextChanged(value = R.id.search_et, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onSearchTextChanged(Editable s) {
        if (s != null && !TextUtils.isEmpty(s.toString().trim())) {
            searchOrCannel.setText("搜索");
            searchOrCannel.setTextColor(Color.parseColor("#fd9938"));
        } else {
            searchOrCannel.setText("取消");
            searchOrCannel.setTextColor(Color.parseColor("#333333"));
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter is consumed whenever it arrives, even with a blank box, so the EditText never
        // handles Enter itself; a blank query only shows a toast.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            key = searchEt.getText().toString().trim();
            if (TextUtils.isEmpty(key)) {
                instance.oxToast("请输入关键词");
            } else {
                getData(key);
            }
            return true;
        }
        return false;
    }

    /**
     * From the results view, back returns to the history panel instead of leaving. The activity
     * closes only when the panel is already visible.
     */
    @Override
    public void onBackPressed() {
        hideKeySoft(searchEt);
        if (searchKeyLayout.getVisibility() == View.GONE) {
            searchKeyLayout.setVisibility(View.VISIBLE);
            if (hisKeys.size() > 0) {
                initChildViews(hisKeys);
            }
            return;
        }
        super.onBackPressed();
    }

    /**
     * The key moves to the front of hisKeys before the request is sent, so history records it even
     * if the search fails or finds nothing. Example with 11 stored keys and a new key: 11 > 10
     * drops the last entry, and the new key goes in at index 0, leaving 11 again. A repeated key
     * is removed first, so it only moves to the front.
     */
    private void getData(String key) {
        // The spinner stays on until requestEnd turns it off.
        swipeContainer.setRefreshing(true);
        if (hisKeys.contains(key)) {
            hisKeys.remove(key);
        }
        if (hisKeys.size() > 10) {
            hisKeys.remove(hisKeys.size() - 1);
        }
        hisKeys.add(0, key);
        hideKeySoft(searchEt);
        api().getRecommendSearchList(getSharedPreferences("uid"), key)
                .enqueue(new com.orange.orangeutils.network.Callback() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (object == null) return;
                        // Only res equal to "1" counts as success. Any other reply leaves the
                        // current results and panels as they are.
                        if (object.containsKey("res") && object.getString("res").equals("1")) {
                            List<ImProductVideoBean> models = JSON.parseArray(object.getJSONArray("list").toJSONString(), ImProductVideoBean.class);
                            if (models != null && models.size() > 0) {
                                // Non-empty results hide the history panel and show the selection
                                // panel.
                                searchKeyLayout.setVisibility(View.GONE);
                                selectLayout.setVisibility(View.VISIBLE);
                                videoListModels.clear();
                                videoListModels.addAll(models);
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty result list keeps the history panel showing and only
                                // raises a toast.
                                instance.oxToast("没有相关视频");
                            }
                        }
                    }

                    @Override
                    public void requestEnd() {
                        swipeContainer.setRefreshing(false);
                    }
                });
    }

    /**
     * Saves the history back to the "hisword" preference as comma-joined keys, skipping empty
     * ones. For example, [bag, shoes] builds "bag,shoes," and the trailing comma is cut, giving
     * "bag,shoes". If every key is empty nothing is written, so the previously stored value
     * remains.
     */
    @Override
    @SuppressLint("NewApi")
    protected void onDestroy() {
        super.onDestroy();
        StringBuffer sBuffer = new StringBuffer();
        for (String text : hisKeys) {
            if (!TextUtils.isEmpty(text)) {
                sBuffer.append(text);
                sBuffer.append(",");
            }
        }
        if (sBuffer.toString().length() > 0) {
            LogUtil.d("TAG", sBuffer + "========onDestroy=============");
            setSharedPreferences("hisword", sBuffer.toString().substring(0, sBuffer.toString().length() - 1));
        }

    }

    /**
     * Posts uid, duid and the selected ids, as a JSON array under tid. It uses a Retrofit instance
     * built right here with a Gson converter, and parses the raw ResponseBody by hand with
     * fastjson.
     */
    private void sendTo() {
        JSONObject paramsObject = new JSONObject();
        paramsObject.put("uid", instance.getSharedPreferences("uid"));
        paramsObject.put("duid", duid);
        paramsObject.put("tid", JSONObject.toJSON(ids));
        RequestBody bodyParams = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramsObject.toJSONString());
        LogUtils.i("---------添加推荐视频列表---------" + paramsObject.toJSONString());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api service = retrofit.create(Api.class);
        Call<ResponseBody> getData = service.addRecommendFindVideo(bodyParams);
        getData.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit returns a null body for unsuccessful HTTP statuses, and in that case
                // nothing is shown.
                if (response != null && response.body() != null) {
                    try {
                        JSONObject jsonObject1 = JSON.parseObject(response.body().string());
                        if (jsonObject1 == null) return;
                        if (jsonObject1.containsKey("res") && jsonObject1.getString("res").equals("1")) {
                            sendSuccessLayout.setVisibility(View.VISIBLE);
                            // Result code 1110 carries no intent data; it only tells the caller
                            // that the submission was accepted.
                            setResult(1110);
                        } else {
                            oxToast(jsonObject1.getString("msg"));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        oxToast("发送失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                oxToast("发送失败");
            }
        });
    }

    /**
     * Shows the selected videos' images. It holds the activity's models list itself, so it
     * displays the current selection whenever it is notified.
     */
    class GridAdapter extends RecyclerView.Adapter<GridAdapter.ViewHolder> {
        private ArrayList<ImProductVideoBean> models;

        public GridAdapter(ArrayList<ImProductVideoBean> models) {
            this.models = models;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_find_video_gride, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            GlideUtils.loadImage(instance, models.get(position).img, holder.video_img);
            // Tapping a thumbnail removes that index from both models and ids, which keeps them
            // aligned. It then refreshes the grid and the search list and sends the updated
            // selection back with result code 0x123.
            holder.video_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    models.remove(position);
                    ids.remove(position);
                    notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                    Intent intent = new Intent();
                    intent.putExtra("models", models);
                    intent.putExtra("ids", ids);
                    setResult(0x123, intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            return models.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView video_img;

            public ViewHolder(View itemView) {
                super(itemView);
                video_img = (ImageView) itemView.findViewById(R.id.video_img);
            }
        }
    }

    /**
     * Handles selection toggles sent over EventBus with flag 1016. A tid not yet selected is
     * appended to both lists. A selected tid is removed from models at its position in ids, then
     * from ids by value. Each change resends the selection to the caller with result code 0x123.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventbusBean<ImProductVideoBean> bean) {
        if (bean.getTempFlag() == 1016) {
            if (!ids.contains(bean.getT().tid)) {
                models.add(bean.getT());
                ids.add(bean.getT().tid);
            } else {
                // models must be trimmed first, while indexOf can still find the tid in ids.
                models.remove(ids.indexOf(bean.getT().tid));
                ids.remove(bean.getT().tid);
            }
            gridAdapter.notifyDataSetChanged();
            Intent intent = new Intent();
            intent.putExtra("models", models);
            intent.putExtra("ids", ids);
            setResult(0x123, intent);
        }
    }
}
