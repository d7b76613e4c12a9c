/*
 * For each of six base URLs, builds the shop API through RetrofitManager and checks that its
 * cart-count request targets that URL's host, so a client made for one base URL does not send
 * requests to another.
 */
package com.orange.orangeutils;

import com.dortator.libraryshop.ApiShop;
import com.orange.orangeutils.network.RetrofitManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RetrofitManagerTest {

    @Test
    public void eachShopBaseUrlReachesItsOwnHost() {
        String[] hosts = {"pos.shop.example", "api.shop.example", "shop.example", "api.example", "shop-api.example", "pos.shopserver.example"};
        for (String host : hosts) {
            ApiShop api = RetrofitManager.getInstance("https://" + host + "/").createShopReq(ApiShop.class);
            assertEquals(host, api.getCartNum().request().url().host());
        }
    }
}
