/*
 * Lets the user pick friends from the IM friend list and submits them, together with tid, to the
 * server. Friends are read from the NIM services, turned into SortModelData rows, sorted with
 * pinyinComparator and shown through the adapter. Tapping a row toggles it and updates selectIds.
 * The search field narrows the rows by name, and the side letter bar scrolls to a section. The top
 * bar action posts the selection. On success it sets result 1110 and finishes.
 */
package com.dortator.librarymsg.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.orange.orangeutils.bean.SortModelData;
import com.orange.orangeutils.utils.CharacterParser;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.utils.PinyinComparator;
import com.orange.orangeutils.view.SideBar;
import com.orange.orangeutils.view.TopView;
import com.dortator.librarymsg.ApiMsg;
import com.dortator.librarymsg.MsgBaseActivity;
import com.dortator.librarymsg.R;
import com.dortator.librarymsg.R2;
import com.dortator.librarymsg.adapter.SelectedFriendAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @description 添加好友
 */
@Route(path = "/msg/select_friend", name = "添加朋友")
public class SelectFriendActivity extends MsgBaseActivity {

    @BindView(R2.id.contacts_topview)
    TopView contactsTopview;
    @BindView(R2.id.lv)
    ListView lv;
    @BindView(R2.id.search_et)
    EditText search_et;

    //数据集合-------------------------------------------------------------------//
    private ArrayList<String> imIds;
    /**
     * Holds the full friend list in sorted order. The adapter is built over it, and filterData
     * hands it back whenever the query is empty.
     */
    private List<SortModelData> sourcedatelist = new ArrayList<>();
    /**
     * Holds the uids chosen to be added. Rows already in the group (tstatus "1") are never put
     * here.
     */
    private List<String> selectIds = new ArrayList<>();
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;

    //适配器-------------------------------------------------------------------//
    private SelectedFriendAdapter adapter;

