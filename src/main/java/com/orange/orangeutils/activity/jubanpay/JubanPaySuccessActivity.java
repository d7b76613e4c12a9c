/*
 * Shows the Juban shop's payment-success screen; its single link opens the order record screen
 * through ARouter and closes this one.
 */
package com.orange.orangeutils.activity.jubanpay;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.orange.orangeutils.BaseActivity;
import com.dortator.orange.R;

@Route(path = "/utils/juban_pay_success",name = "桔瓣支付成功")
public class JubanPaySuccessActivity extends BaseActivity {
    @BindView(R.id.link_order_record)
    TextView linkOrderRecord;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.orange.orangeutils.R.layout.activity_juban_pay_success);

        linkOrderRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * 跳转到订单记录页
                 */
                ARouter.getInstance().build("/user/juban_shop_order_record").navigation();
                // Finishing after navigation takes the success page off the back stack, so
                // pressing back from the record list does not return here.
                finish();
            }
        });
    }

}
