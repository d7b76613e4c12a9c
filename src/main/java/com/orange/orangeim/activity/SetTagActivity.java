/*
 * Lets the user edit the tags attached to the member identified by duid. An upper flow layout
 * shows the member's current tags as labels followed by an input box, and a lower TagFlowLayout
 * lists every known tag with the current ones selected. getData loads both lists from the server,
 * and addLabel, delByTest and the tag-click listener keep labels, labelStates, set and delLabels
 * in step so the two layouts agree. Tapping a label once marks it with " ×" and a second tap
 * deletes it, while tapping a known tag toggles it. saveTag sends the remaining label names plus
 * the tids of removed known tags.
 */
package com.orange.orangeim.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeim.R;
import com.orange.orangeim.R2;
import com.orange.orangeim.model.FriendTagModel;
import com.orange.orangeim.model.TagModel;
import com.orange.orangeutils.network.Api;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.view.TopView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Route(path = "/im/set_tag", name = "设置TAG")
public class SetTagActivity extends ImActivity {
    @BindView(R2.id.topview_imuser)
    TopView topView;
    private FlowLayout flowLayout;
    private TagFlowLayout allFlowLayout;
    private EditText editText;
    @Autowired
    String duid;
    private TagAdapter<TagModel> tagAdapter;
    /**
     * Filled by getData with the member's current tags; initAllLeblLayout uses it to preselect the
     * matching entries of all_label_List.
     */
    private List<TagModel> label_list = new ArrayList<>();
    /**
     * Positions in this list are the indices stored in set and shown by the lower layout; addLabel
     * appends any name not found here.
     */
    private List<TagModel> all_label_List = new ArrayList<>();    //存放标签的list
    /**
     * Label views currently in flowLayout, in insertion order; index i always pairs with
     * labelStates.get(i), so every add or remove changes both lists together.
     */
    final List<TextView> labels = new ArrayList<>();
    /**
     * tids of known tags removed in this session; addLabel takes a tid back out when its name is
     * added again, and saveTag sends the list as del_list.
     */
    final List<String> delLabels = new ArrayList<>();

