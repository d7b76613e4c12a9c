/*
 * Redeems a voucher code typed by the user. The button checks that the field is not empty, sends
 * the text to cardCode, and toasts the server's "msg" when the reply has a "res" key. Nothing else
 * on the screen changes after a reply.
 */
package com.dortator.libraryuser.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.R2;

@Route(path = "/user/exchangvoucher", name = "兑换优惠券")
public class ExchangeVoucherActivity extends UserBaseActivity {

    @BindView(R2.id.other_qcode)
    EditText otherQcode;
    @BindView(R2.id.qcodeBtn)
    Button qcodeBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_voucher);
        ButterKnife.bind(this);

        qcodeBtn.setOnClickListener(v -> {
            // Only an exactly empty field is rejected; whitespace-only text is sent as is.
            if ("".equals(otherQcode.getText().toString())) {
                oxToast("兑换码不能为空");
            } else {
                apiStartLogin().cardCode(otherQcode.getText().toString()).enqueue(new com.orange.orangeutils.network.Callback() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        // The message is shown whatever "res" holds, since its value is never
                        // branched on.
                        if (object.containsKey("res")) {
                            oxToast(object.getString("msg"));
                            object.getString("res");
                        }
                    }
                });
            }
        });
    }
}
