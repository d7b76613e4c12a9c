/*
 * Shows the friends stored in the local UserRemarkName table as a pinyin-sorted list with a letter
 * index and a search box, and returns the friends the user picks to the launching screen. onCreate
 * gets the DAO, reads an optional "type" extra and wires the views; initViews then loads the list
 * through getFriendData, filledData and getRemarkName and installs the sidebar, click and search
 * listeners. Each pick is recorded in two places that are toggled together: an extra on the
 * launching intent, keyed by uid and holding the original nickname, and an entry in sortModelData,
 * which backs the horizontal grid of selected friends. An empty type allows any number of picks;
 * any other value allows at most two. The title-bar action returns that intent with result code
 * 1006.
 */
package com.dortator.librarybbs.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.bean.SortModelData;
import com.orange.orangeutils.bean.UserRemarkName;
import com.orange.orangeutils.gen.UserRemarkNameDao;
import com.orange.orangeutils.utils.CharacterParser;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.utils.PinyinComparator;
import com.orange.orangeutils.utils.StringUtils;
import com.orange.orangeutils.utils.Utils;
import com.orange.orangeutils.view.SideBar;
import com.orange.orangeutils.view.TopView;
import com.dortator.librarybbs.R;
import com.dortator.librarybbs.adapter.SelectedFriendAdapter;
import com.dortator.librarybbs.adapter.SortAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Registers the screen with ARouter under this path, so callers open it by path rather than by
 * class.
 */
@Route(name = "选择@好友", path = "/bbs/select_firend")
public class MyfirendActivity extends BaseActivity {

    /**
     * Created in getFriendData and later handed filtered lists by filterData, so the sidebar and
     * click handlers resolve positions against whatever list is currently shown.
     */
    private SortAdapter adapter;
    /**
     * The full sorted friend list, built once. filterData filters from it and shows it again when
     * the query is empty, so a search never shrinks it.
     */
    private List<SortModelData> sourcedatelist;
    private PinyinComparator pinyinComparator;
    private CharacterParser characterParser;
    private ListView sortListView;
    private EditText mClearEditText;
    private ImageView filterEditImg;

    private String TAG = MyfirendActivity.class.getSimpleName();
    RelativeLayout myFriendLayout;
    GridView myFriendGv;
    SelectedFriendAdapter selectedFriendAdapter;
    /**
     * Selected friends in pick order. It is shared with selectedFriendAdapter, so it is changed in
     * place rather than reassigned, and notifyDataSetChanged then shows the change.
     */
    List<SortModelData> sortModelData;
    private HorizontalScrollView selectedUserScroll;
    private TopView topView;
    private RelativeLayout friendWindowLayout;
    public UserRemarkNameDao userRemarkNameDao;
    /**
     * The launching intent itself. Its uid extras act as the set of chosen friends, and the same
     * object is handed back in setResult.
     */
    private Intent resultData;
    /**
     * The click handler tests ("").equals(type), so a null from getStringExtra takes the two-guest
     * branch just as any non-empty value does.
     */
    private String type = "";

