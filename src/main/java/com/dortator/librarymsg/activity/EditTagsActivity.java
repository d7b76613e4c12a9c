/*
 * A screen for one existing tag, named by tid, that shows the tag's name and members. The user can
 * rename the tag, delete it, remove single members through the adapter's onDel callback, or open
 * the friend picker. tid and name come in through ARouter injection, and each onResume reloads the
 * members so that changes made in the picker appear. sourcedatelist and imIds are kept in step:
 * filledData adds each row's imuid to imIds, and a member removal takes both out. Every server
 * call goes through apiMsg() and treats a "res" value of "1" as success.
 */
package com.dortator.librarymsg.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.alertview.AlertView;
import com.orange.orangeutils.bean.SortModelData;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.utils.CharacterParser;
import com.orange.orangeutils.utils.PinyinComparator;
import com.orange.orangeutils.view.TopView;
import com.orange.orangeutils.view.dialog.DialogEvent;
import com.orange.orangeutils.view.dialog.DialogManager;
import com.dortator.librarymsg.MsgBaseActivity;
import com.dortator.librarymsg.R;
import com.dortator.librarymsg.R2;
import com.dortator.librarymsg.adapter.EidtTagAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 编辑标签
 */

@Route(path = "/msg/edit_tag", name = "编辑标签")
public class EditTagsActivity extends MsgBaseActivity implements EidtTagAdapter.OnDelTags {
    @BindView(R2.id.contacts_topview) TopView contactsTopview;
    @BindView(R2.id.lv) public ListView lv;
    @BindView(R2.id.et_remarks) TextView etRemarks;
    @BindView(R2.id.remark_dele) ImageView remarkDele;

    /**
     * tid names the tag in every server call and in the picker route; it is set from the "tid"
     * extra.
     */
    @Autowired String tid;
    @Autowired String name; // 标签名称

    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private EidtTagAdapter adapter;

