/*
 * Puts custom messages into the chat as if the seller PEER had sent them to ME through the
 * in-process IM cloud, then checks how ChatActivity renders each card. Product, product-video and
 * order cards are built from JSON through their bean or parser types. Clicking a buy action asks
 * the backend for an order and opens PayTypeActivity, and paying checks that screen. A product the
 * backend does not sell is refused with a toast.
 */
package com.orange.orangeim.activity;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.dortator.libraryuser.activity.UserFlow;
import com.netease.nim.avchatkit.model.ImShopBean;
import com.netease.nim.avchatkit.model.ImShopVideoBean;
import com.netease.nim.avchatkit.receiver.CustomAttachParser;
import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.orange.orangeim.R;
import com.orange.orangeutils.activity.PayTypeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.next;
import static com.dortator.libraryuser.activity.UserFlow.text;
import static com.orange.orangeim.activity.ImFlow.ME;
import static com.orange.orangeim.activity.ImFlow.PEER;
import static com.orange.orangeim.activity.ImFlow.row;
import static com.orange.orangeim.activity.ImFlow.shown;
import static org.junit.Assert.assertEquals;

/** A seller's product, product video and order cards in the customer's chat, and the quick order they lead to. */
@RunWith(RobolectricTestRunner.class)
public class ChatCardsTest {

    @After
    public void close() {
        UserFlow.closeAll();
    }

    /**
     * The message goes from PEER to ME, so it shows in ME's chat as incoming, in a left-side row.
     */
    private static void fromSeller(String content, MsgAttachment card) {
        NimCloud.sendAs(PEER, MessageBuilder.createCustomMessage(ME, SessionTypeEnum.P2P, content, card));
    }

    /** The pay screen the card led to, showing the order the backend made. */
    private static void paying(String amount) {
        // The order code must start with "订单号：IM", which is its first six characters.
        PayTypeActivity pay = next(PayTypeActivity.class);
        assertEquals(amount + "元", text(pay, com.orange.orangeutils.R.id.orderPrice));
        assertEquals("订单号：IM", text(pay, com.orange.orangeutils.R.id.orderCode).substring(0, 6));
    }

    @Test
    public void productAndVideoCardsOrderWhatTheyShow() {
        ChatActivity chat = ImFlow.chat(ImFlow.main());
        fromSeller("商品推荐", new ImShopBean(JSON.parseArray("[{pro_img:'', pname:'鲜橙礼盒', price:'78.00', pid:'P1', duid:'U2', pay_type:'1', num:2},"
                + "{pro_img:'', pname:'橙汁六瓶装', price:'36.50', pid:'P2', duid:'U2', pay_type:'2', num:1}]")));
        fromSeller("商品视频推荐", new ImShopVideoBean(JSON.parseArray("[{tid:'T1', img:'', title:'橙园直播', video:'http://video.example/t1.mp4', duid:'U2',"
                + " product_list:[{name:'鲜橙礼盒', pid:'P1', price:'88.00'}, {name:'橙汁六瓶装', pid:'P2', price:'36.50'}]}]")));
        fromSeller("订单", new CustomAttachParser().parse("{type:3, msg:{img:'', name:'鲜橙礼盒', num:'2', code:'IM9', cash:'192.50', date:'2024-05-01'}}"));
        // The three cards arrive asynchronously; waits until the adapter holds all of them.
        Idle.until(() -> chat.adapter.getCount() == 3);

        View products = row(chat, 0).findViewById(R.id.leftImProduct);
        // shown joins the texts shown in the card, each followed by a space.
        assertEquals("商品推荐 鲜橙礼盒 ¥78.00 X2 橙汁六瓶装 ¥36.50 X1 购买 ", shown(products));
        View video = row(chat, 1).findViewById(R.id.leftImProductVideo);
        assertEquals("橙园直播 鲜橙礼盒 ¥88.00 购买 橙汁六瓶装 ¥36.50 购买 ", shown(video));
        assertEquals("鲜橙礼盒 共2件商品 订单编号：IM9 订单金额：192.50 订单状态：已支付 订单时间：2024-05-01 ",
                shown(row(chat, 2).findViewById(R.id.leftImProductOrder)));

        // Buying from the product card orders every listed item: 78.00 × 2 + 36.50 × 1 = 192.50.
        products.performClick();
        paying("192.50");
        ((ViewGroup) video.findViewById(R.id.left_shopvideo_list)).getChildAt(1)
                .findViewById(R.id.productVideoPayBtn).performClick();
        paying("36.50");
    }

    @Test
    public void aCardOfAProductNoLongerSoldIsRefused() {
        ChatActivity chat = ImFlow.chat(ImFlow.main());
        // P9 is a product ID the backend does not sell, so ordering it shows the "商品不存在" toast.
        fromSeller("商品推荐", new ImShopBean(JSON.parseArray("[{pro_img:'', pname:'旧货', price:'1.00', pid:'P9', duid:'U2', pay_type:'2', num:1}]")));
        Idle.until(() -> chat.adapter.getCount() == 1);
        row(chat, 0).findViewById(R.id.leftImProduct).performClick();
        UserFlow.toastShown("商品不存在");
    }
}