    @SuppressLint("CutPasteId")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfirend);
        // The DAO is fetched before initViews because getFriendData and getRemarkName both query
        // it.
        userRemarkNameDao = ConfigApplication.getConfigApplication().getDaoSession().getUserRemarkNameDao();
        Intent intent = instance.getIntent();

        if (intent != null && intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
        }

        myFriendLayout = findViewById(R.id.myfriendlist);
        topView = findViewById(R.id.topView);
        friendWindowLayout = findViewById(R.id.myfriendlist);
        selectedUserScroll = findViewById(R.id.select_user_on);
        myFriendGv = findViewById(R.id.my_friend_gv);
        sortModelData = new ArrayList<>();

        // The grid adapter is given the live sortModelData list, so later adds and removes show up
        // after a notify without building a new adapter.
        selectedFriendAdapter = new SelectedFriendAdapter(this, sortModelData);
        myFriendGv.setAdapter(selectedFriendAdapter);
        resultData = getIntent();

        initViews();
        initTopView();
    }

    /**
     * Fits every selected avatar into one row: the width is 41dp times num, with num columns of
     * 32dp plus 9dp spacing (32 + 9 = 41). For example, 3 picks give a 123dp-wide grid of 3
     * columns inside the horizontal scroll view, and 0 picks give zero width.
     */
    public void initGridView(int num) {

        // 计算GridView的宽度，令每个Item的宽度固定(这里设置为41dp)
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int size = num;
        int gridviewWidth = Utils.dp2px(MyfirendActivity.this, 41) * size;
        params.width = gridviewWidth;
        // 设置GridView布局参数,横向布局的关键

        myFriendGv.setLayoutParams(params);
        // 每一列的宽度
        myFriendGv.setColumnWidth(Utils.dp2px(MyfirendActivity.this, 32));
        // 列表项水平间距
        myFriendGv.setHorizontalSpacing(Utils.dp2px(MyfirendActivity.this, 9));
        // 列宽不拉伸
        myFriendGv.setStretchMode(GridView.NO_STRETCH);
        // 设置列数
        myFriendGv.setNumColumns(size);
        // Scrolls to the right end so the most recently added avatar is in view.
        selectedUserScroll.fullScroll(ScrollView.FOCUS_RIGHT);
    }

    private void initTopView() {
        topView.setTitle("选择好友");
        topView.setTvOnClickListener(() -> {
            // The launching intent is returned with result code 1006 only when at least one
            // friend is picked; with none the user is asked to pick a friend.
            if (sortModelData.isEmpty()) {
                oxToast("请选择好友");
            } else {
                instance.setResult(1006, resultData);
                instance.finish();
            }
        });
    }

    /**
     * Every row in the table is converted and sorted before the adapter exists; the sidebar
     * listener reads adapter, so a letter touch needs this call to have run first.
     */
    private void getFriendData() {
        sourcedatelist = filledData(userRemarkNameDao.loadAll());

        // 根据a-z进行排序源数据
        Collections.sort(sourcedatelist, pinyinComparator);
        adapter = new SortAdapter(this, sourcedatelist);
        sortListView.setAdapter(adapter);
    }

    /**
     * characterParser and pinyinComparator are created first because getFriendData, called near
     * the end of this method, uses both through filledData and the sort.
     */
    private void initViews() {
        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();

        SideBar sideBar = findViewById(R.id.sidrbar);
        TextView dialog = findViewById(R.id.dialog);
        sideBar.setTextView(dialog);

        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(s -> {
            // 该字母首次出现的位置
            int position = adapter.getPositionForSection(s.charAt(0));
            // getPositionForSection gives -1 when no friend is filed under that letter, and the
            // list then stays where it is.
            if (position != -1) {
                sortListView.setSelection(position);
            }
        });

        sortListView = findViewById(R.id.country_lvcountry);
        sortListView.setOnItemClickListener((parent, view, position, id) -> {
            // 这里要利用adapter.getItem(position)来获取当前position所对应的对象
            if (("").equals(type)) {
                SortModelData dta = (SortModelData) adapter.getItem(position);
                // The item's status flag is flipped alongside the uid extra toggled below, and
                // adapter.notifyDataSetChanged at the end redraws the rows with it.
                dta.setStatus(!dta.isStatus());

                String uid = ((SortModelData) adapter.getItem(position))
                        .getUid();
                String remarkName = ((SortModelData) adapter.getItem(position))
                        .getNickname_bak();
                ImageView selectRedio = view
                        .findViewById(R.id.select_radio);

                // 当被点击的好友已经是选中状态时，就去掉选中， 否则就加上
                if (!resultData.hasExtra(uid)) {
                    resultData.putExtra(uid, remarkName);
                    sortModelData.add(dta);
                } else {
                    resultData.removeExtra(uid);
                    sortModelData.remove(dta);
                }

                // 设置选中列表的状态
                initGridView(sortModelData.size());
                selectedFriendAdapter.notifyDataSetChanged();
                // The strip of selected friends is hidden when nothing is picked and scrolled to
                // its newest entry otherwise.
                if (selectedFriendAdapter.getCount() == 0) {
                    selectedUserScroll.setVisibility(View.GONE);
                } else {
                    selectedUserScroll.setVisibility(View.VISIBLE);
                    selectedUserScroll.fullScroll(ScrollView.FOCUS_RIGHT);
                }

                myFriendLayout.invalidate();

                adapter.notifyDataSetChanged();

                // This returns focus to the search box and puts the cursor at the end of its text.
                mClearEditText.setFocusable(true);
                mClearEditText.setFocusableInTouchMode(true);
                mClearEditText.requestFocus();
                mClearEditText.setSelection(mClearEditText.length());
            } else {
                // The guest mode caps the selection at two; once two are chosen, a click on a friend
                // not yet chosen only shows the toast, while a chosen friend can still be removed.
                if (sortModelData.size() < 2 || resultData.hasExtra(
                        ((SortModelData) adapter.getItem(position)).getUid())) {
                    SortModelData dta = (SortModelData) adapter.getItem(position);
                    dta.setStatus(!dta.isStatus());

                    String uid = ((SortModelData) adapter.getItem(position))
                            .getUid();
                    String remarkName = ((SortModelData) adapter.getItem(position))
                            .getNickname_bak();
                    ImageView selectRedio = view
                            .findViewById(R.id.select_radio);

                    // 当被点击的好友已经是选中状态时，就去掉选中， 否则就加上
                    if (!resultData.hasExtra(uid)) {
                        resultData.putExtra(uid, remarkName);
                        sortModelData.add(dta);
                    } else {
                        resultData.removeExtra(uid);
                        sortModelData.remove(dta);
                    }

                    // 设置选中列表的状态
                    initGridView(sortModelData.size());
                    selectedFriendAdapter.notifyDataSetChanged();
                    if (selectedFriendAdapter.getCount() == 0) {
                        selectedUserScroll.setVisibility(View.GONE);
                    } else {
                        selectedUserScroll.setVisibility(View.VISIBLE);
                        selectedUserScroll.fullScroll(ScrollView.FOCUS_RIGHT);
                    }

                    myFriendLayout.invalidate();

                    adapter.notifyDataSetChanged();
                }else {
                    instance.oxToast("嘉宾最多设置2个");
                }
            }
        });

        getFriendData();

        /**
         * 实现搜索框，一开始会隐藏起来，点击搜索图片之后出现输入框
         */
        filterEditImg = findViewById(R.id.filter_edit_img);
        // The search box starts hidden. Tapping the icon swaps the icon for the box, focuses the
        // box and toggles the soft keyboard.
        filterEditImg.setOnClickListener(v -> {
            filterEditImg.setVisibility(View.GONE);
            mClearEditText.setVisibility(View.VISIBLE);
            mClearEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) mClearEditText
                    .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            Objects.requireNonNull(imm).toggleSoftInput(0,
                    InputMethodManager.HIDE_NOT_ALWAYS);
            // The box stays focusable so the typed text reaches it.
            mClearEditText.setFocusable(true);
        });

        mClearEditText = findViewById(R.id.filter_edit);
        // Only logs focus changes; filtering is driven by the text watcher below.
        mClearEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // 此处为得到焦点时的处理内容
                LogUtils.i("--------获得焦点-------------");
            } else {
                // 此处为失去焦点时的处理内容
                LogUtils.i("--------失去焦点-------------");
            }
        });

        // 根据输入框输入值的改变来过滤搜索
        mClearEditText.addTextChangedListener(new TextWatcher() {

            // Each edit filters again from the full list, so deleting characters widens the
            // results without any cached state.
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @SuppressLint("DefaultLocale")
    private List<SortModelData> filledData(List<UserRemarkName> taskList) {
        List<SortModelData> mSortList = new ArrayList<SortModelData>();
        if (taskList != null) {
            for (int i = 0; i < taskList.size(); i++) {
                SortModelData sortModel = new SortModelData();
                // The displayed nickname is the remark name when one exists. nickname_bak keeps
                // the stored nickname, and that is the value the click handler writes into the
                // result intent.
                String remarkname = getRemarkName(taskList.get(i).duid,
                        taskList.get(i).nickname);
                sortModel.setNickname(remarkname);
                sortModel.setNickname_bak(taskList.get(i).getNickname());
                sortModel.setUid(taskList.get(i).duid);
                sortModel.setThumb(taskList.get(i).thumb);
                sortModel.setStatus(false);
                // The placeholder is applied after setNickname, so it only decides the sort
                // letter; the row's nickname stays empty.
                if (TextUtils.isEmpty(remarkname)) {
                    remarkname = "无名氏";
                }
                // 汉字转换成拼音
                String pinyin = characterParser.getSelling(remarkname);
                String sortString = pinyin.substring(0, 1).toUpperCase();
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
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        // An empty query reuses sourcedatelist itself, so the sort below reorders the source in
        // place. Otherwise a friend matches when its nickname contains the query or its pinyin
        // starts with it; both checks are case-sensitive, so "zh" matches "zhang…" but "ZH" does
        // not.
        List<SortModelData> filterDateList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = sourcedatelist;
        } else {
            filterDateList.clear();
            for (SortModelData sortModel : sourcedatelist) {
                String name = sortModel.getNickname();
                if (!TextUtils.isEmpty(name)) {
                    if (name.contains(filterStr)
                            || characterParser.getSelling(name).startsWith(
                            filterStr)) {
                        filterDateList.add(sortModel);
                    }
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // The adapter is given the new list instead of being rebuilt, so adapter keeps pointing at
        // the object the sidebar and click handlers use.
        adapter.updateListView(filterDateList);
    }

    /**
     * Prefers a non-empty remark name from the row whose duid equals uid. With an empty uid, no
     * matching row, or an empty remark name, it falls back to StringUtils.getStr(nickname);
     * greenDAO's unique() returns null when no row matches.
     */
    private String getRemarkName(String uid, String nickname) {
        String name = "";
        name = StringUtils.getStr(nickname);
        if (TextUtils.isEmpty(uid)) {
            return name;
        }
        UserRemarkName userRemarkName = userRemarkNameDao.queryBuilder()
                .where(UserRemarkNameDao.Properties.Duid.eq(uid))
                .build().unique();

        if (userRemarkName != null) {
            if (TextUtils.isEmpty(userRemarkName.getRemarkname())) {
                return name;
            }
            return userRemarkName.getRemarkname();
        }
        return name;
    }


}