    /**
     * Filled from the "tid" intent extra by the generated Autowired injector, then sent as "tid"
     * in the request.
     */
    @Autowired
    String tid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_friend);
        contactsTopview.setTvOnClickListener(this::addTags);
        // Holds the accounts that are already members. It must be read before getData, because
        // filledData checks each uid against it.
        imIds = getIntent().getStringArrayListExtra("imIds");
        // initViews must come first: getData needs pinyinComparator and the adapter, and
        // filledData needs characterParser.
        initViews();
        getData();
    }

    private void initViews() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        adapter = new SelectedFriendAdapter(this, sourcedatelist);
        lv.setAdapter(adapter);

        SideBar sidrbar = (SideBar) findViewById(R.id.sidrbar);
        TextView textView = (TextView) findViewById(R.id.dialog);
        sidrbar.setTextView(textView);
        //设置右侧触摸监听
        sidrbar.setOnTouchingLetterChangedListener(s -> {
            //该字母首次出现的位置
            int position = adapter.getPositionForSection(s.charAt(0));
            // -1 means no row falls under the touched letter, so the list does not move.
            if (position != -1) {
                lv.setSelection(position);
            }
        });
    }

    //数据加载---------------------------------------------------------//
    private void getData() {
        // Reads the friend accounts synchronously on the UI thread. A null or empty result returns
        // early, so the list stays empty.
        List<String> accounts = NIMClient.getService(FriendService.class).getFriendAccounts();
        if (accounts == null || accounts.size() <= 0) return;
        List<NimUserInfo> mItems = new ArrayList<>();
        // Each account needs its own getUserInfo call. Null results are kept here and skipped
        // later in filledData.
        for (int i = 0; i < accounts.size(); i++)
            mItems.add(NIMClient.getService(UserService.class).getUserInfo(accounts.get(i)));
        sourcedatelist.clear();
        sourcedatelist.addAll(filledData(mItems));
        Collections.sort(sourcedatelist, pinyinComparator);
        adapter.notifyDataSetChanged();
    }

    private void addTags() {
        // With nothing selected, a toast is shown and no request is sent.
        if (selectIds.size() == 0) {
            instance.oxToast("还没有选择好友");
            return;
        }
        // The body looks like {"uid": <stored uid>, "tid": <tid>, "imuid": ["acc1","acc2"]}, with
        // imuid taken from selectIds in tap order.
        JSONObject json = new JSONObject();
        json.put("uid", instance.getSharedPreferences("uid"));
        json.put("tid", tid);
        json.put("imuid", JSONArray.toJSON(selectIds));

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toJSONString());
        LogUtils.i("---------新建标签IM列表---------" + json.toJSONString());

        // A new Retrofit instance is built on each submit. The reply is taken as a raw
        // ResponseBody and parsed with fastjson rather than Gson.
        Retrofit retrofit2 = new Retrofit.Builder().baseUrl("https://api.example/").addConverterFactory(GsonConverterFactory.create()).build();
        ApiMsg apiService2 = retrofit2.create(ApiMsg.class);
        apiService2.addFriendTags(requestBody).enqueue(new retrofit2.Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit gives a null body for non-2xx responses, so those replies do nothing
                // here.
                if (response != null && response.body() != null) {
                    try {
                        // string() consumes the body stream, which can be read only once. Its
                        // IOException is caught below.
                        JSONObject obj = JSON.parseObject(response.body().string());
                        if (obj == null) return;
                        // Only "res" equal to "1" counts as success: it shows a toast, returns
                        // result code 1110 to the caller and closes the screen. Any other value
                        // shows the server's "msg".
                        if (obj.containsKey("res") && obj.getString("res").equals("1")) {
                            instance.oxToast("保存成功");
                            setResult(1110);
                            finish();
                        } else
                            oxToast(obj.getString("msg"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    @OnItemClick({R2.id.lv})
    public void onItemClick(int position) {
        // The row tapped in the list as shown, which is the search result while searching.
        SortModelData item = (SortModelData) adapter.getItem(position);
        // status always flips, but a uid is added only for rows not marked tstatus "1". For
        // example, tapping a friend who is already a member shows it as checked but leaves
        // selectIds unchanged. Turning a row off removes its uid if present.
        item.status = !item.status;
        if (item.status && !TextUtils.equals(item.tstatus, "1"))
            selectIds.add(item.uid);
        else
            selectIds.remove(item.uid);
        adapter.notifyDataSetChanged();
    }


    //搜索监听---------------------------------------------------------//
    @OnTextChanged(value = {R2.id.search_et}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onSearchTextChanged(Editable s) {
        // Runs after every edit, so each keystroke rebuilds the visible list.
        filterData(s.toString());
    }

    //数据处理---------------------------------------------------------//
    //为ListView填充数据
    private List<SortModelData> filledData(List<NimUserInfo> date) {
        // Builds one row per non-null user info. Each row starts unselected.
        List<SortModelData> mSortList = new ArrayList<>();
        if (date != null) {
            for (int i = 0; i < date.size(); i++) {
                SortModelData sortModel = new SortModelData();
                NimUserInfo nimUserInfo = date.get(i);
                // Null entries come from getUserInfo in getData and are dropped here.
                if (nimUserInfo == null) continue;
                String nickName = getRemarkName(nimUserInfo.getAccount(), nimUserInfo.getName());
                sortModel.setNickname(nickName);
                sortModel.setNickname_bak(nickName);
                sortModel.setUid(nimUserInfo.getAccount());
                sortModel.setThumb(nimUserInfo.getAvatar());
                sortModel.setStatus(false);
                //汉字转换成拼音
                String pinyin = characterParser.getSelling(TextUtils.isEmpty(nickName) ? "无名氏" : nickName);
                // The first pinyin letter, upper-cased, becomes the section. Any other first
                // character puts the row under "#".
                String sortString = pinyin.substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]"))
                    sortModel.setSortLetters(sortString.toUpperCase());
                else
                    sortModel.setSortLetters("#");
                // Marks friends already in the group, so onItemClick will not add them to
                // selectIds again.
                if (imIds.contains(sortModel.uid))
                    sortModel.tstatus = "1";
                mSortList.add(sortModel);
            }
        }
        return mSortList;
    }

    private String getRemarkName(String account, String userName) {
        // The friend alias comes first, then the account's user name, then "无名氏" when both are
        // empty.
        String remarkName = NIMClient.getService(FriendService.class).getFriendByAccount(account).getAlias();
        if (TextUtils.isEmpty(remarkName)) {
            if (TextUtils.isEmpty(userName)) return "无名氏";
            else remarkName = userName;
        }
        return remarkName;
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        // The filtered rows are the same objects as in sourcedatelist, so a selection made while
        // searching stays after the query is cleared.
        List<SortModelData> filterDateList = new ArrayList<>();

        if (TextUtils.isEmpty(filterStr))
            filterDateList = sourcedatelist;
        else {
            filterDateList.clear();
            for (SortModelData sortModel : sourcedatelist) {
                String name = sortModel.getNickname();
                // A row matches if its nickname contains the query, or if characterParser's pinyin
                // for the nickname starts with the query. Rows with an empty nickname never match.
                if (!TextUtils.isEmpty(name) && (name.contains(filterStr) || characterParser.getSelling(name).startsWith(filterStr)))
                    filterDateList.add(sortModel);
            }

            // 根据a-z进行排序
            Collections.sort(filterDateList, pinyinComparator);
        }
        // An empty query passes sourcedatelist itself, restoring the full list in its sorted
        // order.
        adapter.setData(filterDateList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard that may still be open for the search field.
        hideKeySoft(search_et);
    }
}
