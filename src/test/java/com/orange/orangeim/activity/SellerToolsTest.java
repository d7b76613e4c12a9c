/*
 * Exercises the seller's tools reached from a chat with a customer: the product picker, the
 * product-video picker, and the common-phrase screens, both the one opened from the chat and the
 * older collect screen. Each test opens a chat through ImFlow.seller and works through a picker.
 * It then reads what the customer side holds with lastHeld, which takes the newest message in
 * PEER's history of the P2P session with ME. row renders a ListView row through its adapter, so
 * shown can read its text even when the row is not laid out. added types into the most recent
 * dialog, so it must be called right after the tap that opens the add dialog.
 */
package com.orange.orangeim.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.dortator.libraryuser.activity.UserFlow;
import com.netease.nim.avchatkit.model.ImShopBean;
import com.netease.nim.avchatkit.model.ImShopVideoBean;
import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeim.R;
import com.orange.orangeim.fragments.CommonUseFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.next;
import static com.dortator.libraryuser.activity.UserFlow.tap;
import static com.dortator.libraryuser.activity.UserFlow.text;
import static com.orange.orangeim.activity.ImFlow.ME;
import static com.orange.orangeim.activity.ImFlow.PEER;
import static com.orange.orangeim.activity.ImFlow.answered;
import static com.orange.orangeim.activity.ImFlow.shown;
import static com.orange.orangeim.activity.ImFlow.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A seller's tools in the chat with a customer: products, product videos and common phrases. */
@RunWith(RobolectricTestRunner.class)
public class SellerToolsTest {

    @After
    public void close() {
        UserFlow.closeAll();
    }

    /** What the customer holds of the chat, the last message. */
    private static IMMessage lastHeld() {
        // The history is read from PEER's side of the session with ME; the last element is the
        // newest, and an empty history would throw on index -1.
        List<IMMessage> held = NimCloud.history(PEER, SessionTypeEnum.P2P, ME);
        return held.get(held.size() - 1);
    }

    private static View row(ListView list, int position) {
        // Passing no view to recycle builds a fresh row, which works for any position whether or
        // not it is on screen.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void productsPickedFromTwoCategoriesGoAsOneCard() {
        ChatActivity chat = ImFlow.chat(ImFlow.seller());
        tap(chat, R.id.func_shop);
        ImShopActivity shop = next(ImShopActivity.class);
        Idle.until(() -> shop.listView.getAdapter().getCount() == 3);
        assertEquals("鲜果礼盒 ", shown(row(shop.taglistView, 0)));
        // The row lists the product name followed by its member and non-member prices.
        assertEquals("鲜橙礼盒 会员价 ￥78.00 非会员价 ￥88.00 ", shown(row(shop.listView, 0)));
        assertEquals(1, shop.listView.getFooterViewsCount());
        // Tapping the member-price block picks this product at the member price; the card sent
        // later shows it as 78.00 with pay_type 1.
        tap(row(shop.listView, 0).findViewById(R.id.productHuiyuanPriceLL));

        // Switching to the second category reloads the product list, and the pick from the first
        // category is kept.
        shop.taglistView.performItemClick(null, 1, 1);
        Idle.until(() -> shop.listView.getAdapter().getCount() == 2);
        // Picks the non-member price of the second category's first product; the card later shows
        // P3 at 59.90 with pay_type 2.
        tap(row(shop.listView, 0).findViewById(R.id.productFeiHuiyuanPriceLL));
        // The strip holds one chip per pick, two in all across both categories.
        assertEquals(2, shop.hscrollView.getChildCount());

        // Sending closes the picker and delivers one message whose content is the fixed title and
        // whose attachment lists the picks in the order they were made.
        tap(shop, R.id.send_btn);
        assertTrue(shop.isFinishing());
        assertEquals("商品推荐", lastHeld().getContent());
        List<JSONObject> sent = ((ImShopBean) lastHeld().getAttachment()).getArray().toJavaList(JSONObject.class);
        // Each entry is read as pid, price and pay_type; the first pick traced through gives P1,
        // 78.00 and 1.
        assertEquals("P1 78.00 1", sent.get(0).getString("pid") + " " + sent.get(0).getString("price") + " " + sent.get(0).getString("pay_type"));
        assertEquals("P3 59.90 2", sent.get(1).getString("pid") + " " + sent.get(1).getString("price") + " " + sent.get(1).getString("pay_type"));
    }

