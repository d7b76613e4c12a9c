/*
 * Shows a paged list of common words from the server in a ListView and hands a tapped entry's
 * content back to the host activity as its result. The shared array is the adapter's backing list:
 * getList appends each reply into it, clearing it first when the reply is for page 1, and then
 * notifies the adapter. refreshData restarts paging and runs whenever the fragment becomes visible
 * to the user; adding a new entry through the dialog also ends in a refresh. initView must have
 * run in onCreateView before a reply arrives, since the callback uses the adapter it creates.
 */
package com.orange.orangeim.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeim.R;
import com.orange.orangeim.adapter.CommonUseAdapter;
import com.orange.orangeutils.BaseFragment;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.network.RxApi;
import com.orange.orangeutils.view.dialog.DialogEvent;
import com.orange.orangeutils.view.dialog.DialogManager;

/**
 * Lists common words page by page. Tapping one returns its content to the host activity as the
 * result text.
 */
public class CommonUseFragment extends BaseFragment {
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which also nulls
     * listView.
     */
    Unbinder unbinder;
    @BindView(R.id.listView)
    ListView listView;
    /**
     * Handed to the adapter by reference, so changes here show in the list after
     * notifyDataSetChanged.
     */
    JSONArray array = new JSONArray();
    /**
     * Number of the next page to ask for; getList sends it and increments it at once.
     */
    int page = 1;
    CommonUseAdapter commonUseAdapter;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity has to implement OnFragmentInteractionListener; any other context
        // makes attaching fail with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_use, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public static CommonUseFragment newInstance(String param1, String param2) {
        CommonUseFragment fragment = new CommonUseFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    public void getList(int type) {
        // page++ sends the current value and advances it before the reply comes: refreshData sets
        // 1, the request asks for page 1, and page is already 2 when the reply is handled.
        RetrofitManager.getInstance().createReq(RxApi.class, "").getCommonUserWords(String.valueOf(page++)).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject object) {
                // A reply whose res is not "1" leaves the list unchanged.
                if (object.containsKey("res") && object.getString("res").equals("1")) {
                    // 第一页的结果替换已有数据
                    if (page == 2) {
                        array.clear();
                    }
                    // Items are appended in reply order, so a second page lands after the first.
                    array.addAll(object.getJSONArray("list"));
                    commonUseAdapter.notifyDataSetChanged();

                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every switch to visible, so each showing reloads from page 1.
        if (isVisibleToUser) {
            refreshData();
        }
    }

    public void initView() {
        commonUseAdapter = new CommonUseAdapter(instance, array);
        listView.setAdapter(commonUseAdapter);
    }

    public void refreshData() {
        page = 1;
        getList(2);
    }

    @OnItemClick(R.id.listView)
    public void onItemClick(int position) {
        // position indexes the same array the adapter shows, so the tapped row maps to its JSON
        // entry.
        JSONObject jsonObject = array.getJSONObject(position);
        if (jsonObject != null) {
            String string = jsonObject.getString("content");
            Intent intent = new Intent();
            intent.putExtra("text",string);
            // -1 is Activity.RESULT_OK; the caller reads the chosen text from the "text" extra,
            // and the host activity then closes.
            instance.setResult(-1, intent);
            instance.finish();
        }
    }


    @OnClick(R.id.comment_add)
    public void onViewClicked(View view) {
        // Only the positive button acts, passing the typed text to saveTag; dismissing or
        // cancelling does nothing.
        DialogManager.getInstance().showDialog(instance, DialogManager.SHOW_COMMON_USER, new DialogEvent() {
            @Override
            public void positiveBtnClick(String content) {
                saveTag(content);
            }

            @Override
            public void dismiss() {

            }

            @Override
            public void negativeBtnClick() {

            }
        }, "");
    }

    private void saveTag(String content) {
        // Null or empty input sends no request.
        if (content == null || TextUtils.isEmpty(content)) {
            return;
        }
        RetrofitManager.getInstance().createReq(RxApi.class, "").addUserFulyu(content).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject object) {
                // Reloads from page 1 whatever the reply's res says, so a new entry shows once the
                // server lists it.
                refreshData();
            }
        });
    }
}
