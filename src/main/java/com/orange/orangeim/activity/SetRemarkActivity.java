/*
 * Lets the user edit a friend's remark name, phone and description, and shows the friend's tags.
 * onCreate shows the remark passed in the intent, then getData loads the saved values for duid and
 * rebuilds the tag row. Saving from the top view sends the fields for dimuid through pushRemark.
 * When the remark name differs from the loaded one, setImRemarkName also updates the NIM friend
 * alias, and only then returns result 1929 with the new name. The tag row opens the tag screen,
 * and its result 1110 triggers a reload.
 */
package com.orange.orangeim.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.orange.orangeim.R;
import com.orange.orangeim.R2;
import com.orange.orangeim.model.TagModel;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.view.TopView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/im/set_remark", name = "设置备注")
public class SetRemarkActivity extends ImActivity {

    /**
     * Friend id used to load the remark data and passed on to the tag screen; filled from the
     * intent by ARouter injection.
     */
    @Autowired
    String duid;
    /**
     * Id used when saving the remark, and as the NIM account whose alias is updated.
     */
    @Autowired
    String dimuid;
    /**
     * Remark name from the intent, replaced by a non-empty server value; pushRemark compares the
     * edited text against it.
     */
    @Autowired
    String remarks;
    @BindView(R2.id.topview_imuser)
    TopView topView;
    @BindView(R2.id.et_remarks)
    EditText etRemarks;
    @BindView(R2.id.remark_dele)
    ImageView remarkDele;
    @BindView(R2.id.et_phone)
    EditText etPhone;
    @BindView(R2.id.phone_dele)
    ImageView phoneDele;
    @BindView(R2.id.tag_layout)
    LinearLayout tagLayout;
    @BindView(R2.id.et_tag)
    TextView etTag;
    @BindView(R2.id.et_desc)
    EditText etDesc;

    String phone;
    // Whether the remark name differs from the one loaded, so the IM alias must be updated too
    Boolean isRemarkName = false;