    @Test
    public void aRefusedCategoryListLeavesNoSpinnerOverTheShop() {
        ChatActivity chat = ImFlow.chat(ImFlow.seller());
        // The token is replaced after the chat is open, so the category request the shop screen
        // makes is refused with the login prompt.
        ConfigApplication.getConfigApplication().setSharedPreferences("token", "stale");
        tap(chat, R.id.func_shop);
        next(ImShopActivity.class);
        UserFlow.toastShown("请先登录");
        // The loading dialog shown for that request must be dismissed on failure too.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aProductVideoIsSentAndTheListEndsWithItsFooter() {
        ChatActivity chat = ImFlow.chat(ImFlow.seller());
        tap(chat, R.id.product_video);
        ImShopVideoActivity videos = next(ImShopVideoActivity.class);
        // Two videos plus the --End-- footer row make a count of 3.
        Idle.until(() -> videos.listView.getAdapter().getCount() == 3);
        assertEquals("鲜果 ", shown(row(videos.taglistView, 0)));
        assertEquals("橙园直播：今天摘果 主推：鲜橙礼盒 ￥88.00 ", shown(row(videos.listView, 0)));
        assertEquals("--End-- ", shown(row(videos.listView, 2)));
        // The footer row is disabled, so a click on it sends nothing.
        assertFalse(videos.listView.getAdapter().isEnabled(2));

        // Clicking position 1 picks the second video; the entry sent carries tid V2 and duid U1.
        videos.listView.performItemClick(null, 1, 1);
        assertTrue(videos.isFinishing());
        assertEquals("商品视频推荐", lastHeld().getContent());
        JSONObject sent = ((ImShopVideoBean) lastHeld().getAttachment()).getArray().getJSONObject(0);
        assertEquals("V2 U1", sent.getString("tid") + " " + sent.getString("duid"));
    }

    /** Types the phrase in the add dialog the screen opened and confirms it. */
    private static void added(String phrase) {
        // Relies on the latest dialog being the add-phrase dialog; its widgets come from the
        // orangeutils resources.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(com.orange.orangeutils.R.id.et_remarks)).setText(phrase);
        tap(dialog.findViewById(com.orange.orangeutils.R.id.to_set));
    }

    @Test
    public void aCommonPhraseIsAddedDeletedAndPickedIntoTheChat() {
        ChatActivity chat = ImFlow.chat(ImFlow.seller());
        tap(chat, R.id.func_changyong);
        // The intent the chat started is kept, so that answered can later pass the phrase screen's
        // result back to the chat.
        Intent opened = started(CommonUseActivity.class);
        CommonUseActivity phrases = UserFlow.start(opened);
        Idle.until(() -> phrases.listView.getCount() == 2);
        // Each row shows the phrase followed by its delete action.
        assertEquals("您好，请问有什么可以帮您？ 删除 ", shown(row(phrases.listView, 0)));

        tap(phrases, R.id.comment_add);
        added("今天有新到的鲜橙");
        Idle.until(() -> phrases.listView.getCount() == 3);
        // A newly added phrase appears at the top of the list.
        assertEquals("今天有新到的鲜橙 删除 ", shown(row(phrases.listView, 0)));

        // The row's second child is its menu, and that menu's first child is the delete action; it
        // is used on the last row so that the new phrase stays at position 0.
        ViewGroup menu = (ViewGroup) ((ViewGroup) row(phrases.listView, 2)).getChildAt(1);
        tap(menu.getChildAt(0));
        UserFlow.toastShown("删除成功");
        Idle.until(() -> phrases.listView.getCount() == 2);

        // Picking row 0, the new phrase, returns it to the chat's input field.
        phrases.listView.performItemClick(null, 0, 0);
        answered(chat, opened, phrases);
        assertEquals("今天有新到的鲜橙", text(chat, R.id.et));
    }

    @Test
    public void aPhraseWithAPlusIsSavedAsTyped() {
        ChatActivity chat = ImFlow.chat(ImFlow.seller());
        tap(chat, R.id.func_changyong);
        CommonUseActivity phrases = UserFlow.start(started(CommonUseActivity.class));
        Idle.until(() -> phrases.listView.getCount() == 2);
        tap(phrases, R.id.comment_add);
        // The plus sign must come back exactly as typed.
        added("买2+1");
        Idle.until(() -> phrases.listView.getCount() == 3);
        assertEquals("买2+1 删除 ", shown(row(phrases.listView, 0)));
    }

    @Test
    public void theOlderPhrasesScreenReadsAndAddsTheSamePhrases() {
        // Only the seller login is needed here; the collect screen is opened by route rather than
        // from a chat.
        ImFlow.seller();
        ARouter.getInstance().build("/im/collect").navigation();
        ImCollectActivity collect = next(ImCollectActivity.class);
        // The first fragment is the common-phrase tab, and it has a view only once it is attached.
        CommonUseFragment tab = (CommonUseFragment) collect.fragmentList.get(0);
        Idle.until(() -> tab.getView() != null);
        ListView list = tab.getView().findViewById(R.id.listView);
        Idle.until(() -> list.getCount() == 2);
        // This older list shows each phrase without a delete action.
        assertEquals("您好，请问有什么可以帮您？ ", shown(row(list, 0)));

        tap(tab.getView().findViewById(R.id.comment_add));
        // The add dialog's title is checked before typing into it.
        assertEquals("添加常用语", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(com.orange.orangeutils.R.id.dialog_txt)).getText().toString());
        added("稍等，马上为您查询");
        Idle.until(() -> list.getCount() == 3);
        // Here a pick sets RESULT_OK with the phrase under the text extra, instead of going back
        // to a chat.
        list.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(collect).getResultCode());
        assertEquals("稍等，马上为您查询", org.robolectric.Shadows.shadowOf(collect).getResultIntent().getStringExtra("text"));
    }
}
