/*
 * Drives the receiving-address screens end to end against the test backend. A logged-in member
 * whose address list has been emptied opens the list from personal info and fills the add form
 * field by field, choosing each region level through the picker screen. The test then edits the
 * saved address and deletes it. Each step is checked through toasts and by fetching the list
 * again, and every screen goes through UserFlow so that close can destroy them afterwards.
 */
package com.dortator.libraryuser.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortator.libraryuser.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.MemberApiAccess;
import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.backend;
import static com.dortator.libraryuser.activity.UserFlow.loggedIn;
import static com.dortator.libraryuser.activity.UserFlow.mineTab;
import static com.dortator.libraryuser.activity.UserFlow.next;
import static com.dortator.libraryuser.activity.UserFlow.row;
import static com.dortator.libraryuser.activity.UserFlow.start;
import static com.dortator.libraryuser.activity.UserFlow.tap;
import static com.dortator.libraryuser.activity.UserFlow.tapDialogButton;
import static com.dortator.libraryuser.activity.UserFlow.text;
import static com.dortator.libraryuser.activity.UserFlow.toastShown;
import static com.dortator.libraryuser.activity.UserFlow.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Receiving addresses, reached from personal info: added with the region picker, edited, deleted. */
@RunWith(RobolectricTestRunner.class)
public class ReceivingAddressTest {

    @After
    public void close() {
        // Destroys every activity opened through UserFlow.start during the test, so no screen or
        // running task carries into the next test.
        UserFlow.closeAll();
    }

    /** Opens the region picker from this row, taps the region named and hands the pick back to the form. */
    private static void pickRegion(MineAddAddressActivity form, int row, String name) {
        // The tap makes the form start the picker. Its Intent is taken from the started-activity
        // queue and built with start, because Robolectric does not open started screens by itself.
        tap(form, row);
        Intent pickerIntent = Idle.nextStartedActivity();
        MineRegionalSelectionActivity picker = start(pickerIntent);
        RecyclerView list = picker.findViewById(R.id.mrs_recycle_view);
        // Regions reach the list asynchronously, so the loop waits until there are rows before
        // scanning them.
        Idle.until(() -> list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Every row whose text equals the name is tapped. row lays the list out at 1080x1920
            // on each call, so the view holder at position i exists.
            if (name.equals(((TextView) row(list, i)).getText().toString())) {
                tap(row(list, i));
            }
        }
        // Feeds the picker's result code and data back to the form as if the picker had returned,
        // using the same Intent that started it.
        shadowOf(form).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static String field(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The list fetched again (as when the member comes back to it) until its first row shows this street. */
    private static View reloaded(MineReceivingAddressActivity addresses, String street) {
        RecyclerView list = addresses.findViewById(R.id.mra_recyclerview);
        // onRefresh makes the activity request the list again. The wait checks both that data has
        // arrived and that row 0 shows this street, so an older list still on screen does not
        // pass.
        addresses.onRefresh();
        Idle.until(() -> !addresses.receivingAddressRecyclerAdapter.getData().isEmpty() && street.equals(field(row(list, 0), R.id.addr)));
        return row(list, 0);
    }

    @Test
    public void anAddressIsAddedWithItsRegionThenEditedAndDeleted() {
        loggedIn("U1");
        MemberApiAccess.addresses(backend(), "U1").clear(); // from an empty list, without the seeded address
        tap(mineTab(), R.id.tv_edit_btn);
        MineInfoModifiActivity info = next(MineInfoModifiActivity.class);
        tap(info, R.id.ll_mim_shouhuodizhi);
        MineReceivingAddressActivity addresses = next(MineReceivingAddressActivity.class);

        tap(addresses, R.id.myx_top_tv);
        MineAddAddressActivity form = next(MineAddAddressActivity.class);
        // Saving at once, with nothing typed, must be refused by the name check before any other
        // field is checked.
        tap(form, R.id.myx_top_tv);
        toastShown("姓名不能为空");
        type(form, R.id.add_name, "小橙");
        type(form, R.id.add_tel, "13800000000");
        // Tapping the city before a province is chosen gives the province prompt instead of
        // opening the picker. That is why the picks go province, city, county in that order.
        tap(form, R.id.add_city);
        toastShown("请选择省份");
        pickRegion(form, R.id.add_province, "广东省");
        pickRegion(form, R.id.add_city, "深圳市");
        pickRegion(form, R.id.add_county, "南山区");
        type(form, R.id.add_address, "科技园1号");
        tap(form, R.id.myx_top_tv);
        toastShown("地址添加成功");

        // Row 0 is read only after the fetched list shows the new street, since the list started
        // empty.
        View address = reloaded(addresses, "科技园1号");
        assertEquals("小橙", field(address, R.id.name));
        assertEquals("深圳市", field(address, R.id.city));

        // Editing shows the address; only the street changes.
        tap(address.findViewById(R.id.adr_bianji));
        // Editing opens the same form class, already filled in, which the name assertion checks.
        MineAddAddressActivity edit = next(MineAddAddressActivity.class);
        assertEquals("小橙", text(edit, R.id.add_name));
        type(edit, R.id.add_address, "科技园2号");
        tap(edit, R.id.myx_top_tv);
        toastShown("地址修改成功");
        // The name and phone typed when adding are expected to be unchanged after an edit of the
        // street alone.
        address = reloaded(addresses, "科技园2号");
        assertEquals("小橙", field(address, R.id.name));
        assertEquals("13800000000", field(address, R.id.tel));

        tap(address.findViewById(R.id.adr_del));
        // Deleting asks for confirmation in a dialog. After confirming, the test waits for empty
        // data, since only one address existed.
        tapDialogButton("确定");
        Idle.until(() -> addresses.receivingAddressRecyclerAdapter.getData().isEmpty());
    }
}