    /**
     * Shared by every tag view built in getTag; the 20 px right margin spaces the tags apart.
     */
    private LinearLayout.LayoutParams params;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_remark);
        topView.setTvOnClickListener(this::pushRemark);
        // A null or empty extra leaves the field as laid out, so getData can still fill it.
        if (!TextUtils.isEmpty(remarks)) {
            etRemarks.setText(remarks);
        }
        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 20, 0);
        getData();
    }

    /**
     * Shows loading, fetches the saved data for duid, and fills the form only when the reply has
     * res equal to "1"; requestEnd hides loading again.
     */
    private void getData() {
        loading(1);
        api().getFriendRemark(duid).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result == null) {
                    return;
                }
                if (result.containsKey("res") && result.getString("res").equals("1")) {
                    // An empty remark_name or phone keeps what the field already shows, e.g. the
                    // intent's remark stays if the server has none.
                    if (!TextUtils.isEmpty(result.getString("remark_name"))) {
                        remarks = result.getString("remark_name");
                        etRemarks.setText(remarks);
                    }
                    if (!TextUtils.isEmpty(result.getString("phone"))) {
                        phone = result.getString("phone");
                        etPhone.setText(phone);
                    }
                    // Old tag views are cleared on every reply; without tags the hint shows again.
                    tagLayout.removeAllViews();
                    // Each tag gets its own view, so two tags give two tag views and no etTag
                    // hint. With no tags, etTag is put back after removeAllViews took it out.
                    if (result.getJSONArray("dmember_tags") != null && result.getJSONArray("dmember_tags").size() > 0) {
                        List<TagModel> tagList = JSON.parseArray(result.getJSONArray("dmember_tags").toJSONString(), TagModel.class);
                        for (TagModel model : tagList) {
                            tagLayout.addView(getTag(model.name));
                        }
                    } else {
                        tagLayout.addView(etTag);
                    }
                    // Unlike the name and phone, the description is always overwritten, even by a
                    // missing value.
                    etDesc.setText(result.getString("remark"));
                }
            }

            @Override
            public void requestEnd() {
                instance.loading(0);
            }
        });
    }

    /**
     * Builds one read-only tag chip: a single line, cut with an ending ellipsis when too long,
     * using the shared params.
     */
    private TextView getTag(String tagText) {
        TextView tagView = new TextView(getApplicationContext());
        tagView.setTextSize(15);
        tagView.setBackgroundResource(R.drawable.label_normal);
        tagView.setTextColor(Color.parseColor("#fffe9926"));
        tagView.setText(tagText);
        tagView.setSingleLine();
        tagView.setEllipsize(TextUtils.TruncateAt.END);
        tagView.setLayoutParams(params);
        return tagView;
    }

    /**
     * Sends the three edited fields for dimuid. On failure the server's msg is shown and the
     * screen stays. On success it finishes when the name is unchanged, or hands over to
     * setImRemarkName when it changed.
     */
    private void pushRemark() {
        loading(1);
        String remarks = String.valueOf(etRemarks.getText());
        String desc = String.valueOf(etDesc.getText());
        String phone = String.valueOf(etPhone.getText());
        // The local remarks shadows the field: loaded "Tom" and typed "Tom" gives false, while
        // typed "Tommy" gives true.
        isRemarkName = !TextUtils.equals(remarks, this.remarks);
        api().pushRemark(dimuid, remarks, desc, phone).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result == null) {
                    return;
                }
                if (result.containsKey("res")
                        && result.getString("res").equals("1")) {
                    oxToast("提交成功");
                    if (isRemarkName) {
                        setImRemarkName(remarks);
                    } else {
                        finish();
                    }
                } else {
                    oxToast(result.getString("msg"));
                }
            }

            @Override
            public void requestEnd() {
                loading(0);
            }
        });
    }

    /**
     * Writes the name into the NIM friend ALIAS field for dimuid. Code 200 returns result 1929
     * with the remark text and closes; 408 shows a failure toast; any other code does nothing and
     * leaves the screen open.
     */
    private void setImRemarkName(String name) {
        Map<FriendFieldEnum, Object> map = new HashMap<FriendFieldEnum, Object>();
        map.put(FriendFieldEnum.ALIAS, name);
        NIMClient.getService(FriendService.class).
                updateFriendFields(dimuid, map).
                setCallback(new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int code, Void result, Throwable exception) {
                        if (code == 200) {
                            Intent intent = new Intent();
                            intent.putExtra("remarks", etRemarks.getText().toString());
                            setResult(1929, intent);
                            finish();
                        } else if (code == 408) {
                            oxToast("设置失败");
                        }

                    }
                });
    }

    /**
     * Shows the clear icon only while the remark field has text.
     */
    @OnTextChanged(value = R2.id.et_remarks, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onRemarkTextChanged(Editable editable) {
        if (TextUtils.isEmpty(editable)) {
            remarkDele.setVisibility(View.GONE);
        } else {
            remarkDele.setVisibility(View.VISIBLE);
        }
    }

    @OnTextChanged(value = R2.id.et_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onPhoneTextChanged(Editable editable) {
        if (TextUtils.isEmpty(editable)) {
            phoneDele.setVisibility(View.GONE);
        } else {
            phoneDele.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The tag row or its hint opens the tag screen for duid with request code 291; the clear icons
     * empty their fields.
     */
    @OnClick({R2.id.tag_layout, R2.id.et_tag, R2.id.remark_dele, R2.id.phone_dele})
    public void onViewClicked(View view) {
        if (view.getId() == com.orange.orangeim.R.id.et_tag || view.getId() == com.orange.orangeim.R.id.tag_layout) {
            ARouter.getInstance()
                    .build("/im/set_tag")
                    .withString("duid", duid)
                    .navigation(SetRemarkActivity.this, 291);
        } else if (view.getId() == R.id.remark_dele) {
            etRemarks.setText(null);
            isRemarkName = false;
        } else if (view.getId() == R.id.phone_dele) {
            etPhone.setText(null);
        }
    }

    /**
     * Only the result code is checked, so any screen returning 1110 reloads the form; non-empty
     * server values then replace unsaved name and phone edits.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tags were changed on the tag screen; reload
        if (resultCode == 1110) {
            getData();

        }
    }
}
