/*
 * Covers the list screens through UserFlow: each test logs in U1 as 小橙, starts a screen, waits for
 * its rows and then clicks or long-presses them. The row helper idles until OrangeLists finds a
 * row whose field has the given value, then binds that row anew from the adapter. Effects are
 * checked in two places: the next started activity, and the backend state read through
 * OrangePublishApi.data. Tabbed screens keep one pull-to-refresh list per ViewPager page, and each
 * page's list is read after that page is selected.
 */
package com.dortator.orange;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dortator.libraryuser.activity.UserFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import server.OrangePublishApi;
import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The older lists: topics and tests by tab, the city square with its cards, the featured list, my favourites. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    @Before
    public void member() throws Exception {
        OrangeTestSupport.freshProcess();
        OrangeTestSupport.logIn();
        // Set after logIn so that it replaces the nickname logIn put on DataX.currentUser.
        DataX.currentUser.nickname = "小橙";
    }

    @After
    public void close() {
        UserFlow.closeAll();
    }

    private static OrangePublishApi.Data backend() {
        return OrangePublishApi.data(BackendServer.start().state());
    }

    /**
     * Puts the layout and url resource ids as int extras, the same pair the discover panel's tiles
     * put on the intents they start.
     */
    private static <T extends DortaTor> T open(Class<T> screen, int layout, int url) {
        return UserFlow.start(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("layout", layout).putExtra("url", url));
    }

    private static View row(ListView list, String field, String value) {
        // Waits until the list holds a row whose field equals value, then asks the adapter for a
        // new view of that position rather than the child laid out in the list.
        Idle.until(() -> OrangeLists.lists(list, field, value));
        return list.getAdapter().getView(OrangeLists.position(list, field, value), null, list);
    }

    @Test
    public void topicsByCategoryOpenTheirBoardAndAFavouriteIsTakenAway() {
        DiscoverActivity topics = open(DiscoverActivity.class, R.layout.topic, R.string.url_list_topic);
        // Index 0 is the first tab; each tab's ListView sits inside the pull-to-refresh wrapper
        // kept in mPullRefreshListView.
        ListView first = topics.tabListView.mPullRefreshListView.get(0).getRefreshableView();
        row(first, "title", "晒晒今天的穿搭").performClick();
        Intent board = Idle.nextStartedActivity();
        assertEquals(TopicListActivity.class.getName(), board.getComponent().getClassName());
        assertEquals("1", board.getStringExtra("tid"));
        // 情感树洞 is missing from the first tab and is found only on tab 5, the favourites.
        assertFalse(OrangeLists.lists(first, "title", "情感树洞"));

        ((ViewPager) topics.findViewById(R.id.vPager)).setCurrentItem(5);
        ListView favourites = topics.tabListView.mPullRefreshListView.get(5).getRefreshableView();
        // A long press on a favourite asks whether to take it away; confirming with bt_ok must
        // remove the row and the backend favourite with cid 5.
        row(favourites, "title", "情感树洞").performLongClick();
        assertEquals("是否取消收藏？", ((TextView) topics.findViewById(R.id.toast_text)).getText().toString());
        topics.findViewById(R.id.bt_ok).performClick();
        OrangeTestSupport.toast("取消收藏成功");
        assertFalse(OrangeLists.lists(favourites, "title", "情感树洞"));
        assertTrue(backend().favs.stream().noneMatch(f -> "5".equals(f.getString("cid"))));
    }

    @Test
    public void testsOpenTheirDetailAndTheNotes() {
        DiscoverActivity tests = open(DiscoverActivity.class, R.layout.test, R.string.url_list_test);
        ListView all = tests.tabListView.mPullRefreshListView.get(0).getRefreshableView();
        row(all, "title", "新款玩具评测").performClick();
        Intent detail = Idle.nextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row titled 新款玩具评测 opens DetailActivity with tid 104.
        assertEquals("104", detail.getStringExtra("tid"));
        // The opts button opens the notes screen built from the test_info layout.
        tests.findViewById(R.id.opts).performClick();
        assertEquals(R.layout.test_info, Idle.nextStartedActivity().getIntExtra("layout", 0));
    }

    @Test
    public void myArticlesListWhatIWroteAndTheArticlesICommentedOn() {
        // Adds a comment by U1 on article 503 before the screen opens, so the commented-on tab has
        // that article to list.
        server.OrangeDetailApi.data(BackendServer.start().state()).comments.get("503").add(com.alibaba.fastjson.JSONObject.parseObject(
                "{\"id\":\"699\",\"uid\":\"U1\",\"content\":\"学到了\",\"date\":\"2026-03-05 09:00\",\"img\":[]}"));
        DiscoverActivity mine = open(DiscoverActivity.class, R.layout.xbar, R.string.url_list_book_my);
        assertEquals("我评论过的文章", ((TextView) mine.findViewById(R.id.text2)).getText().toString());
        ((ViewPager) mine.findViewById(R.id.vPager)).setCurrentItem(1);
        ListView commented = mine.tabListView.mPullRefreshListView.get(1).getRefreshableView();
        // The row for the commented article shows U1's comment text in portal_content.
        View comment = row(commented, "title", "夏天怎么挑橙子");
        assertEquals("学到了", ((TextView) comment.findViewById(R.id.portal_content)).getText().toString());
    }

    @Test
    public void theCitySquareSplitsByPlaceAndTakesFeelings() {
        // Sets the member's city to 杭州, so the square splits posts: 101 lists on the first page
        // and 102 only on the second.
        OrangeTestSupport.prefs().edit().putString("LOCAL", "杭州").commit();
        CityActivity city = UserFlow.start(new Intent(RuntimeEnvironment.getApplication(), CityActivity.class));
        ListView here = city.listViews.get(0).getRefreshableView();
        View card = row(here, "tid", "101");
        assertFalse(OrangeLists.lists(here, "tid", "102"));
        // Once the rows are in, the first page has no loading view left.
        assertNull(city.pageViews.get(0).findViewById(R.id.loading));

        // A tap on the feel area must toast success and record feeling 1 for U1 on post 101.
        card.findViewById(R.id.main_item_rl_feel).performClick();
        OrangeTestSupport.toast("同感成功");
        assertEquals(1, OrangePublishApi.feeling(backend().post("101"), "U1"));

        ((ViewPager) city.findViewById(R.id.vPager)).setCurrentItem(1);
        ListView elsewhere = city.listViews.get(1).getRefreshableView();
        row(elsewhere, "tid", "102").findViewById(R.id.main_item_rl_nofeel).performClick();
        // No-feel first brings up a dialog; choosing anonymous_noagress records feeling 2 with
        // is_public "0".
        ShadowDialog.getLatestDialog().findViewById(R.id.anonymous_noagress).performClick();
        OrangeTestSupport.toast("无感成功");
        assertEquals(2, OrangePublishApi.feeling(backend().post("102"), "U1"));
        assertEquals("0", OrangePublishApi.feelings(backend().post("102")).get("U1").getString("is_public"));
    }

    @Test
    public void theFeaturedListTellsWhatIsNew() {
        FineActivity fine = UserFlow.start(new Intent(RuntimeEnvironment.getApplication(), FineActivity.class));
        ListView list = fine.listView.getRefreshableView();
        Idle.until(() -> OrangeLists.lists(list, "title", "夏日护肤小心得"));
        // After loading, the featured list stores 103 under first_id_fine, and its popup reports
        // no new article.
        assertEquals("103", OrangeTestSupport.prefs().getString("first_id_fine", ""));
        assertEquals("暂无新文章更新", ((TextView) fine.popupWindow.getContentView().findViewById(R.id.pop_main_tv)).getText().toString());
    }

    @Test
    public void myFavouritesListPostsQuestionsAndArticles() {
        MyCollection favourites = UserFlow.start(new Intent(RuntimeEnvironment.getApplication(), MyCollection.class));
        ListView posts = favourites.listViews.get(0).getRefreshableView();
        View card = row(posts, "tid", "102");
        card.performClick();
        Intent detail = Idle.nextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("102", detail.getStringExtra("tid"));

        ((ViewPager) favourites.findViewById(R.id.vPager)).setCurrentItem(1);
        // The second and third pages list favourite questions and articles, and each is waited on
        // after its page is selected.
        Idle.until(() -> OrangeLists.lists(favourites.listViews.get(1).getRefreshableView(), "content", "第一次约会送什么礼物好？"));
        ((ViewPager) favourites.findViewById(R.id.vPager)).setCurrentItem(2);
        Idle.until(() -> OrangeLists.lists(favourites.listViews.get(2).getRefreshableView(), "title", "夏日护肤小心得"));

        ((ViewPager) favourites.findViewById(R.id.vPager)).setCurrentItem(0);
        // Back on page 0, the card bound earlier is long-pressed and confirmed. The row with tid
        // 102 must leave the list, and the backend favourite with cid 1 must go.
        card.performLongClick();
        favourites.findViewById(R.id.bt_ok).performClick();
        Idle.until(() -> !OrangeLists.lists(posts, "tid", "102"));
        assertTrue(backend().favs.stream().noneMatch(f -> "1".equals(f.getString("cid"))));
    }

    /** The main square's cards (a MainAdapter left as "main"; no screen in the tree hosts that list). */
    @Test
    public void aManagerTakesAFeedCardAwayByALongPress() throws Exception {
        // Makes U1 a manager both on the backend and in prefs before the card is built.
        BackendServer.start().state().accounts.get("U1").profile.put("manager", "1");
        OrangeTestSupport.prefs().edit().putString("manager", "1").commit();
        // Opens MainActivity through the /app/main route, and next picks up the started screen.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/main").navigation();
        MainActivity main = next(MainActivity.class);
        // Converts post 101 from fastjson to org.json, since MainAdapter takes an org.json array.
        org.json.JSONArray cards = new org.json.JSONArray().put(new org.json.JSONObject(backend().post("101").toJSONString()));
        ListView feed = new ListView(main);
        feed.setAdapter(new com.dortator.orange.adapter.MainAdapter(main, cards, R.layout.main_item,
                new String[]{"nickname"}, new int[]{R.id.portal_username}));
        // Binds the single card anew and long-presses it; for a manager this shows an AlertDialog
        // whose first item is 删除.
        feed.getAdapter().getView(0, null, feed).performLongClick();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        assertEquals("删除", items.getAdapter().getItem(0));
        // Clicking that item must delete post 101 on the backend and toast 删除成功, while the main
        // screen stays at index 0.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        Idle.until(() -> backend().posts.stream().noneMatch(p -> "101".equals(p.getString("tid"))));
        Idle.until(() -> org.robolectric.shadows.ShadowToast.showedToast("删除成功"));
        assertEquals(0, main.currentIndex);
    }
}