    /**
     * true means the label shows " ×" and its next tap deletes it; tagNormal resets every entry to
     * false.
     */
    final List<Boolean> labelStates = new ArrayList<>();    //保存flowlayout里的tag样式的集合
private LinearLayout.LayoutParams params;
    /**
     * Holds indices into all_label_List; each change is pushed with tagAdapter.setSelectedList,
     * and the layout's select listener overwrites it with the user's own selection.
     */
    final Set<Integer> set = new HashSet<>();   //保存TagFlowlayout中被选中条目的集合

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_tag);
        // Tapping the top bar's text runs saveTag.
        topView.setTvOnClickListener(() -> saveTag());
        // initView must come first because it creates params, which initEdittext and getTag set on
        // their views. initAllLeblLayout also runs here, with whatever the lists hold, so
        // tagAdapter is set for addLabel; getData's success path builds it again once the lists
        // are filled.
        initView();
        initEdittext();
        getData();
        initAllLeblLayout();
    }

    private void initView() {
        flowLayout = findViewById(R.id.id_flowlayout);
        allFlowLayout = findViewById(R.id.id_flowlayout_two);

        // Margins are in pixels, 20 on each side.
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(20, 20, 20, 20);//4个参数按顺序分别是左上右下


        // 设置flowLayout区域的点击事件
        flowLayout.setOnClickListener(view -> {
            // A tap on empty space in the upper layout commits the typed text as a label, or, with
            // an empty box, clears any pending " ×" marks.
            if (TextUtils.isEmpty(editText.getText().toString())) {
                tagNormal();  //re-draw labels
            } else {
                addLabel(editText);
            }
        });
    }

    private void getData() {
        loading(1);
        // On success with res 1, fills all_label_List and label_list, turns each existing tag into
        // a label through addLabel, and rebuilds the lower layout; requestEnd also hides the
        // loading state.
        api().getFriendTags(duid).enqueue(new com.orange.orangeutils.network.Callback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response == null) return;
                FriendTagModel tagModel = JSON.parseObject(response.toJSONString(), FriendTagModel.class);
                // Any other res leaves the lists unchanged and only hides the loading state.
                if (tagModel.res == 1) {
                    if ((tagModel.tags_list != null ) && (tagModel.tags_list.size() > 0)){
                        // 添加所有的标签到list
                        all_label_List.addAll(tagModel.tags_list);
                    }

                    if ((tagModel.dmember_tags != null) && (tagModel.dmember_tags.size() > 0)){
                        // 查找出已经有的标签
                        label_list.addAll(tagModel.dmember_tags);
                        // addLabel reads its text from an EditText, so each existing tag goes
                        // through a throwaway EditText; addLabel also selects the tag's index in
                        // set.
                        for (int i = 0; i < label_list.size(); i++) {
                            EditText editText = new EditText(getApplicationContext());
                            editText.setText(label_list.get(i).name);
                            addLabel(editText);
                        }
                    }

                    // The real input box (made in onCreate, so taps and save work even when this
                    // load fails) moves after the existing tags in flowLayout.
                    editText.bringToFront();
                    // Rebuilds the adapter over the filled all_label_List and preselects the
                    // label_list names; indices that addLabel already added to set stay in it.
                    initAllLeblLayout();

                }
                instance.loading(0);

            }

            @Override
            public void requestEnd() {
                instance.loading(0);
            }
        });
    }
    /**
     * 动态添加一个EditText，为了标签里最后面一个eiText可以动态修改位置
     */
    private void initEdittext() {
         editText = new EditText(getApplicationContext());

        editText.setHint("添加标签");
        editText.setMinEms(4);  //最小宽度约为4个字的宽度
        editText.setTextSize(15);
        editText.setBackgroundResource(R.drawable.label_add);
        editText.setHintTextColor(Color.parseColor("#b4b4b4"));
        editText.setTextColor(Color.parseColor("#000000"));
        editText.setLayoutParams(params);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE); //设置键盘为完成键

        /**
         * 这个onTextChanged是一个坑！每次输入编辑框都会调用这个方法，所以不要在这个方法做其他操作，仅作为把添加的标签恢复原样用就好了；
         */
        flowLayout.addView(editText);
        // Any text change, including addLabel's own setText(""), runs tagNormal, so a pending " ×"
        // mark is dropped as soon as the box changes.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                tagNormal();  //re-draw labels

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        editText.setOnEditorActionListener((v, actionId, event) -> {
            // && binds tighter than ||, so the test is the Done action, or an Enter key event when
            // one is given; empty input is consumed without adding anything.
            if ((actionId == EditorInfo.IME_ACTION_DONE) || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                //按下完成键或回车键时添加标签
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    addLabel(editText);
                }
                return true;
            }
            return false;
        }) ;

    }

    /**
     * 将所有标签展示到界面上，并选中已有的标签
     */
    private void initAllLeblLayout() {

        // Each tag is inflated from flag_adapter into a TextView that shows its name.
        tagAdapter = new TagAdapter<TagModel>(all_label_List) {
            @Override
            public View getView(FlowLayout parent, int i, TagModel s) {
                TextView tv = (TextView) getLayoutInflater().inflate(
                        R.layout.flag_adapter, allFlowLayout, false);
                tv.setText(s.name);
                return tv;

            }
        };

        allFlowLayout.setAdapter(tagAdapter);

        // 如果标签中有已经被选中的，则将其选中
        for (int i = 0; i < label_list.size(); i++) {
            for (int j = 0; j < all_label_List.size(); j++) {
                if (label_list.get(i).name.equals(all_label_List.get(j).name)) {
                    set.add(j);
                }
            }
        }
        tagAdapter.setSelectedList(set);


        allFlowLayout.setOnTagClickListener((view, position, parent) -> {
            // With no labels in the upper layout, the tapped tag cannot already be there, so it is
            // added straight away.
            if (labels.size() == 0) {
                editText.setText(all_label_List.get(position).name);
                addLabel(editText);
                return false;
            }
            List<String> s = new ArrayList<>();
            for (int i = 0; i < labels.size(); i++) {
                s.add(labels.get(i).getText().toString());
            }

            // A tag that is already a label has that label removed, and a non-empty tid is queued
            // once for deletion; otherwise the name is typed into the box and added, which also
            // selects it.
            if (s.contains(all_label_List.get(position).name)) {
                //说明从全部标签集合里选中的标签是已经被添加的，则需要从添加标签集合中删除
                for (int j = 0; j < s.size(); j++) {
                    if (all_label_List.get(position).name.equals(s.get(j))) {
                        flowLayout.removeView(labels.get(j));
                        labels.remove(j);
                        labelStates.remove(j);
                        // set is a Set, so this removes the Integer value position rather than an
                        // element at an index.
                        set.remove(position);
                        tagAdapter.setSelectedList(set);
                        if (!TextUtils.isEmpty(all_label_List.get(position).tid)) {
                            if (!delLabels.contains(all_label_List.get(position).tid)) {
                                delLabels.add(all_label_List.get(position).tid);
                            }
                        }
                    }
                }
            } else {
                //如果从全部标签集合里选中的标签在已添加的标签集合里不存在，则添加到已添加标签集合里去
                editText.setText(all_label_List.get(position).name);
                // setText fires the TextWatcher, so tagNormal runs before addLabel reads the box.
                addLabel(editText);
            }


            return false;
        });
        // Replaces set with the layout's own selection each time the user toggles a tag.
        allFlowLayout.setOnSelectListener(selectPosSet -> {
            set.clear();
            set.addAll(selectPosSet);

        });
    }

    /**
     * 添加标签
     *
     * @return res
     */
    private boolean addLabel(EditText editText) {
        // Returns true on every path, including empty and duplicate input.
        final String newLabel = editText.getText().toString();
        if (newLabel.equals("")) return true;
        // A name already shown as a label only clears and refocuses the box, so no second label is
        // made.
        for (TextView taginfo : labels) {
            if (taginfo.getText().toString().equals(newLabel)) {
                //重复输入了已有的标签之后的逻辑
                editText.setText("");
                editText.requestFocus();
                return true;
            }
        }
        final TextView tagInfo = getTag(newLabel);

        labels.add(tagInfo);    //将新生成的label添加到list集合里，为了管理这些label的样式，所有的的label均要添加到集合里去
        labelStates.add(false); //新标签默认不选中（无×）
        // isRepeat becomes 1 when the name is a known tag: its pending deletion is cancelled and
        // its index selected. Otherwise the name is appended and selected; for example, a fourth
        // tag D gets index 3.
        int isRepeat = 0;
        for (int i = 0; i < all_label_List.size(); i++) {
            if (all_label_List.get(i).name.equals(newLabel)) {
                isRepeat = 1;
                delLabels.remove(all_label_List.get(i).tid);
                set.add(i);
                tagAdapter.setSelectedList(set);//如果当前输入的标签已经存在，则也将全部标签中对应的标签进行选择
                break;
            }
        }
        if (isRepeat == 0) {
            all_label_List.add(new TagModel(newLabel));
            tagAdapter.notifyDataChanged();
            set.add(all_label_List.size() - 1);
            tagAdapter.setSelectedList(set);      //如果当前标签不存在全部标签集合中，则自动添加到全部标签中
        }


        // The first tap marks the label for deletion, and a second tap deletes it unless a text
        // change or an upper-layout tap has run tagNormal in between. pos is looked up at click
        // time because earlier removals shift indices.
        tagInfo.setOnClickListener(v -> {
            int pos = labels.indexOf(tagInfo);        //获取当前被点击控件在集合中的位置
            if (!labelStates.get(pos)) {
                //若未选中，则显示为选中状态（添加×）
                //在没删除之前再点一下label控件的逻辑
                tagInfo.setText(tagInfo.getText() + " ×");
                tagInfo.setBackgroundResource(R.drawable.label_del);
                tagInfo.setTextColor(Color.parseColor("#ffffff"));
                labelStates.set(pos, true);
            } else {

                // By now the text ends in " ×", which is the form delByTest matches.
                delByTest(tagInfo.getText().toString());

                //点击删除了label控件之后的逻辑以及删除集合里的值，将labelStates中对应的位置也删除
                flowLayout.removeView(tagInfo);
                labels.remove(pos);
                labelStates.remove(pos);
                // set is rebuilt from the remaining labels; for example, all_label_List [A, B, C]
                // with labels [A, C] gives {0, 2}.
                set.clear();
                for (int i = 0; i < all_label_List.size(); i++) {
                    for (int j = 0; j < labels.size(); j++) {
                        if (all_label_List.get(i).name.equals(labels.get(j).getText())) {
                            set.add(i);
                        }
                    }
                }
                tagAdapter.setSelectedList(set);
            }
        });
        flowLayout.addView(tagInfo);
        // Keeps the input box last in the upper layout after the new label is added.
        editText.bringToFront();
        editText.setText("");  //clear tag
        editText.requestFocus();  //get focus
        return true;
    }

    // 删除标签点击事件内部的操作
    private void delByTest(String text) {
        // Compares each name with " ×" appended, so it expects the text of a marked label. Every
        // matching entry is unselected, and its tid, when present, is queued once in delLabels.
        for (int i = 0; i < all_label_List.size(); i++) {

            if ((all_label_List.get(i).name + " ×").equals(text)) {
                set.remove(i);
                if (!TextUtils.isEmpty(all_label_List.get(i).tid)) {
                    if (!delLabels.contains(all_label_List.get(i).tid)) {
                        delLabels.add(all_label_List.get(i).tid);
                    }
                }

            }
        }
        tagAdapter.setSelectedList(set);
    }

    /**
     * 将所有标签恢复成正常状态（无×且背景颜色复原）
     */
    private void tagNormal() {
        // Only marked labels change: the " ×" suffix is stripped and the normal background and
        // orange text are restored.
        for (int i = 0; i < labelStates.size(); i++) {
            if (labelStates.get(i)) {
                TextView labelState = labels.get(i);
                labelState.setText(labelState.getText().toString().replace(" ×", ""));
                labelStates.set(i, false);//将所有标签设为不选中的状态
                labelState.setBackgroundResource(R.drawable.label_normal);
                labelState.setTextColor(Color.parseColor("#fffe9926"));
            }
        }
    }

    /**
     * 根据传递过来的标签名创建一个标签控件并返回
     *
     * @param text 标签名
     * @return 标签控件
     */
    private TextView getTag(String text) {
        TextView label = new TextView(getApplicationContext());
        label.setTextSize(15);
        label.setBackgroundResource(R.drawable.label_normal);
        label.setTextColor(Color.parseColor("#fffe9926"));
        label.setText(text);
        label.setLayoutParams(params);
        //此处可以进行label相关属性的各种自定义设置
        return label;
    }

    /**
     * 保存已添加的TAG
     */
    private void saveTag() {
        // addLabel always returns true, so non-empty input makes this tap only add the label and
        // return; the request goes out on a later tap with an empty box.
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            if (addLabel(editText)) {
                return;
            }
        }
        // Strips the " ×" marks first so the names sent match the tag names.
        tagNormal();
        List<TagModel> add_List = new ArrayList<>();
        for (TextView taginfo :
                labels) {
            // Each label becomes a TagModel. If a known tag has the same name, that entry and its
            // tid are used instead, and the last match wins.
            TagModel tagInfo1 = new TagModel(taginfo.getText().toString().trim());
            for (TagModel tagModel:all_label_List){
                if (tagModel.name.equals(taginfo.getText().toString().trim())){
                    tagInfo1=tagModel;
                }
            }
            add_List.add(tagInfo1);
        }

        // add_list carries every current label, old and new, while del_list carries only the tids
        // of known tags removed in this session.
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("uid", instance.getSharedPreferences("uid"));
        jsonParam.put("duid", duid);
        jsonParam.put("add_list", JSONObject.toJSON(add_List));
        jsonParam.put("del_list", JSONObject.toJSON(delLabels));

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParam.toJSONString());
        LogUtils.i("---------提交数据---------"+jsonParam.toJSONString());
        // A separate Retrofit with a Gson converter is built for this call, and the raw body is
        // parsed with fastjson below.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api api = retrofit.create(Api.class);


        Call<ResponseBody> call = api.addImTags(body);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null) {
                    if (response.body() == null) {
                        oxToast("保存失败");
                        return;
                    }
                    try {
                        JSONObject result = JSON.parseObject(response.body().string());
                        if (result == null) return;

                        // Only a res of "1" counts as success (fastjson's getString also turns a
                        // numeric 1 into "1"). On success the activity returns result code 1110
                        // and closes; otherwise the server's msg is shown.
                        if (result.containsKey("res") && result.getString("res").equals("1")) {
                            instance.oxToast("保存成功");
                            setResult(1110);
                            finish();

                        } else {
                            oxToast(result.getString("msg"));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        oxToast("保存失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                oxToast("保存失败");
            }
        });    }

}
