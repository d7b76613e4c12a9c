/*
 * Shows shop products so the user can pick some and send them as one custom chat message to the
 * account in dimuid. On create it loads the categories, selects the first one, and fills `array`
 * page by page; stopping a scroll at the end of the list requests the next page. A search replaces
 * the list with `searchArray` and hides the category column, and isBack brings both back on cancel
 * or back. Picks arrive as main-thread ImShopMessages events, appear as thumbnails in hscrollView
 * and are counted per pid in selectArray. The send button wraps selectArray in an ImShopBean
 * message, sends it, posts it as a ChatMessage event and closes the screen.
 */
package com.orange.orangeim.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.avchatkit.model.ChatMessage;
import com.netease.nim.avchatkit.model.ImShopBean;
import com.netease.nim.avchatkit.model.ImShopMessages;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.orange.orangeim.R;
import com.orange.orangeim.R2;
import com.orange.orangeim.adapter.ImShopFragmentAdapter;
import com.orange.orangeim.adapter.TabListAdapter;
import com.orange.orangeim.model.CateBean;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/im/shop", name = "聊天商品")
public class ImShopActivity extends ImActivity {

    @BindView(R2.id.eTextView)
    EditText eTextView;
    @BindView(R2.id.search_btn)
    TextView searchOrCannel;
    @BindView(R2.id.keydele)
    View keydele;
    @BindView(R2.id.taglistView)
    ListView taglistView;
    @BindView(R2.id.tag_line)
    View tagLine;
    @BindView(R2.id.listView)
    ListView listView;
    /**
     * mAdapter shows the category column over `tabs`; adapter shows the product list.
     */
    private TabListAdapter mAdapter;
    private ImShopFragmentAdapter adapter;

    /**
     * Backing list of mAdapter, so getTagData refills it in place instead of replacing it.
     */
    ArrayList<CateBean> tabs = new ArrayList<>();

    @BindView(R2.id.hscrollview)
    LinearLayout hscrollView;
    @BindView(R2.id.send_btn)
    TextView sendBtn;
    /**
     * Recipient account of the message built at send time, filled by the ARouter injector from the
     * "dimuid" extra.
     */
    @Autowired
    String dimuid;
    /**
     * cid of the selected category; getData compares it with each response's category to drop
     * stale replies.
     */
    String tabName;
    private LinearLayout footer;
    /**
     * Pages of the current category, gathered by getData; isBack hands it back to the adapter
     * after a search.
     */
    private JSONArray array = new JSONArray();
    private JSONArray searchArray = new JSONArray();
    /**
     * Picked products, one entry per pid, with "num" counting how often that pid was picked.
     */
    JSONArray selectArray = new JSONArray();

