package com.dortator.orange;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dortator.lib_discover.fragment.DiscoverFragment;
import com.dortator.librarybbs.fragments.BbsMainFragment;
import com.dortator.libraryshop.fragments.ShopFragment;
import com.dortator.libraryuser.fragments.MineFragment;
import com.dortator.librarymsg.fragments.MsgMainFragment;
import com.orange.orangeutils.BaseFragment;
import com.orange.orangeutils.utils.Utils;
import com.orange.orangeutils.view.CustomBottomBar;

import com.dortator.orange.data.DortaTorData;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The main screen (/app/main): five pages over a CustomBottomBar, left to right the home feed,
 * discover, the shop (the centre button), messages and mine. Each page shows its part's fragment,
 * made the first time the page is shown; a part joins its page in {@link #newPage}. The optional
 * String extra "index" (0-4, from older screens' links) picks the first page. As the first IM
 * screen it logs in to IM and relays the IM events (ImActivity.registerObservers).
 */
@Route(path = "/app/main")
public class MainActivity extends DortaTor implements BaseFragment.OnFragmentInteractionListener,
        CustomBottomBar.CustomBottomBarOnClickListener {

    /** Bottom-bar position of each page: tabs 1 and 2, the centre button (0), tabs 3 and 4. */
    private static final int[] BAR_POSITIONS = {1, 2, 0, 3, 4};

    /** The page containers (RelativeLayouts), in page order; older code shows its loading view in one. */
    public List<View> pageViews;
    /** The page shown. */
    public int currentIndex;
    public CustomBottomBar bottomBar;
    private final Fragment[] pages = new Fragment[BAR_POSITIONS.length];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pageViews = new ArrayList<>(Arrays.asList(findViewById(R.id.page_home), findViewById(R.id.page_discover),
                findViewById(R.id.page_shop), findViewById(R.id.page_msg), findViewById(R.id.page_mine)));
        int index = Utils.str2int(getIntent().getStringExtra("index"));
        if (index < 0 || index >= pageViews.size()) {
            index = 0;
        }
        bottomBar = findViewById(R.id.main_bottom_bar);
        bottomBar.initAll(
                Arrays.asList(R.string.tab_shop, R.string.tab_home, R.string.tab_discover, R.string.tab_msg, R.string.tab_mine),
                Arrays.asList(R.mipmap.tab_shop, R.mipmap.tab_home, R.mipmap.tab_discover, R.mipmap.tab_msg, R.mipmap.tab_mine,
                        R.mipmap.tab_home_on, R.mipmap.tab_discover_on, R.mipmap.tab_msg_on, R.mipmap.tab_mine_on),
                Arrays.asList(R.color.tab_text, R.color.tab_text_on),
                this, BAR_POSITIONS[index]);
        showPage(index);
        // The older screens reach the main screen through these.
        DataX.mainPage = this;
        DataX.loginHelper = this;
        // The followed users and their remark names (the @-friend picker lists them), kept locally.
        configApplication.getRemarkNameData();
        // Messages and IM events reach the app's screens while the main screen is open.
        registerObservers(true);
        loginIM();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerObservers(false);
    }

    /**
     * The fragment of a page, or null while its part is not in the build. The parts join here:
     * 0 the home feed (librarybbs), 1 DiscoverFragment (lib_discover), 2 ShopFragment
     * (libraryshop), 3 MsgMainFragment (librarymsg), 4 MineFragment (libraryuser).
     */
    Fragment newPage(int index) {
        switch (index) {
            case 0:
                return BbsMainFragment.newInstance();
            case 1:
                return DiscoverFragment.newInstance("", "");
            case 2:
                return ShopFragment.newInstance();
            case 3:
                return new MsgMainFragment();
            case 4:
                return new MineFragment();
            default:
                return null;
        }
    }

    /** After an older screen's login: the IM login, and the page shown again for the member. */
    public void onLogin() {
        loginIM();
        refresh();
    }

    /** After an older screen's logout: the page shown again without the member. */
    public void onLogout() {
        refresh();
    }

    /** A manager's long press on a home feed item: the item can be deleted, then the page loads again. */
    public void manageItem(final JSONObject item, int position) {
        new AlertDialog.Builder(this).setItems(new String[]{"删除"}, (dialog, which) -> {
            String url = getString(R.string.url_del) + "&type=" + item.optString("type") + "&id=" + item.optString("tid");
            getHttpDataAs(url, DortaTorData.class, (data, json) -> {
                showToast(data == null ? "删除失败" : "删除成功");
                refresh();
            });
        }).show();
    }

    /** Makes the shown page again, so it loads its data anew. */
    public void refresh() {
        if (pages[currentIndex] != null) {
            getSupportFragmentManager().beginTransaction().remove(pages[currentIndex]).commitNow();
            pages[currentIndex] = null;
        }
        showPage(currentIndex);
    }

    void showPage(int index) {
        currentIndex = index;
        if (pages[index] == null) {
            pages[index] = newPage(index);
            if (pages[index] != null) {
                getSupportFragmentManager().beginTransaction().add(pageViews.get(index).getId(), pages[index]).commitNow();
            }
        }
        for (int i = 0; i < pageViews.size(); i++) {
            pageViews.get(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(int pos) {
        for (int i = 0; i < BAR_POSITIONS.length; i++) {
            if (BAR_POSITIONS[i] == pos) {
                showPage(i);
            }
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}
