/*
 * Publishes from the publish screen and its article editor, then checks what the backend stored.
 * It covers a picture post, a recorded video post, an article with its draft, empty input that is
 * refused, and the camera permission that opens the picture picker. Each test logs in as U1 and
 * grants permissions before opening the editor. Pickers and recorders are taken up with
 * Publishing.start and their results returned with Publishing.handBack. Stored posts are read as
 * the newest in Forum.data(), and uploaded bytes as files in the backend state keyed by URL path.
 */
package com.dortator.librarybbs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.dortator.librarybbs.activity.PersonalHomePageActivity;
import com.dortator.librarybbs.activity.PublishActivity;
import com.dortator.librarybbs.activity.PublishArtcleActivity;
import com.dortator.librarybbs.activity.VideoActivity;
import com.orange.orangeutils.ConfigApplication;
import com.tencent.liteav.demo.videorecord.TCVideoRecordActivity;
import com.zhihu.matisse.MatisseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import server.BackendServer;
import support.Idle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15 a text-and-picture or video post, J16 an article, from the publish screen; what the editors refuse. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    /**
     * Reads one app preference by key; the tests treat an empty result as not yet stored.
     */
    private static String pref(String key) {
        return ConfigApplication.getConfigApplication().getSharedPreferences(key);
    }

    @Test
    public void picturePostIsUploadedAndShowsOnTheAuthorsPage() {
        Forum.login("U1");
        Publishing.grantAll();
        // Puts a 1500 by 1000 PNG in the cache directory and one media store row for it, with _ID
        // 1, so the picker grid has exactly one item.
        Publishing.pictureOnThePhone("camp.png");
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        // Compressed copies are counted before and after, so the later wait proves the chosen
        // picture was compressed once.
        int compressedBefore = cache.list((dir, name) -> name.startsWith("compress_")).length;
        PublishActivity publish = Publishing.open();
        ((EditText) publish.findViewById(R.id.editText)).setText("周末去露营");
        // The add button first shows the photo-or-video chooser; publish_photo then opens the
        // picker.
        publish.findViewById(R.id.comment_add_photo).performClick();
        assertEquals(View.VISIBLE, publish.findViewById(R.id.select_type).getVisibility());
        publish.findViewById(R.id.publish_photo).performClick();

        Intent[] started = new Intent[1];
        MatisseActivity picker = Publishing.start(MatisseActivity.class, started);
        GridView grid = picker.findViewById(R.id.stub_media_grid);
        // Clicks grid item 0, the one picture, through a freshly built view.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        picker.findViewById(R.id.stub_media_done).performClick();
        Publishing.handBack(publish, started[0], picker);
        // One thumbnail on the publish screen, the picture handed back.
        assertEquals(1, ((android.view.ViewGroup) publish.findViewById(R.id.comment_photo)).getChildCount());
        Idle.until(() -> cache.list((dir, name) -> name.startsWith("compress_")).length == compressedBefore + 1);

        // The first press fetches the upload settings, the next one uploads and posts.
        publish.findViewById(R.id.btn_commit).performClick();
        // The second press is made only after upbucket is stored by the first.
        Idle.until(() -> !pref("upbucket").isEmpty());
        publish.findViewById(R.id.btn_commit).performClick();
        JSONObject post = Publishing.published("content", "周末去露营");
        assertEquals("circle", post.getString("type"));
        // The picture URL's path after the host is the key the backend stored the upload under.
        String url = post.getJSONArray("img").getString(0);
        assertTrue(url, url.startsWith("http://oss.app-host.example/circle/"));
        assertTrue(BackendServer.start().state().files.containsKey(url.substring("http://oss.app-host.example".length())));
        // finished() returns null until the success dialog shows; "我知道了" closes it and finishes
        // the publisher.
        Idle.until(() -> finished() != null);
        Forum.click(finished(), "我知道了");
        assertTrue(publish.isFinishing());

        // The post must then appear on U1's own member page.
        ARouter.getInstance().build("/bbs/perhomepage").withString("turnUid", "U1").navigation();
        PersonalHomePageActivity page = Forum.startNext(PersonalHomePageActivity.class);
        Idle.until(() -> Publishing.lists(page.findViewById(R.id.lv), "content", "周末去露营"));
    }

    @Test
    public void recordedVideoIsUploadedAndShowsInTheVideoFeed() throws Exception {
        Forum.login("U1");
        Publishing.grantAll();
        PublishActivity publish = Publishing.open();
        publish.findViewById(R.id.comment_add_photo).performClick();
        publish.findViewById(R.id.publish_video).performClick();
        Intent[] started = new Intent[1];
        // The recorder must be the activity that publish_video started.
        TCVideoRecordActivity recorder = Publishing.start(TCVideoRecordActivity.class, started);
        Forum.click(recorder.getWindow().getDecorView(), "录制");
        View preview = publish.findViewById(R.id.show_video_relative_layout);
        assertEquals(View.VISIBLE, preview.getVisibility());
        // The preview's content description carries the path of the recorded file, which must
        // exist on disk.
        String recorded = String.valueOf(publish.findViewById(R.id.video_view).getContentDescription());
        assertTrue(recorded, new File(recorded).isFile());

        ((EditText) publish.findViewById(R.id.editText)).setText("开箱视频");
        // The upload signature, asked for when the recorder opened.
        Idle.until(() -> !pref("video_sign").isEmpty());
        publish.findViewById(R.id.btn_commit).performClick();
        // A video post stores its text as the title, where a picture post stores it as content.
        JSONObject post = Publishing.published("title", "开箱视频");
        assertEquals("video", post.getString("type"));
        String video = post.getString("video");
        assertTrue(video, video.startsWith("https://vod.example/vod/"));
        byte[] stored = BackendServer.start().state().files.get(video.substring("https://vod.example".length()));
        // The uploaded bytes, keyed by the URL's path, must equal the recorded file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(recorded).toPath()), stored);
        // A .jpg is stored as the video's cover image.
        assertTrue(post.getJSONArray("img").getString(0).endsWith(".jpg"));

        ARouter.getInstance().build("/bbs/video").navigation();
        VideoActivity feed = Forum.startNext(VideoActivity.class);
        Idle.until(() -> Publishing.lists(feed.findViewById(R.id.lv), "title", "开箱视频"));
    }

    @Test
    public void articleIsPostedAndItsDraftCleared() {
        Forum.login("U1");
        Publishing.grantAll();
        PublishActivity publish = Publishing.open();
        // The top-bar icon of the publish screen opens the article editor.
        publish.findViewById(R.id.myx_top_iv).performClick();
        PublishArtcleActivity article = Forum.startNext(PublishArtcleActivity.class);
        ((EditText) article.findViewById(R.id.editTitle)).setText("露营装备清单");
        ((EditText) article.findViewById(R.id.editText)).setText("帐篷、睡袋、头灯");
        // Saving a draft stores the title under artcle_title.
        article.findViewById(R.id.btn_draft).performClick();
        assertEquals("露营装备清单", pref("artcle_title"));

        article.findViewById(R.id.btn_commit).performClick();
        JSONObject post = Publishing.published("title", "露营装备清单");
        assertEquals("book", post.getString("type"));
        assertEquals("帐篷、睡袋、头灯", post.getString("content"));
        // After a successful post both draft keys are emptied.
        Idle.until(() -> pref("artcle_title").isEmpty());
        assertEquals("", pref("artcle_content"));
    }

    @Test
    public void emptyPostsAreRefused() {
        Forum.login("U1");
        Publishing.grantAll();
        // The post count is taken first; the test ends by checking that no refused attempt added a
        // post.
        int posts = Forum.data().posts.size();
        PublishActivity publish = Publishing.open();
        publish.findViewById(R.id.btn_commit).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        ARouter.getInstance().build("/bbs/publish_artcle").navigation();
        PublishArtcleActivity article = Forum.startNext(PublishArtcleActivity.class);
        ((EditText) article.findViewById(R.id.editText)).setText("只有正文");
        // Body without a title asks for a title; title without a body reports empty content.
        article.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) article.findViewById(R.id.editText)).setText("");
        ((EditText) article.findViewById(R.id.editTitle)).setText("只有标题");
        article.findViewById(R.id.btn_commit).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(posts, Forum.data().posts.size());
    }

    /** Granting the camera when the picture button asks for it opens the picker, in both editors. */
    @Test
    public void pickerOpensOnceThePermissionIsGranted() {
        Forum.login("U1");
        // Only storage is granted, so the picture button has to ask for the camera.
        Publishing.grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PublishActivity publish = Publishing.open();
        publish.findViewById(R.id.comment_add_photo).performClick();
        publish.findViewById(R.id.publish_photo).performClick();
        grantAsked(publish);

        ARouter.getInstance().build("/bbs/publish_artcle").navigation();
        PublishArtcleActivity article = Forum.startNext(PublishArtcleActivity.class);
        // The earlier grantAsked granted everything, so the camera is denied again before the
        // article editor is tried.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        article.findViewById(R.id.comment_add_photo).performClick();
        grantAsked(article);
    }

    /** The "publish finished" dialog, once shown. */
    private static View finished() {
        // Looks through every shown dialog and returns the decor view of the one still showing the
        // success text, or null.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            View view = dialog.getWindow().getDecorView();
            if (dialog.isShowing() && Forum.find(view, "发布成功，审核后展示") != null) {
                return view;
            }
        }
        return null;
    }

    private static void grantAsked(Activity activity) {
        // The last permission request must include the camera, and the system permission screen
        // must have been started.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
        // The system's permission screen opens.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", Idle.nextStartedActivity().getAction());
        Publishing.grantAll();
        // The callback is called directly with every requested permission marked granted; the
        // picker must then be started.
        int[] granted = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        assertEquals(MatisseActivity.class.getName(), Idle.nextStartedActivity().getComponent().getClassName());
    }
}
