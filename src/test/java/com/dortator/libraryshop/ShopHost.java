package com.dortator.libraryshop;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dortator.libraryshop.fragments.ShopFragment;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.BaseFragment;
import com.orange.orangeutils.network.RetrofitManager;

import org.robolectric.Robolectric;

import server.BackendServer;
import server.State;

/**
 * The tests' stand-in for the main screen: a BaseActivity that takes the shop tab the way
 * MainActivity does (ShopFragment.newInstance() in a container, the host listening to its
 * fragments). Also logs the seeded account in and fills its cart through the app's shop API.
 */
public class ShopHost extends BaseActivity implements BaseFragment.OnFragmentInteractionListener {
    static final int CONTAINER = 0x7f7f0001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER);
        setContentView(container);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    /** The main screen with the shop tab shown. */
    static ShopHost withShopTab() {
        ShopHost host = Robolectric.buildActivity(ShopHost.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(CONTAINER, ShopFragment.newInstance()).commitNow();
        return host;
    }

    /** As after the login call: the server knows the token, the app keeps uid and token. */
    static void login(BaseActivity activity) {
        State.Account account = BackendServer.start().state().accounts.get("U1");
        account.token = "T-U1";
        activity.setSharedPreferences("uid", account.uid);
        activity.setSharedPreferences("token", account.token);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lays the window out at a phone's size, as a frame would. */
    static void layOut(View decor) {
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
    }

    static void addToCart(String pid, String actId) throws Exception {
        RetrofitManager.getInstance("https://pos.shop.example/").createShopReq(ApiShop.class).addCart(pid, "1", actId).execute();
    }
}
