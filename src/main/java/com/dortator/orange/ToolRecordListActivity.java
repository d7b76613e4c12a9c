/*
 * Loads a record list for the day given in the "date" extra. It requests the list in onCreate and
 * again when a returned verification succeeds, passing the response to a callback that is handed
 * this activity.
 */
package com.dortator.orange;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import org.json.JSONArray;

public class ToolRecordListActivity extends DortaTor {

    String date, monthly;
    JSONArray records;
    RecordListAdapter listAdapter;

    public void loadRecords() {
        // The date is appended as a query parameter, so it must be read from the intent before
        // this runs.
        getHttpData(RequestHelper.getString(R.string.url_tools_getlist) + "&date=" + date, new RecordListCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results 1200 and 3600 are handled: a "verification" of "true" reloads the list, and
        // any other value closes this screen.
        if (resultCode == 1200 || resultCode == 3600) {

            String verification = data.getStringExtra("verification");
            if (verification.equals("true")) {
                loadRecords();
            } else {
                finish();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolrecordlist);

        Intent intent = getIntent();
        date = intent.getStringExtra("date");
        monthly = intent.getStringExtra("monthly");


        ((LinearLayout) findViewById(R.id.opts)).setOnClickListener(new RecordListOptsClickListener(this));

        loadRecords();

    }
}
