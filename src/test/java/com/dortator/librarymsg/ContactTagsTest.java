/*
 * Robolectric tests of the contact tag screens reached from the contacts: the tag list, creating a
 * tag, editing one and adding friends through the picker. MsgFlow.main seeds U1 with two IM
 * friends, PEER (橙子达人) and OTHER (阿明), and MsgFlow.tag can store a tag for U1 at the backend
 * beforehand. The newTag and edit helpers open the creation and edit screens and wait until their
 * lists hold the expected rows. Each test checks both the shown rows and the tag stored under U1
 * in the backend data, and UserFlow.closeAll runs after each test.
 */
package com.dortator.librarymsg;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dortator.librarymsg.activity.ContactTagsActivity;
import com.dortator.librarymsg.activity.CreatContactTagActivity;
import com.dortator.librarymsg.activity.EditTagsActivity;
import com.dortator.librarymsg.activity.SelectFriendActivity;
import com.dortator.libraryuser.activity.UserFlow;
import com.dortator.orange.MainActivity;
import com.netease.nimlib.NimCloud;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import server.MsgApi;
import support.Idle;

import static com.dortator.librarymsg.MsgFlow.ME;
import static com.dortator.librarymsg.MsgFlow.OTHER;
import static com.dortator.librarymsg.MsgFlow.PEER;
import static com.dortator.librarymsg.MsgFlow.data;
import static com.dortator.librarymsg.MsgFlow.row;
import static com.dortator.librarymsg.MsgFlow.rows;
import static com.dortator.librarymsg.MsgFlow.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J27 to J30: the contact tags (from the contacts), making, editing and filling one. */
@RunWith(RobolectricTestRunner.class)
public class ContactTagsTest {

    @After
    public void close() {
        UserFlow.closeAll();
    }

    /** The new-tag screen, from the tag list's "新建", once the friends are listed. */
    private static CreatContactTagActivity newTag(ContactTagsActivity tags) {
        // The entry is found by its shown text inside the header; MsgFlow.click throws an
        // AssertionError listing the visible texts when no view under the root shows exactly that
        // text.
        MsgFlow.click(tags.findViewById(R.id.contacts_topview), "新建");
        CreatContactTagActivity create = UserFlow.next(CreatContactTagActivity.class);
        // Row 0 is OTHER's name and row 1 is PEER's, which the item positions clicked in the tests
        // below rely on.
        assertEquals(Arrays.asList("阿明", "橙子达人"), Arrays.asList(texts(row(rows(create), 0)).get(0), texts(row(rows(create), 1)).get(0)));
        return create;
    }

    /** The tag's edit screen, from its row in the tag list, once its members are listed. */
    private static EditTagsActivity edit(ContactTagsActivity tags, int members) {
        UserFlow.tap(row(rows(tags), 0));
        EditTagsActivity edit = UserFlow.next(EditTagsActivity.class);
        // The edit screen fills its members asynchronously, so the count must reach members before
        // rows are read; MsgFlow.row builds each row afresh through the adapter.
        Idle.until(() -> rows(edit).getAdapter().getCount() == members);
        return edit;
    }

    @Test
    public void aNewTagWithCheckedFriendsShowsInTheTagList() {
        ContactTagsActivity tags = MsgFlow.tags(MsgFlow.main());
        // Nothing is stored for U1 yet, so the list starts empty.
        assertEquals(0, rows(tags).getAdapter().getCount());
        CreatContactTagActivity create = newTag(tags);
        // Position 0 is OTHER, so the tag gets exactly that one member.
        rows(create).performItemClick(null, 0, 0);
        // The name is typed with spaces around it and stored as "老客户", so it is trimmed before
        // saving.
        UserFlow.type(create, R.id.et_remarks, " 老客户 ");
        MsgFlow.click(create.findViewById(R.id.contacts_topview), "保存");

        UserFlow.toastShown("创建成功");
        assertTrue(create.isFinishing());
        // The screen finishes with result code 1110, the same code the friend picker returns on
        // save below.
        assertEquals(1110, shadowOf(create).getResultCode());
        MsgApi.Tag tag = data().tags.get("U1").get(0);
        assertEquals("老客户", tag.name);
        assertEquals(Collections.singleton(OTHER), tag.members.keySet());

        // The list is refreshed by pausing and resuming it, as when the user comes back from the
        // closed screen; the row then shows the name with the member count in brackets.
        MsgFlow.returnTo(tags);
        Idle.until(() -> rows(tags).getAdapter().getCount() == 1);
        assertEquals(Collections.singletonList("老客户(1)"), texts(row(rows(tags), 0)));
    }

    @Test
    public void aTagWithAnEmptyNameIsRefused() {
        CreatContactTagActivity create = newTag(MsgFlow.tags(MsgFlow.main()));
        // Position 1 (PEER) is checked, so a missing member cannot be why the save is refused;
        // only the name can be.
        rows(create).performItemClick(null, 1, 1);
        // A name of spaces only counts as empty, since the name is trimmed.
        UserFlow.type(create, R.id.et_remarks, "   ");
        MsgFlow.click(create.findViewById(R.id.contacts_topview), "保存");

        UserFlow.toastShown("标签名称不能为空");
        assertFalse(create.isFinishing());
        // Nothing is written at all, not even an empty list for U1.
        assertTrue(data().tags.isEmpty());
    }

