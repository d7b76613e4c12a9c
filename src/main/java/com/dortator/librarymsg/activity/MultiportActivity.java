/*
 * Builds a readable label for each online client from its client type, then opens a plain list
 * screen showing those labels. startActivity passes only the labels, through the intent extra
 * "clients", and onCreate reads them back under the same key. The two methods must therefore agree
 * on that key.
 */
package com.dortator.librarymsg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dortator.librarymsg.MsgBaseActivity;
import com.dortator.librarymsg.R;
import com.netease.nimlib.sdk.auth.OnlineClient;

import java.util.ArrayList;
import java.util.List;

/** The other devices logged in to the same IM account (from the session list's multi-device bar). */
public class MultiportActivity extends MsgBaseActivity {

    /**
     * With null clients the label list is empty and the screen still opens, showing no rows.
     */
    public static void startActivity(Context context, List<OnlineClient> clients) {
        ArrayList<String> names = new ArrayList<>();
        if (clients != null) {
            for (OnlineClient client : clients) {
                int type = client.getClientType();
                // Type 16 becomes web_version, 4 or 64 computer_version, and any other type
                // mobile_version; for example, clients of types 16 and 2 give the labels web then
                // mobile.
                names.add(context.getString(type == 16 ? R.string.web_version
                        : type == 4 || type == 64 ? R.string.computer_version : R.string.mobile_version));
            }
        }
        context.startActivity(new Intent(context, MultiportActivity.class).putStringArrayListExtra("clients", names));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiport);
        ListView list = findViewById(R.id.lv);
        // Each label is one row of the platform's simple_list_item_1 layout.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getIntent().getStringArrayListExtra("clients")));
    }
}
