/*
 * Tests feedback, profile completion, second mobile verification and the image-selector page, each
 * from a fresh process as the logged-in member U1. Pickers and editors are never run: the test
 * takes the Intent a screen starts and hands a result back to the screen through Robolectric's
 * receiveResult. Backend effects are read from the shared backend state or from the app's prefs.
 */
package com.dortator.orange;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import server.BackendServer;
import server.State;
import support.Idle;

import static com.dortator.orange.OrangeTestSupport.click;
import static com.dortator.orange.OrangeTestSupport.prefs;
import static com.dortator.orange.OrangeTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback, completing the profile, the second verification and the image-selector page. */
@RunWith(RobolectricTestRunner.class)
public class OldFeedbackProfileTest {

    @Before
    public void member() throws Exception {
        // Starts each test from a fresh process state and logs in, so the prefs edits and
        // verification codes of one test do not leak into the next.
        OrangeTestSupport.freshProcess();
        OrangeTestSupport.logIn();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        // Builds the screen from a plain Intent with no extras and runs it to resumed.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The feedback type in row, column of the form's grid. */
    private static void pickType(SuggestActivity feedback, int row, int column) {
        ((ViewGroup) ((ViewGroup) feedback.findViewById(R.id.suggest_top_type)).getChildAt(row)).getChildAt(column).performClick();
    }

    @Test
    public void aScreenshotFeedbackNeedsItsPictureAndShowsInMyFeedback() throws Exception {
        SuggestActivity feedback = open(SuggestActivity.class);
        // The second tab moves the pager to page 1, the feedback form.
        click(feedback, R.id.text2);
        assertEquals(1, feedback.viewPager.getCurrentItem());
        pickType(feedback, 1, 0);
        type(feedback, R.id.yijian_content, "打开消息页会闪退");
        click(feedback, R.id.suggest_publish);
        // A screenshot-error type needs a picture, so publishing without one is refused.
        OrangeTestSupport.toast("请上传截图，无图无真相");

        feedback.findViewById(R.id.add_photo_btn).performClick();
        Intent picker = Idle.nextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        File shot = File.createTempFile("shot", ".png");
        // Writes a few bytes into a temp file so the selected path exists when the screen reads
        // it.
        Files.write(shot.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // Replies to the selector as it would, with the picked paths in the select_result list.
        shadowOf(feedback).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(shot.getPath()))));
        assertEquals(1, ((ViewGroup) feedback.findViewById(R.id.comment_photo)).getChildCount());
        click(feedback, R.id.suggest_publish);

