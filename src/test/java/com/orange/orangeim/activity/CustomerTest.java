/*
 * Tests the seller-facing customer screens reached from a chat. profile() marks the seeded member
 * as a seller through ImFlow.seller, opens the P2P chat and taps its title icon; each test
 * continues from that profile screen. Screens started for a result are taken with started and run
 * with UserFlow.start. Once they finish, answered hands their result back to the caller, so the
 * caller's own result handling runs. Lists inside fragments are found by polling the fragment
 * manager, rows are built straight from adapters, and their visible text is read with
 * ImFlow.shown, while backend data is awaited with Idle.until.
 */
package com.orange.orangeim.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dortator.libraryuser.activity.UserFlow;
import com.netease.nimlib.NimCloud;
import com.orange.orangeim.R;
import com.orange.orangeim.fragments.HistoryOrderFragment;
import com.orange.orangeim.fragments.RecommendClassifyFragment;
import com.orange.orangeim.fragments.UserRecordFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.next;
import static com.dortator.libraryuser.activity.UserFlow.tap;
import static com.dortator.libraryuser.activity.UserFlow.text;
import static com.dortator.libraryuser.activity.UserFlow.type;
import static com.orange.orangeim.activity.ImFlow.ME;
import static com.orange.orangeim.activity.ImFlow.PEER;
import static com.orange.orangeim.activity.ImFlow.answered;
import static com.orange.orangeim.activity.ImFlow.shown;
import static com.orange.orangeim.activity.ImFlow.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A seller's view of a customer from the chat: profile, remark, tags, records, orders, recommendations, service log. */
@RunWith(RobolectricTestRunner.class)
public class CustomerTest {

    @After
    public void close() {
        UserFlow.closeAll();
    }

    /** The customer's profile, as the chat title's icon opens it. */
    private static ImUserActivity profile() {
        // seller() comes first, so the profile shows the seller-only rows such as the service log.
        ChatActivity chat = ImFlow.chat(ImFlow.seller());
        tap(chat, R.id.myx_top_iv);
        ImUserActivity profile = next(ImUserActivity.class);
        // The recommendation counter is loaded from the backend; once it reads three chances the
        // profile is ready, and the recommendation test counts down from there.
        Idle.until(() -> "今日还有3次机会".equals(text(profile, R.id.recommend_count)));
        return profile;
    }

