/*
 * Walks the setup steps a new member passes through after registering, one DortaTorActivity per
 * step. Each step's set_ok saves its choice on the backend account before next() opens the
 * following step, so the account's profile can be checked after each move. A choice that is
 * missing or too small stops the step with a toast. The second test starts at the partner step on
 * its own and checks that this step writes its own key.
 */
package com.dortator.orange;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortator.libraryuser.activity.UserFlow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Json;
import server.State;
import server.UserStartApi;
import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.backend;
import static com.dortator.libraryuser.activity.UserFlow.tap;
import static com.dortator.libraryuser.activity.UserFlow.toastShown;
import static com.dortator.libraryuser.activity.UserFlow.type;
import static com.dortator.orange.MemberScreens.next;
import static com.dortator.orange.MemberScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The wizard after registration, from its first step as the registration opens it (layout registered_set_username). */
@RunWith(RobolectricTestRunner.class)
public class MemberWizardTest {

    @After
    public void close() {
        // Closes all started activities between tests.
        UserFlow.closeAll();
    }

    @Test
    public void aNewMemberSetsNicknameSexAgePartnerInterestsAndFollows() throws Exception {
        // The new account, U9, starts without a nickname, sex or other answers, which every step
        // then fills in.
        State.Account member = backend().newAccount("13900000011", Json.md5("123456"), "U9");
        MemberScreens.logIn("13900000011");
        DortaTorActivity step = open(R.layout.registered_set_username);
        // 小橙 is already U1's nickname, so this first name is refused.
        type(step, R.id.set_usernick, "小橙");
        tap(step, R.id.set_ok);
        toastShown("昵称重复");
        type(step, R.id.set_usernick, "新橙");
        tap(step, R.id.set_ok);
        // next() checks that the started screen is a DortaTorActivity, then opens it as the
        // following step.
        step = next(step);
        assertEquals("新橙", member.profile.getString("nickname"));

        // Confirming before choosing a sex gives a toast and stays on the step.
        tap(step, R.id.set_ok);
        toastShown("请选择性别");
        tap(step, R.id.set_woman);
        tap(step, R.id.set_ok);
        step = next(step);
        // Choosing woman stores "0", the same value the profile's sex editor uses.
        assertEquals("0", member.profile.getString("sex"));

        tap(step, R.id.set_80);
        tap(step, R.id.set_ok);
        step = next(step);
        // The age choice is stored as its label text, not as a code.
        assertEquals("80后", member.profile.getString("age"));

        tap(step, R.id.set_no);
        tap(step, R.id.set_ok);
        step = next(step);
        assertEquals("无伴侣", member.profile.getString("feeling"));

        // Fewer than three topics stops the step with a toast.
        tap(step, R.id.set_ok);
        toastShown("请至少选择3项感兴趣的话题");
        LinearLayout topics = (LinearLayout) ((LinearLayout) step.findViewById(R.id.set_list)).getChildAt(0);
        for (int i = 0; i < 3; i++) {
            View topic = topics.getChildAt(i);
            tap(topic);
            // A topic's tag ends in "-1" once it is selected. Waiting after each tap keeps the
            // three selections from overlapping.
            Idle.until(() -> String.valueOf(topic.getTag()).endsWith("-1"));
        }
        tap(step, R.id.set_ok);
        step = next(step);

        // The first row of suggested members is reached through two nested LinearLayouts inside
        // set_list.
        LinearLayout firstRow = (LinearLayout) ((LinearLayout) ((LinearLayout) step.findViewById(R.id.set_list)).getChildAt(0)).getChildAt(0);
        // The suggestions load from the backend, so the first cell is only read once it turns
        // visible.
        Idle.until(() -> firstRow.getChildAt(0).getVisibility() == View.VISIBLE);
        assertEquals("小橙", ((TextView) ((LinearLayout) firstRow.getChildAt(0)).getChildAt(1)).getText().toString());
        tap(step, R.id.set_ok);
        toastShown("至少关注一个用户");
        tap(firstRow.getChildAt(0));
        tap(firstRow.getChildAt(1));
        tap(step, R.id.set_ok);
        // Following the first two suggestions succeeds and finishes the wizard.
        toastShown("关注成功");
        assertTrue(step.isFinishing());
        // The follow list keeps tap order, U1 and then U2.
        assertEquals("[U1, U2]", UserStartApi.following(backend(), "U9").toString());
    }

    @Test
    public void thePartnersSexIsATagOfItsOwn() throws Exception {
        State.Account member = backend().newAccount("13900000012", Json.md5("123456"), "U9");
        MemberScreens.logIn("13900000012");
        DortaTorActivity step = open(R.layout.registered_partner_sex);
        tap(step, R.id.set_man);
        tap(step, R.id.set_ok);
        next(step);
        assertEquals("男", member.profile.getString("mate"));
        // The partner's sex goes under "mate", and the member's own "sex" stays empty.
        assertEquals("", member.profile.getString("sex"));
    }
}
