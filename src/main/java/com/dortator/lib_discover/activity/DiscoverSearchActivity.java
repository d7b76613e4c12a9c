/*
 * Search screen with a text box and three tabs: people, video and product, each backed by a
 * fragment. `page` tracks the selected tab and picks which fragment receives the typed key. A
 * search runs on the keyboard's search action, on a tap of the button while it reads "搜索", or on a
 * tab switch while text is present. The button's label doubles as the "text present" state: it
 * reads "搜索" when the box has text and "取消" when it is empty. Emptying the box resets the current
 * fragment's display.
 */
package com.dortator.lib_discover.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.orange.orangeutils.BaseFragment;
import com.orange.orangeutils.view.tabview.TabView;
import com.dortator.lib_discover.DiscoverBaseActivity;
import com.dortator.lib_discover.R;
import com.dortator.lib_discover.fragment.DiscoverSearchPeopleFragment;
import com.dortator.lib_discover.fragment.DiscoverSearchVideoFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/discover/search", name = "发现搜索页")
public class DiscoverSearchActivity extends DiscoverBaseActivity implements BaseFragment.OnFragmentInteractionListener {
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.keydele)
    ImageView keydele;
    @BindView(R.id.search_or_cannel)
    TextView searchOrCannel;
    @BindView(R.id.window_switch)
    RelativeLayout windowSwitch;
    @BindView(R.id.discoverSearchTab)
    TabView discoverSearchTab;


    /**
     * Selected tab index, 0 until a tab is chosen. It indexes `fragmentList`, so 0 must stay a
     * DiscoverSearchPeopleFragment and 1 and 2 DiscoverSearchVideoFragment, or the casts below
     * fail.
     */
    private int page;
    /**
     * Tab titles, index-aligned with `fragmentList`.
     */
    List<String> tabList;
    List<Fragment> fragmentList;
    ArrayList<String> videoHisKeys = new ArrayList<>();
    ArrayList<String> productHisKeys = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_discover_search);
        // The fragments must exist before any listener below reads `fragmentList`.
        initTabView();

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text shows the clear icon and turns the button into a highlighted search
                // action.
                if (s.length() > 0){
                    keydele.setVisibility(View.VISIBLE);
                    searchOrCannel.setText("搜索");
                    searchOrCannel.setTextColor(instance.getResources().getColor(R.color.selectColor));
                } else {
                    keydele.setVisibility(View.GONE);
                    searchOrCannel.setText("取消");
                    searchOrCannel.setTextColor(instance.getResources().getColor(R.color._333));

                    // On an emptied box, the current tab's fragment is reset with
                    // `initRecycleViewShow(0)` or `initVideoFragmentShow(0)`.
                    if (page == 0) {
                        DiscoverSearchPeopleFragment fragment = (DiscoverSearchPeopleFragment) fragmentList.get(page);
                        fragment.initRecycleViewShow(0);
                    } else if (page == 1 || page == 2){
                        DiscoverSearchVideoFragment fragment = (DiscoverSearchVideoFragment) fragmentList.get(page);
                        fragment.initVideoFragmentShow(0);
                    }
                }
            }
        });

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action triggers a search; any other action does nothing
                // here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (page == 0) {
                        DiscoverSearchPeopleFragment fragment = (DiscoverSearchPeopleFragment) fragmentList.get(page);
                        fragment.setKey(searchEt.getText().toString().trim());
                        fragment.getSearch();
                    } else if (page == 1 || page == 2){
                        DiscoverSearchVideoFragment fragment = (DiscoverSearchVideoFragment) fragmentList.get(page);
                        fragment.setKey(searchEt.getText().toString().trim());
                        fragment.getSearch();
                    }

                    // The keyboard is hidden after the search is sent to the fragment.
                    hideKeySoft(searchEt);
                }
                // Returning false leaves the event unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });

    }

    /**
     * Clearing first makes `afterTextChanged` run twice: once with empty text, which resets the
     * current fragment, then with `key`. The cursor ends after the key, and `key` must be non-null
     * because its length is read.
     */
    public void setSelectText(String key) {
        searchEt.setText("");
        searchEt.setText(key);
        searchEt.setSelection(key.length());
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @OnClick({R.id.keydele, R.id.search_or_cannel})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.keydele) {
            searchEt.setText("");
        } else if (id == R.id.search_or_cannel) {
            // The label decides: while it reads "取消", a tap does nothing in this method.
            if (searchOrCannel.getText().toString().trim().equals("搜索")) {
                if (page == 0){
                    DiscoverSearchPeopleFragment fragment = (DiscoverSearchPeopleFragment) fragmentList.get(page);
                    fragment.setKey(searchEt.getText().toString().trim());
                    fragment.getSearch();
                } else if (page == 1 || page == 2){
                    DiscoverSearchVideoFragment fragment = (DiscoverSearchVideoFragment) fragmentList.get(page);
                    fragment.setKey(searchEt.getText().toString().trim());
                    fragment.getSearch();
                }
            }
        }
    }


    /**
     * The order of the adds fixes the index mapping: 0 is people ("member"), 1 is "video" and 2 is
     * "product".
     */
    private void initTabView() {
        tabList = new ArrayList<>();
        fragmentList = new ArrayList<>();

        tabList.add("达人");
        tabList.add("视频");
        tabList.add("商品");

        fragmentList.add(DiscoverSearchPeopleFragment.newInstance("member"));
        fragmentList.add(DiscoverSearchVideoFragment.newInstance("video"));
        fragmentList.add(DiscoverSearchVideoFragment.newInstance("product"));

        discoverSearchTab.setTextColor(R.color._333333, R.color.selectColor);
        discoverSearchTab.setIndicator(R.color.selectColor, 2);
        discoverSearchTab.setTabBackground(R.color.header_background);
        discoverSearchTab.setTabMode(TabLayout.MODE_FIXED);
        discoverSearchTab.setTabGravity(TabLayout.GRAVITY_FILL);
        discoverSearchTab.init(getSupportFragmentManager(), tabList, fragmentList, false);
        discoverSearchTab.setPageSelected(new TabView.OnTabViewPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // `page` is updated first so that later text and button events go to the newly
                // shown fragment.
                page = position;
                // The label stands in for "box has text". For example, typing "abc" and switching
                // to tab 2 runs a product search for "abc", while an empty box just resets that
                // tab's view.
                if (searchOrCannel.getText().toString().trim().equals("搜索")) {
                    if (position == 0) {
                        DiscoverSearchPeopleFragment fragment = (DiscoverSearchPeopleFragment) fragmentList.get(page);
                        fragment.setKey(searchEt.getText().toString().trim());
                        fragment.getSearch();
                    } else if (position == 1 || position == 2){
                        DiscoverSearchVideoFragment fragment1 = (DiscoverSearchVideoFragment) fragmentList.get(position);
                        fragment1.setKey(searchEt.getText().toString().trim());
                        fragment1.getSearch();
                    }
                } else {
                    if (position == 0){
                        DiscoverSearchPeopleFragment fragment = (DiscoverSearchPeopleFragment) fragmentList.get(page);
                        fragment.initRecycleViewShow(0);
                    } else if (position == 1 || position == 2){
                        DiscoverSearchVideoFragment fragment1 = (DiscoverSearchVideoFragment) fragmentList.get(position);
                        fragment1.initVideoFragmentShow(0);
                    }
                }
            }
        });
    }

}