        // Publishing uploads the picture first; the stored img is then a URL on the image service.
        OrangeTestSupport.toast("感谢您的反馈");
        Idle.until(() -> feedback.suggestList.size() == 1);
        // After publishing, the pager jumps to page 2, the member's own feedback list.
        assertEquals(2, feedback.viewPager.getCurrentItem());
        assertEquals("程序错误截图", feedback.suggestList.getJSONObject(0).getString("type"));
        String img = feedback.suggestList.getJSONObject(0).getString("img");
        assertTrue(img, img.startsWith("http://img.service.example/upload/"));
        View row = feedback.adapter.getView(0, null, null);
        // The row prefixes the content with its type in full-width brackets.
        assertEquals("【程序错误截图】打开消息页会闪退", ((TextView) row.findViewById(R.id.suggest_tv_feedback)).getText().toString());
    }

    @Test
    public void theProfileRowsOpenTheirEditorsAndShowWhatTheyReturn() {
        // The profile screen fills its rows from these prefs keys.
        prefs().edit().putString("nickname", "小橙").putString("mob", "13800000000").commit();
        PerfectDataActivity profile = open(PerfectDataActivity.class);
        assertEquals("小橙", text(profile, R.id.user_nick));
        assertEquals("13800000000", text(profile, R.id.user_phone));
        // The guide overlay shows until dismissed; dismissal writes is_perfectdata_raiders = "1"
        // so it stays hidden later.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.is_raiders).getVisibility());
        profile.findViewById(R.id.raiders_btn).performClick();
        assertEquals(View.GONE, profile.findViewById(R.id.is_raiders).getVisibility());
        assertEquals("1", prefs().getString("is_perfectdata_raiders", ""));

        ((View) profile.findViewById(R.id.user_sex).getParent()).performClick();
        Intent editor = Idle.nextStartedActivity();
        // One generic editor activity serves each field, told which by the layout and tag extras.
        assertEquals(DortaTorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(R.layout.dortator_header_right, editor.getIntExtra("layout", 0));
        assertEquals("sex", editor.getStringExtra("tag"));
        // The returned value is shown straight away but is not written to prefs.
        shadowOf(profile).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("sex", "女"));
        assertEquals("女", text(profile, R.id.user_sex));

        click(profile, R.id.opts);
        // The shown sex is not enough, so the check evidently reads prefs, where sex and an avatar
        // are still missing.
        OrangeTestSupport.toast("请完善头像、昵称和性别");
        prefs().edit().putString("sex", "女").putString("thumb", "http://img.service.example/upload/me.png").commit();
        // With nickname, sex and thumb saved, completion passes and the screen finishes.
        click(profile, R.id.opts);
        assertTrue(profile.isFinishing());
    }

    @Test
    public void aCodeSentToTheBoundMobileVerifiesTheSessionAgain() {
        // Both the in-memory user and prefs carry the bound mobile for the verification screen.
        DataX.currentUser.mob = "13800000000";
        prefs().edit().putString("mob", "13800000000").commit();
        PrivateMsgListActivity list = open(PrivateMsgListActivity.class);
        // The tag passed here comes back in the result (checked below), so the caller can resume
        // what asked for verification.
        list.startVerification("privatemsglist");
        Intent intent = Idle.nextStartedActivity();
        assertEquals(SecondVerificationActivity.class.getName(), intent.getComponent().getClassName());
        SecondVerificationActivity check = Robolectric.buildActivity(SecondVerificationActivity.class, intent).setup().get();
        // The bound mobile is offered as the input's hint, not filled in.
        assertEquals("13800000000", ((TextView) check.findViewById(R.id.tel)).getHint().toString());

        type(check, R.id.tel, "13800000001");
        click(check, R.id.msg_verification);
        // A number other than the bound one is refused before any code is sent.
        OrangeTestSupport.toast("请输入您绑定的手机号");
        type(check, R.id.tel, "13800000000");
        click(check, R.id.msg_verification);
        OrangeTestSupport.toast("验证码已发送");
        State state = BackendServer.start().state();
        // The backend keeps sent codes keyed by mobile and purpose, here "/verify".
        String code = state.smsCodes.get("13800000000/verify");

        // Picks a code sure to differ from the real one, so the refusal below is certain.
        type(check, R.id.msgkey, "000000".equals(code) ? "111111" : "000000");
        click(check, R.id.btn);
        OrangeTestSupport.toast("验证码错误");
        type(check, R.id.msgkey, code);
        click(check, R.id.btn);
        Idle.until(check::isFinishing);
        // Success finishes with result code 3600 and returns verification = "true".
        assertEquals(3600, shadowOf(check).getResultCode());
        assertEquals("true", shadowOf(check).getResultIntent().getStringExtra("verification"));
        assertEquals("privatemsglist", shadowOf(check).getResultIntent().getStringExtra("tag"));
        // A successful verification saves the account's current session token into prefs.
        assertEquals(state.accounts.get("U1").token, prefs().getString("token", ""));
    }

    @Test
    public void theImageSelectorPageAsksForItsCountAndListsWhatWasPicked() {
        SelectImageActivity page = Robolectric.buildActivity(SelectImageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectImageActivity.class)).setup().get();
        ((TextView) page.findViewById(R.id.request_num)).setText("3");
        page.findViewById(R.id.button).performClick();
        Intent picker = Idle.nextStartedActivity();
        assertEquals(3, picker.getIntExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 0));
        assertEquals(MultiImageSelectorActivity.MODE_MULTI, picker.getIntExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, -1));
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"))));
        // Each picked path is listed on its own line, with a trailing newline after the last.
        assertEquals("/sdcard/a.jpg\n/sdcard/b.jpg\n", text(page, R.id.result));

        page.findViewById(R.id.single).performClick();
        // Single mode disables the count field.
        assertTrue(!page.findViewById(R.id.request_num).isEnabled());
        page.findViewById(R.id.button).performClick();
        picker = Idle.nextStartedActivity();
        assertEquals(MultiImageSelectorActivity.MODE_SINGLE, picker.getIntExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, -1));
        // Earlier picks are passed back to the selector as preselected.
        assertEquals(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"),
                picker.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST));
    }
}
