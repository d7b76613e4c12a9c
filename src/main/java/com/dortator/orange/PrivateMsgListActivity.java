/*
 * Lists the user's private conversations page by page from the url_msg_private endpoint. onCreate
 * binds the adapter to the messages array, sets the refresh and last-item listeners and the option
 * and edit-mode buttons, then loads the first page. The listener and handler classes each receive
 * this activity, so its fields for paging and edit-mode selection can be reached from them.
 */
package com.dortator.orange;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dortator.orange.adapter.PrivateMsgListAdapter;

public class PrivateMsgListActivity extends DortaTor {
    /**
     * Page number appended to each list request; it starts at 1.
     */
    int page = 1;
    JSONArray messages;
    PrivateMsgListAdapter adapter;
    PullToRefreshListView listView;
    ListView plainListView;
    private LinearLayout optsLayout;
    TextView firstOptView;
    RelativeLayout editLayout;
    int position;
    TextView selectAllView;
    private TextView deleteView;
    /**
     * Edit-mode selection state, exposed through the getters and setters below; the count starts
     * at 0, editing starts off, and selectedIds starts empty.
     */
    int selectedCount = 0;
    boolean editing = false;
    String searchKey = "";
    String selectedIds = "";

    /**
     * Pull-to-refresh goes to MsgListRefreshListener and reaching the last item goes to
     * MsgListLastItemListener; both receive this activity rather than the list.
     */
    private void setupListeners(final PullToRefreshListView listView) {
        listView.setOnRefreshListener(new MsgListRefreshListener(this));

        listView.setOnLastItemVisibleListener(new MsgListLastItemListener(this));


    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    public boolean getEditing() {
        return editing;
    }

    /**
     * Calls show on the list root, then requests the page named by page; MsgListResponseHandler
     * handles the reply.
     */
    public void loadMessages() {
        show(null, R.id.private_msg);

        getHttpData(activity.getString(R.string.url_msg_private) + "&page=" + page,
                new MsgListResponseHandler(this));

    }

    public void bindOptsClick() {
        optsLayout.setOnClickListener(new MsgListOptsClickListener(this));


    }

    public void bindEditButtons() {
        selectAllView.setOnClickListener(new SelectAllClickListener(this));
        deleteView.setOnClickListener(new DeleteSelectedClickListener(this));
    }

    /**
     * Acts only on request 3600 with data, and ignores resultCode. A verification of "true"
     * reloads the list when the tag is privatemsglist, and "false" finishes the activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        if(data != null) {
            if (requestCode == 3600) {
                String verification = data.getStringExtra("verification");
                String tag = data.getStringExtra("tag");
                if(verification.equals("true")){

                    if(tag != null && tag.equals("privatemsglist")) {

                        loadMessages();
                    }
                }else if(verification.equals("false")){

                    activity.finish();
                }
            }
        }


    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_private_msglist);

        messages = new JSONArray();
        optsLayout = (LinearLayout) findViewById(R.id.opts);
        // The first child of opts must be a TextView, or this cast throws.
        firstOptView = (TextView) optsLayout.getChildAt(0);
        editLayout = (RelativeLayout) findViewById(R.id.edit_function);
        selectAllView = (TextView) findViewById(R.id.all);
        deleteView = (TextView) findViewById(R.id.del);

        listView = (PullToRefreshListView) findViewById(R.id.private_msglist);
        // A second, plain list taken from the layout; no adapter is attached to it here.
        plainListView = (ListView) findViewById(R.id.private_msglist2);
        adapter = new PrivateMsgListAdapter(activity, messages);

        listView.setAdapter(adapter);
        setupListeners(listView);
        // Loading starts before the option and edit buttons are bound.
        loadMessages();

        bindOptsClick();
        bindEditButtons();

    }

}