    private ArrayList<SortModelData> sourcedatelist = new ArrayList<>();
    /**
     * Imuid of every row shown, passed to the friend picker as the current members.
     */
    private ArrayList<String> imIds = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eidt_tag);

        // With no name extra, the field keeps its layout text.
        if (!TextUtils.isEmpty(name)) {
            etRemarks.setText(name);
        }

        // onCreate runs before onResume, so the adapter and the comparator exist before the first
        // getData.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads on every resume, the first one too (a second load as the screen opened could answer
        // after a removal and list the member again), so the list reflects the friend picker's changes.
        getData();
    }

    /**
     * 初始化参数
     */
    private void initViews() {
        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        // The adapter also gets tid.
        adapter = new EidtTagAdapter(this, sourcedatelist, tid);
        lv.setAdapter(adapter);
    }

    private void getData() {
        Callback request = new Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data == null) { return; }

                if (data.containsKey("res") && data.getString("res").equals("1")) {
                    JSONArray array = data.getJSONArray("list");

                    // The rows are replaced only when the list is non-empty; an empty list leaves
                    // the current rows and imIds unchanged.
                    if (array.size() > 0) {
                        sourcedatelist.clear();
                        // imIds is cleared together with the rows because filledData appends to
                        // it.
                        imIds.clear();

                        sourcedatelist.addAll(filledData(array));

                        Collections.sort(sourcedatelist, pinyinComparator); // 根据a-z进行排序
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        };

        // This call has no failure handling, so on a failure the old rows stay on screen.
        apiMsg().getImTagsFriendList(tid).enqueue(request);
    }

    private void saveTag(String remarkName) {
        // A null or empty name is ignored, so the dialog can't clear the tag name.
        if (remarkName == null || TextUtils.isEmpty(remarkName)) {
            return;
        }

        Callback callback = new Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data != null && data.containsKey("res") && data.getString("res").equals("1")) {
                    // The screen and name change only after the server confirms. For example,
                    // renaming "A" to "B" shows "B" only after res "1".
                    etRemarks.setText(remarkName);
                    EditTagsActivity.this.name = remarkName;
                }
            }
        };
        apiMsg().setTagNmae(tid, remarkName).enqueue(callback);
    }

    private void deleTag() {
        Callback request = new Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data != null && data.containsKey("res") && data.getString("res").equals("1")) {
                    // After a confirmed delete, the screen closes without setting a result code.
                    finish();
                }
            }
        };

        apiMsg().deleTag(tid).enqueue(request);
    }

    @OnClick({R2.id.add_friend, R2.id.remark_dele, R2.id.dele_btn, R2.id.et_remarks}) public void onViewClicked(View view) {
        // The picker gets tid and the current imIds under request code 291; this class has no
        // result handler, so the reload in onResume shows what changed.
        if (view.getId() == R.id.add_friend) {// 添加好友
            ARouter.getInstance().build("/msg/select_friend")
                    .withString("tid", tid)
                    .withStringArrayList("imIds", imIds)
                    .navigation(this, 291);

        } else if (view.getId() == R.id.remark_dele) {
            // Clears the shown text only; name and the server's tag name stay unchanged.
            etRemarks.setText(null);

        } else if (view.getId() == R.id.dele_btn) { // 删除标签
            // Button index 0 is "确定", and only that button deletes the tag.
            AlertView dialog = new AlertView("警告", "是否删除便签？",
                    null, new String[]{"确定", "取消"}, null, instance, AlertView.Style.Alert,
                    (o, position) -> {
                        if (position == 0) {
                            deleTag();
                        }
                    });
            dialog.show();
        } else if (view.getId() == R.id.et_remarks) { // 修改标签名称
            // The dialog is opened with mode 2 and prefilled with the current name; the positive
            // button passes the entered text to saveTag.
            DialogManager.getInstance().showDialog(this, 2, new DialogEvent() {
                @Override
                public void dismiss() {
                }

                @Override
                public void negativeBtnClick() {
                }

                @Override
                public void positiveBtnClick(String info) {
                    saveTag(info);
                }
            }, name);
        }
    }

    /**
     * 为ListView填充数据
     */
    private List<SortModelData> filledData(JSONArray data) {
        List<SortModelData> mSortList = new ArrayList<>();
        if (data == null) {
            return mSortList;
        }

        for (int i = 0; i < data.size(); i++) {
            SortModelData sortModel = new SortModelData();
            // Here uid holds "duid" and name holds "imuid", unlike the create screen, where uid
            // holds the NIM account.
            JSONObject job = data.getJSONObject(i);
            String nickname = job.getString("nickname");
            sortModel.setNickname(nickname);
            sortModel.setNickname_bak(nickname);
            sortModel.setName(job.getString("imuid"));
            sortModel.setUid(job.getString("duid"));
            sortModel.setThumb(job.getString("thumb"));
            sortModel.setStatus(false);

            if (TextUtils.isEmpty(nickname)) {
                nickname = "无名氏";
            }
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(nickname);
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            // imIds is appended in server order before the rows are sorted, so its order can
            // differ from the list's.
            imIds.add(sortModel.getName());
            mSortList.add(sortModel);
        }

        return mSortList;
    }

    @Override
    public void onDel(int position) {
        // position is the row the adapter reported, read against sourcedatelist as it stands now.
        deleTag(position);
    }

    private void deleTag(final int position) {
        // uid and imuid are read before the request, so a reload before the answer still removes
        // the intended member.
        final String uid = sourcedatelist.get(position).uid;
        final String imuid = sourcedatelist.get(position).getName();
        Callback request = new Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data != null && data.containsKey("res") && data.getString("res").equals("1")) {
                    // The imIds entry and the row are found by the member taken when the request
                    // was sent.
                    imIds.remove(imuid);
                    // The first row with a matching uid is removed and the loop stops there; if a
                    // reload already dropped it, nothing is removed.
                    for (int i = 0; i < sourcedatelist.size(); i++) {
                        if (TextUtils.equals(sourcedatelist.get(i).uid, uid)) {
                            sourcedatelist.remove(i);
                            break;
                        }
                    }
                    // The removal request goes out with tid and the row's duid.
                    adapter.notifyDataSetChanged();
                }
            }
        };

        ((MsgBaseActivity) instance).apiMsg().deleFriendTag(tid, uid).enqueue(request);
    }
}
