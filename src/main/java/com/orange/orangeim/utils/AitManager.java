package com.orange.orangeim.utils;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

import com.orange.orangeim.activity.DeleteMemberActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @-mentions in a team chat's input. Typing "@" opens the team's member picker
 * (DeleteMemberActivity without delete, request 10); the picked member's name follows the "@" as
 * one piece "@name ", which a backspace deletes whole. The members whose piece is still in the text
 * are the ones the message is pushed to.
 */
public class AitManager implements TextWatcher {
    private static final int REQUEST_MEMBER = 10;
    private final Context context;
    private final String teamId;
    private AitTextChangeListener listener;
    /** account -> its piece "@name " */
    private final Map<String, String> members = new LinkedHashMap<>();
    private String text = "";
    private int aitPosition;
    private int deleteStart = -1;
    private int deleteLength;
    private boolean changing;

    /** robot: robot accounts may be mentioned too (the IM stand-in has none). */
    public AitManager(Context context, String teamId, boolean robot) {
        this.context = context;
        this.teamId = teamId;
    }

    public void setTextChangeListener(AitTextChangeListener listener) {
        this.listener = listener;
    }

    /** The accounts mentioned in the text. */
    public List<String> getAitTeamMember() {
        List<String> accounts = new ArrayList<>();
        for (Map.Entry<String, String> member : members.entrySet()) {
            if (text.contains(member.getValue())) {
                accounts.add(member.getKey());
            }
        }
        return accounts;
    }

    public void reset() {
        members.clear();
        text = "";
    }

    /** The member picked: its name follows the "@" typed. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_MEMBER || resultCode != REQUEST_MEMBER || listener == null) {
            return;
        }
        String name = data.getStringExtra("name");
        members.put(data.getStringExtra("account"), "@" + name + " ");
        changing = true;
        listener.onTextAdd(name + " ", aitPosition, name.length() + 1);
        changing = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        deleteStart = -1;
        if (changing || count != 1 || after != 0) {
            return;
        }
        String old = s.toString();
        for (String piece : members.values()) {
            for (int at = old.indexOf(piece); at >= 0; at = old.indexOf(piece, at + 1)) {
                if (start >= at && start < at + piece.length()) {
                    deleteStart = at;
                    deleteLength = piece.length();
                    return;
                }
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!changing && count == 1 && before == 0 && s.charAt(start) == '@') {
            aitPosition = start + 1;
            DeleteMemberActivity.Companion.startActivity(context, teamId, false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        text = s.toString();
        if (deleteStart >= 0 && listener != null) {
            int start = deleteStart;
            deleteStart = -1;
            changing = true;
            listener.onTextDelete(start, deleteLength);
            changing = false;
            text = s.toString();
        }
    }
}
