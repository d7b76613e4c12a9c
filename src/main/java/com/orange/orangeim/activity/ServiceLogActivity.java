/*
 * onCreate binds the log list and the input, then loads the log. getData replaces the whole list
 * each time it runs. sendLog rejects blank input and posts the trimmed text. On success it clears
 * the input, hides the keyboard and reloads, so the new entry appears as the server returns it.
 */
package com.orange.orangeim.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeim.R;
import com.orange.orangeim.adapter.ServiceLogAdapter;
import com.orange.orangeim.model.ServiceLogModel;
import com.orange.orangeutils.network.Callback;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The service log of a customer (duid): what the seller did for them, grouped by month, and a new
 * entry written at the bottom.
 */
@Route(path = "/im/service_log", name = "服务日志")
public class ServiceLogActivity extends ImActivity {
    /**
     * Filled by the injector from the "duid" extra; both backend calls send it.
     */
    @Autowired
    String duid;
    private final List<ServiceLogModel> logs = new ArrayList<>();
    private ServiceLogAdapter adapter;
    private EditText logEt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_log);
        adapter = new ServiceLogAdapter(this, logs);
        ((StickyListHeadersListView) findViewById(R.id.log_list)).setAdapter(adapter);
        logEt = findViewById(R.id.log_et);
        findViewById(R.id.log_send).setOnClickListener(v -> sendLog());
        getData();
    }

    private void getData() {
        api().getServiceLog(duid).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject object) {
                // Clearing first makes a reload after sending replace the entries rather than
                // duplicate them.
                logs.clear();
                logs.addAll(JSON.parseArray(object.getJSONArray("list").toJSONString(), ServiceLogModel.class));
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void sendLog() {
        // Because of trim, input made only of spaces counts as empty.
        String content = logEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            oxToast("请输入服务内容");
            return;
        }
        api().sendServiceLog(duid, content).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject object) {
                // The input is cleared only after the server accepts the entry, so a failed send
                // keeps the text for another try.
                logEt.setText(null);
                hideKeySoft(logEt);
                getData();
            }
        });
    }
}