    /** The list shown by the screen's fragment of this class, the index-th of them. */
    private static ListView list(android.support.v4.app.FragmentActivity screen, Class<? extends Fragment> type, int index, int id) {
        // Collected again on each poll, because fragments attach, and get views, after the screen
        // starts.
        List<Fragment> found = new ArrayList<>();
        Idle.until(() -> {
            found.clear();
            for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
                // Fragments without a view yet are skipped, because findViewById is called on the
                // view.
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    found.add(fragment);
                }
            }
            // Keeps waiting until the index-th view-bearing fragment exists; index 1, for example,
            // needs two of them.
            return found.size() > index;
        });
        return found.get(index).getView().findViewById(id);
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row with no recycled view, so it always reflects the adapter's current
        // data even though the list is never laid out.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void aRemarkNamesTheCustomerForTheSellerAndInIm() {
        // PEER is made ME's friend, so the remark can be checked as the friend's alias at the end.
        NimCloud.addFriends(ME, PEER);
        ImUserActivity profile = profile();
        assertEquals("橙子达人", text(profile, R.id.tv_name));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.sever_layout).getVisibility());

        tap(profile, R.id.set_remark_layout);
        Intent opened = started(SetRemarkActivity.class);
        SetRemarkActivity remark = UserFlow.start(opened);
        type(remark, R.id.et_remarks, "老李");
        type(remark, R.id.et_phone, "13900000009");
        type(remark, R.id.et_desc, "每周来一次");
        // The top bar's text button submits the remark.
        tap(remark, R.id.myx_top_tv);
        UserFlow.toastShown("提交成功");
        answered(profile, opened, remark);
        assertEquals("老李", text(profile, R.id.tv_name));
        // Once a remark is set, it takes the name line, and the original nickname moves to the
        // remark line.
        assertEquals("橙子达人", text(profile, R.id.tv_remarks));
        assertEquals("老李", NimCloud.friend(PEER).getAlias());

        tap(profile, R.id.set_remark_layout);
        Intent again = started(SetRemarkActivity.class);
        // Reopening passes the current remark in as the extra "remarks".
        assertEquals("老李", again.getStringExtra("remarks"));
        SetRemarkActivity reopened = UserFlow.start(again);
        // Phone and description are loaded asynchronously, so the check waits for the phone before
        // reading the description.
        Idle.until(() -> "13900000009".equals(text(reopened, R.id.et_phone)));
        assertEquals("每周来一次", text(reopened, R.id.et_desc));
    }

    /** The contact's tags as the tag screen shows them, the input box left out. */
    private static List<String> labels(SetTagActivity tags) {
        List<String> shown = new ArrayList<>();
        ViewGroup flow = tags.findViewById(R.id.id_flowlayout);
        for (int i = 0; i < flow.getChildCount(); i++) {
            // The input box in the flow layout is an EditText, itself a TextView, so it must be
            // excluded explicitly.
            if (!(flow.getChildAt(i) instanceof EditText)) {
                shown.add(((TextView) flow.getChildAt(i)).getText().toString());
            }
        }
        return shown;
    }

    /**
     * Opens the tag screen from the profile's remark screen, lets change work on it and its list of
     * all tags once the three are shown, saves, and gives the remark screen's tags once it answered.
     */
    private static ViewGroup savedTags(BiConsumer<SetTagActivity, ViewGroup> change) {
        ImUserActivity profile = profile();
        tap(profile, R.id.set_remark_layout);
        return savedTags(next(SetRemarkActivity.class), change);
    }

    /** The same from the remark screen given. */
    private static ViewGroup savedTags(SetRemarkActivity remark, BiConsumer<SetTagActivity, ViewGroup> change) {
        tap(remark, R.id.tag_layout);
        Intent opened = started(SetTagActivity.class);
        SetTagActivity tags = UserFlow.start(opened);
        ViewGroup all = tags.findViewById(R.id.id_flowlayout_two);
        // The list of all tags loads asynchronously; change runs only once all three are shown.
        Idle.until(() -> all.getChildCount() == 3);
        change.accept(tags, all);

        tap(tags, R.id.myx_top_tv);
        UserFlow.toastShown("保存成功");
        answered(remark, opened, tags);
        // The remark screen's tag area is returned for the caller to poll, since it is refilled
        // from the tag screen's result.
        return remark.findViewById(R.id.tag_layout);
    }

    @Test
    public void tagsArePickedTypedAndDroppedThenSaved() {
        ViewGroup shown = savedTags((tags, all) -> {
            // Tapping the first two of all tags adds them to the chosen tags in that order.
            tap(all.getChildAt(0));
            tap(all.getChildAt(1));
            assertEquals(Arrays.asList("老客户", "爱吃水果"), labels(tags));
            tap(tags.labels.get(1));
            // A first tap on a chosen tag marks it with " ×" and leaves it in place.
            assertEquals(Arrays.asList("老客户", "爱吃水果 ×"), labels(tags));
            tap(all.getChildAt(0));
            tap(tags.labels.get(0));
            // After tapping the first all-tag again and then the first label, no chosen tags
            // remain.
            assertEquals(new ArrayList<String>(), labels(tags));

            ViewGroup flow = tags.findViewById(R.id.id_flowlayout);
            // The input box is the flow layout's last child.
            EditText input = (EditText) flow.getChildAt(flow.getChildCount() - 1);
            input.setText("周末客户");
            // The done action adds the typed text as a tag; the third all-tag then follows it.
            input.onEditorAction(EditorInfo.IME_ACTION_DONE);
            tap(all.getChildAt(2));
            assertEquals(Arrays.asList("周末客户", "价格敏感"), labels(tags));
        });
        // Both saved tags reach the remark screen in the order they were chosen.
        Idle.until(() -> shown.getChildCount() == 2 && "价格敏感".equals(((TextView) shown.getChildAt(1)).getText().toString()));
        assertEquals("周末客户", ((TextView) shown.getChildAt(0)).getText().toString());
    }

    @Test
    public void aTagMarkedForRemovalIsSavedUnderItsName() {
        ViewGroup shown = savedTags((tags, all) -> {
            tap(all.getChildAt(0));
            tap(tags.labels.get(0));
            // The tag is only marked, not dropped, before saving.
            assertEquals(Arrays.asList("老客户 ×"), labels(tags));
        });
        // A tag still carrying the mark is saved under its plain name.
        Idle.until(() -> shown.getChildCount() == 1 && "老客户".equals(((TextView) shown.getChildAt(0)).getText().toString()));

        // Dropping the last tag leaves the remark screen with its hint again, not the old tag.
        savedTags((SetRemarkActivity) shown.getContext(), (tags, all) -> {
            // The saved tag is loaded back into the tag screen before it is tapped.
            Idle.until(() -> labels(tags).size() == 1);
            tap(tags.labels.get(0));
            // First tap marks it, second tap drops it, so nothing is left to save.
            tap(tags.labels.get(0));
        });
        // With no tags, the tag area holds only the et_tag input again.
        Idle.until(() -> shown.getChildCount() == 1 && shown.getChildAt(0).getId() == R.id.et_tag);
    }

    @Test
    public void theCustomersRecordsAndOrdersAreListed() {
        ImUserActivity profile = profile();
        tap(profile, R.id.find_recode_layout);
        UserRecordsActivity records = next(UserRecordsActivity.class);
        assertEquals("橙子达人", text(records, R.id.tv_name));
        ListView watched = list(records, UserRecordFragment.class, 0, R.id.circleLv);
        Idle.until(() -> watched.getAdapter().getCount() == 3);
        View first = row(watched, 0);
        assertEquals("橙园直播：今天摘果 观看次数：3 观看时长：1m35s 观看完成度：80% ",
                shown(first).substring(shown(first).indexOf("橙园直播")));
        assertEquals("不喜欢此类商品 ", shown(row(watched, 1).findViewById(R.id.like_type)));
        // The second UserRecordFragment is a separate list with its own two entries.
        ListView disliked = list(records, UserRecordFragment.class, 1, R.id.circleLv);
        Idle.until(() -> disliked.getAdapter().getCount() == 2);
        assertTrue(shown(row(disliked, 0)).contains("橙香蛋糕做法"));

        // The profile stays open under the records screen, so its rows can still be tapped.
        tap(profile, R.id.history_layout);
        HistoryOrderActivity orders = next(HistoryOrderActivity.class);
        ListView paid = list(orders, HistoryOrderFragment.class, 0, R.id.circleLv);
        Idle.until(() -> paid.getAdapter().getCount() == 2);
        // The total and count come from the two product lines below: 78.00 x 2 + 36.50 x 1 =
        // 192.50, over 3 items.
        assertEquals("IM501 已发货 共3件商品 合计： 192.50 ", shown(row(paid, 0)));
        // Each order row holds its own nested product list, read with the same row helper.
        ListView products = row(paid, 0).findViewById(R.id.order_mlv);
        assertEquals("鲜橙礼盒 ￥78.00 x2 ", shown(row(products, 0)));
        assertEquals("橙汁六瓶装 ￥36.50 x1 ", shown(row(products, 1)));
        ListView unpaid = list(orders, HistoryOrderFragment.class, 1, R.id.circleLv);
        Idle.until(() -> unpaid.getAdapter().getCount() == 2);
        assertEquals("IM502 未受理 共1件商品 合计： 49.90 ", shown(row(unpaid, 0)));
    }

    @Test
    public void videosPickedByCategoryAndBySearchAreRecommendedOnce() {
        ImUserActivity profile = profile();
        tap(profile, R.id.recommend_layout);
        Intent opened = started(ClassifyRecommendActivity.class);
        ClassifyRecommendActivity recommend = UserFlow.start(opened);
        // Each day starts with three sends allowed, up to five videos each.
        Idle.until(() -> "今日还可推荐3次，每次最多5条".equals(text(recommend, R.id.recommend_find_num)));
        ListView fruit = list(recommend, RecommendClassifyFragment.class, 0, R.id.lv);
        Idle.until(() -> fruit.getAdapter().getCount() == 3);
        assertEquals("鲜果", recommend.shoppingTablayout.getTabAt(0).getText().toString());
        assertEquals("橙园直播：今天摘果 主推：鲜橙礼盒 ", shown(row(fruit, 0)));
        tap(row(fruit, 0));
        // Tapping a row adds its video id to the static ClassifyRecommendActivity.ids, the shared
        // selection.
        assertEquals(Arrays.asList("V1"), ClassifyRecommendActivity.ids);

        tap(recommend, R.id.myx_top_iv);
        Intent searching = started(RecommendSearchActivity.class);
        RecommendSearchActivity search = UserFlow.start(searching);
        type(search, R.id.search_et, "蛋糕");
        // window_switch runs the search for the typed keyword.
        tap(search, R.id.window_switch);
        ListView found = search.findViewById(R.id.lv);
        Idle.until(() -> found.getAdapter().getCount() == 1);
        tap(row(found, 0));
        search.finish();
        answered(recommend, searching, search);
        // The video picked in search joins the one picked by category, and both appear in the
        // selection list.
        assertEquals(Arrays.asList("V1", "V3"), ClassifyRecommendActivity.ids);
        assertEquals(2, recommend.selectRecycleView.getAdapter().getItemCount());

        tap(recommend, R.id.btn_send);
        // Sending completes asynchronously, and the success layout shows when it has.
        Idle.until(() -> recommend.sendSuccessLayout.getVisibility() == View.VISIBLE);
        recommend.finish();
        answered(profile, opened, recommend);
        // The profile's counter drops from three to two after one send.
        assertEquals("今日还有2次机会", text(profile, R.id.recommend_count));

        tap(profile, R.id.recommend_layout);
        ClassifyRecommendActivity again = next(ClassifyRecommendActivity.class);
        ListView sent = list(again, RecommendClassifyFragment.class, 0, R.id.lv);
        Idle.until(() -> sent.getAdapter().getCount() == 3);
        tap(row(sent, 0));
        // The reopened screen starts with an empty selection, and the video already sent (row 0)
        // cannot be picked again.
        assertEquals(new ArrayList<String>(), ClassifyRecommendActivity.ids);
        tap(row(sent, 1));
        // An unsent video in the same category can still be picked.
        assertEquals(Arrays.asList("V2"), ClassifyRecommendActivity.ids);
    }

    @Test
    public void aServiceLogEntryShowsUnderItsMonth() {
        ImUserActivity profile = profile();
        tap(profile, R.id.sever_layout);
        ServiceLogActivity log = next(ServiceLogActivity.class);
        type(log, R.id.log_et, "回访：推荐了新品");
        tap(log, R.id.log_send);
        StickyListHeadersListView list = log.findViewById(R.id.log_list);
        // Both the adapter count and the wrapped list's laid-out child are needed, because the
        // entry is read from the child view.
        Idle.until(() -> list.getAdapter().getCount() == 1 && list.getWrappedList().getChildCount() == 1);
        // The section header is the current month, formatted "MM月" in the Chinese locale.
        String month = new java.text.SimpleDateFormat("MM月", java.util.Locale.CHINA).format(new java.util.Date());
        String entry = shown(list.getWrappedList().getChildAt(0));
        // The entry's text leads and its month header comes last, each followed by shown's
        // separator space.
        assertTrue(entry, entry.startsWith("回访：推荐了新品 ") && entry.endsWith(" " + month + " "));
        // Sending clears the log input.
        assertEquals("", text(log, R.id.log_et));
    }
}
