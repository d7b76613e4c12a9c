/*
 * Starts the app the way the launcher does, building StartActivity from the package's launch
 * Intent, and follows where the splash leads. The new_features preference decides whether the
 * guide is shown. The uid and token preferences decide between the login screen and the main
 * screen, and a stored privacy_password for the uid puts the lock screen first. The longest test
 * goes through the whole first run: guide, registration with the backend's SMS code, profile with
 * a picked and cropped avatar, recommended members, then the mine tab. It ends by checking the
 * profile the backend stored.
 */
package com.dortator.libraryuser.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.dortator.libraryuser.R;
import com.dortator.orange.MainActivity;
import com.orange.orangeutils.arouter.SchameFilterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.State;
import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.backend;
import static com.dortator.libraryuser.activity.UserFlow.loggedIn;
import static com.dortator.libraryuser.activity.UserFlow.next;
import static com.dortator.libraryuser.activity.UserFlow.pickAndCropAvatar;
import static com.dortator.libraryuser.activity.UserFlow.pref;
import static com.dortator.libraryuser.activity.UserFlow.smsCode;
import static com.dortator.libraryuser.activity.UserFlow.start;
import static com.dortator.libraryuser.activity.UserFlow.tap;
import static com.dortator.libraryuser.activity.UserFlow.text;
import static com.dortator.libraryuser.activity.UserFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app from its launcher: the splash, then the first run's and a returning member's way in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The Robolectric application, set before each test. Its orange preferences are the ones the
     * tests seed.
     */
    private Application app;

    @Before
    public void phoneStateAllowed() {
        app = RuntimeEnvironment.getApplication();
        // Phone state is granted before each test, before the splash runs.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void close() {
        UserFlow.closeAll();
    }

    private StartActivity launch() {
        // The launch Intent names the launcher activity, and start's generic return type gives it
        // as a StartActivity.
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @Test
    public void theSplashCountsDownThenShowsTheGuideOnTheFirstRun() {
        StartActivity splash = launch();
        assertTrue(text(splash, R.id.tv_strat_tiaoguo).startsWith("跳过"));
        // Waits until the splash picture has a click listener before checking where the splash
        // leads.
        Idle.until(() -> splash.ivStrattg.hasOnClickListeners());

        // With no new_features preference the guide follows, and the splash stores 1.0. The other
        // tests store 1.0 themselves to skip the guide.
        next(NewFeaturesActivity.class);
        assertTrue(splash.isFinishing());
        assertEquals("1.0", pref("new_features"));
    }

    @Test
    public void theSplashPictureOpensItsLink() {
        // Storing 1.0 as new_features skips the guide.
        app.getSharedPreferences("orange", 0).edit().putString("new_features", "1.0").commit();
        StartActivity splash = launch();
        Idle.until(() -> splash.ivStrattg.hasOnClickListeners());
        tap(splash.ivStrattg);

        Intent first = Idle.nextStartedActivity();
        Intent second = Idle.nextStartedActivity();
        // The splash starts two screens, the link and the login, and this test does not rely on
        // their order. link is whichever one names SchameFilterActivity, and the other must be the
        // login.
        Intent link = SchameFilterActivity.class.getName().equals(first.getComponent().getClassName()) ? first : second;
        assertEquals(LoginActivity.class.getName(), (link == first ? second : first).getComponent().getClassName());
        assertEquals(SchameFilterActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("https://api.service.example/activity/start.html", link.getStringExtra("url"));
        assertTrue(UserFlow.page(link.getStringExtra("url")).contains("<title>精彩活动</title>"));
    }

    /** Guide, registration with the SMS code, the profile with an avatar, the members to follow, the main screen. */
    @Test
    public void theFirstRunGoesThroughTheGuideRegistrationAndProfileToTheMainScreen() {
        tap(launch(), R.id.tv_strat_tiaoguo);
        NewFeaturesActivity guide = next(NewFeaturesActivity.class);
        // Page 2 holds the button, and its views may be created only after the page change, so the
        // test waits for the button view.
        guide.viewpager.setCurrentItem(2);
        Idle.until(() -> guide.viewpager.findViewById(R.id.text_view) != null);
        tap(guide.viewpager.findViewById(R.id.text_view));

        LoginActivity login = next(LoginActivity.class);
        tap(login, R.id.tv_logus);
        RegidtrationActivity register = next(RegidtrationActivity.class);
        assertEquals("注册", text(register, R.id.tv_zhuce_chongzhi));
        tap(register, R.id.server_desc);
        // The terms link starts a screen whose url extra is fetched from the backend to check the
        // page title.
        assertTrue(UserFlow.page(Idle.nextStartedActivity().getStringExtra("url")).contains("<title>用户服务条例</title>"));
        type(register, R.id.et_phone_number, "13900000001");
        tap(register, R.id.tv_huoquyanzhengma);
        Idle.until(() -> smsCode("13900000001", "register") != null);
        type(register, R.id.et_yanzhengma, smsCode("13900000001", "register"));
        type(register, R.id.et_mima_xinmima, "abc123");
        type(register, R.id.et_zaicishurumima, "abc123");
        tap(register, R.id.tv_zhuce_chongzhi);

        PerfectingPersonalInformationAvtivity profile = next(PerfectingPersonalInformationAvtivity.class);
        State.Account account = backend().byMobile("13900000001");
        // Registering logs the new member in: the uid and token the backend issued are in the
        // preferences.
        assertEquals(account.uid, pref("uid"));
        assertEquals(account.token, pref("token"));
        // Camera and storage are granted so that the avatar tap goes straight to the picker.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(profile, R.id.iv_ppinfo_user_icon);
        // Answers the picker with a written PNG and the cropper with a blue picture at CropUtils'
        // path.
        pickAndCropAvatar(profile);
        // Waits for the activity's isUploadThumb flag before submitting, so the avatar upload has
        // happened first.
        Idle.until(() -> profile.isUploadThumb);
        type(profile, R.id.et_nicheng, "新橙");
        tap(profile, R.id.radio_nv);
        tap(profile, R.id.relian);
        type(profile, R.id.et_gexingqianming, "你好");
        tap(profile, R.id.tv_commit);

        RecommendedUsersActivity recommended = next(RecommendedUsersActivity.class);
        // One recommended member is listed. After the openJuse tap the mine tab's follow count
        // must read 1.
        Idle.until(() -> recommended.list.size() == 1);
        tap(recommended, R.id.openJuse);
        MainActivity main = next(MainActivity.class);
        tap(main, com.dortator.orange.R.id.tab4);
        Idle.until(() -> "1".equals(text(main, R.id.tv_mine_guanzhu)));
        // The stored thumb must be an upload address. The other fields hold what was typed: sex 0
        // from radio_nv and emotion_state 2 from relian.
        Idle.until(() -> account.profile.getString("thumb").startsWith("http://img.service.example/upload/"));
        assertEquals("新橙", account.profile.getString("nickname"));
        assertEquals("0", account.profile.getString("sex"));
        assertEquals("2", account.profile.getString("emotion_state"));
        assertEquals("你好", account.profile.getString("sign"));
    }

    @Test
    public void aReturningMemberLogsInAndIsAskedForTheLockAtTheNextStart() {
        app.getSharedPreferences("orange", 0).edit().putString("new_features", "1.0").commit();
        tap(launch(), R.id.tv_strat_tiaoguo);
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.ed_zhanghu, "13800000000");
        type(login, R.id.ed_password, "123456");
        tap(login, R.id.tv_login);
        MainActivity main = next(MainActivity.class);
        assertEquals("U1", pref("uid"));
        assertEquals(backend().accounts.get("U1").token, pref("token"));
        assertEquals(View.VISIBLE, main.findViewById(com.dortator.orange.R.id.main_bottom_bar).getVisibility());

        // With a lock stored for U1, the next start puts the lock screen first. Typing the stored
        // 2580 leads on to the main screen.
        app.getSharedPreferences("orange", 0).edit().putString("privacy_passwordU1", "2580").commit();
        tap(launch(), R.id.tv_strat_tiaoguo);
        SecurityProtectActivity lock = next(SecurityProtectActivity.class);
        for (int key : new int[]{R.id.tv_privacy_keyboard_2, R.id.tv_privacy_keyboard_5, R.id.tv_privacy_keyboard_8, R.id.tv_privacy_keyboard_0}) {
            tap(lock, key);
        }
        next(MainActivity.class);
    }

    @Test
    public void theSplashRoutesByLoginAndLock() {
        app.getSharedPreferences("orange", 0).edit().putString("new_features", "1.0").commit();
        tap(launch(), R.id.tv_strat_tiaoguo);
        next(LoginActivity.class);

        // loggedIn puts U1's uid and token in the preferences, so the splash goes to the main
        // screen instead of the login.
        loggedIn("U1");
        tap(launch(), R.id.tv_strat_tiaoguo);
        next(MainActivity.class);

        app.getSharedPreferences("orange", 0).edit().putString("privacy_passwordU1", "1234").commit();
        tap(launch(), R.id.tv_strat_tiaoguo);
        Intent lock = Idle.nextStartedActivity();
        assertEquals(SecurityProtectActivity.class.getName(), lock.getComponent().getClassName());
        // The lock is opened in check mode 0, with /app/main as where to go afterwards.
        assertEquals(0, lock.getIntExtra("state_mode", -1));
        assertEquals("/app/main", lock.getStringExtra("to_uri"));
    }
}
