/*
 * Walks a video call started from a one-to-one chat: the call screen, the in-call product picker,
 * shrinking to a floating window and back, and the peer hanging up. A second test shows that no
 * call is placed while camera and microphone are not granted. floating lists the views held by
 * Robolectric's window manager shadow and keeps only FloatCallView instances, so its size tells
 * whether the floating window is up. Robolectric does not run started services by itself, so the
 * test takes the started service intent and builds the float service by hand.
 */
package com.orange.orangeim.activity;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dortator.libraryuser.activity.UserFlow;
import com.netease.nim.avchatkit.activity.AVChatActivity;
import com.netease.nim.avchatkit.floatview.FloatCallView;
import com.netease.nim.avchatkit.model.ImShopBean;
import com.netease.nim.avchatkit.service.FloatVideoService;
import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.orange.orangeim.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.stream.Collectors;

import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.next;
import static com.dortator.libraryuser.activity.UserFlow.tap;
import static com.dortator.libraryuser.activity.UserFlow.text;
import static com.dortator.libraryuser.activity.UserFlow.toastShown;
import static com.orange.orangeim.activity.ImFlow.ME;
import static com.orange.orangeim.activity.ImFlow.PEER;
import static com.orange.orangeim.activity.ImFlow.row;
import static com.orange.orangeim.activity.ImFlow.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A video call from a chat: the call screen, products recommended during it, its floating window, its end. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {

    @After
    public void close() {
        UserFlow.closeAll();
    }

    /** The call's floating windows above the apps. */
    private static List<View> floating() {
        Context app = RuntimeEnvironment.getApplication();
        // Shadow.extract gives the shadow behind the real window manager, so the views added to it
        // can be listed.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return windows.getViews().stream().filter(v -> v instanceof FloatCallView).collect(Collectors.toList());
    }

    @Test
    public void aCallRecommendsProductsShrinksToAWindowAndEndsInTheChat() {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted up front; without them the permission dialog of the second
        // test appears instead of a call.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ChatActivity chat = ImFlow.chat(ImFlow.main());
        tap(chat, R.id.add);
        tap(chat, R.id.call_video);
        AVChatActivity call = next(AVChatActivity.class);
        // The outgoing call reaches NimCloud only after the call screen opens, hence the wait.
        Idle.until(() -> NimCloud.currentCall() != null);
        assertEquals(PEER, NimCloud.currentCall().getAccount());
        assertEquals("小明", text(call, R.id.avchat_name));

        tap(call, R.id.avchat_shop);
        View picker = call.getFragmentShop();
        assertEquals(View.VISIBLE, picker.getVisibility());
        ListView products = picker.findViewById(R.id.listView);
        Idle.until(() -> products.getAdapter().getCount() == 4);
        View first = products.getAdapter().getView(0, null, products);
        assertEquals("鲜橙礼盒", ((TextView) first.findViewById(R.id.productName)).getText().toString());
        // Tapping the same member-price block twice puts two chips in the strip but one card
        // entry, P1 with num 2 at 78.00.
        first.findViewById(R.id.productHuiyuanPriceLL).performClick();
        first.findViewById(R.id.productHuiyuanPriceLL).performClick();
        Idle.until(() -> ((ViewGroup) picker.findViewById(R.id.hscrollview)).getChildCount() == 2);
        tap(picker.findViewById(R.id.send_btn));
        // Sending hides the picker and empties the strip, as the later count of 0 shows.
        assertEquals(View.GONE, picker.getVisibility());
        List<IMMessage> held = NimCloud.history(PEER, SessionTypeEnum.P2P, ME);
        // The card is read from the customer's side of the history, as its newest message.
        ImShopBean card = (ImShopBean) held.get(held.size() - 1).getAttachment();
        assertEquals("P1", card.getArray().getJSONObject(0).getString("pid"));
        assertEquals(2, card.getArray().getJSONObject(0).getIntValue("num"));
        assertEquals("78.00", card.getArray().getJSONObject(0).getString("price"));
        assertEquals(0, ((ViewGroup) picker.findViewById(R.id.hscrollview)).getChildCount());

        // Minimizing finishes the call screen and starts the float service.
        tap(call, R.id.avchat_minimize);
        assertTrue(call.isFinishing());
        Intent service = shadowOf(app).getNextStartedService();
        // startCommand gets no flags and start id 1; running the service adds exactly one
        // FloatCallView.
        Robolectric.buildService(FloatVideoService.class, service).create().startCommand(0, 1);
        assertEquals(1, floating().size());
        View window = floating().get(0);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart count as a tap rather than a drag, which
        // removes the window and reopens the call screen.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 60, 100, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 60, 100, 0));
        assertTrue(floating().isEmpty());
        AVChatActivity back = next(AVChatActivity.class);
        // The reopened call screen keeps the peer as its receiver.
        assertEquals(PEER, back.getReceiverId());

        // The peer ending the call shows a toast, closes the call screen, clears the current call
        // and adds a call record to the chat.
        NimCloud.hangUpAs(PEER);
        toastShown("对方已挂断");
        assertTrue(back.isFinishing());
        assertNull(NimCloud.currentCall());
        Idle.until(() -> chat.adapter.getCount() == 2);
        // Row 1 is the new call record, drawn on the right side with the not-answered label.
        assertEquals("未接听 ", shown(row(chat, 1).findViewById(R.id.right_avchat)));
    }

    @Test
    public void withoutCameraAndMicrophoneNoCallIsMade() {
        // No permissions are granted in this test.
        ChatActivity chat = ImFlow.chat(ImFlow.main());
        tap(chat, R.id.add);
        tap(chat, R.id.call_video);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(NimCloud.currentCall());
        // No activity was started, so the call screen never opened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
