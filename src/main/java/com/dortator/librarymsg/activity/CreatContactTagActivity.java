/*
 * A screen that lists the user's NIM friends sorted by the first letter of their pinyin, lets the
 * user tick friends, and posts a new tag with a name and the ticked account ids. onCreate wires
 * the top view's action to saveTag, builds the adapter over sourcedatelist, and then fills that
 * list from the NIM friend and user services. Item clicks flip each row's status flag and keep
 * selectIds in step with the ticked rows. saveTag sends the name and selectIds as a JSON body and,
 * when the server answers res "1", finishes with result code 1110.
 */
package com.dortator.librarymsg.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;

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
 * 创建联系人标签
 */

@Route(path = "/msg/creat_contact", name = "编辑标签")
public class CreatContactTagActivity extends MsgBaseActivity {
    /**
     * The views must already be bound when setContentView returns, because onCreate uses
     * contactsTopview straight after it.
     */
    @BindView(R2.id.contacts_topview) TopView contactsTopview;
    @BindView(R2.id.lv) ListView lv;
    @BindView(R2.id.et_remarks) EditText etRemarks;
    @BindView(R2.id.remark_dele) ImageView remarkDele;

    /**
     * The adapter is built over sourcedatelist, so every change to that list is followed by
     * notifyDataSetChanged.
     */
    private SelectedFriendAdapter adapter;

    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    /**
     * Rows of the list, filled by filledData and then sorted in place; the adapter was built with
     * this list.
     */
    private List<SortModelData> sourcedatelist = new ArrayList<>();
    /**
     * Account ids of the ticked rows, in the order they were ticked, sent as imuid_list when the
     * tag is saved.
     */
    private List<String> selectIds = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat_tag);
        // The top view's action runs saveTag, which reads the name field and selectIds at the
        // moment of the tap.
        contactsTopview.setTvOnClickListener(this::saveTag);
        // initViews must run before getData, which sorts with pinyinComparator and notifies the
        // adapter; both are created there.
        initViews();
        getData();
    }

    /**
     * 初始化参数
     */
    private void initViews() {
        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        adapter = new SelectedFriendAdapter(this, sourcedatelist);
        lv.setAdapter(adapter);
    }

    private void getData() {
        // If there are no friend accounts, or the result is null, the list stays empty and nothing
        // is drawn.
        List<String> requestAccount = NIMClient.getService(FriendService.class).getFriendAccounts();
        if (requestAccount != null && requestAccount.size() > 0) {
            List<NimUserInfo> friendInfos = new ArrayList<>();
            for (int i = 0; i < requestAccount.size(); i++) {
                // Each account's user info is looked up one by one; a null entry becomes null in
                // the JSON array and filledData skips it.
                friendInfos.add(NIMClient.getService(UserService.class).getUserInfo(requestAccount.get(i)));
            }

            // The fastjson round trip turns each NimUserInfo into a JSONObject keyed by its
            // getters, such as "name", "account" and "avatar", which filledData reads.
            JSONArray array = JSON.parseArray(JSON.toJSONString(friendInfos));
            if (array.size() > 0) {
                sourcedatelist.clear();
            }
            sourcedatelist.addAll(filledData(array));

            // Sorting happens after filledData has set each row's sort letter.
            Collections.sort(sourcedatelist, pinyinComparator); // 根据a-z进行排序
            adapter.notifyDataSetChanged();
        }
    }

    private void saveTag() {
        // Trimming makes a name of only spaces count as empty, so it is rejected with the toast
        // below.
        String tname = etRemarks.getText().toString().trim();
        if (TextUtils.isEmpty(tname)) {
            instance.oxToast("标签名称不能为空");
            return;
        }

        final JSONObject params = new JSONObject();
        params.put("uid", instance.getSharedPreferences("uid"));
        params.put("name", tname); // 标签名
        // The ticked ids become a JSON array. For example, ticking friends "a" and "b" for the
        // name "Work" sends "name":"Work" and "imuid_list":["a","b"]; with nothing ticked it sends
        // an empty array.
        params.put("imuid_list", JSONArray.toJSON(selectIds));

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toJSONString());

        LogUtils.i("---------新建标签IM列表---------" + params.toJSONString());

        // A new Retrofit client is built on every save. Because the call returns a raw
        // ResponseBody, the body is parsed below with fastjson and not by the Gson converter.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://tags.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiMsg api = retrofit.create(ApiMsg.class);
        // enqueue runs the request in the background, and Retrofit on Android delivers both
        // callbacks on the main thread, so toasts and finish are called directly.
        api.creatTag(body).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit gives a null body for non-2xx responses, so those responses end here
                // with no message.
                if (response != null && response.body() != null) {
                    try {
                        // string() consumes the response stream, so the body can be read only
                        // once; a read error is caught below.
                        JSONObject responseBody = JSON.parseObject(response.body().string());
                        if (responseBody == null) {
                            return;
                        }
                        // Success is only a "res" value equal to "1". Any other value shows the
                        // server's "msg".
                        if (responseBody.containsKey("res") && responseBody.getString("res").equals("1")) {
                            instance.oxToast("创建成功");
                            // Result code 1110 tells the calling screen that a tag was created.
                            setResult(1110);
                            finish();
                        } else {
                            oxToast(responseBody.getString("msg"));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // This callback covers transport failures only; server rejections arrive in
                // onResponse.
                instance.oxToast("网络异常，创建失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // hideKeySoft gets the field only while etRemarks is still set.
        if (etRemarks != null) { hideKeySoft(etRemarks); }
    }

    @OnItemClick(R2.id.lv) public void onItemClick(int position) {
        // position indexes sourcedatelist directly, since the list has no header rows.
        SortModelData model = sourcedatelist.get(position);
        model.status = !model.status;

        if (model.status) {
            selectIds.add(model.uid);
        } else {
            // uid is a String, so this removes the matching element and not an index.
            selectIds.remove(model.uid);
        }
        adapter.notifyDataSetChanged();
    }

    @OnTextChanged(callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED, value = R2.id.et_remarks)
    public void onSearchTextChanged(Editable s) {
        // The clear icon shows only while the field has text.
        if (TextUtils.isEmpty(s)) {
            remarkDele.setVisibility(View.GONE);
        } else {
            remarkDele.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 为ListView填充数据
     */
    private List<SortModelData> filledData(JSONArray data) {
        List<SortModelData> mSortList = new ArrayList<>();
        // A null array gives an empty list, so the caller's addAll adds nothing.
        if (data == null) {
            return mSortList;
        }

        for (int i = 0; i < data.size(); i++) {
            SortModelData sortModel = new SortModelData();
            JSONObject job = data.getJSONObject(i);
            if (job == null) continue;
            // The NIM "name" becomes both nickname and nickname_bak, and "account" becomes uid.
            String nickname = job.getString("name");
            sortModel.setNickname(nickname);
            sortModel.setNickname_bak(nickname);
            sortModel.setUid(job.getString("account")); // accid
            sortModel.setThumb(job.getString("avatar"));
            sortModel.setStatus(false);

            // The placeholder only feeds the sort letter; the stored nickname stays empty.
            if (TextUtils.isEmpty(nickname)) {
                nickname = "无名氏";
            }
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(nickname);
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                // A pinyin starting with "z" gives the letter "Z"; one starting with a digit or a
                // symbol goes to the "#" group.
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }

        return mSortList;
    }
}
