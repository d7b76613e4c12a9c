/*
 * Shows the team's current name for editing, and on the top bar's action checks the name and sends
 * the update. Only a successful update sets a result, so on failure or back the caller gets none.
 */
package com.orange.orangeim.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.orange.orangeim.R;
import com.orange.orangeutils.view.TopView;

/**
 * Renames a team (extras teamId and name, from the team info, request 1001). The new name is set
 * on the team in the IM cloud and answered with result 1001 and "name".
 */
public class ChangeGroupNameActivity extends ImActivity {
    private EditText etName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_group_name);
        etName = findViewById(R.id.et_name);
        // A missing "name" extra leaves the field empty.
        etName.setText(getIntent().getStringExtra("name"));
        ((TopView) findViewById(R.id.topView)).setTvOnClickListener(this::save);
    }

    private void save() {
        // Trimmed, so "  A  " is saved as "A" and a name of only blanks counts as empty.
        String name = etName.getText().toString().trim();
        // An empty name shows a toast and stops before any request is sent.
        if (TextUtils.isEmpty(name)) {
            oxToast("请输入群名称");
            return;
        }
        // teamId is read from the intent at save time, and the outcome arrives later through the
        // callback.
        NIMClient.getService(TeamService.class).updateTeam(getIntent().getStringExtra("teamId"), TeamFieldEnum.Name, name)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        Intent data = new Intent();
                        data.putExtra("name", name);
                        // Result code 1001 rather than RESULT_OK, so the caller has to check for
                        // 1001.
                        setResult(1001, data);
                        finish();
                    }

                    @Override
                    public void onFailed(int code) {
                        // The screen stays open with the typed text, so the user can try again.
                        oxToast("修改失败" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        oxToast(exception.getMessage());
                    }
                });
    }
}
