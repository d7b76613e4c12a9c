/*
 * Drives the member's profile screens end to end against the test backend, as a member logged in
 * through MemberScreens.logIn. Each test opens a DortaTorActivity by layout or tag, types or taps
 * as the member would, and then checks two things: the toast or text the screen shows, and the
 * account that UserFlow.backend() holds. Editors opened from a row go through next() and back(),
 * so their result reaches the profile before its text is read. The @After hook closes every
 * activity UserFlow started, so each test begins from a fresh login.
 */
package com.dortator.orange;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import com.dortator.libraryuser.activity.UserFlow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import server.Json;
import server.State;
import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.backend;
import static com.dortator.libraryuser.activity.UserFlow.tap;
import static com.dortator.libraryuser.activity.UserFlow.text;
import static com.dortator.libraryuser.activity.UserFlow.toastShown;
import static com.dortator.libraryuser.activity.UserFlow.type;
import static com.dortator.orange.MemberScreens.back;
import static com.dortator.orange.MemberScreens.next;
import static com.dortator.orange.MemberScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My profile (DortaTorActivity my_profile, as the member centre opens it) and its editors, my level. */
@RunWith(RobolectricTestRunner.class)
public class MemberProfileTest {

    @After
    public void close() {
        // Closes what the test started, so one test's activities cannot feed results or toasts
        // into the next.
        UserFlow.closeAll();
    }

    private static State.Account u1() {
        // U1 is the account the 13800000000 login lands on, so profile edits are read back from
        // here.
        return backend().accounts.get("U1");
    }

    /** Opens the editor of the profile's row holding view row, types value into its field and saves it. */
    private static void edit(DortaTorActivity profile, int row, int field, String value) {
        // The id names the value's TextView, and the tap goes to its parent row, which is what
        // opens the editor.
        tap((android.view.View) profile.findViewById(row).getParent());
        DortaTorActivity editor = next(profile);
        type(editor, field, value);
        // ox_opts is the save action in each editor's header.
        tap(editor, R.id.ox_opts);
        // Waits for the editor to finish, then hands its result to the profile under the request
        // code recorded by next(). Without this, the profile row would keep its old text.
        back(profile, editor);
    }

    @Test
    public void theProfileShowsTheMemberAndItsEditorsSaveOnTheAccount() throws Exception {
        MemberScreens.logIn("13800000000");
        DortaTorActivity profile = open(R.layout.my_profile);
        // These are the seeded values of U1's profile as the screen shows them.
        assertEquals("小橙", text(profile, R.id.user_nick));
        assertEquals("男", text(profile, R.id.user_sex));
        assertEquals("今天也要开心", text(profile, R.id.user_text));
        assertEquals("1990-01-01", text(profile, R.id.user_birthday));
        assertEquals("13800000000", text(profile, R.id.user_phone));

        tap((android.view.View) profile.findViewById(R.id.user_nick).getParent());
        DortaTorActivity nickname = next(profile);
        assertEquals("修改昵称", text(nickname, R.id.dortator_title));
        type(nickname, R.id.nickname, "橙子达人");
        tap(nickname, R.id.ox_opts);
        // A name taken by another member is refused with a toast, and the editor stays open for
        // another try.
        toastShown("昵称重复");
        type(nickname, R.id.nickname, "大橙子");
        tap(nickname, R.id.ox_opts);
        // The profile's row text only changes once back() delivers the editor's result.
        back(profile, nickname);
        assertEquals("大橙子", text(profile, R.id.user_nick));
        assertEquals("大橙子", u1().profile.getString("nickname"));

        edit(profile, R.id.user_email, R.id.email, "cheng@mail.example");
        assertEquals("cheng@mail.example", text(profile, R.id.user_email));
        // Shows that the nickname set earlier is not undone by the email editor's result.
        assertEquals("大橙子", text(profile, R.id.user_nick));
        assertEquals("cheng@mail.example", u1().profile.getString("email"));

        edit(profile, R.id.user_text, R.id.qianming, "周末去爬山");
        assertEquals("周末去爬山", text(profile, R.id.user_text));
        // The signature row is stored under the "sign" key, not under a key named after the view.
        assertEquals("周末去爬山", u1().profile.getString("sign"));

        tap((android.view.View) profile.findViewById(R.id.user_birthday).getParent());
        // DatePicker months start at zero, so the updateDate(1992, 4, 20) below selects 20 May,
        // which is shown as 1992-05-20.
        DortaTorActivity birthday = next(profile);
        ((android.widget.DatePicker) birthday.findViewById(R.id.birthday)).updateDate(1992, 4, 20);
        tap(birthday, R.id.ox_opts);
        back(profile, birthday);
        assertEquals("1992-05-20", text(profile, R.id.user_birthday));
        // Birth is stored as epoch seconds in a string: 706291200 is 1992-05-20 00:00 at UTC+8,
        // which is 28800 s before the UTC midnight value 706320000.
        assertEquals("706291200", u1().profile.getString("birth"));
    }

