/*
 * Test screen reachable at route "/utils/test" that shows activity_test_utils and, when the ddd
 * text view is tapped, shows "sss" through the inherited instance's oxToast.
 */
package com.orange.orangeutils;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/utils/test")
public class TestUtilsActivity extends BaseActivity{

    @BindView(R.id.ddd)
    TextView ddd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_utils);
        ddd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instance.oxToast("sss");
            }
        });
    }

}
