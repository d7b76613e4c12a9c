/*
 * Tests for receiving addresses shown in DortaTorActivity with tag adr: adding one through the
 * form and its province, city and county pickers, then editing, making default and deleting.
 * Before each test U1's address list in the backend is emptied, and every check reads both the
 * rows on screen and the backend's JSON records. A picked or closed list hands its answer back
 * through result code 1 and a result Intent.
 */
package com.dortator.orange;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.dortator.libraryuser.activity.UserFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.MemberApiAccess;
import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.backend;
import static com.dortator.libraryuser.activity.UserFlow.tap;
import static com.dortator.libraryuser.activity.UserFlow.text;
import static com.dortator.libraryuser.activity.UserFlow.toastShown;
import static com.dortator.libraryuser.activity.UserFlow.type;
import static com.dortator.orange.MemberScreens.back;
import static com.dortator.orange.MemberScreens.next;
import static com.dortator.orange.MemberScreens.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Receiving addresses: the list as the order screen opens it to pick one (tag adr, finish), the form and its pickers. */
@RunWith(RobolectricTestRunner.class)
public class MemberAddressTest {

    @After
    public void close() {
        UserFlow.closeAll();
    }

    private static List<JSONObject> addresses() {
        // The tests clear and add to this list directly and read it again after each screen
        // action, treating it as the backend's own record of U1's addresses.
        return MemberApiAccess.addresses(backend(), "U1");
    }

    /** U1 starts here without its seeded address. */
    @Before
    public void noAddress() {
        addresses().clear();
    }

    /** Taps the picker row with this name on a province, city or county picker the form opened. */
    private static void pick(DortaTorActivity form, int row, String name) {
        // Opens the picker from the form's row, taps every row whose addressitem text equals name,
        // then goes back to the form; if no row matches, nothing is tapped and back still runs.
        tap(form, row);
        DortaTorActivity picker = next(form);
        LinearLayout rows = picker.findViewById(R.id.profile_layout);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (name.equals(((android.widget.TextView) rows.getChildAt(i).findViewById(R.id.addressitem)).getText().toString())) {
                tap(rows.getChildAt(i));
            }
        }
        back(form, picker);
    }

    private static LinearLayout rows(DortaTorActivity list, int count) {
        LinearLayout rows = list.findViewById(R.id.profile_layout);
        // Waits until the list shows exactly count rows; with count 0 it waits for the empty list
        // to settle.
        Idle.until(() -> rows.getChildCount() == count);
        return rows;
    }

    @Test
    public void anAddressIsAddedWithThePickersAndPickedForTheOrder() throws Exception {
        MemberScreens.logIn("13800000000");
        // These extras open the list as the order screen does: finish true makes a tapped row
        // close the list with a result, and addr_id is empty because no address is chosen yet.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DortaTorActivity.class)
                .putExtra("layout", R.layout.dortator_header_right).putExtra("tag", "adr").putExtra("finish", true).putExtra("addr_id", "");
        DortaTorActivity list = UserFlow.start(intent);
        rows(list, 0);
        tap(list, R.id.ox_opts);
        DortaTorActivity form = next(list);
        type(form, R.id.add_name, "小橙");
        type(form, R.id.add_tel, "13800000000");
        // Tapping city before a province is picked is refused with a toast, which is why the
        // pickers below run in province, city, county order.
        tap(form, R.id.add_city);
        toastShown("请选择省份");
        pick(form, R.id.add_province, "广东");
        pick(form, R.id.add_city, "广州");
        pick(form, R.id.add_county, "天河区");
        type(form, R.id.add_address, "天河路1号");
        type(form, R.id.add_zip, "510000");
        // ox_opts on the form saves the address, and back returns to the list.
        tap(form, R.id.ox_opts);
        back(list, form);

        LinearLayout rows = rows(list, 1);
        // The list masks the middle four digits of the phone (13800000000 shows as 138****0000),
        // while the backend keeps the full number.
        assertEquals("138****0000", ((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.tel)).getText().toString());
        assertEquals(1, addresses().size());
        JSONObject saved = addresses().get(0);
        assertEquals("13800000000", saved.getString("mob"));
        // The five saved fields are joined with slashes so one assert compares them all.
        assertEquals("广东/广州/天河区/天河路1号/510000", saved.getString("province") + "/" + saved.getString("city") + "/"
                + saved.getString("county") + "/" + saved.getString("addr") + "/" + saved.getString("zip"));

        // With finish set, tapping a row closes the list with result code 1 and an Intent holding
        // the address's rid as id and its zip.
        tap(rows.getChildAt(0));
        Idle.until(list::isFinishing);
        assertEquals(1, shadowOf(list).getResultCode());
        assertEquals(saved.getString("rid"), shadowOf(list).getResultIntent().getStringExtra("id"));
        assertEquals("510000", shadowOf(list).getResultIntent().getStringExtra("zip"));
    }

    @Test
    public void anEditKeepsTheFullPhoneAndTheZipAndTheDefaultAndDeleteReachTheAccount() throws Exception {
        MemberScreens.logIn("13800000000");
        // Seeds two addresses, A1 (甲, the default) and A2 (乙); JSONObject(true) keeps the fields
        // in insertion order.
        for (String name : new String[]{"甲", "乙"}) {
            JSONObject address = new JSONObject(true);
            address.put("rid", name.equals("甲") ? "A1" : "A2");
            address.put("name", name);
            address.put("mob", "13800000000");
            address.put("province", "北京");
            address.put("city", "北京");
            address.put("county", "东城区");
            address.put("addr", "长安街1号");
            address.put("zip", "100000");
            address.put("is_default", name.equals("甲") ? "1" : "0");
            addresses().add(address);
        }
        // addr_id A1 marks the address the order has chosen.
        DortaTorActivity list = open(R.layout.dortator_header_right, "tag", "adr", "addr_id", "A1");
        LinearLayout rows = rows(list, 2);
        assertEquals("默认地址", ((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.defaults_txt)).getText().toString());

        tap(rows.getChildAt(1).findViewById(R.id.adr_bianji));
        DortaTorActivity form = next(list);
        // The form shows the masked phone, yet saving must keep the full number in the backend, as
        // checked below.
        assertEquals("138****0000", text(form, R.id.add_tel));
        type(form, R.id.add_name, "乙二");
        type(form, R.id.add_zip, "100010");
        tap(form, R.id.ox_opts);
        back(list, form);
        assertEquals("乙二", ((android.widget.TextView) rows.getChildAt(1).findViewById(R.id.name)).getText().toString());
        assertEquals("13800000000", addresses().get(1).getString("mob"));
        assertEquals("100010", addresses().get(1).getString("zip"));

        // Making A2 the default turns row 0's label back to 设置默认 and sets A2's is_default to "1".
        tap(rows.getChildAt(1).findViewById(R.id.defaults));
        toastShown("默认收货地址设置成功");
        assertEquals("设置默认", ((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.defaults_txt)).getText().toString());
        assertEquals("1", addresses().get(1).getString("is_default"));

        // Deleting A1 leaves only A2; back then returns result 1 with an empty id, the chosen
        // address A1 being gone.
        tap(rows.getChildAt(0).findViewById(R.id.adr_del));
        toastShown("删除收货地址成功");
        rows(list, 1);
        assertEquals(1, addresses().size());
        assertEquals("A2", addresses().get(0).getString("rid"));
        list.onBackPressed();
        assertEquals(1, shadowOf(list).getResultCode());
        assertEquals("", shadowOf(list).getResultIntent().getStringExtra("id"));
    }
}
