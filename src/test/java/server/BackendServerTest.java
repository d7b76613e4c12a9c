/*
 * Checks the app's login and image upload against the test backend, driving the real network code
 * under Robolectric. The login helper enqueues a call through the app's Retrofit API and waits on
 * requestEnd, so a refused login ends the wait too and simply leaves no answer. Failed answers are
 * not returned: the app posts them on EventBus, so the Toasts subscriber must be registered before
 * the call to catch them. The upload test saves a file in the activity's cache, lets the activity
 * upload it twice, then downloads the returned URL with a separate OkHttp client and compares
 * bytes.
 */
package server;

import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.activity.AboutUsActivity;
import com.orange.orangeutils.bean.EventbusBean;
import com.orange.orangeutils.network.Api;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import support.Idle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BackendServerTest {

    /** Collects what the app's Callback posts for failed answers (flag 1012, shown as a toast). */
    public static class Toasts {
        final List<String> shown = new ArrayList<>();

        @Subscribe
        public void on(EventbusBean<?> event) {
            // Only failure events are kept, and their payload is turned into text, so a null
            // payload is recorded as "null".
            if (event.getTempFlag() == ConfigApplication.REQUEST_FAILED_BROADCAST) {
                shown.add(String.valueOf(event.getT()));
            }
        }
    }

    private static JSONObject login(String user, String password) {
        // Single-element arrays let the anonymous callback write results that this method reads
        // back; answer stays null when onSuccess never runs, as with a wrong password.
        JSONObject[] answer = new JSONObject[1];
        boolean[] ended = new boolean[1];
        RetrofitManager.getInstance().createReq(Api.class).login(user, password).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject object) {
                answer[0] = object;
            }

            @Override
            public void requestEnd() {
                ended[0] = true;
            }
        });
        // Waiting on requestEnd rather than onSuccess means a failed request also ends the wait;
        // Idle.until throws an AssertionError after 3000 rounds of about 10 ms each.
        Idle.until(() -> ended[0]);
        return answer[0];
    }

    @Test
    public void loginWithTheRightPasswordGivesTheProfileAndAWrongOneIsRefused() {
        Toasts toasts = new Toasts();
        // Registered before any request so the failure event of the second login can't be posted
        // before anyone listens.
        EventBus.getDefault().register(toasts);

        JSONObject profile = login("13800000000", "123456");
        assertEquals("U1", profile.getString("uid"));
        assertEquals("小橙", profile.getString("nickname"));
        assertEquals(BackendServer.start().state().accounts.get("U1").token, profile.getString("token"));

        assertNull(login("13800000000", "654321"));
        // The failure event can arrive after login returns, so the test waits for it separately.
        Idle.until(() -> !toasts.shown.isEmpty());
        assertEquals(Arrays.asList("账号或密码错误"), toasts.shown);
        EventBus.getDefault().unregister(toasts);
    }

    @Test
    public void anUploadedImageIsServedAtTheUrlItWasGiven() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        File image = new File(activity.getCacheDir(), "photo.png");
        // Starts with the first four bytes of the PNG signature, followed by arbitrary content;
        // the comparison later only needs the bytes to come back unchanged.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4};
        Files.write(image.toPath(), bytes);

        // The first upload only fetches the upload settings.
        activity.ossUpload(Arrays.asList(image.getPath()), Arrays.asList("100X80"), null);
        // Returns once the activity's "img_url" preferences hold at least one entry, which the
        // second upload needs.
        Idle.until(() -> !activity.getSharedPreferences("img_url").isEmpty());

        String[] urls = new String[1];
        activity.ossUpload(Arrays.asList(image.getPath()), Arrays.asList("100X80"), (paths, imgs) -> urls[0] = imgs);
        Idle.until(() -> urls[0] != null);
        // The callback's string carries one extra character after the single URL; dropping it
        // leaves the bare URL to match and fetch.
        String url = urls[0].substring(0, urls[0].length() - 1);
        // Eight digits for the folder, a 32-hex-digit name, and the size "100X80" written as
        // "_100_80" before the extension.
        assertTrue(url, url.matches("http://oss.app-host.example/circle/\\d{8}/[0-9a-f]{32}_100_80.png"));

        // Fetched outside the app's own client, so this checks what the server really stores at
        // that URL.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        assertArrayEquals(bytes, served);
    }
}
