/*
 * Shows the user's NIM friends as a sortable, searchable contact list. getData reads friend
 * accounts and user infos from the SDK. filledData turns each one into a SortModelData with
 * display name, avatar, extension map and index letter. setSlectTab then sorts the shared
 * sourcedatelist in place for the chosen tab and hands it to the adapter. filterData builds a
 * filtered copy while the search box has text. A full reload happens on creation and on each
 * ImFriendBean event. Online-state changes only redraw the rows.
 */
package com.dortator.librarymsg.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.avchatkit.common.util.TimeUtil;
import com.netease.nim.avchatkit.model.ImFriendBean;
import com.netease.nim.avchatkit.onlinestate.NimUIKitImpl;
import com.netease.nim.avchatkit.onlinestate.OnlineStateChangeObserver;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.bean.SortModelData;
import com.orange.orangeutils.utils.CharacterParser;
import com.orange.orangeutils.utils.ComparatorUtils;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.utils.PinyinComparator;
import com.orange.orangeutils.view.SideBar;
import com.orange.orangeutils.view.TopView;
import com.dortator.librarymsg.MsgBaseActivity;
import com.dortator.librarymsg.R;
import com.dortator.librarymsg.R2;
import com.dortator.librarymsg.adapter.ContactsAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Discription: 社交箱-通讯录-tab
 */
@Route(name = "通讯录", path = "/msg/contacts")
public class ContactsActivity extends MsgBaseActivity {

    @BindView(R2.id.contacts_topview)
    TopView contactsTopview;
    @BindView(R2.id.divider_line)
    TextView dividerLine;
    @BindView(R2.id.lv)
    ListView lv;
    @BindView(R2.id.sidrbar)
    SideBar sideBar;
    @BindView(R2.id.layout_contacts)
    LinearLayout layoutContacts;
    @BindView(R2.id.layout_default)
    LinearLayout layoutDefault;//默认
    @BindView(R2.id.layout_online_time)
    LinearLayout layoutOnlineTime;//最近在线
    @BindView(R2.id.layout_least_contact)
    LinearLayout layoutLeastContact;//最少联系

    /**
     * Set in initViews and used by filledData and filterData, so initViews must run before the
     * first getData.
     */
    private CharacterParser characterParser;

    /**
     * Master list that the tabs sort in place; when the search text is empty, filterData passes
     * this same object to the adapter.
     */
    private List<SortModelData> sourcedatelist = new ArrayList<>();
    private ContactsAdapter adapter;

