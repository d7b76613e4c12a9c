/*
 * Drives the chat screen under Robolectric. Each test opens the main screen logged in to IM
 * through ImFlow, then opens a P2P or team chat and acts on its views. It then checks two things:
 * what the chat's adapter renders, and what the NimCloud fake holds on the peer's side. The peer
 * acts through NimCloud.sendAs, and asynchronous delivery is awaited with Idle.until. Screens the
 * chat starts, such as pickers, are never run; their result is handed straight back with
 * shadowOf(chat).receiveResult, so the chat's own result handling is what gets exercised.
 */
package com.orange.orangeim.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dortator.libraryuser.activity.UserFlow;
import com.dortator.orange.MainActivity;
import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.orange.orangeim.R;
import com.orange.orangeim.audio.MessageAudioControl;
import com.orange.orangeutils.utils.DateTime;
import com.zhihu.matisse.MatisseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.tap;
import static com.orange.orangeim.activity.ImFlow.PEER;
import static com.orange.orangeim.activity.ImFlow.ME;
import static com.orange.orangeim.activity.ImFlow.row;
import static com.orange.orangeim.activity.ImFlow.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A chat, P2P and team: history, live messages, text, emoji, pictures, voice, video, files, @-mentions. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @After
    public void close() {
        UserFlow.closeAll();
    }

    /** What the peer holds of its chat with this member. */
    private static List<IMMessage> peerHolds() {
        // Read from the peer's side (owner PEER, partner ME), so it shows what actually left this
        // device; the tests index it with the first message sent at 0.
        return NimCloud.history(PEER, SessionTypeEnum.P2P, ME);
    }

    private static Intent nextStarted(Class<? extends Activity> type) {
        Intent intent = Idle.nextStartedActivity();
        // Fails the test if the chat started any other screen, before the Intent is used to answer
        // it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void historyTextLiveMessagesAndEmoji() {
        MainActivity main = ImFlow.main();
        // Sent before the chat opens, so it must arrive as loaded history rather than as a live
        // message.
        NimCloud.sendAs(PEER, MessageBuilder.createTextMessage(ME, SessionTypeEnum.P2P, "在吗"));
        ChatActivity chat = ImFlow.chat(main);
        // History loads asynchronously; rows are only read once the adapter holds this one
        // message.
        Idle.until(() -> chat.adapter.getCount() == 1);
        // The expected text comes from shown, which joins each visible TextView's text plus a
        // space: the time label, built with the same DateTime formatter from the message's own
        // time, then the peer's registered name, then the text.
        assertEquals(new DateTime().getTimePoint(chat.totalIMMessage.get(0).getTime()) + " 小明 在吗 ", shown(row(chat, 0)));

        ((EditText) chat.findViewById(R.id.et)).setText("  你好 ");
        tap(chat, R.id.send);
        // The input "  你好 " shows as "你好 ", the leading spaces dropped and the trailing space
        // being shown's separator.
        assertEquals("你好 ", shown(row(chat, 1).findViewById(R.id.right)));
        // The peer receives the trimmed "你好" at index 1, after the history message at 0.
        assertEquals("你好", peerHolds().get(1).getContent());
        assertEquals("", ((EditText) chat.findViewById(R.id.et)).getText().toString());

        NimCloud.sendAs(PEER, MessageBuilder.createTextMessage(ME, SessionTypeEnum.P2P, "好的"));
        // A message arriving while the chat is open must be appended live as row 2.
        Idle.until(() -> chat.adapter.getCount() == 3);
        assertEquals("小明 好的 ", shown(row(chat, 2).findViewById(R.id.left)));

        tap(chat, R.id.iv_emoji);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.emoji_vp_root).getVisibility());
        // Emoji cells are built directly from the first grid page's adapter, since nothing lays
        // the ViewPager out.
        GridView page = (GridView) ((ViewPager) chat.findViewById(R.id.emoji_vp)).getChildAt(0);
        page.getAdapter().getView(1, null, page).findViewById(R.id.tv).performClick();
        // Character.toChars gives a surrogate pair for a code point above 0xFFFF, so the input
        // must hold exactly that one emoji from grid cell 1.
        assertEquals(new String(Character.toChars(0x1f603)), ((EditText) chat.findViewById(R.id.et)).getText().toString());
    }

    @Test
    public void picturesVoiceVideoAndFiles() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // The photo, voice, video and file paths check these permissions before acting.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChatActivity chat = ImFlow.chat(ImFlow.main());

        File picture = new File(app.getCacheDir(), "orange.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 1600x1200 PNG on disk, so the image send has a decodable file to work with.
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(chat, R.id.add);
        tap(chat, R.id.func_photo);
        // The picker is answered with RESULT_OK and the chosen path, as picked builds it.
        picked(chat, nextStarted(MatisseActivity.class), picture);
        // The image is sent asynchronously, so the check waits for the peer to hold it.
        Idle.until(() -> peerHolds().size() == 1);
        assertEquals(MsgTypeEnum.image, peerHolds().get(0).getMsgType());
        assertEquals(View.VISIBLE, row(chat, 0).findViewById(R.id.right_img).getVisibility());

        tap(chat, R.id.iv_voice);
        View record = chat.findViewById(R.id.mAudioRecordButton);
        assertEquals(View.VISIBLE, record.getVisibility());
        record.performLongClick();
        // Advances the main looper's fake clock by 1600 ms while the button is held after the long
        // click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        long now = SystemClock.uptimeMillis();
        // Releasing the button ends the recording and sends it.
        record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        long length = ((AudioAttachment) peerHolds().get(1).getAttachment()).getDuration();
        // The recorded length must be between 1600 and 2400 ms, which the bubble labels as 2
        // seconds.
        assertTrue(length >= 1600 && length < 2400);
        assertEquals("2\" ", shown(row(chat, 1).findViewById(R.id.right_voice)));

        File voice = new File(app.getCacheDir(), "voice.aac");
        new FileOutputStream(voice).close();
        // The empty file only needs to be playable: ShadowMediaPlayer is told it lasts 3000 ms, so
        // the player can prepare it without real audio.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        NimCloud.sendAs(PEER, MessageBuilder.createAudioMessage(ME, SessionTypeEnum.P2P, voice, 3000));
        Idle.until(() -> chat.adapter.getCount() == 3);
        View heard = row(chat, 2);
        assertEquals("小明 3\" ", shown(heard.findViewById(R.id.left)));
        // An incoming voice message that has not been played carries the unread dot.
        assertEquals(View.VISIBLE, heard.findViewById(R.id.red_view).getVisibility());
        heard.findViewById(R.id.left_voice).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(MessageAudioControl.getInstance(chat).isPlayingAudio());
        // Playing it marks the message read in this member's own history, at the same index 2.
        assertEquals(MsgStatusEnum.read, NimCloud.history(ME, SessionTypeEnum.P2P, PEER).get(2).getStatus());
        // row rebuilds the view from the adapter, so it reflects the state after playback.
        assertEquals(View.GONE, row(chat, 2).findViewById(R.id.red_view).getVisibility());

        tap(chat, R.id.add);
        tap(chat, R.id.video);
        File video = new File(app.getCacheDir(), "orange.mp4");
        new FileOutputStream(video).close();
        picked(chat, nextStarted(MatisseActivity.class), video);
        // Video is the fourth message the peer holds, index 3.
        assertEquals(MsgTypeEnum.video, peerHolds().get(3).getMsgType());

        tap(chat, R.id.add);
        tap(chat, R.id.func_file);
        Intent selectFile = nextStarted(SelectFileActivity.class);
        // SelectFileActivity's answer is taken with result code 501 and the chosen file in extra
        // "path".
        shadowOf(chat).receiveResult(selectFile, 501, new Intent().putExtra("path", picture.getPath()));
        assertEquals("orange.png", ((FileAttachment) peerHolds().get(4).getAttachment()).getDisplayName());
        // A file message shows as the file label followed by the attachment's display name, here
        // the picture's file name.
        assertEquals("[文件] orange.png ", shown(row(chat, 4).findViewById(R.id.right_file)));
    }

    private static void picked(ChatActivity chat, Intent picker, File file) {
        ArrayList<String> paths = new ArrayList<>(Collections.singletonList(file.getPath()));
        // Wraps the single path in the extra key that Matisse returns its selection paths under.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("extra_result_selection_path", paths));
    }

    @Test
    public void aTeamChatMentionsAMemberPickedAfterAt() {
        MainActivity main = ImFlow.main();
        // ME creates the team with PEER as its only member, so the title counts 2 members.
        String team = ImFlow.team("{}", PEER);
        ChatActivity.startActivity(main, team, "讨论组", true, "{}");
        ChatActivity chat = UserFlow.next(ChatActivity.class);
        assertEquals("讨论组(2)", ((TextView) chat.findViewById(R.id.myx_top_title)).getText().toString());

        EditText et = chat.findViewById(R.id.et);
        // Typing "@" in a team chat starts the member picker by itself.
        et.getText().append("@");
        Intent picker = nextStarted(DeleteMemberActivity.class);
        // The picker answers with result code 10, the member's account and the member's name; the
        // chat inserts "@小明 ".
        shadowOf(chat).receiveResult(picker, 10, new Intent().putExtra("account", PEER).putExtra("name", "小明"));
        assertEquals("@小明 ", et.getText().toString());
        // Index 3 is the mention's trailing space ("@" 0, "小" 1, "明" 2, space 3); deleting just
        // that character must remove the whole mention.
        et.getText().delete(3, 4);
        assertEquals("", et.getText().toString());

        et.getText().append("@");
        shadowOf(chat).receiveResult(nextStarted(DeleteMemberActivity.class), 10, new Intent().putExtra("account", PEER).putExtra("name", "小明"));
        et.getText().append("明天见");
        // Only the second mention survives, so aitManager lists PEER once.
        assertEquals(Collections.singletonList(PEER), chat.aitManager.getAitTeamMember());
        tap(chat, R.id.send);
        List<IMMessage> held = NimCloud.history(PEER, SessionTypeEnum.Team, team);
        // The text typed after the mention follows its trailing space, giving "@小明 明天见" as the
        // team's last message.
        assertEquals("@小明 明天见", held.get(held.size() - 1).getContent());
    }

    @Test
    public void sendingWhileLoggedOutIsRefusedAndLogsInAgain() {
        ChatActivity chat = ImFlow.chat(ImFlow.main());
        // The send that follows happens while IM is logged out.
        NimCloud.logout();
        ((EditText) chat.findViewById(R.id.et)).setText("你好");
        tap(chat, R.id.send);
        // The refused message is neither shown locally nor delivered.
        assertEquals(0, chat.adapter.getCount());
        assertTrue(peerHolds().isEmpty());

        // The app must log back in to IM without the test doing anything; only then does sending
        // work again.
        Idle.until(() -> NimCloud.status() == StatusCode.LOGINED);
        ((EditText) chat.findViewById(R.id.et)).setText("你好");
        tap(chat, R.id.send);
        assertEquals("你好", peerHolds().get(0).getContent());
    }
}
