/*
 * Shows a paged product list inside the call screen and lets the user search it. Picks are
 * gathered into a row of small chips and sent to the other party as one custom chat message. The
 * fragment and its adapter share one JSONArray instance: getData appends pages to it, a search
 * swaps its contents and keeps the old ones in arrayBlank, and closing the panel swaps them back.
 * Price taps in the adapter travel over EventBus to onMessageEvent, which adds a chip and merges
 * the pick into selectArray by pid. The close and send buttons cast the host to AVChatActivity,
 * and the search casts it to BaseActivity.
 */
package com.netease.nim.avchatkit.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.BaseFragment;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.utils.Utils;
import com.dortator.orange.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImShopFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    @BindView(com.netease.nim.avchatkit.R.id.close_shop_push)
    ImageView closeShopPush;
    @BindView(com.netease.nim.avchatkit.R.id.header_shop)
    LinearLayout headerShop;
    @BindView(com.netease.nim.avchatkit.R.id.hscrollview)
    LinearLayout hscrollView;
    @BindView(com.netease.nim.avchatkit.R.id.eTextView)
    EditText eTextView;
    @BindView(com.netease.nim.avchatkit.R.id.select_close)
    LinearLayout selectClose;
    @BindView(com.netease.nim.avchatkit.R.id.send_btn)
    TextView sendBtn;
    @BindView(com.netease.nim.avchatkit.R.id.listView)
    ListView listView;
    private ImShopFragmentAdapter adapter;
    /**
     * The list the adapter reads from; it is filled and emptied in place and never reassigned,
     * because the adapter keeps this same instance.
     */
    private JSONArray array;

    /**
     * Is false while search results replace the list. arrayBlank then holds the list as it
     * was before that search, so closing can restore it.
     */
    private Boolean isBlankArray = true;
    private JSONArray arrayBlank;
    /**
     * Page of the product list to fetch next; it starts at 1, page 1 replaces the list and later
     * pages append.
     */
    private int page = 1;
    private int pageNumber = 0;

    /**
     * Page number sent with each search; while search results are shown, the scroll listener
     * fetches nothing more.
     */
    private int searchPage = 1;
    private int searchPageNumber = 0;

    private LinearLayout footer;//列表底部视图

    /**
     * Picked products, one entry per pid with a num count; this is what the send button posts,
     * while hscrollView shows one chip per tap.
     */
    JSONArray selectArray = new JSONArray();

    public ImShopFragment() {
        // Required empty public constructor
    }

    public static ImShopFragment newInstance(String param1, String param2) {
        ImShopFragment fragment = new ImShopFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The list, adapter and footer are made once per fragment instance here, so a rebuilt view
        // in onCreateView reuses them and keeps the loaded rows.
        arrayBlank = new JSONArray();
        if (array == null) {
            array = new JSONArray();
        }
        if (adapter == null) {
            adapter = new ImShopFragmentAdapter(getActivity(),array);
        }
        footer = (LinearLayout) LayoutInflater.from(getActivity()).inflate(com.netease.nim.avchatkit.R.layout.listview_footer_item_white, null);
        // Registered here and unregistered in onDestroy, so price taps from the adapter reach
        // onMessageEvent for the fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(com.netease.nim.avchatkit.R.layout.fragment_im_shop, container, false);
        ButterKnife.bind(this, view);
        if (adapter == null) {
            adapter = new ImShopFragmentAdapter(getActivity(), array);
        }
        // The footer is added before the adapter is set, which older platform versions require for
        // ListView footers.
        listView.addFooterView(footer);
        listView.setAdapter(adapter);
        closeShopPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the host's shop panel; if a search had replaced the list, the pre-search
                // rows come back and the picks, chips and search text are cleared.
                AVChatActivity activity = (AVChatActivity) getActivity();
                if (null != activity) {
                    activity.getFragmentShop().setVisibility(View.GONE);
                    if (!isBlankArray) {//是否恢复
                        array.clear();
                        selectArray.clear();
                        hscrollView.removeAllViews();
                        eTextView.setText("");
                        array.addAll(arrayBlank);
                        adapter.notifyDataSetChanged();
                        // Emptied after copying back, so the next search takes a fresh snapshot.
                        arrayBlank.clear();
                        isBlankArray = true;
                    }
                }

            }
        });
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no product picked, nothing is sent and the panel stays open.
                if (selectArray.size() > 0) {
                    // A copy goes into the message because selectArray is cleared a few lines
                    // below.
                    JSONArray array = new JSONArray();
                    array.addAll(selectArray);
                    ImShopBean imShopBean = new ImShopBean(array);
                    // A custom P2P message addressed to the activity's receiver id carries the
                    // picks; the same message is also posted on EventBus as a ChatMessage so
                    // subscribers can show what was sent.
                    IMMessage content = MessageBuilder.createCustomMessage(((AVChatActivity) getActivity()).getReceiverId(), SessionTypeEnum.P2P, "商品推荐", imShopBean);
                    NIMClient.getService(MsgService.class).sendMessage(content, false);
                    List<IMMessage> imMessages = new ArrayList<>();
                    imMessages.add(content);
                    EventBus.getDefault().post(new ChatMessage(imMessages));
                    selectArray.clear();
                    hscrollView.removeAllViews();
                    ((AVChatActivity) getActivity()).getFragmentShop().setVisibility(View.GONE);
                }
            }
        });
        // Loads page 1, then wires the scroll paging and the search listener.
        getData();
        LvScrollListener();
        selectFunction();
        return view;
    }


    private void selectFunction() {
        eTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false lets other actions
                // run as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索功能在这里实现
                    String str = eTextView.getText().toString().trim();
                    if (TextUtils.isEmpty(str)) {
                        ((BaseActivity) getActivity()).oxToast("请输入您想要搜索的商品名称");
                        // An empty or blank query shows a hint and is consumed without a request.
                        return true;
                    } else {
                        ((BaseActivity) getActivity()).api().postShopSearch(searchPage, str).enqueue(new Callback() {
                            @Override
                            public void onSuccess(JSONObject data) {
                                // An answer without res "1" or with an empty pro_list leaves the
                                // list as it is, so a search with no hits keeps the rows already
                                // shown.
                                if (data.containsKey("res") && data.getString("res").equals("1") && data.containsKey("pro_list") && data.getJSONArray("pro_list").size() > 0) {
                                    // Only the first successful search after a restore takes the
                                    // snapshot; a second search keeps the original rows in
                                    // arrayBlank, not the first search's results.
                                    if (isBlankArray) {
                                        arrayBlank.addAll(array);
                                        isBlankArray = false;
                                    }
                                    array.clear();
                                    array.addAll(data.getJSONArray("pro_list"));
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                    ((BaseActivity) getActivity()).hideKeySoft(eTextView);
                    return true;
                }
                return false;
            }
        });
    }

    //请求数据方法
    private void getData() {
        RetrofitManager.getInstance().createReq().getImProductList("", page).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject data) {

                // Responses whose res is not "1" change nothing, and the footer keeps its text.
                if (data.containsKey("res") && data.getString("res").equals("1")) {

                    if (data.getJSONArray("pro_list").size() > 0) {
                        // Page 1 replaces whatever rows are there, so loading from the start does
                        // not duplicate them; later pages append. For example, two pages of 10
                        // leave 20 rows.
                        if (page == 1) {
                            array.clear();
                        }
                        array.addAll(data.getJSONArray("pro_list"));
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty page marks the end of the list in the footer text.
                        if (null != footer) {
                            TextView footerTV = (TextView) footer.findViewById(com.netease.nim.avchatkit.R.id.footer_tv);
                            footerTV.setText("--end--");
                        }
                    }
                }
            }
        });
    }

    private void LvScrollListener() {
        //滑动继续分页加载
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch to the list's own scrolling.
                return false;
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {//滑动停止
                    // When scrolling stops on the last row outside a search, page goes up by one
                    // and the next page is requested.
                    if (isBlankArray && view.getLastVisiblePosition() == view.getCount() - 1) {//滑动停止，并到达底部
                        page++;
                        if (null != footer) {
                            footer.setVisibility(View.VISIBLE);
                        }
                        getData();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    public void onButtonPressed(Uri uri) {
        // The listener is null after onDetach, so presses then do nothing.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement OnFragmentInteractionListener fails at once
        // with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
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

    /**
     * Runs on the main thread because it inflates and adds a chip view; each ImShopMessages event
     * becomes a fresh JSONObject with the keys that initSelectView, isAddProduct and the send
     * button read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ImShopMessages messages) {
        LogUtils.i("--------收到商品信息---------" + messages.getPname());
        JSONObject obj = new JSONObject();
        obj.put("pro_img",messages.getPro_img());
        obj.put("pname",messages.getPname());
        obj.put("price",messages.getPrice());
        obj.put("pid",messages.getPid());
        obj.put("duid",messages.getDuid());
        obj.put("pay_type",messages.getPay_type());
        obj.put("num",messages.getNum());
        initSelectView(obj);
    }

    /***
     * 添加选择的控件
     */
    private void initSelectView(JSONObject object) {
        // Every event adds its own chip, even for a product already picked, while selectArray
        // keeps one entry per pid.
        View view = LayoutInflater.from(getActivity()).inflate(com.netease.nim.avchatkit.R.layout.item_imshop_selector, null);
        ImageView img = (ImageView) view.findViewById(com.netease.nim.avchatkit.R.id.img);
        TextView price = (TextView) view.findViewById(com.netease.nim.avchatkit.R.id.price);

        GlideUtils.loadRoundCircleImage(getActivity(), object.getString("pro_img"), img, Utils.dp2px(getActivity(), 4));
        price.setText("¥" + object.getString("price"));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing a chip takes one off num for its pid, or drops the entry when num is 1.
                // For example, tapping one product twice gives two chips and num 2; removing one
                // chip leaves num 1, and removing the other drops the entry.
                hscrollView.removeView(view);
                for (int i = 0; i < selectArray.size(); i++) {
                    JSONObject jsonObject = selectArray.getJSONObject(i);
                    String pid = jsonObject.getString("pid");
                    if (object.getString("pid").equals(pid)) {
                        if (selectArray.getJSONObject(i).getInteger("num") > 1) {
                            jsonObject.put("num", jsonObject.getInteger("num") - 1);
                        } else {
                            selectArray.remove(jsonObject);
                        }
                    }
                }
            }
        });
        hscrollView.addView(view);
        // A pick whose pid is already selected only raises that entry's num, so the entry keeps
        // the first pick's price and pay_type even if the other price was tapped.
        if (isAddProduct(object)) {
            selectArray.add(object);
        }
        LogUtils.i("------------selectArray.size----------" + selectArray.size());
    }


    /***
     * 是否相同商品附加数值,并做处理
     * @param object
     */
    private Boolean isAddProduct(JSONObject object) {
        // Returns true when no entry shares the pid, and adds 1 to num of any entry that does; it
        // must run once per tap, and the caller adds the object only on true.
        Boolean isAdd = true;
        for (int i = 0; i < selectArray.size(); i++) {
            if (object.getString("pid").equals(selectArray.getJSONObject(i).getString("pid"))) {
                JSONObject jsonObject = selectArray.getJSONObject(i);
                jsonObject.put("num", jsonObject.getInteger("num") + 1);
                isAdd = false;
            }
        }
        return isAdd;
    }

}