    /**
     * Previously selected tab. Clicking the tab that is already selected flips the sort direction
     * of tab 1 or 2 instead of resetting it.
     */
    private int currtIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);

        // getData uses the adapter, sideBar and characterParser, which initViews creates, hence
        // this order.
        initViews();
        getData();
        // Paired with the false call in onDestroy.
        registerOnlineStateChangeListener(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        registerOnlineStateChangeListener(false);
    }

    private void initViews() {
        layoutContacts.setVisibility(View.VISIBLE);

        characterParser = CharacterParser.getInstance();

        adapter = new ContactsAdapter(ContactsActivity.this, sourcedatelist);
        lv.setAdapter(adapter);

        TextView dialog = (TextView) findViewById(R.id.dialog);
        //侧边栏触摸的监听事件
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(s -> {
            //该字母首次出现的位置
            int position = adapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                lv.setSelection(position);
            }
        });
    }

    /**
     * 获得通讯录数据
     */
    private void getData() {
        // 获取好友列表
        List<String> accounts = NIMClient.getService(FriendService.class).getFriendAccounts();
        // With no friends, sourcedatelist is emptied and no tab is reselected.
        sourcedatelist.clear();
        if (accounts != null && accounts.size() > 0) {
            sideBar.setVisibility(View.VISIBLE);
            //根据account获取备注+名字
            List<NimUserInfo> userInfoList = NIMClient.getService(UserService.class).getUserInfoList(accounts);
            sourcedatelist.clear();
            sourcedatelist.addAll(filledData(userInfoList));
            // Each reload returns to tab 0 and sets currtIndex to 0. A later click on tab 1 or 2
            // therefore starts from tag false.
            setSlectTab(0);
        } else {
            adapter.setData(sourcedatelist, currtIndex);
        }

        dividerLine.setVisibility(View.VISIBLE);
        layoutContacts.setVisibility(View.VISIBLE);
        // The count is written for every list, including an empty one.
        dividerLine.setText("共" + sourcedatelist.size() + "个联系人");
    }

    /**
     * 为ListView填充数据
     */
    private List<SortModelData> filledData(List<NimUserInfo> datas) {
        List<SortModelData> mSortList = new ArrayList<>();

        // A null info list yields an empty result.
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                SortModelData sortModel = new SortModelData();

                NimUserInfo nimUserInfo = datas.get(i);
                // 备注名
                String remarkName = getRemarkName(nimUserInfo.getAccount(), nimUserInfo.getName());
                sortModel.setNickname(remarkName);
                sortModel.setNickname_bak(remarkName);
                sortModel.setUid(nimUserInfo.getAccount());
                sortModel.setThumb(nimUserInfo.getAvatar());

                //extension
                Map<String, String> extension = new HashMap<>();
                // A null or empty extension gives an empty map. Otherwise every key of the JSON
                // object is copied with its value read as a string.
                if (!TextUtils.isEmpty(nimUserInfo.getExtension())) {
                    JSONObject jsonObject = JSON.parseObject(nimUserInfo.getExtension());
                    Set keys = jsonObject.keySet();
                    String key = "";
                    for (Object key2 : keys) {
                        key = key2.toString();
                        extension.put(key, jsonObject.getString(key));

                        // A numeric extension value is logged as a date too, read as whole seconds and
                        // multiplied by 1000 for milliseconds, so 90 becomes 90000.
                        LogUtils.i(remarkName + "===" + key + "==" + jsonObject.getString(key) + (String.valueOf(jsonObject.getString(key)).matches("\\d{1,18}") ? "===" + TimeUtil.getDateString2(Long.valueOf(jsonObject.getString(key)) * 1000) : ""));
                    }
                }

                LogUtils.i(remarkName + "==least_contact_time==" + String.valueOf(ConfigApplication.getConfigApplication().getServerMap().get(nimUserInfo.getAccount())));

                // Put after the extension loop, so a server value replaces any same-named key from
                // the extension JSON. The key is set only when the server map holds an entry for
                // the account.
                if (ConfigApplication.getConfigApplication().getServerMap().get(nimUserInfo.getAccount()) != null) {
                    extension.put("least_contact_time", "" + String.valueOf(ConfigApplication.getConfigApplication().getServerMap().get(nimUserInfo.getAccount())));
                }

                sortModel.setExtension(extension);

                sortModel.setStatus(false);

                // 汉字转换成拼音
                String nickname = characterParser.getSelling(remarkName);
                // The first character of the converted spelling, upper-cased, picks the index
                // letter. For example, "wang" gives "W", while a spelling starting with "7" gives
                // "7", which fails [A-Z] and is filed under "#".
                String sortString = nickname.substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母

                if (sortString.matches("[A-Z]")) {
                    sortModel.setSortLetters(sortString.toUpperCase());
                } else {
                    sortModel.setSortLetters("#");
                }

                mSortList.add(sortModel);
            }
        }
        return mSortList;
    }

    /**
     * 获得备注名 or 昵称
     *
     * @param account
     * @param name
     * @return
     */
    private String getRemarkName(String account, String name) {
        // The friend alias wins when both the account and the alias are non-empty. For example,
        // alias "Boss" with name "Li" gives "Boss". With no alias it falls back to the name, and
        // with an empty name to "无名氏", so the result is never empty.
        String remarkName = "";
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(NIMClient.getService(FriendService.class).getFriendByAccount(account).getAlias())) {
            remarkName = NIMClient.getService(FriendService.class).getFriendByAccount(account).getAlias();
        } else {
            remarkName = name;
        }
        if (TextUtils.isEmpty(remarkName)) {
            remarkName = "无名氏";
        }
        return remarkName;
    }

    @OnTextChanged(callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED, value = R2.id.search_et)
    public void onSearchTextChanged(Editable s) {
        // Runs after every edit, including when the box is cleared.
        filterData(s.toString());
    }

    /**
     * The annotation takes R2 ids because library-module R fields are not compile-time constants.
     * The run-time comparisons below use R.id.
     */
    @OnClick({R2.id.new_friend, R2.id.layout_default, R2.id.layout_online_time, R2.id.layout_least_contact, R2.id.friend_tag})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.new_friend) {//新好友
            ARouter.getInstance().build("/msg/new_contact").navigation();
        } else if (view.getId() == R.id.friend_tag) {//标签
            ARouter.getInstance().build("/msg/contact_tags").navigation();
        } else if (view.getId() == R.id.layout_default) {
            setSlectTab(0);
        } else if (view.getId() == R.id.layout_online_time) {
            setSlectTab(1);
        } else if (view.getId() == R.id.layout_least_contact) {
            setSlectTab(2);
        }
    }

    /**
     * 切换tab
     *
     * @param index
     */
    private void setSlectTab(int index) {
        layoutDefault.setSelected(index == 0);
        layoutOnlineTime.setSelected(index == 1);
        layoutLeastContact.setSelected(index == 2);

        // The letter sidebar appears only on tab 0, the one sorted by pinyin.
        sideBar.setVisibility(index == 0 ? View.VISIBLE : View.GONE);

        switch (index) {
            case 0:
                Collections.sort(sourcedatelist, new PinyinComparator());
                break;
            case 1://最近在线（应该是最后联系时间）
                // Each tab view's tag holds a Boolean sort direction. Coming from another tab
                // resets it to false and leaves the arrow as it is. Repeat clicks flip it: false
                // to true shows sort_up, true to false shows sort_down. Child 1 of the tab layout
                // must be an ImageView.
                if (currtIndex == index) {
                    layoutOnlineTime.setTag(!((Boolean) layoutOnlineTime.getTag()));
                    ((ImageView) layoutOnlineTime.getChildAt(1)).setImageResource(((Boolean) layoutOnlineTime.getTag()) ? R.drawable.sort_up : R.drawable.sort_down);
                } else {//默认tag
                    layoutOnlineTime.setTag(false);
                }
                Collections.sort(sourcedatelist, new ComparatorUtils.TimeComparator(((Boolean) layoutOnlineTime.getTag())));
                break;
            case 2://最少联系（应该是最后联系消息条数）
                if (currtIndex == index) {
                    layoutLeastContact.setTag(!((Boolean) layoutLeastContact.getTag()));

                    ((ImageView) layoutLeastContact.getChildAt(1)).setImageResource(((Boolean) layoutLeastContact.getTag()) ? R.drawable.sort_up : R.drawable.sort_down);
                } else {//默认tag
                    layoutLeastContact.setTag(false);
                }
                Collections.sort(sourcedatelist, new ComparatorUtils.LeastComparator(((Boolean) layoutLeastContact.getTag())));
                break;
        }

        // Updated after the switch, because the switch compares the new index against the previous
        // tab.
        currtIndex = index;

        // The adapter also gets the tab index, so it knows which ordering is active.
        adapter.setData(sourcedatelist, index);
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        List<SortModelData> filterDateList = new ArrayList<>();
        // With no search text the header and tab row come back. The count is only rewritten when
        // there are contacts, so an empty list keeps the earlier text.
        if (TextUtils.isEmpty(filterStr)) {
            // This shares the master list rather than copying it, so clearing the search shows
            // contacts in the current tab's order.
            filterDateList = sourcedatelist;
            dividerLine.setVisibility(View.VISIBLE);
            layoutContacts.setVisibility(View.VISIBLE);
            if (sourcedatelist.size() > 0) {
                dividerLine.setText("共" + filterDateList.size() + "个联系人");
            }
        } else {
            filterDateList.clear();
            for (SortModelData sortModel : sourcedatelist) {
                String name = sortModel.getNickname();

                if (TextUtils.isEmpty(name)) {
                    continue;
                }

                // A contact matches when its name contains the text or its converted spelling
                // starts with it. For example, "zh" matches a name whose spelling begins "zh".
                // Both checks are case-sensitive.
                if (name.contains(filterStr) || characterParser.getSelling(name).startsWith(filterStr)) {
                    filterDateList.add(sortModel);
                }
            }

            // Search results are always shown in pinyin order, with the header and tabs hidden.
            Collections.sort(filterDateList, new PinyinComparator());
            dividerLine.setVisibility(View.GONE);
            layoutContacts.setVisibility(View.GONE);
        }

        // Index 0 is passed for both the filtered and the unfiltered list.
        adapter.setData(filterDateList, 0);
    }

    //应用的在线状态变化监听
    OnlineStateChangeObserver onlineStateChangeObserver = new OnlineStateChangeObserver() {

        @Override
        public void onlineStateChange(Set<String> accounts) {

            //更新时间，即adapter重新绑定数据就行
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Delivered on the main thread, so getData can touch views directly. Any ImFriendBean event
     * rebuilds the whole list and resets it to tab 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ImFriendBean beanEventBus) {
        getData();
    }

    /**
     * 注册通知
     * 是否注册在线状态改变通知
     *
     * @param register
     */
    private void registerOnlineStateChangeListener(boolean register) {
        NimUIKitImpl.getOnlineStateChangeObservable().registerOnlineStateChangeListeners(onlineStateChangeObserver, register);
    }
}
