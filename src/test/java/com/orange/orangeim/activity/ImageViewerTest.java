package com.orange.orangeim.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSON;
import com.dortator.libraryuser.activity.UserFlow;
import com.github.chrisbanes.photoview.PhotoView;
import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.orange.orangeim.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.next;
import static com.dortator.libraryuser.activity.UserFlow.start;
import static com.orange.orangeim.activity.ImFlow.ME;
import static com.orange.orangeim.activity.ImFlow.PEER;
import static com.orange.orangeim.activity.ImFlow.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A picture in a chat opened full screen, zoomable. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {

    @After
    public void close() {
        UserFlow.closeAll();
    }

    @Test
    public void aPictureInTheChatOpensZoomable() throws IOException {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "garden.png");
        // try-with-resources closes the stream, so the PNG is fully written before a message is
        // built from the file.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ChatActivity chat = ImFlow.chat(ImFlow.main());
        NimCloud.sendAs(PEER, MessageBuilder.createImageMessage(ME, SessionTypeEnum.P2P, picture, "garden.png"));
        // The message comes from the peer, so its picture is drawn on the left side of the row,
        // hence left_img.
        Idle.until(() -> chat.adapter.getCount() == 1);
        row(chat, 0).findViewById(R.id.left_img).performClick();

        ViewPagerActivity viewer = next(ViewPagerActivity.class);
        assertEquals("file://" + picture.getPath(), JSON.parseArray(viewer.getIntent().getStringExtra("img")).getString(0));
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        // One page for the one picture sent, and that page is a zoomable PhotoView.
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(pager.getChildAt(0) instanceof PhotoView);

        // A bare file name is not a JSON array; the viewer copes by showing no pages at all.
        Intent broken = new Intent(chat, ViewPagerActivity.class).putExtra("img", "garden.png");
        assertEquals(0, ((ViewPager) start(broken).findViewById(R.id.view_pager)).getAdapter().getCount());
    }
}
