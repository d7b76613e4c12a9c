/*
 * Lists the user's saved common phrases from the server and lets the user pick, add or delete
 * them. Tapping a row returns its "content" as the "text" extra with RESULT_OK and closes the
 * screen. A swipe shows one delete button, and the add button opens an input dialog. Each resume,
 * and each successful add or delete, resets page to 1 and reloads. The adapter reads the shared
 * array, so responses are copied into that same array rather than replacing it.
 */
package com.orange.orangeim.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.orange.orangeim.R;
import com.orange.orangeim.R2;
import com.orange.orangeim.adapter.CommonUseAdapter;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.network.RxApi;
import com.orange.orangeutils.utils.Utils;
import com.orange.orangeutils.view.dialog.DialogEvent;
import com.orange.orangeutils.view.dialog.DialogManager;

@Route(path = "/im/common_use", name = "常用语")
public class CommonUseActivity extends BaseActivity {
    @BindView(R2.id.listView)
    SwipeMenuListView listView;
    CommonUseAdapter commonUseAdapter;
    /**
     * The adapter holds this exact instance; reassigning the field would leave the list showing
     * stale data.
     */
    JSONArray array = new JSONArray();
    /**
     * The next page number to request; getList sends the current value and then increments it.
     */
    int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_common_use);
        ButterKnife.bind(this);
        initView();
    }

    public void getList(int loadState) {
        loading(loadState);
        // page++ sends the value before the increment: after refreshData the request carries "1"
        // and page becomes 2.
        RetrofitManager.getInstance().createReq(RxApi.class, "").getCommonUserWords(String.valueOf(page++)).enqueue(new com.orange.orangeutils.network.Callback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Only a "res" of "1" replaces the list; any other reply leaves the rows as they
                // were.
                if (jsonObject.containsKey("res") && jsonObject.getString("res").equals("1")) {
                    // Clearing first means each reply replaces the rows rather than appending a
                    // page to them.
                    array.clear();
                    array.addAll(jsonObject.getJSONArray("list"));
                    commonUseAdapter.notifyDataSetChanged();
                }
                // The loading state is reset even when the reply is rejected, so the indicator
                // does not stay up.
                loading(0);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 刷新数据
        refreshData();
    }

    public void initView() {
        commonUseAdapter = new CommonUseAdapter(instance, array);
        listView.setAdapter(commonUseAdapter);
        // Every row gets the same single swipe item, which is why index 0 in the click listener
        // means delete.
        SwipeMenuCreator creator = menu -> {
            SwipeMenuItem deleteItem = new SwipeMenuItem(instance);
            deleteItem.setBackground(new ColorDrawable(Color.rgb(0xC9,0xC9, 0xCE)));
            deleteItem.setWidth(Utils.dp2px(instance,90));
            deleteItem.setTitle("删除");
            deleteItem.setTitleSize(16);
            deleteItem.setTitleColor(Color.WHITE);
            menu.addMenuItem(deleteItem);
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener((position, menu, index) -> {
            switch (index) {
                case 0:
                    // The row's "id" identifies the phrase to delete; an empty id makes deleTag
                    // return without a request.
                    deleTag(((JSONObject) array.get(position)).getString("id"));
                    break;
            }
            // Returning false lets the swipe list close the open menu after the click.
            return false;
        });
    }

    public void refreshData() {
        page = 1;
        getList(1);
    }

    @OnItemClick(R2.id.listView)
    public void onItemClick(int position) {
        // getJSONObject can give null for a missing entry, so the row is only returned when one
        // exists.
        JSONObject obj = array.getJSONObject(position);
        if (obj != null) {
            String text = obj.getString("content");
            Intent intent = new Intent();
            intent.putExtra("text", text);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @OnClick(R2.id.comment_add)
    public void onViewClicked(View view) {
        // The dialog's positive button passes the typed text to saveTag; cancelling and dismissing
        // do nothing.
        DialogManager.getInstance().showDialog(instance, 3, new DialogEvent() {
            @Override
            public void positiveBtnClick(String currentText) {
                saveTag(currentText);
            }

            @Override
            public void negativeBtnClick() {

            }

            @Override
            public void dismiss() {

            }
        }, "");
    }

    private void saveTag(String tagName) {
        // Null or empty input sends no request.
        if (tagName == null || TextUtils.isEmpty(tagName)) {
            return;
        }
        RetrofitManager.getInstance().createReq(RxApi.class, "").addUserFulyu(tagName).enqueue(new com.orange.orangeutils.network.Callback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject.containsKey("res") && "1".equals(jsonObject.getString("res"))) {
                    instance.oxToast("添加成功");
                    // After a successful add the list reloads from page 1 so the new phrase shows.
                    page = 1;
                    getList(1);
                }
            }
        });
    }


    private void deleTag(String id) {
        if (id == null || TextUtils.isEmpty(id)) {
            return;
        }
        RetrofitManager.getInstance().createReq(RxApi.class, "").deleUserFulyu(id).enqueue(new com.orange.orangeutils.network.Callback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject.containsKey("res") && "1".equals(jsonObject.getString("res"))) {
                    instance.oxToast("删除成功");
                    // A successful delete also reloads from page 1, so the removed row disappears.
                    page = 1;
                    getList(1);
                }
            }
        });
    }
}
