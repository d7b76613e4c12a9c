/*
 * Tests the other detail pages: a test's article, a question, a featured article and its separate
 * comments page. All of them use the same emoticon bar to write comments. Each test logs in as U1,
 * opens the page with open, waits until the detail and its comments have loaded, and acts through
 * clicks. The checks read the backend's stored posts, comments and reports through data() and
 * state(), and check the page's own views.
 */
package com.dortator.orange;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dortator.orange.util.XhsEmoticonsKeyBoard;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import server.OrangeApi;
import support.Idle;

import static com.dortator.orange.DetailHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A test's article (DetailActivity), a question (QADetailActivity), a featured article (FineDetailActivity) and its comments (CommentActivity). */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailsTest {

    /**
     * Logs in as U1 before every test, so votes, comments and reports are made as that member.
     */
    @Before
    public void member() throws Exception {
        logIn("U1");
    }

    /**
     * The comment list is wrapped in a pull-to-refresh view, and rows are read from the inner
     * ListView.
     */
    private static ListView list(DortaTorDetail page, int id) {
        return ((PullToRefreshListView) page.findViewById(id)).getRefreshableView();
    }

    /**
     * Writes into the emoticon bar's input and presses its send button, the same way a member
     * comments.
     */
    private static void write(DortaTorDetail page, String text) {
        XhsEmoticonsKeyBoard bar = (XhsEmoticonsKeyBoard) page.findViewById(R.id.ek_bar);
        bar.getEtChat().setText(text);
        bar.getBtnSend().performClick();
    }

    @Test
    public void aTestsArticleShowsItsProductCountsItsReadAndTakesAComment() {
        Intent intent = link("http://dortator.test.id=502");
        DetailActivity test = open(DetailActivity.class, intent);
        // Waits for the article and its single seeded comment before reading anything.
        Idle.until(() -> test.detail != null && test.comments.length() == 1);
        assertEquals("玩具评测：按摩棒", text(test, R.id.detail_title));
        assertEquals("产品名称：按摩棒", text(test, R.id.xbar_detail_product_name));
        assertEquals("￥199.00", text(test, R.id.xbar_detail_product_price));
        // Opening the article is counted as a read, which shows in the backend's read_num.
        Idle.until(() -> data().posts.get("502").getIntValue("read_num") == 6);

        write(test, "很实用");
        // Waits until the comment is stored and the page's first comment carries a uid, and only
        // then reads the row.
        Idle.until(() -> data().comments.get("502").size() == 1 && test.comments.optJSONObject(0).has("uid"));
        assertEquals("很实用", data().comments.get("502").get(0).getString("content"));
        // Rows before getHeaderViewsCount are headers, so this index is the first comment.
        ListView list = list(test, R.id.comment);
        assertEquals("很实用", text(row(list, list.getHeaderViewsCount()), R.id.comment_content));

        // The product block opens the product page in WebviewActivity.
        test.findViewById(R.id.xbar_detail_product).performClick();
        Intent product = Idle.nextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("http://shop.example/product/ZH0114.html", product.getStringExtra("url"));
    }

    @Test
    public void aQuestionTakesFeelAnswersAndAReportOfAnAnswer() {
        QADetailActivity question = open(QADetailActivity.class, intent(QADetailActivity.class)
                .putExtra("tid", "505").putExtra("title", "问答详情").putExtra("type", "qa"));
        Idle.until(() -> question.detail != null && question.comments.length() == 1);
        assertEquals("阿梨", text(question, R.id.detail_name));
        assertEquals("橙子放冰箱能放多久？", text(question, R.id.detail_text));

        question.findViewById(R.id.detail_feel_click).performClick();
        Idle.until(() -> "1".equals(text(question, R.id.detail_feel_num)));
        // The vote is kept per member: U1's entry under _votes has agreed set to "1".
        assertEquals("1", data().posts.get("505").getJSONObject("_votes").getJSONObject("U1").getString("agreed"));

        write(question, "冷藏能放两周");
        Idle.until(() -> question.comments.optJSONObject(0).has("uid"));
        // Keeps the stored answer's id to match against the report made below.
        String answer = data().comments.get("505").get(0).getString("id");
        ListView list = list(question, R.id.comment);
        View row = row(list, list.getHeaderViewsCount());
        assertEquals("冷藏能放两周", text(row, R.id.comment_content));

        // A long press opens a popup with a report entry. That opens a dialog, where the first
        // option of the first group is picked and confirmed.
        shownRow(list, list.getHeaderViewsCount()).performLongClick();
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        sheet.findViewById(R.id.main_pop_tv_report).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((LinearLayout) ((LinearLayout) dialog.findViewById(R.id.pop_report_ll)).getChildAt(0)).getChildAt(0).performClick();
        dialog.findViewById(R.id.dialog_report_tv_ok).performClick();
        OrangeTestSupport.toast("举报成功");
        // The report targets the answer: its type is "comment" and its id is the answer's id.
        JSONObject report = OrangeApi.data(state()).reports.get(0);
        assertEquals("comment", report.getString("type"));
        assertEquals(answer, report.getString("id"));
    }

    @Test
    public void aFeaturedArticleIsCollectedSharedAndCommentedOnItsCommentsPage() {
        FineDetailActivity article = open(FineDetailActivity.class, link("http://dortator.book.id=503"));
        Idle.until(() -> "夏天怎么挑橙子".equals(text(article, R.id.finedetail_tv_title)));
        assertEquals("顾问小周", text(article, R.id.finedetail_tv_nickname));
        assertEquals(View.VISIBLE, article.findViewById(R.id.finedetail_ll_other_artcle).getVisibility());

        // A second collect is refused with its own toast. The collected article then shows on page
        // 2 of the favourites screen.
        article.findViewById(R.id.square_bottom_rl_collect).performClick();
        OrangeTestSupport.toast("收藏成功");
        article.findViewById(R.id.square_bottom_rl_collect).performClick();
        OrangeTestSupport.toast("已经收藏过了");
        MyCollection favourites = open(MyCollection.class, intent(MyCollection.class));
        ((android.support.v4.view.ViewPager) favourites.findViewById(R.id.vPager)).setCurrentItem(2);
        Idle.until(() -> OrangeLists.lists(favourites.listViews.get(2).getRefreshableView(), "title", "夏天怎么挑橙子"));

        article.findViewById(R.id.square_bottom_rl_share).performClick();
        // The share chooser wraps the real intent, and that intent's text contains the article's
        // share link.
        Intent share = ((Intent) Idle.nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT)
                .contains("http://old.app-host.example/app/show_app.php?act=share&id=503"));

        article.findViewById(R.id.finedetail_rl_reply).performClick();
        Intent reply = Idle.nextStartedActivity();
        assertEquals(CommentActivity.class.getName(), reply.getComponent().getClassName());
        CommentActivity comments = open(CommentActivity.class, reply);
        Idle.until(() -> comments.comments.length() == 1);
        // Sending empty text posts nothing: the backend's comment list for 503 stays empty.
        write(comments, "");
        assertEquals(0, data().comments.get("503").size());
        write(comments, "学到了");
        Idle.until(() -> comments.comments.optJSONObject(0).has("uid"));
        assertEquals("学到了", data().comments.get("503").get(0).getString("content"));
        // Reads the first row after the headers on the comments page.
        assertEquals("学到了", text(row(list(comments, R.id.comment_ptr), list(comments, R.id.comment_ptr).getHeaderViewsCount()), R.id.comment_content));
    }
}
