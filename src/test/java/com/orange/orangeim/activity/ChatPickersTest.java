/*
 * Tests the pickers the chat's add panel opens: team members for a video call, a seller's file,
 * and a camera photo. Each test grants the permissions its flow needs, opens the chat through
 * ImFlow, taps the add panel's buttons and follows the started activities. Results go back to the
 * chat through ImFlow.answered, and sent messages are read from the in-process cloud's history.
 * lastHeld returns the newest message in that history.
 */
package com.orange.orangeim.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dortator.libraryuser.activity.UserFlow;
import com.dortator.orange.MainActivity;
import com.netease.nim.avchatkit.activity.AVChatActivity;
import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.orange.orangeim.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.next;
import static com.dortator.libraryuser.activity.UserFlow.tap;
import static com.orange.orangeim.activity.ImFlow.ME;
import static com.orange.orangeim.activity.ImFlow.PEER;
import static com.orange.orangeim.activity.ImFlow.answered;
import static com.orange.orangeim.activity.ImFlow.shown;
import static com.orange.orangeim.activity.ImFlow.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The screens the chat opens to pick: the member to call from a team, a file to send, a photo to take. */
@RunWith(RobolectricTestRunner.class)
public class ChatPickersTest {

    @After
    public void close() {
        UserFlow.closeAll();
    }

    /**
     * Throws if the history is empty; callers first make sure a message was sent.
     */
    private static IMMessage lastHeld() {
        List<IMMessage> held = NimCloud.history(PEER, SessionTypeEnum.P2P, ME);
        return held.get(held.size() - 1);
    }

    @Test
    public void aTeamCallGoesToTheMemberPicked() {
        // Grants camera and microphone permissions, which the video call flow needs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = ImFlow.main();
        // Registers u3 with the IM cloud, so the team chat has a second member to list.
        NimCloud.register("u3", "im-token-u3", "导购小周", "http://images.example/im/w1.png");
        ChatActivity.startActivity(main, ImFlow.team("{}", PEER, "u3"), "讨论组", true, "{}");
        ChatActivity chat = next(ChatActivity.class);
        tap(chat, R.id.add);
        tap(chat, R.id.call_video);
        SelectsPeopleActivity people = next(SelectsPeopleActivity.class);
        ListView members = people.findViewById(R.id.listView);
        // The member list loads asynchronously; two rows are expected, with u3 in the second.
        Idle.until(() -> members.getAdapter().getCount() == 2);
        View second = members.getAdapter().getView(1, null, members);
        assertEquals("导购小周", ((TextView) second.findViewById(R.id.bookName)).getText().toString());
        tap(people, R.id.myx_top_tv);
        // Confirming with nobody selected is refused with a toast.
        UserFlow.toastShown("请选择通话成员");

        // After u3 is selected, confirming starts AVChatActivity, and the cloud records a call to
        // "u3".
        members.performItemClick(second, 1, 1);
        tap(people, R.id.myx_top_tv);
        next(AVChatActivity.class);
        Idle.until(() -> NimCloud.currentCall() != null);
        assertEquals("u3", NimCloud.currentCall().getAccount());
    }

    @Test
    public void aFileOfTheSellersIsFetchedAndSent() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChatActivity chat = ImFlow.chat(ImFlow.main());
        tap(chat, R.id.add);
        tap(chat, R.id.func_file);
        // started checks that the next started activity is SelectFileActivity and returns its
        // intent, so that the result can be matched to it.
        Intent opened = started(SelectFileActivity.class);
        SelectFileActivity files = UserFlow.start(opened);
        ListView list = files.findViewById(R.id.listView);
        // Two of the seller's files are listed once loading ends; the first shows its name and
        // size.
        Idle.until(() -> list.getAdapter().getCount() == 2);
        assertEquals("门店手册.docx 12KB ", shown(list.getAdapter().getView(0, null, list)));

        list.performItemClick(null, 0, 0);
        // Hands the picker's result back to the chat, which sends the chosen file.
        answered(chat, opened, files);
        FileAttachment file = (FileAttachment) lastHeld().getAttachment();
        assertEquals("门店手册.docx", file.getDisplayName());
        // The file's content must have been fetched to the local path stored in the attachment.
        assertEquals("门店手册：营业时间 9:00-21:00", new String(Files.readAllBytes(Paths.get(file.getPath())), StandardCharsets.UTF_8));
    }

    @Test
    public void aPhotoTakenWithTheCameraAppIsSent() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers an activity for ACTION_IMAGE_CAPTURE, so the photo intent resolves to a camera
        // app.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        ChatActivity chat = ImFlow.chat(ImFlow.main());
        tap(chat, R.id.add);
        tap(chat, R.id.func_shoot);
        Intent opened = started(RecordVideoActivity.class);
        RecordVideoActivity shoot = UserFlow.start(opened);

        tap(shoot, R.id.take_photo);
        Intent capture = Idle.nextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // A capture result carries a small bitmap in the "data" extra; here it is 320 × 240.
        shadowOf(shoot).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888)));
        answered(chat, opened, shoot);
        // Sending happens asynchronously; waits until exactly one message is held before checking
        // its type.
        Idle.until(() -> NimCloud.history(PEER, SessionTypeEnum.P2P, ME).size() == 1);
        assertEquals(MsgTypeEnum.image, lastHeld().getMsgType());
    }
}
