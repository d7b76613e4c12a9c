/*
 * Tests the question composer, AddQaActivity, which is started straight from an intent. Its insert
 * menu is an alert dialog: item 0 opens the face panel, 1 opens the image picker and 2 opens the
 * vote screen. The test then posts a question through submitQa and waits for the backend's post
 * list to grow. It checks the same question on its detail screen and in the member's question list
 * on the home screen.
 */
package com.dortator.orange;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.dortator.libraryuser.activity.UserFlow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import server.OrangePublishApi;
import support.Idle;

import static com.dortator.orange.DetailHost.intent;
import static com.dortator.orange.DetailHost.open;
import static com.dortator.orange.DetailHost.state;
import static com.dortator.orange.DetailHost.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Asking a question (AddQaActivity, started by its Intent: nothing in the app starts it): the insert
 * menu's faces, photos and vote; submitQa, which no button calls, posts the question, and the
 * question screen and the member's questions show it.
 */
@RunWith(RobolectricTestRunner.class)
public class AddQaActivityTest {

    /**
     * Runs after each test, even a failed one, so the composer and the screens it opened are
     * closed.
     */
    @After
    public void close() {
        UserFlow.closeAll();
    }

    /**
     * Opens the insert menu and clicks the item at the given index in the alert dialog that
     * appeared most recently.
     */
    private static void menu(AddQaActivity add, int item) {
        add.findViewById(R.id.opts).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void theMenuInsertsAFaceAndOpensThePickersAndAPostedQuestionIsShown() throws Exception {
        MemberScreens.logIn("13800000000");
        AddQaActivity add = UserFlow.start(intent(AddQaActivity.class).putExtra("type", "qa").putExtra("ox_title", "提问"));
        EditText input = add.findViewById(R.id.add_input);
        menu(add, 0);
        // The face panel's first child is a page of faces. Its child at index 2 inserts the code
        // "[002]" into the input.
        ViewGroup faces = add.findViewById(R.id.footer_view_face);
        assertEquals(View.VISIBLE, faces.getVisibility());
        ((ViewGroup) faces.getChildAt(0)).getChildAt(2).performClick();
        assertEquals("[002]", input.getText().toString());

        menu(add, 1);
        Intent gallery = Idle.nextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery is started with its limit extra set to DataX.maxImageCount.
        assertEquals(DataX.maxImageCount, gallery.getIntExtra("limit", 0));
        menu(add, 2);
        Intent vote = Idle.nextStartedActivity();
        assertEquals(VoteActivity.class.getName(), vote.getComponent().getClassName());
        // Starts the vote intent as its own activity to check its title. A cancelled result with
        // no data then leaves the composer's text unchanged.
        assertEquals("插入投票", UserFlow.text(UserFlow.start(vote), R.id.ox_title));
        shadowOf(add).receiveResult(vote, android.app.Activity.RESULT_CANCELED, null);
        assertEquals("[002]", input.getText().toString());

        int before = OrangePublishApi.data(state()).posts.size();
        // An empty question is not posted: after the request state clears, the post count is the
        // same as before.
        add.submitQa("", "", "");
        Idle.until(() -> !add.requesting);
        assertEquals(before, OrangePublishApi.data(state()).posts.size());
        add.submitQa("橙子怎么挑才甜？", "", "");
        Idle.until(() -> OrangePublishApi.data(state()).posts.size() == before + 1);
        // The newest post sits at index 0, so this is the question just asked.
        JSONObject asked = OrangePublishApi.data(state()).posts.get(0);
        assertEquals("qa", asked.getString("type"));
        assertEquals("U1", asked.getString("uid"));

        // Opens the question's detail screen by the tid the backend gave it.
        QADetailActivity question = open(QADetailActivity.class, intent(QADetailActivity.class)
                .putExtra("tid", asked.getString("tid")).putExtra("title", "问答详情"));
        Idle.until(() -> question.detail != null);
        assertEquals("橙子怎么挑才甜？", text(question, R.id.detail_text));

        // Page 1 of the home pager holds the questions fragment, which the test reaches through
        // DataX.qaListFragment.
        DortaTorActivity home = MemberScreens.open(R.layout.my_main, "uid", "U1");
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(1, false);
        BaseAdapter questions = MemberScreens.rows((com.handmark.pulltorefresh.library.PullToRefreshListView)
                DataX.qaListFragment.getView().findViewById(R.id.listView), 2);
        assertEquals("橙子怎么挑才甜？", text(MemberScreens.row(questions, 0), R.id.questionanswer_tv_title));
    }
}