    @Test
    public void aTagIsRenamedLosesAMemberAndIsDeleted() {
        MainActivity main = MsgFlow.main();
        MsgFlow.tag("老客户", PEER, OTHER);
        ContactTagsActivity tags = MsgFlow.tags(main);
        // Two seeded members give the "(2)" suffix.
        assertEquals(Collections.singletonList("老客户(2)"), texts(row(rows(tags), 0)));
        EditTagsActivity edit = edit(tags, 2);
        assertEquals("老客户", UserFlow.text(edit, R.id.et_remarks));
        // Row 0 is OTHER, although PEER was added to the tag first.
        assertEquals("阿明", texts(row(rows(edit), 0)).get(0));

        // Tapping the name opens a rename dialog rather than editing in place; the new name goes
        // into the dialog's own et_remarks field and is confirmed with to_set.
        UserFlow.tap(edit, R.id.et_remarks);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_remarks)).setText("VIP客户");
        UserFlow.tap(rename.findViewById(R.id.to_set));
        Idle.until(() -> "VIP客户".equals(UserFlow.text(edit, R.id.et_remarks)));
        assertEquals("VIP客户", data().tags.get("U1").get(0).name);

        // Removing row 0 takes out OTHER, leaving PEER alone both in the list and in the stored
        // tag.
        MsgFlow.click(row(rows(edit), 0), "删除");
        Idle.until(() -> rows(edit).getAdapter().getCount() == 1);
        assertEquals("橙子达人", texts(row(rows(edit), 0)).get(0));
        assertEquals(Collections.singleton(PEER), data().tags.get("U1").get(0).members.keySet());

        // Deleting the tag needs the confirmation dialog; afterwards the edit screen finishes and
        // U1's tag list at the backend is empty but still present.
        UserFlow.tap(edit, R.id.dele_btn);
        MsgFlow.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Idle.until(edit::isFinishing);
        assertTrue(data().tags.get("U1").isEmpty());
    }

    @Test
    public void twoMembersRemovedOneAfterTheOtherBothLeaveTheTag() {
        MainActivity main = MsgFlow.main();
        MsgFlow.tag("老客户", PEER, OTHER);
        EditTagsActivity edit = edit(MsgFlow.tags(main), 2);
        // The second member is removed before the first removal is answered.
        row(rows(edit), 0).findViewById(R.id.slide_id).performClick();
        // Row 1 is rebuilt from the adapter while the first removal is pending, so it is still the
        // second member; both removals must reach the backend, leaving the list and the tag empty.
        row(rows(edit), 1).findViewById(R.id.slide_id).performClick();

        Idle.until(() -> rows(edit).getAdapter().getCount() == 0);
        assertTrue(data().tags.get("U1").get(0).members.isEmpty());
    }

    @Test
    public void aFriendWhoseProfileIsNotYetKnownIsLeftOutOfTheFriendLists() {
        MainActivity main = MsgFlow.main();
        // u7 is a friend whose profile the IM client has not fetched yet.
        NimCloud.addFriends(ME, "u7");
        // u7 is added as a friend without the NimCloud.register call that MsgFlow.main makes for
        // PEER and OTHER.
        MsgFlow.tag("老客户", OTHER);
        ContactTagsActivity tags = MsgFlow.tags(main);
        // The new-tag screen is opened only for newTag's check that it lists two friends, not
        // three, and is then closed.
        newTag(tags).finish();

        EditTagsActivity edit = edit(tags, 1);
        UserFlow.tap(edit, R.id.add_friend);
        SelectFriendActivity picker = UserFlow.next(SelectFriendActivity.class);
        assertEquals(Arrays.asList("阿明", "橙子达人"), Arrays.asList(texts(row(rows(picker), 0)).get(0), texts(row(rows(picker), 1)).get(0)));
        // The picker also counts two rows, so u7 is absent there too.
        assertEquals(2, rows(picker).getAdapter().getCount());
    }

    @Test
    public void friendsFoundBySearchAreAddedToTheTag() {
        MainActivity main = MsgFlow.main();
        MsgFlow.tag("老客户", OTHER);
        EditTagsActivity edit = edit(MsgFlow.tags(main), 1);
        UserFlow.tap(edit, R.id.add_friend);
        SelectFriendActivity picker = UserFlow.next(SelectFriendActivity.class);
        ListView friends = rows(picker);
        assertEquals(2, friends.getAdapter().getCount());

        // The search narrows the two friends to one, and the stored members after saving show that
        // this one is PEER.
        UserFlow.type(picker, R.id.search_et, "cheng");
        assertEquals(1, friends.getAdapter().getCount());
        friends.performItemClick(null, 0, 0);
        MsgFlow.click(picker.findViewById(R.id.contacts_topview), "保存");

        UserFlow.toastShown("保存成功");
        assertEquals(1110, shadowOf(picker).getResultCode());
        // The stored members list OTHER, seeded first, and then PEER, added through the picker.
        assertEquals(Arrays.asList(OTHER, PEER), new ArrayList<>(data().tags.get("U1").get(0).members.keySet()));
        MsgFlow.returnTo(edit);
        // Back on the edit screen, the resume makes it list both members.
        Idle.until(() -> rows(edit).getAdapter().getCount() == 2);
    }

    @Test
    public void aRemovedMemberIsNoLongerHandedToThePicker() {
        MainActivity main = MsgFlow.main();
        MsgFlow.tag("老客户", PEER, OTHER);
        EditTagsActivity edit = edit(MsgFlow.tags(main), 2);
        // Removing row 0 takes out OTHER.
        MsgFlow.click(row(rows(edit), 0), "删除");
        Idle.until(() -> rows(edit).getAdapter().getCount() == 1);

        UserFlow.tap(edit, R.id.add_friend);
        // The picker's intent is only read, not run; its imIds extra carries the remaining
        // members, now PEER alone.
        Intent picker = Idle.nextStartedActivity();
        assertEquals(Collections.singletonList(PEER), picker.getStringArrayListExtra("imIds"));
    }
}