    @Test
    public void aMobileIsBoundWithTheCodeSentToIt() throws Exception {
        MemberScreens.logIn("13800000000");
        DortaTorActivity mobile = open(R.layout.dortator_header_right, "tag", "mob");
        type(mobile, R.id.lose_phone, "13800000001");
        // 13800000001 belongs to another account, so the send button is refused before any code is
        // sent.
        tap(mobile, R.id.lose_text_btn);
        toastShown("您输入的手机号已绑定其他账户");

        // The screen is opened again for the second number instead of reusing the first one.
        mobile = open(R.layout.dortator_header_right, "tag", "mob");
        type(mobile, R.id.lose_phone, "13900000009");
        // This asks for a voice call instead of a text; either way the backend keeps the code
        // under "number/bind".
        tap(mobile, R.id.lose_voice_btn);
        toastShown("请等待接听电话");
        String code = backend().smsCodes.get("13900000009/bind");
        // Types a code that surely differs from the one sent: 111111 if the sent code is 000000,
        // else 000000.
        type(mobile, R.id.lose_fcode, "000000".equals(code) ? "111111" : "000000");
        tap(mobile, R.id.ox_opts);
        toastShown("手机号绑定失败");
        type(mobile, R.id.lose_fcode, code);
        tap(mobile, R.id.ox_opts);
        toastShown("手机号绑定成功");
        // A successful bind finishes the screen, updates the account's mobile, and stores the
        // number in the "mob" pref.
        assertTrue(mobile.isFinishing());
        assertEquals("13900000009", u1().mobile);
        assertEquals("13900000009", OrangeTestSupport.prefs().getString("mob", ""));
    }

    @Test
    public void thePasswordChangesOnlyWithTheOldOne() throws Exception {
        MemberScreens.logIn("13800000000");
        DortaTorActivity password = open(R.layout.dortator_header_right, "tag", "pswd");
        type(password, R.id.old_password, "654321");
        type(password, R.id.new1_password, "abcdef");
        type(password, R.id.new2_password, "abcdeg");
        // The two new passwords differ, so the check fails locally with the mismatch toast.
        tap(password, R.id.ox_opts);
        toastShown("两次输入的密码不一致");
        type(password, R.id.new2_password, "abcdef");
        tap(password, R.id.ox_opts);
        // The old password 654321 is wrong, because logIn always uses 123456, so the server
        // refuses the change.
        toastShown("密码修改失败");
        type(password, R.id.old_password, "123456");
        tap(password, R.id.ox_opts);
        toastShown("密码修改成功");
        // The backend keeps passwords as MD5 hex of the plain text.
        assertEquals(Json.md5("abcdef"), u1().password);
    }

    @Test
    public void aNewMemberSetsTheSexOnceAndUploadsAnAvatar() throws Exception {
        // A new account, U9, is used because U1 already has a sex set. Only a nickname is seeded
        // for it.
        State.Account member = backend().newAccount("13900000010", Json.md5("123456"), "U9");
        member.profile.put("nickname", "新人");
        MemberScreens.logIn("13900000010");
        DortaTorActivity profile = open(R.layout.my_profile);
        tap((android.view.View) profile.findViewById(R.id.user_sex).getParent());
        DortaTorActivity sex = next(profile);
        // Saving with no choice made gives the "choose a sex" toast.
        tap(sex, R.id.ox_opts);
        toastShown("请选择性别");
        tap(sex, R.id.set_woman);
        tap(sex, R.id.ox_opts);
        // tost_sex_sure confirms the prompt that appears before the sex is saved, since it cannot
        // be changed afterwards.
        tap(sex, R.id.tost_sex_sure);
        back(profile, sex);
        assertEquals("女", text(profile, R.id.user_sex));
        // Women are stored as "0" and shown as 女.
        assertEquals("0", member.profile.getString("sex"));
        tap((android.view.View) profile.findViewById(R.id.user_sex).getParent());
        // Once set, the row no longer opens an editor; it only shows a toast.
        toastShown("性别设置后无法修改");

        DortaTorActivity avatar = open(R.layout.dortator_header_right, "tag", "touxiang");
        // Saving before a picture is chosen gives a toast instead of an upload.
        tap(avatar, R.id.ox_opts);
        toastShown("请设置选取图片裁剪");
        // The second child of profile_layout is the entry that starts the multi-image picker.
        tap(((LinearLayout) avatar.findViewById(R.id.profile_layout)).getChildAt(1));
        Intent picker = Idle.nextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        File picture = UserFlow.picture("face.png");
        shadowOf(avatar).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result",
                new ArrayList<>(Collections.singletonList("file://" + picture.getPath()))));
        tap(avatar, R.id.ox_opts);
        toastShown("头像上传成功，请耐心等待审核");
        String thumb = member.profile.getString("thumb");
        // The upload stores a thumb URL under the image service's upload path on the account.
        assertTrue(thumb, thumb.startsWith("http://img.service.example/upload/"));
    }

    @Test
    public void myLevelShowsTheExperienceToTheNextLevel() throws Exception {
        MemberScreens.logIn("13800000000");
        DortaTorActivity level = open(R.layout.user_lv);
        // The level screen fills its explanation list once its data arrives; waiting for all 5
        // rows makes sure the header texts are set too.
        Idle.until(() -> ((LinearLayout) level.findViewById(R.id.user_lv_shuoming)).getChildCount() == 5);
        assertEquals("小橙", text(level, R.id.user_name));
        assertEquals("LV1", text(level, R.id.user_lv));
        assertEquals("LV2", text(level, R.id.user_lv_next));
        // U1 needs 2.0 more to reach LV2, and the screen shows this with the 个 unit.
        assertEquals("2.0个", text(level, R.id.user_lvexp_remain));
    }
}