    /**
     * Page that the next getData call requests; set back to 1 on a category click and raised by
     * one at the list end.
     */
    private int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_shop);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        mAdapter = new TabListAdapter(this, tabs);
        taglistView.setAdapter(mAdapter);
        // The adapter is built over `array`, so getData's in-place changes appear after
        // notifyDataSetChanged.
        adapter = new ImShopFragmentAdapter(instance, array);
        footer = (LinearLayout) LayoutInflater.from(instance).inflate(com.netease.nim.avchatkit.R.layout
                .listview_footer_item_white, null);
        // The footer is added before setAdapter, which ListView requires on older Android
        // versions.
        listView.addFooterView(footer);
        if (dimuid != null) adapter.setDimuid(dimuid);
        listView.setAdapter(adapter);
        // getTagData chains the first product request once the categories arrive.
        getTagData();
        LvScrollListener();
    }

    @OnTextChanged(value = R2.id.eTextView, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onSearchTextChanged(Editable editable) {
        // Trimmed text decides the mode: any text turns the button into "search", while blank text
        // turns it into "cancel" and restores the category view.
        if (editable != null && !TextUtils.isEmpty(editable.toString().trim())) {
            keydele.setVisibility(View.VISIBLE);
            searchOrCannel.setText("搜索");
            searchOrCannel.setTextColor(Color.parseColor("#fd9938"));
        } else {
            searchOrCannel.setText("取消");
            searchOrCannel.setTextColor(Color.parseColor("#333333"));
            keydele.setVisibility(View.GONE);
            isBack();
        }
    }

    @OnClick({R2.id.send_btn, R2.id.search_btn, R2.id.keydele})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.send_btn) {
            // With nothing picked, the send button does nothing.
            if (selectArray.size() > 0) {
                ImShopBean bean = new ImShopBean(selectArray);
                IMMessage message = MessageBuilder.createCustomMessage(dimuid, SessionTypeEnum.P2P, "商品推荐", bean);
                NIMClient.getService(MsgService.class).sendMessage(message, false);
                List<IMMessage> imMessages = new ArrayList<>();
                imMessages.add(message);
                // The sent message is also posted on the EventBus, so subscribers can show it in
                // the conversation.
                EventBus.getDefault().post(new ChatMessage(imMessages));
                finish();
            }
        } else if (id == R.id.search_btn) {
            String string = eTextView.getText().toString().trim();
            if (TextUtils.isEmpty(string)) {
                // The first cancel in search mode only restores the category view; finish runs
                // only when isBack finds that view already shown.
                if (isBack()) finish();
            } else {
                getSearchData(string);
            }
        } else if (id == R.id.keydele) {
            // Clearing the field fires onSearchTextChanged, which restores the category view
            // through isBack.
            eTextView.setText(null);
            view.setVisibility(View.GONE);
        }
    }

    @OnEditorAction(value = R2.id.eTextView)
    boolean onEditorAction(TextView view, int aid, KeyEvent keyEvent) {
        if (aid == EditorInfo.IME_ACTION_SEARCH) {
            String string = eTextView.getText().toString().trim();
            if (!TextUtils.isEmpty(string)) {
                getSearchData(string);
            }
            // A search action is always consumed, even with blank text, so the IME does nothing
            // further.
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (isBack()) super.onBackPressed();
    }

    /**
     * Returns true when the category list and its divider are both not GONE, meaning no search is
     * shown. Otherwise it hides the keyboard, shows both, points the adapter back at `array` and
     * returns false, so callers stay on this screen.
     */
    private boolean isBack() {
        if (taglistView.getVisibility() != View.GONE && tagLine.getVisibility() != View
                .GONE) {
            return true;
        }
        hideKeySoft(eTextView);
        taglistView.setVisibility(View.VISIBLE);
        tagLine.setVisibility(View.VISIBLE);
        adapter.setData(array);
        return false;
    }

    private void getTagData() {
        loading(1);
        // Loading is turned on here and switched off in requestEnd; a success turns it on again
        // before getData, whose requestEnd switches it off.
        api().getProductCategory().enqueue(new Callback() {

            @Override
            public void onSuccess(JSONObject obj) {
                if (obj == null) return;
                if (obj.containsKey("res") && obj.getString("res").equals("1")) {
                    List<CateBean> beans = JSON.parseArray(obj.getJSONArray("list")
                            .toJSONString(), CateBean.class);
                    if (beans.size() > 0) {
                        tabs.clear();
                        tabs.addAll(beans);
                        // The first category becomes the selected one.
                        tabName = tabs.get(0).cid;
                        mAdapter.notifyDataSetChanged();
                        loading(1);
                        getData(tabName);
                    }
                }
            }

            @Override
            public void requestEnd() {
                loading(0);
            }
        });

    }


    private void getSearchData(String searchName) {
        hideKeySoft(eTextView);
        // A search always requests page 1, and its results are not paged further.
        instance.api().postShopSearch(1, searchName).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject obj) {
                if (obj.containsKey("res") && obj.getString("res").equals("1")) {
                    if (obj.containsKey("pro_list") && obj.getJSONArray("pro_list").size() > 0) {
                        // searchArray is refilled in place. When there are no results, the current
                        // list stays and a toast is shown.
                        searchArray.clear();
                        searchArray.addAll(obj.getJSONArray("pro_list"));
                        adapter.setData(searchArray);
                        taglistView.setVisibility(View.GONE);
                        tagLine.setVisibility(View.GONE);
                    } else oxToast("店里没有相关商品");
                }
            }
        });
    }

    private void getData(final String cate_id) {
        // Captures the page at request time, because page can change before the response arrives.
        final int reqPage = page;
        RetrofitManager.getInstance().createReq().getImProductList(cate_id, page).enqueue
                (new Callback() {

                    @Override
                    public void onSuccess(JSONObject obj) {
                        // A reply for a category that is no longer selected is ignored, so a quick
                        // tab switch cannot mix two lists.
                        if (!TextUtils.equals(cate_id, tabName)) return;
                        if (obj.containsKey("res") && obj.getString("res").equals("1")) {
                            // Page 1 replaces the list and later pages append. A tab click sets
                            // page to 1 and clears the list, while a scroll to the end asks for
                            // page 2 and appends to it.
                            if (reqPage == 1) {
                                array.clear();
                            }
                            if (obj.getJSONArray("pro_list").size() > 0) {
                                array.addAll(obj.getJSONArray("pro_list"));
                            } else {
                                // An empty page marks the footer as the end of the list.
                                if (footer != null) ((TextView) footer.findViewById(com.netease.nim.avchatkit.R.id.footer_tv)).setText("--end--");
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void requestEnd() {
                        loading(0);
                    }
                });
    }

    private void LvScrollListener() {
        // Returning false leaves every touch to the list's own handling.
        listView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // The count includes the footer, so this fires when the footer is the last
                    // visible row. With 20 products the count is 21 and the last position is 20.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        // page is raised before getData because getData reads the field directly.
                        page++;
                        //加载更多功能的代码
                        if (footer != null) footer.setVisibility(View.VISIBLE);
                        getData(tabName);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    @OnItemClick(value = {R2.id.taglistView})
    public void onTagItemClick(int position) {
        // Page 1 makes getData clear the old category's products, and the footer text goes back to
        // "loading".
        page = 1;
        if (footer != null) ((TextView) footer.findViewById(com.netease.nim.avchatkit.R.id.footer_tv)).setText("正在加载…");
        mAdapter.setSelectPosition(position);
        // tabName changes before the request, so replies still pending for the previous tab are
        // dropped.
        tabName = tabs.get(position).cid;
        getData(tabName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ImShopMessages messages) {
        // Rebuilds the event as a JSON object whose keys match the entries in selectArray.
        JSONObject object = new JSONObject();
        object.put("pro_img", messages.getPro_img());
        object.put("pname", messages.getPname());
        object.put("price", messages.getPrice());
        object.put("pid", messages.getPid());
        object.put("duid", messages.getDuid());
        object.put("pay_type", messages.getPay_type());
        object.put("num", messages.getNum());
        initSelectView(object);
    }

    private void initSelectView(JSONObject object) {
        // Each event adds its own thumbnail, even for a pid already picked; selectArray then only
        // raises that pid's num.
        View itemView = LayoutInflater.from(instance).inflate(com.netease.nim.avchatkit.R.layout.item_imshop_selector, null);
        ImageView img = itemView.findViewById(com.netease.nim.avchatkit.R.id.img);
        TextView price = itemView.findViewById(com.netease.nim.avchatkit.R.id.price);
        GlideUtils.loadRoundCircleImage(instance, object.getString("pro_img"), img, Utils.dp2px(instance, 4));
        price.setText("¥" + object.getString("price"));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a thumbnail removes it and takes one off the matching num, or removes
                // the entry when num is 1. For example, num 2 becomes 1, and num 1 removes the
                // pid.
                hscrollView.removeView(itemView);
                for (int i = 0; i < selectArray.size(); i++) {
                    JSONObject selected = selectArray.getJSONObject(i);
                    String pid = selected.getString("pid");
                    if (object.getString("pid").equals(pid)) {
                        if (selectArray.getJSONObject(i).getInteger("num") > 1) {
                            selected.put("num", selected.getInteger("num") - 1);
                        } else selectArray.remove(selected);
                    }
                }
            }
        });
        hscrollView.addView(itemView);
        // Picking pid A twice gives two thumbnails but a single entry with num raised by one.
        if (isAddProduct(object)) selectArray.add(object);
        LogUtils.i("------------selectArray.size----------" + selectArray.size());
    }

    /**
     * Returns true only when no entry has the same pid. For a match it raises that entry's num as
     * a side effect.
     */
    private Boolean isAddProduct(JSONObject object) {
        Boolean isAdd = true;
        String pid;
        for (int i = 0; i < selectArray.size(); i++) {
            JSONObject selected = selectArray.getJSONObject(i);
            pid = selected.getString("pid");
            if (object.getString("pid").equals(pid)) {
                selected.put("num", selected.getInteger("num") + 1);
                isAdd = false;
            }
        }
        return isAdd;
    }
}
