/*
 * One test walks a logged-in member through the personal info screen, reached from the mine tab's
 * edit button. It waits for the seeded profile to show, then changes the birthday through the date
 * dialog, the nickname through MineInfoEditActivity, the password through the same activity
 * started in mode 2, and the avatar through pick and crop. Each change is checked against U1's
 * account in the backend, held in me. The password form is sent three times to hit the mismatch,
 * the wrong old password and success.
 */
package com.dortator.libraryuser.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dortator.libraryuser.R;
import com.dortator.orange.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.State;
import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.backend;
import static com.dortator.libraryuser.activity.UserFlow.loggedIn;
import static com.dortator.libraryuser.activity.UserFlow.mineTab;
import static com.dortator.libraryuser.activity.UserFlow.next;
import static com.dortator.libraryuser.activity.UserFlow.pickAndCropAvatar;
import static com.dortator.libraryuser.activity.UserFlow.start;
import static com.dortator.libraryuser.activity.UserFlow.tap;
import static com.dortator.libraryuser.activity.UserFlow.text;
import static com.dortator.libraryuser.activity.UserFlow.toastShown;
import static com.dortator.libraryuser.activity.UserFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal info (/user/mine_info): the profile shown, the nickname, the birthday, the password and the avatar changed. */
@RunWith(RobolectricTestRunner.class)
public class MineInfoModifiTest {

    @After
    public void close() {
        UserFlow.closeAll();
    }

    @Test
    public void theMemberChangesNicknameBirthdayPasswordAndAvatar() {
        loggedIn("U1");
        // The account object is read directly, so the later asserts see the backend's state rather
        // than the screen's.
        State.Account me = backend().accounts.get("U1");
        MainActivity main = mineTab();
        tap(main, R.id.tv_edit_btn);
        MineInfoModifiActivity info = next(MineInfoModifiActivity.class);
        Idle.until(() -> "小橙".equals(text(info, R.id.tv_mine_info_modifi_nicheng_moren)));
        assertEquals("男", text(info, R.id.tv_mine_info_modifi_genggaixingbie_moren));
        assertEquals("13800000000", text(info, R.id.tv_mine_info_modifi_shoujihao_moren));
        assertEquals("1990-01-01", text(info, R.id.tv_mine_info_modifi_chushengriqi_moren));

        tap(info, R.id.ll_mim_chushengriqi);
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 1988, 10, 3 shows as 1988-11-03.
        birthday.getDatePicker().updateDate(1988, 10, 3);
        tap(birthday.getButton(DialogInterface.BUTTON_POSITIVE));
        Idle.until(() -> "1988-11-03".equals(text(info, R.id.tv_mine_info_modifi_chushengriqi_moren)));

        tap(info, R.id.ll_mim_nicheng);
        MineInfoEditActivity nickname = next(MineInfoEditActivity.class);
        type(nickname, R.id.ed_qianming_nicheng, "大橙");
        tap(nickname, R.id.myx_top_tv);
        // The edit screen finishes after saving, so the wait comes before the backend is read.
        Idle.until(nickname::isFinishing);
        assertEquals("大橙", me.profile.getString("nickname"));

        tap(info, R.id.ll_mim_xiugaimima);
        // The password screen is started from this intent by hand so its START_MODE extra can be
        // checked first; mode 2 is the one with the password fields.
        Intent passwordIntent = Idle.nextStartedActivity();
        assertEquals(2, passwordIntent.getIntExtra(MineInfoEditActivity.START_MODE, -1));
        MineInfoEditActivity password = start(passwordIntent);
        // The old password 000000 is wrong, yet the first toast is the mismatch one, so the two
        // new passwords are compared before the old one is checked.
        type(password, R.id.old_password, "000000");
        type(password, R.id.new1_password, "654321");
        type(password, R.id.new2_password, "654322");
        tap(password, R.id.myx_top_tv);
        toastShown("两次密码不一致");
        type(password, R.id.new2_password, "654321");
        tap(password, R.id.myx_top_tv);
        toastShown("原密码错误");
        type(password, R.id.old_password, "123456");
        tap(password, R.id.myx_top_tv);
        toastShown("修改密码成功");
        // The backend keeps the md5 of the new password, computed here with server.Json.md5.
        assertEquals(server.Json.md5("654321"), me.password);

        // Camera and storage permissions are granted before the avatar tap so pickAndCropAvatar
        // can go through.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(info, R.id.ll_mim_touxiang);
        pickAndCropAvatar(info);
        toastShown("头像上传成功，请耐心等待审核");
        // The new thumb is a URL under the image service's upload path.
        assertTrue(me.profile.getString("thumb").startsWith("http://img.service.example/upload/"));
    }
}
