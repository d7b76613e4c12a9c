/*
 * Base activity whose apiMsg() asks the shared RetrofitManager to create an ApiMsg for issuing
 * requests.
 */
package com.dortator.librarymsg;

import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.network.RetrofitManager;

public class MsgBaseActivity extends BaseActivity {
    public ApiMsg apiMsg(){
        return RetrofitManager.getInstance().createReq(ApiMsg.class);
    }
}
