/*
 * Walks the settings screen opened from the mine tab for a logged-in member. The backend's seeded
 * app version is raised to 1.1, so an update is offered against the app's 1.0. Each tap is checked
 * by the Intent it starts, by what a web view loaded, or by what the update dialog queues with the
 * DownloadManager. Logging out comes last and must start the login screen with a cleared task and
 * empty the uid and token preferences.
 */
package com.dortator.libraryuser.activity;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.dortator.libraryuser.R;
import com.orange.orangeutils.activity.AboutUsActivity;
import com.orange.orangeutils.webview.WebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.backend;
import static com.dortator.libraryuser.activity.UserFlow.loggedIn;
import static com.dortator.libraryuser.activity.UserFlow.mineTab;
import static com.dortator.libraryuser.activity.UserFlow.next;
import static com.dortator.libraryuser.activity.UserFlow.pref;
import static com.dortator.libraryuser.activity.UserFlow.start;
import static com.dortator.libraryuser.activity.UserFlow.tap;
import static com.dortator.libraryuser.activity.UserFlow.tapDialogButton;
import static com.dortator.libraryuser.activity.UserFlow.text;
import static com.dortator.libraryuser.activity.UserFlow.toastShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings (/user/setting): the privacy lock, the web pages and About us, the update, logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @After
    public void close() {
        UserFlow.closeAll();
    }

    private static String startedClass() {
        // Takes the next started Intent off the queue and returns the class it names. Each call
        // uses up one Intent.
        return Idle.nextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void settingsOpenTheirPagesUpdateAndLogOut() throws Exception {
        loggedIn("U1");
        // Raising the served version above the app's makes the version badge appear.
        backend().seed.getJSONObject("app_version").put("version", "1.1");
        tap(mineTab(), R.id.im_set);
        SettingActivity settings = next(SettingActivity.class);
        assertEquals("1.0", text(settings, R.id.tv_version));
        Idle.until(() -> settings.findViewById(R.id.setting_version_bage).getVisibility() == View.VISIBLE);

        tap(settings, R.id.switch1);
        // The privacy switch starts the lock screen in setting mode 1. That screen is checked
        // through its Intent and is not opened here.
        Intent lock = Idle.nextStartedActivity();
        assertEquals(SecurityProtectActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(1, lock.getIntExtra("state_mode", -1));

        // The agreement in the in-app web page, whose script can show a toast.
        tap(settings, R.id.ll_yonghuxieyi);
        // The web page activity is built from the started Intent so that its WebView exists. page
        // then fetches the same URL from the backend to check the title.
        WebActivity agreement = start(Idle.nextStartedActivity());
        WebView web = agreement.findViewById(com.orange.orangeutils.R.id.webView);
        assertEquals("https://app.example/web/useragreement.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(UserFlow.page(shadowOf(web).getLastLoadedUrl()).contains("<title>用户服务条例</title>"));
        // The page's script bridge is registered under the name DortaTor. Its Tost method is
        // looked up by reflection and made accessible before it is called with a text.
        Object bridge = shadowOf(web).getJavascriptInterface("DortaTor");
        java.lang.reflect.Method tost = bridge.getClass().getMethod("Tost", String.class);
        tost.setAccessible(true);
        tost.invoke(bridge, "已同意");
        toastShown("已同意");
        tap(settings, R.id.llguanyuwomen);
        assertEquals(AboutUsActivity.class.getName(), startedClass());

        // Storage permissions are granted before the update tap so that no permission request
        // comes between the dialog and the download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(settings, R.id.ll_banbengengxin);
        Idle.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tapDialogButton("确定");
        ShadowDownloadManager downloads = shadowOf((DownloadManager) settings.getSystemService(Context.DOWNLOAD_SERVICE));
        // Confirming queues exactly one download request, for the APK address from the seed.
        assertEquals(1, downloads.getRequestCount());
        assertEquals("http://images.example/app/orange.apk", shadowOf(downloads.getRequest(0)).getUri().toString());

        tap(settings, R.id.ll_tuichudenglu);
        Intent login = Idle.nextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK is checked by bit mask, since other flags may be set as well.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", pref("uid"));
        assertEquals("", pref("token"));
    }
}
