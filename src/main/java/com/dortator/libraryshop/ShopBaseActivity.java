/*
 * Base activity for shop screens. It adds apiShop(), which builds an ApiShop client through
 * RetrofitManager against the shop API base URL.
 */
package com.dortator.libraryshop;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.network.RetrofitManager;

public class ShopBaseActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    public ApiShop apiShop() {
        return RetrofitManager.getInstance("https://api.shop.example/").createReq(ApiShop.class);
    }
}
