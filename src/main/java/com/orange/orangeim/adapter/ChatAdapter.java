/*
 * Turns a list of IM messages into chat rows for a list view, inflating one row layout that holds
 * an incoming block on the left, an own-message block on the right and a centred tip bar. getView
 * picks the block from the message type and sender, hides every sub-view on that side through
 * viewInitShow, then fills and shows only the matching one. Custom attachments carry product
 * lists, orders, resource cards and product videos, and their tap listeners route to other screens
 * or post an order through the hosting activity's api. Voice rows share one MessageAudioControl
 * and use the message uuid stored as the duration label's tag, so playback callbacks only touch a
 * row that still shows the same message.
 */
package com.orange.orangeim.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.common.util.TimeUtil;
import com.netease.nim.avchatkit.model.CustomAttachment;
import com.netease.nim.avchatkit.model.ImOnlineTip;
import com.netease.nim.avchatkit.model.ImShopBean;
import com.netease.nim.avchatkit.model.ImShopOrderBean;
import com.netease.nim.avchatkit.model.ImShopVideoBean;
import com.netease.nim.avchatkit.model.UserResoursBean;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.LeaveTeamAttachment;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.orange.orangeim.R;
import com.orange.orangeim.activity.ImActivity;
import com.orange.orangeim.activity.PlayActivity;
import com.orange.orangeim.activity.ViewPagerActivity;
import com.orange.orangeim.audio.BaseAudioControl;
import com.orange.orangeim.audio.MessageAudioControl;
import com.orange.orangeim.audio.Playable;
import com.orange.orangeim.model.ImProductVideoBean;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.utils.ACache;
import com.orange.orangeutils.utils.DateTime;
import com.orange.orangeutils.utils.GlideRoundedCornersTransform;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.utils.StringUtils;
import com.orange.orangeutils.utils.Utils;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * *****************************************
 * Description: im房间adapter
 * ******************************************
 */

public class ChatAdapter extends BaseAdapter {
    String code;
    /**
     * Hosting activity. Besides serving as the Context, it supplies the own account through
     * getSharedPreferences, clipboard copy, toasts, the network api and IM login.
     */
    ImActivity instance;
    /**
     * Held by reference, not copied, so changes made through getData are what getCount and getView
     * read on the next layout pass.
     */
    List<IMMessage> imMessageList;
    /**
     * Formats the timestamps shown in the time bar between messages.
     */
    DateTime dateTime;
    LayoutInflater inflater;
    ACache mCache;

    public void setCode(String code) {
        this.code = code;
    }

    public List<IMMessage> getData() {
        return imMessageList;
    }

    /**
     * Peer account and display name. Every video-call tap in this adapter calls this account,
     * whichever row was tapped.
     */
    String imuid;
    String name;

    /**
     * audioControl is fetched once here; every voice row and every playback listener goes through
     * this one field.
     */
    public ChatAdapter(ImActivity instance, List<IMMessage> imMessageList, String imuid, String name) {
        this.instance = instance;
        this.imMessageList = imMessageList;
        this.dateTime = new DateTime();
        this.imuid = imuid;
        this.name = name;
        this.inflater = (LayoutInflater) instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mCache = ACache.get(instance);
        this.audioControl = MessageAudioControl.getInstance(instance);
    }

    @Override
    public int getCount() {
        // A null list is treated as an empty chat rather than failing.
        return imMessageList == null ? 0 : imMessageList.size();
    }

    @Override
    public Object getItem(int arg0) {
        // A null list yields null rather than an exception.
        try {
            return imMessageList == null ? null : imMessageList.get(arg0);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public long getItemId(int arg0) {
        // Row ids are just positions, so an id is not stable when messages are inserted above.
        return arg0;
    }

    /**
     * Joins the display names of the given accounts with commas for the invite tip. An account
     * with no user info still adds its comma, so for accounts a, b and c where only b is unknown
     * the result is "A,,C". The final deleteCharAt removes the trailing comma, so the list must
     * hold at least one account.
     */
    private String buildMemberListString(List<String> accounts) {
        StringBuilder sb = new StringBuilder();

        for (String account : accounts) {
            // May return null, and then only the separator is appended for this account.
            NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);

            if (userInfo != null) {
                sb.append(userInfo.getName());
            }

            sb.append(",");
        }

        sb.deleteCharAt(sb.length() - 1);

        return sb.toString();
    }

    /**
     * Binds one message to a row: notifications only use the tip bar, own messages fill the right
     * block, and all others fill the left block with avatar and nickname. Non-notification rows
     * then get a time bar when the gap to the previous message exceeds five minutes.
     */
    @Override
    public View getView(int arg0, View rootView, ViewGroup arg2) {

        ViewHolder holder;

        // Rows are recycled. A fresh row is inflated and its holder cached in the tag; a reused
        // row keeps whatever visibility and listeners it had, which is why every branch below
        // resets visibility before showing content.
        if (rootView == null) {

            // Inflated without a parent, so the list view supplies the layout params when it adds
            // the row.
            rootView = inflater.inflate(R.layout.room_msg_item, null);
            holder = new ViewHolder();
            initView(holder, rootView);

            rootView.setTag(holder);
        } else {
            holder = (ViewHolder) rootView.getTag();
        }

        IMMessage msg = imMessageList.get(arg0);
        MsgAttachment attachment = msg.getAttachment();

        if (msg != null) {
            // Notification rows hide all three blocks first, so a notification kind not handled
            // below leaves the row empty.
            if (msg.getMsgType().equals(MsgTypeEnum.notification)) {
                holder.tip.setVisibility(View.GONE);
                holder.left.setVisibility(View.GONE);
                holder.right.setVisibility(View.GONE);

                // The actor's name falls back to an empty string when no user info is available.
                NimUserInfo auser = NIMClient.getService(UserService.class).getUserInfo(msg.getFromAccount());
                MsgAttachment msgAttachment = msg.getAttachment();

                // Of the member-change notifications, only invitations produce a tip, reading
                // "<actor> invited <names> to join the group chat"; other kinds keep the row
                // hidden.
                if (msgAttachment instanceof MemberChangeAttachment) {

                    MemberChangeAttachment memberChangeAttachment = (MemberChangeAttachment) msgAttachment;
                    if (memberChangeAttachment.getType() == NotificationType.InviteMember) {
                        holder.tip.setVisibility(View.VISIBLE);
                        holder.tip_tv.setText((auser != null ? auser.getName() : "") + "邀请" + buildMemberListString(memberChangeAttachment.getTargets()) + "加入群聊");
                    }
                } else if (msgAttachment instanceof UpdateTeamAttachment) {
                    // Shown first and hidden again if an icon change is found. A name change
                    // appends "<actor> renamed the group to <value>". Once an icon field is met,
                    // the loop stops and the tip stays hidden even if a name change was already
                    // appended.
                    holder.tip.setVisibility(View.VISIBLE);
                    UpdateTeamAttachment a = (UpdateTeamAttachment) msgAttachment;
                    StringBuilder msgSb = new StringBuilder();
                    Map<TeamFieldEnum, Object> fields = a.getUpdatedFields();
                    for (Map.Entry<TeamFieldEnum, Object> field : fields.entrySet()) {
                        if (field.getKey() == TeamFieldEnum.Name) {
                            msgSb.append ((auser != null ? auser.getName() : "") + "修改群名为 " + field.getValue());
                        } else if (field.getKey() == TeamFieldEnum.ICON) {
                            holder.tip.setVisibility(View.GONE);
                            break;
                        }
                    }
                    // With neither a name nor an icon field the tip stays visible with empty text.
                    holder.tip_tv.setText(msgSb);
                } else if (msgAttachment instanceof LeaveTeamAttachment) {
                    holder.tip.setVisibility(View.VISIBLE);
                    holder.tip_tv.setText((auser != null ? auser.getName() : "") + "离开群聊");
                }
            } else {

                // A message is drawn on the right when its sender equals the account stored under
                // "imuid" in the activity's preferences.
                if (StringUtils.getStr(msg.getFromAccount()).equals(instance.getSharedPreferences("imuid"))) {
                    holder.tip.setVisibility(View.GONE);
                    holder.left.setVisibility(View.GONE);
                    holder.right.setVisibility(View.VISIBLE);
                    // The avatar comes from the current user's own info rather than from the
                    // message.
                    NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(
                            instance.getSharedPreferences("imuid"));

                    //更新头像
                    if (userInfo != null) {
                        GlideUtils.loadCircleImage(instance, userInfo.getAvatar(), holder.right_thumb);
                    }

                    // Tapping one's own avatar opens the own-posts screen.
                    holder.right_thumb.setOnClickListener(v -> {
                        ARouter.getInstance().build("/bbs/myrelease").navigation();
                    });

                    // viewInitShow hides every right-hand sub-view first so a recycled row does
                    // not show a previous message's content. The custom type number decides which
                    // attachment subclass the cast expects.
                    if (msg.getMsgType().equals(MsgTypeEnum.custom)) {//自定义消息
                        viewInitShow(holder, true);
                        CustomAttachment customAttachment = (CustomAttachment) msg.getAttachment();
                        // Type 1 is a product list. Each product gets its own inflated line, and
                        // the whole card posts one combined order.
                        if (customAttachment.getType() == 1) {
                            ImShopBean shopBean = (ImShopBean) msg.getAttachment();
                            if (shopBean != null && shopBean.getArray().size() > 0) {
                                holder.rightImProduct.setVisibility(View.VISIBLE);
                                JSONArray product_list = shopBean.getArray();
                                // Cleared on every bind; without this, a recycled row would keep
                                // appending product lines.
                                holder.rightShopList.removeAllViews();
                                String duid = "";
                                if (product_list.size() > 0) {
                                    // The seller id is taken from the first product only and used
                                    // for the whole order.
                                    duid = product_list.getJSONObject(0).getString("duid");
                                }
                                String pids = "";
                                String payTypes = "";
                                String num = "";
                                // pids, payTypes and num collect one value per product, each
                                // followed by "|". For two products with pid 11 and 12, pay types
                                // 1 and 2 and counts 3 and 1, this gives "11|12|", "1|2|" and
                                // "3|1|" before the tail is stripped at the listener.
                                for (int i = 0; i < product_list.size(); i++) {
                                    JSONObject cJsonObject = product_list.getJSONObject(i);
                                    View shopItem = LayoutInflater.from(instance).inflate(R.layout.room_msg_item_shop_list, null);
                                    ImageView thumb = (ImageView) shopItem.findViewById(R.id.productImg);
                                    TextView name = (TextView) shopItem.findViewById(R.id.productName);
                                    TextView pro_price = (TextView) shopItem.findViewById(R.id.price);
                                    TextView pro_num = (TextView) shopItem.findViewById(R.id.pro_num);

                                    GlideUtils.loadImage(instance, cJsonObject.getString("pro_img"), thumb);
                                    name.setText(cJsonObject.getString("pname"));
                                    pro_price.setText("¥" + cJsonObject.getString("price"));
                                    pro_num.setText("X" + cJsonObject.getInteger("num"));
                                    holder.rightShopList.addView(shopItem);
                                    pids += product_list.getJSONObject(i).getString("pid") + "|";
                                    payTypes += product_list.getJSONObject(i).getString("pay_type") + "|";
                                    num += product_list.getJSONObject(i).getInteger("num") + "|";
                                }
                                // Strips the trailing separator, so ShopListener receives "11|12",
                                // "1|2" and "3|1" in the example above.
                                holder.rightImProduct.setOnClickListener(new ShopListener(StringUtils.removeTailString(pids, "|"), msg.getFromAccount(), duid, StringUtils.removeTailString(payTypes, "|"), StringUtils.removeTailString(num, "|")));
                            }
                        } else if (customAttachment.getType() == 2) {
                            ImOnlineTip message = (ImOnlineTip) msg.getAttachment();
                        } else if (customAttachment.getType() == 3) {
                            // Type 3 is an order card.
                            ImShopOrderBean shopOrderBean = (ImShopOrderBean) msg.getAttachment();
                            if (shopOrderBean != null) {
                                holder.rightImProductOrder.setVisibility(View.VISIBLE);
                                GlideUtils.loadImage(instance, shopOrderBean.getImg(), holder.pro_order_img_right);
                                holder.pro_order_name_right.setText(shopOrderBean.getName());
                                holder.pro_order_num_right.setText("共" + shopOrderBean.getNum() + "件商品");
                                holder.pro_order_code_right.setText("订单编号：" + shopOrderBean.getCode());
                                holder.pro_order_money_right.setText("订单金额：" + shopOrderBean.getCash());
                                // The status line is a fixed "paid" label and is not read from the
                                // bean.
                                holder.pro_order_status_right.setText("订单状态：已支付");
                                holder.pro_order_date_right.setText("订单时间：" + shopOrderBean.getDate());
                            }
                        } else if (customAttachment.getType() == 5) {
                            // Type 5 is a product video. The attachment's JSON array is
                            // re-serialised and parsed into typed beans, and only the first entry
                            // is displayed.
                            ImShopVideoBean shopBean = (ImShopVideoBean) msg.getAttachment();
                            if (shopBean != null && shopBean.getArray().size() > 0) {
                                List<ImProductVideoBean> datas = JSON.parseArray(shopBean.getArray().toJSONString(), ImProductVideoBean.class);

                                holder.rightImProductVideo.setVisibility(View.VISIBLE);
                                // Cleared each bind so recycled rows do not accumulate product
                                // lines.
                                holder.rightShopVideoList.removeAllViews();
                                ImProductVideoBean data2 = datas.get(0);
                                if (data2 != null) {
                                    GlideUtils.loadCenterCropCusRoundCircleImage(instance, data2.img, holder.rightProductVideoThumb, Utils.dp2px(instance, 5), GlideRoundedCornersTransform.CornerType.ALL);
                                    holder.rightMainName.setText(data2.title);
                                    // The row position is passed along to the video detail route.
                                    holder.rightProductVideoPlay.setOnClickListener(new VideoClickDetail(data2.video, data2.tid, data2.img, arg0, msg.getFromAccount(), data2.duid));
                                    if (data2.product_list != null) {
                                        for (int i = 0; i < data2.product_list.size(); i++) {
                                            ImProductVideoBean.ProductBean product = data2.product_list.get(i);
                                            View shopItem = LayoutInflater.from(instance).inflate(R.layout.room_msg_item_shopvideo_list, null);
                                            TextView name = (TextView) shopItem.findViewById(R.id.productName);
                                            TextView pro_price = (TextView) shopItem.findViewById(R.id.price);
                                            TextView pay = (TextView) shopItem.findViewById(R.id.productVideoPayBtn);
                                            name.setText(product.name);
                                            pro_price.setText("¥" + product.price);
                                            // The pid tag makes ShopListener.onClick use this
                                            // product's pid. Each pay button orders one unit with
                                            // pay type "2".
                                            pay.setTag(product.pid);
                                            pay.setOnClickListener(new ShopListener(product.pid, msg.getFromAccount(), data2.duid, "2", "1"));
                                            holder.rightShopVideoList.addView(shopItem);
                                        }
                                    }
                                }
                            }
                        }
                    } else if (msg.getMsgType().equals(MsgTypeEnum.text)) {
                        // Long-pressing the bubble copies its text through the activity.
                        viewInitShow(holder, true);
                        holder.right_text.setVisibility(View.VISIBLE);
                        holder.right_text.setText(msg.getContent());
                        holder.right_text.setOnLongClickListener(new TextOnLongClickListener(msg.getContent()));//右
                    } else if (msg.getMsgType().equals(MsgTypeEnum.image)) {
                        // Own images load from the attachment's local path, while incoming ones
                        // use the remote URL.
                        viewInitShow(holder, true);
                        holder.right_img.setVisibility(View.VISIBLE);
                        if (attachment != null) {
                            ImageAttachment imageAttachment = (ImageAttachment) attachment;
                            String url = imageAttachment.getPath();
                            if (!TextUtils.isEmpty(url)) {
                                // The height keeps the image's aspect ratio at a 140dp width, with
                                // the multiplication done first in integer maths. At density 3
                                // (420px) an image of 1080x1920 gets 420*1920/1080 = 746px.
                                holder.right_img.getLayoutParams().height = Utils.dp2px(instance, 140) * imageAttachment.getHeight() / imageAttachment.getWidth();
                                Glide.with(instance).load(url).into(holder.right_img);
                                // The viewer expects a JSON array string of image paths; here it
                                // has one element, such as ["/path/a.jpg"].
                                JSONArray json = new JSONArray();
                                json.add(url);
                                holder.right_img.setOnClickListener(new PhotoOnClickListener(json.toJSONString()));
                            }
                        }
                    } else if (msg.getMsgType().equals(MsgTypeEnum.file)) {
                        viewInitShow(holder, true);
                        holder.right_file.setVisibility(View.VISIBLE);
                        if (attachment != null) {
                            FileAttachment fileAttachment = (FileAttachment) attachment;
                            holder.right_file_name.setText(fileAttachment.getDisplayName());
                            // The listener holds the message and reads the file URL only when
                            // tapped.
                            holder.right_file.setOnClickListener(new FileOnClickListener(msg));
                        }
                    } else if (msg.getMsgType().equals(MsgTypeEnum.audio)) {
                        viewInitShow(holder, true);
                        holder.right_voice.setVisibility(View.VISIBLE);
                        if (attachment != null) {
                            // The duration label's tag is set to the message uuid before any
                            // listener can check it. This row's listener is attached only if this
                            // message is the one currently playing, so progress keeps showing
                            // after the row is recycled and rebound. Otherwise the label shows the
                            // full length and the icon is reset.
                            AudioAttachment audioAttachment = (AudioAttachment) attachment;
                            long time = audioAttachment.getDuration();
                            holder.right_whenlong.setTag(msg.getUuid());
                            if (!isMessagePlaying(audioControl, msg)) {
                                updateTime(holder.right_whenlong, time);
                                stop(holder.right_sign);
                            } else {
                                audioControl.changeAudioControlListener(new OnPlayListener(msg, holder.right_sign, holder.right_whenlong, holder.red_view));
                                play(holder.right_sign);
                            }

                            holder.right_voice.setOnClickListener(new PlayOnClickListener(msg, holder.right_sign, holder.right_whenlong, holder.red_view));

                        }
                    } else if (msg.getMsgType().equals(MsgTypeEnum.video)) {
                        viewInitShow(holder, true);
                        holder.right_video.setVisibility(View.VISIBLE);
                        if (attachment != null) {
                            VideoAttachment videoAttachment = (VideoAttachment) attachment;
                            // When the local video file exists, Glide draws the frame from the
                            // file itself and playback uses the local path. Otherwise the server
                            // thumbnail is shown and playback uses the remote URL.
                            String videoPath = videoAttachment.getPath();
                            if (!TextUtils.isEmpty(videoPath) && (new File(videoPath)).exists()) {
                                Glide.with(instance).load(StringUtils.getStr(videoPath).startsWith("http") ? Uri.parse(videoPath) : Uri.fromFile(new File(videoPath))).into(holder.right_video_thumb);
                                holder.right_video.setOnClickListener(new PlayVideoOnClickListener(videoPath));
                            } else {
                                String videoThumbUrl = videoAttachment.getThumbUrl();
                                if (!TextUtils.isEmpty(videoThumbUrl)) {
                                    Glide.with(instance).load(StringUtils.getStr(videoThumbUrl).startsWith("http") ? Uri.parse(videoThumbUrl) : Uri.fromFile(new File(videoThumbUrl))).into(holder.right_video_thumb);//生成缩略图后地址，Glide去加载
                                    holder.right_video.setOnClickListener(new PlayVideoOnClickListener(videoAttachment.getUrl()));
                                }
                            }
                        }
                    } else if (msg.getMsgType().equals(MsgTypeEnum.avchat)) {
                        viewInitShow(holder, true);
                        holder.right_avchat.setVisibility(View.VISIBLE);
                        if (attachment != null) {
                            // Missed and rejected calls show the "not answered" label, a
                            // successful call shows its duration through TimeUtil.secToTime, and
                            // any other state shows empty text.
                            AVChatAttachment avchatAttachment = (AVChatAttachment) attachment;
                            String status = "";
                            switch (avchatAttachment.getState()) {
                                case Missed:
                                case Rejected:
                                    status = "未接听";
                                    break;
                                case Success:
                                    status = TimeUtil.secToTime(((AVChatAttachment) attachment).getDuration());
                                    break;
                                default:
                                    break;
                            }
                            holder.right_avchat.setText(status);
                        }
                        // Tapping any call row starts a new video call to the adapter's peer, not
                        // to the message's sender.
                        holder.right_avchat.setOnClickListener(new AVChatOnClickListener());
                    } else {
                        // Unsupported types only clear the right block, leaving avatar and bubble
                        // area empty.
                        viewInitShow(holder, true);
                    }
                } else {

                    // Info of the sender, which may be null; the avatar and its tap handler both
                    // guard against that.
                    NimUserInfo auser = NIMClient.getService(UserService.class).getUserInfo(msg.getFromAccount());

                    holder.tip.setVisibility(View.GONE);
                    holder.left.setVisibility(View.VISIBLE);
                    holder.right.setVisibility(View.GONE);

                    // Made visible on every bind, because type 4 and unsupported types hide the
                    // avatar on a row that may be reused.
                    holder.left_thumb.setVisibility(View.VISIBLE);
                    if (auser != null) {
                        GlideUtils.loadCircleImage(instance, auser.getAvatar(), holder.left_thumb);
                    }

                    holder.left_thumb.setOnClickListener(v -> {
                        if (auser != null) {
                            // Opens the sender's home page, keyed by their IM account.
                            ARouter.getInstance().build("/bbs/perhomepage").withString("imUid", auser.getAccount()).navigation();
                        }
                    });

                    holder.left_nickname.setVisibility(View.VISIBLE);
                    // A friend's alias wins when it is set; an empty alias or a non-friend sender
                    // falls back to the nickname carried by the message.
                    String alias = null;
                    if (NIMClient.getService(FriendService.class).isMyFriend(msg.getFromAccount())) {
                        Friend mfriend = NIMClient.getService(FriendService.class).getFriendByAccount(msg.getFromAccount());
                        alias = mfriend.getAlias();
                        if (TextUtils.isEmpty(alias)) {
                            alias = msg.getFromNick();
                        }
                    } else {
                        alias = msg.getFromNick();
                    }
                    holder.left_nickname.setText(alias);

                    if (msg.getMsgType().equals(MsgTypeEnum.custom)) {
                        viewInitShow(holder, false);
                        CustomAttachment customAttachment = (CustomAttachment) msg.getAttachment();
                        // Same product-list handling as on the right side, but on the left card
                        // and list views.
                        if (customAttachment.getType() == 1) {
                            ImShopBean shopBean = (ImShopBean) msg.getAttachment();
                            if (shopBean != null && shopBean.getArray().size() > 0) {
                                holder.leftImProduct.setVisibility(View.VISIBLE);
                                JSONArray product_list = shopBean.getArray();
                                holder.leftShopList.removeAllViews();
                                String pids = "";
                                String num = "";
                                String payTypes = "";
                                String duid = "";
                                if (product_list.size() > 0) {
                                    duid = product_list.getJSONObject(0).getString("duid");
                                }
                                for (int i = 0; i < product_list.size(); i++) {
                                    JSONObject cJsonObject = product_list.getJSONObject(i);
                                    View shopItem = LayoutInflater.from(instance).inflate(R.layout.room_msg_item_shop_list, null);
                                    ImageView thumb = (ImageView) shopItem.findViewById(R.id.productImg);
                                    TextView name = (TextView) shopItem.findViewById(R.id.productName);
                                    TextView pro_price = (TextView) shopItem.findViewById(R.id.price);
                                    TextView pro_num = (TextView) shopItem.findViewById(R.id.pro_num);
                                    GlideUtils.loadImage(instance, cJsonObject.getString("pro_img"), thumb);
                                    name.setText(cJsonObject.getString("pname"));
                                    pro_price.setText("¥" + cJsonObject.getString("price"));
                                    pro_num.setText("X" + cJsonObject.getInteger("num"));

                                    holder.leftShopList.addView(shopItem);
                                    pids += product_list.getJSONObject(i).getString("pid") + "|";
                                    payTypes += product_list.getJSONObject(i).getString("pay_type") + "|";
                                    num += product_list.getJSONObject(i).getInteger("num") + "|";
                                }
                                holder.leftImProduct.setOnClickListener(new ShopListener(StringUtils.removeTailString(pids, "|"), msg.getFromAccount(), duid, StringUtils.removeTailString(payTypes, "|"), StringUtils.removeTailString(num, "|")));
                            }
                        } else if (customAttachment.getType() == 2) {
                            // Type 2 is a plain text tip shown inside the normal left text bubble.
                            ImOnlineTip message = (ImOnlineTip) msg.getAttachment();
                            if (message != null) {
                                holder.left_text.setVisibility(View.VISIBLE);
                                holder.left_text.setText(message.getMsg());
                            }
                        } else if (customAttachment.getType() == 3) {
                            ImShopOrderBean shopOrderBean = (ImShopOrderBean) msg.getAttachment();
                            if (shopOrderBean != null) {
                                holder.leftImProductOrder.setVisibility(View.VISIBLE);
                                GlideUtils.loadImage(instance, shopOrderBean.getImg(), holder.pro_order_img);
                                holder.pro_order_name.setText(shopOrderBean.getName());
                                holder.pro_order_num.setText("共" + shopOrderBean.getNum() + "件商品");
                                holder.pro_order_code.setText("订单编号：" + shopOrderBean.getCode());
                                holder.pro_order_money.setText("订单金额：" + shopOrderBean.getCash());
                                holder.pro_order_status.setText("订单状态：已支付");
                                holder.pro_order_date.setText("订单时间：" + shopOrderBean.getDate());

                            }
                        } else if (customAttachment.getType() == 4) {
                            // Type 4 is a resource card. The avatar and nickname become INVISIBLE,
                            // so they keep their space; the next bind on this row restores them
                            // above.
                            UserResoursBean shopResoursBean = (UserResoursBean) msg.getAttachment();
                            if (shopResoursBean != null) {
                                holder.leftImUserResours.setVisibility(View.VISIBLE);
                                GlideUtils.loadImage(instance, shopResoursBean.getThumb(), holder.pro_product_img);
                                holder.pro_product_name.setText(shopResoursBean.getTitle());
                                holder.left_thumb.setVisibility(View.INVISIBLE);
                                holder.left_nickname.setVisibility(View.INVISIBLE);
                            }
                        } else if (customAttachment.getType() == 5) {
                            ImShopVideoBean shopBean = (ImShopVideoBean) msg.getAttachment();
                            if (shopBean != null && shopBean.getArray().size() > 0) {
                                // Same product-video handling as on the right, using the left
                                // views.
                                List<ImProductVideoBean> datas = JSON.parseArray(shopBean.getArray().toJSONString(), ImProductVideoBean.class);
                                holder.leftImProductVideo.setVisibility(View.VISIBLE);
                                holder.leftShopVideoList.removeAllViews();
                                ImProductVideoBean data2 = datas.get(0);
                                if (data2 != null) {
                                    GlideUtils.loadCenterCropCusRoundCircleImage(instance, data2.img, holder.leftProductVideoThumb, Utils.dp2px(instance, 5), GlideRoundedCornersTransform.CornerType.ALL);
                                    holder.leftMainName.setText(data2.title);
                                    holder.leftProductVideoPlay.setOnClickListener(new VideoClickDetail(data2.video, data2.tid, data2.img, arg0, msg.getFromAccount(), data2.duid));
                                    if (data2.product_list != null) {
                                        for (int i = 0; i < data2.product_list.size(); i++) {
                                            ImProductVideoBean.ProductBean product = data2.product_list.get(i);
                                            View shopItem = LayoutInflater.from(instance).inflate(R.layout.room_msg_item_shopvideo_list, null);
                                            TextView name = (TextView) shopItem.findViewById(R.id.productName);
                                            TextView pro_price = (TextView) shopItem.findViewById(R.id.price);
                                            TextView pay = (TextView) shopItem.findViewById(R.id.productVideoPayBtn);
                                            name.setText(product.name);
                                            pro_price.setText("¥" + product.price);
                                            pay.setTag(product.pid);
                                            pay.setOnClickListener(new ShopListener(product.pid, msg.getFromAccount(), data2.duid, "2", "1"));
                                            holder.leftShopVideoList.addView(shopItem);
                                        }
                                    }
                                }
                            }
                        }

                    } else if (msg.getMsgType().equals(MsgTypeEnum.text)) {//文本
                        viewInitShow(holder, false);
                        holder.left_text.setVisibility(View.VISIBLE);
                        holder.left_text.setText(msg.getContent());
                        // Long press copies the text, as on the right side.
                        holder.left_text.setOnLongClickListener(new TextOnLongClickListener(msg.getContent()));
                    } else if (msg.getMsgType().equals(MsgTypeEnum.image)) {//图片
                        viewInitShow(holder, false);
                        holder.left_img.setVisibility(View.VISIBLE);
                        if (attachment != null) {
                            ImageAttachment imageAttachment = (ImageAttachment) attachment;
                            // Incoming images use the remote URL.
                            String url = imageAttachment.getUrl();
                            if (!TextUtils.isEmpty(url)) {
                                // When the width is unknown (0 or less), the row falls back to
                                // WRAP_CONTENT instead of computing the scaled height.
                                holder.left_img.getLayoutParams().height = imageAttachment.getWidth() > 0 ? Utils.dp2px(instance, 140) * imageAttachment.getHeight() / imageAttachment.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
                                Glide.with(instance).load(url).into(holder.left_img);
                                JSONArray json = new JSONArray();
                                json.add(url);
                                holder.left_img.setOnClickListener(new PhotoOnClickListener(json.toJSONString()));
                            }
                        }
                    } else if (msg.getMsgType().equals(MsgTypeEnum.file)) {//文件
                        viewInitShow(holder, false);
                        holder.left_file.setVisibility(View.VISIBLE);
                        if (attachment != null) {
                            FileAttachment fileAttachment = (FileAttachment) attachment;
                            holder.left_file_name.setText(fileAttachment.getDisplayName());
                            holder.left_file.setOnClickListener(new FileOnClickListener(msg));
                        }
                    } else if (msg.getMsgType().equals(MsgTypeEnum.audio)) {//音频
                        viewInitShow(holder, false);
                        holder.left_voice.setVisibility(View.VISIBLE);
                        if (attachment != null) {
                            // Any status other than read shows the red unread dot. The dot is
                            // hidden on tap in PlayOnClickListener.
                            if (msg.getStatus() != MsgStatusEnum.read) {
                                holder.red_view.setVisibility(View.VISIBLE);
                            } else {
                                holder.red_view.setVisibility(View.GONE);
                            }
                            AudioAttachment audioAttachment = (AudioAttachment) attachment;
                            long time = audioAttachment.getDuration();
                            // Same uuid tag and rebind rule as the right-side voice row.
                            holder.left_whenlong.setTag(msg.getUuid());
                            if (!isMessagePlaying(audioControl, msg)) {
                                updateTime(holder.left_whenlong, time);
                                stop(holder.left_sign);
                            } else {
                                audioControl.changeAudioControlListener(new OnPlayListener(msg, holder.left_sign, holder.left_whenlong, holder.red_view));
                                play(holder.left_sign);
                            }

                            holder.left_voice.setOnClickListener(new PlayOnClickListener(msg, holder.left_sign, holder.left_whenlong, holder.red_view));

                        }
                    } else if (msg.getMsgType().equals(MsgTypeEnum.video)) {//视频
                        viewInitShow(holder, false);
                        holder.left_video.setVisibility(View.VISIBLE);
                        if (attachment != null) {
                            VideoAttachment videoAttachment = (VideoAttachment) attachment;
                            // Incoming video rows only use the server thumbnail. When it is empty,
                            // no click listener is set in this bind.
                            String videoThumbUrl = videoAttachment.getThumbUrl();
                            if (!TextUtils.isEmpty(videoThumbUrl)) {
                                Glide.with(instance).load(StringUtils.getStr(videoThumbUrl).startsWith("http") ? Uri.parse(videoThumbUrl) : Uri.fromFile(new File(videoThumbUrl))).into(holder.left_video_thumb);//生成缩略图后地址，Glide去加载
                                holder.left_video.setOnClickListener(new PlayVideoOnClickListener(videoAttachment.getUrl()));
                            }
                        }
                    } else if (msg.getMsgType().equals(MsgTypeEnum.avchat)) {//视频通话
                        viewInitShow(holder, false);
                        holder.left_avchat.setVisibility(View.VISIBLE);
                        if (attachment != null) {
                            // Same call-state mapping as on the right side.
                            AVChatAttachment avchatAttachment = (AVChatAttachment) attachment;
                            String status = "";
                            switch (avchatAttachment.getState()) {
                                case Missed:
                                case Rejected:
                                    status = "未接听";
                                    break;
                                case Success:
                                    status = TimeUtil.secToTime(((AVChatAttachment) attachment).getDuration());
                                    break;
                                default:
                                    break;
                            }
                            holder.left_avchat.setText(status);
                        }
                        holder.left_avchat.setOnClickListener(new AVChatOnClickListener());
                    } else {
                        viewInitShow(holder, false);
                        // Unsupported incoming types also drop the avatar and nickname entirely,
                        // so the row collapses.
                        holder.left_nickname.setVisibility(View.GONE);
                        holder.left_thumb.setVisibility(View.GONE);
                    }
                }

                //时间条横线
                if (arg0 == 0) {
                    IMMessage msg1 = imMessageList.get(arg0);
                    holder.tip.setVisibility(View.VISIBLE);
                    holder.tip_tv.setText(dateTime.getTimePoint(msg1.getTime()));
                } else {
                    IMMessage mmsg = imMessageList.get(arg0 - 1);
                    if (msg.getTime() - mmsg.getTime() > 5 * 60 * 1000) {
                        holder.tip.setVisibility(View.VISIBLE);
                        holder.tip_tv.setText(dateTime.getTimePoint(msg.getTime()));
                    }
                }
            }
        }

        return rootView;
    }

    /**
     * Hides every content view of one side: true for the right block, false for the left. Callers
     * run this before making the one matching view visible. Only the left side has a resource card
     * to hide.
     */
    private void viewInitShow(ViewHolder holder, boolean where) {
        if (where) {
            holder.right_img.setVisibility(View.GONE);
            holder.right_avchat.setVisibility(View.GONE);
            holder.right_text.setVisibility(View.GONE);
            holder.right_file.setVisibility(View.GONE);
            holder.right_voice.setVisibility(View.GONE);
            holder.right_video.setVisibility(View.GONE);
            holder.rightImProduct.setVisibility(View.GONE);
            holder.rightImProductVideo.setVisibility(View.GONE);
            holder.rightImProductOrder.setVisibility(View.GONE);
        } else {
            holder.left_text.setVisibility(View.GONE);
            holder.left_voice.setVisibility(View.GONE);
            holder.left_avchat.setVisibility(View.GONE);
            holder.left_file.setVisibility(View.GONE);
            holder.left_video.setVisibility(View.GONE);
            holder.left_img.setVisibility(View.GONE);
            holder.leftImProduct.setVisibility(View.GONE);
            holder.leftImProductVideo.setVisibility(View.GONE);
            holder.leftImProductOrder.setVisibility(View.GONE);
            holder.leftImUserResours.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the bubble text through the activity on long press.
     */
    private class TextOnLongClickListener implements View.OnLongClickListener {
        private CharSequence str;

        public TextOnLongClickListener(CharSequence str) {
            this.str = str;
        }

        @Override
        public boolean onLongClick(View v) {
            instance.mCopy(this.str);
            // Returning false leaves the long click unconsumed, so other long-click handling on
            // the view can still run.
            return false;
        }
    }

    /**
     * Opens the video detail route with the video URL, id, cover, row position, sender account and
     * seller id, plus a fixed tempFlag.
     */
    private class VideoClickDetail implements View.OnClickListener {
        private int position;
        private String video;
        private String vid;
        private String cover;
        private String dimuid;
        private String duid;

        public VideoClickDetail(String video, String vid, String cover, int position, String dimuid, String duid) {
            this.dimuid = dimuid;
            this.duid = duid;
            this.video = video;
            this.vid = vid;
            this.cover = cover;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            ARouter.getInstance()
                    .build("/bbs/video_detail")
                    .withString("dimuid", dimuid)
                    .withString("duid", duid)
                    .withString("video", video)
                    .withString("vid", vid)
                    .withString("cover", cover)
                    .withInt("position", position)
                    .withInt("tempFlag", 1023)
                    .navigation();
        }
    }

    /**
     * Posts an order for one or more products and, when the server accepts it, opens the
     * payment-type screen. pid, payType and num are either single values or "|"-joined lists in
     * matching order.
     */
    private class ShopListener implements View.OnClickListener {
        private String pid;
        private String dimuid;
        private String duid;
        private String payType;
        private String num;

        public ShopListener(String pid, String dimuid, String duid, String payType, String num) {
            this.pid = pid;
            this.dimuid = dimuid;
            this.duid = duid;
            this.payType = payType;
            this.num = num;
        }

        @Override
        public void onClick(View v) {
            // A view tag overrides the pid given at construction and is stored back into the
            // field. In this adapter only the product-video pay buttons carry such a tag.
            if (v.getTag() != null) {
                pid = (String) v.getTag();
            }
            instance.api()
                    .postO2Oorder(pid, dimuid, duid, payType, num)
                    .enqueue(new Callback() {
                        @Override
                        public void onSuccess(JSONObject object) {
                            // A null body only produces a toast and nothing is opened.
                            if (object == null) {
                                instance.oxToast("服务器返回数据null");
                                return;
                            }
                            if (object.containsKey("res")) {
                                String res = object.getString("res");
                                // Only res equal to "1" continues, passing the returned id_code
                                // and cash to the pay-type route; any other res is ignored without
                                // feedback.
                                if (res.equals("1")) {
                                    LogUtils.i("------------im订单提交成功----------------");
                                    ARouter.getInstance().build("/utils/paytype")
                                            .withString("info", object.getString("id_code"))
                                            .withString("coin", object.getString("cash"))
                                            .withBoolean("order", true)
                                            .navigation();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Caches the view lookups of one inflated row so getView does not search the tree on each
     * bind. The left/right prefixes follow the incoming and own blocks, and the pro_order_* fields
     * without a suffix belong to the left order card.
     */
    static class ViewHolder {
        View left;
        View right;
        View tip;
        ImageView right_thumb;
        TextView right_text;
        LinearLayout right_voice;
        LinearLayout right_file;
        RelativeLayout right_video;
        ImageView right_video_thumb;
        ImageView right_img;
        TextView right_avchat;
        LinearLayout rightImProduct;
        LinearLayout rightShopList;
        TextView rightProductPayBtn;
        LinearLayout rightImProductVideo;
        TextView rightMainName;
        LinearLayout rightShopVideoList;
        ImageView rightProductVideoThumb;
        ImageView rightProductVideoPlay;
        LinearLayout rightImProductOrder;
        ImageView pro_order_img_right;
        TextView pro_order_name_right;
        TextView pro_order_num_right;
        TextView pro_order_code_right;
        TextView pro_order_money_right;
        TextView pro_order_status_right;
        TextView pro_order_date_right;
        ImageView left_thumb;
        TextView left_nickname;
        TextView left_text;
        TextView left_avchat;
        LinearLayout left_voice;
        LinearLayout left_file;
        RelativeLayout left_video;
        ImageView left_img;
        TextView left_file_name;
        LinearLayout leftImProduct;
        LinearLayout leftShopList;
        TextView leftProductPayBtn;
        LinearLayout leftImProductVideo;
        TextView leftMainName;
        LinearLayout leftShopVideoList;
        ImageView leftProductVideoThumb;
        ImageView leftProductVideoPlay;
        LinearLayout leftImUserResours;
        ImageView pro_order_img;
        TextView pro_order_name;
        TextView pro_order_num;
        TextView pro_order_code;
        TextView pro_order_money;
        TextView pro_order_status;
        TextView pro_order_date;
        LinearLayout leftImProductOrder;
        ImageView pro_product_img;
        TextView pro_product_name;
        TextView tip_tv;
        TextView right_file_name;
        TextView right_whenlong;
        ImageView right_sign;
        TextView left_whenlong;
        ImageView left_sign;
        ImageView left_video_thumb;
        View red_view;
    }

    /**
     * 点击图片查看大图
     */
    public class PhotoOnClickListener implements View.OnClickListener {
        String img;

        public PhotoOnClickListener(String img) {
            this.img = img;
        }

        @Override
        public void onClick(View view) {
            // An empty string opens nothing.
            if (!TextUtils.isEmpty(img)) {
                Intent intent = new Intent(instance, ViewPagerActivity.class);
                intent.putExtra("img", img);
                instance.startActivity(intent);
            }
        }
    }

    /**
     * 视频播放
     */
    public class PlayVideoOnClickListener implements View.OnClickListener {
        String path;

        public PlayVideoOnClickListener(String path) {
            this.path = path;
        }

        @Override
        public void onClick(View view) {
            // Empty or null paths are ignored; otherwise the path, local or remote, goes straight
            // to the player.
            if (TextUtils.isEmpty(path)) return;
            PlayActivity.startActivity(instance, path);
        }
    }

    /**
     * 文件打开
     */
    public class FileOnClickListener implements View.OnClickListener {
        IMMessage message;
        String path;
        MsgAttachment msgAttachment;


        public FileOnClickListener(IMMessage message) {
            this.path = path;
            this.message = message;
            // The attachment is captured at construction, and the URL is only read from it when
            // the row is tapped.
            msgAttachment = message.getAttachment();
        }

        @Override
        public void onClick(View view) {
            FileAttachment fileAttachment = (FileAttachment) msgAttachment;
            String url = fileAttachment.getUrl();
            // Nothing opens before the file has a URL.
            if (url == null || "".equals(url)) return;
            ARouter.getInstance().build("/web/web").withString("url", url).withString("type", "1").navigation();
        }

    }

    /**
     * 发起视频通话
     */
    public class AVChatOnClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            if (NIMClient.getStatus() == StatusCode.LOGINED) {
                AVChatKit.outgoingCall(instance, imuid, name, AVChatType.VIDEO.getValue(), 1);
            } else {
                instance.loginIM();
                LogUtils.i("---------未登录--------->>");
            }

        }
    }

    /**
     * 音频和语音播放
     */

    private MessageAudioControl audioControl;

    /**
     * Handles taps on a voice row. An incoming clip must finish downloading before it can play, so
     * the first tap on a failed or never-started download only starts the download.
     */
    public class PlayOnClickListener implements View.OnClickListener {
        public IMMessage message;
        public ImageView animationView;
        public TextView durationLabel;
        public View red_view;

        public PlayOnClickListener(IMMessage message, ImageView animationView, TextView durationLabel, View red_view) {
            this.message = message;
            this.animationView = animationView;
            this.durationLabel = durationLabel;
            this.red_view = red_view;
        }

        @Override
        public void onClick(View v) {
            if (audioControl == null) {
                return;
            }

            // An incoming clip that is not yet transferred never plays here. A fail or def status
            // starts a download; any other status, such as one still downloading, makes the tap do
            // nothing.
            if (message.getDirect() == MsgDirectionEnum.In
                    && message.getAttachStatus() != AttachStatusEnum.transferred) {
                if (message.getAttachStatus() == AttachStatusEnum.fail
                        || message.getAttachStatus() == AttachStatusEnum.def) {

                    NIMClient.getService(MsgService.class).downloadAttachment(message, false);
                }
                return;
            }
            // Playing counts as listening, so the unread dot is cleared before playback starts.
            if (red_view != null) {
                red_view.setVisibility(View.GONE);
            }
            // Playback starts after CLICK_TO_PLAY_AUDIO_DELAY ms with a fresh listener bound to
            // this row's views.
            audioControl.startPlayAudioDelay(CLICK_TO_PLAY_AUDIO_DELAY, message, new OnPlayListener(message, animationView, durationLabel, red_view));
        }
    }

    /**
     * Receives playback callbacks for one message. Each callback first checks that the duration
     * label's tag still holds this message's uuid, because the list may have reused the row for
     * another message while the clip plays.
     */
    public class OnPlayListener implements BaseAudioControl.AudioControlListener {
        public IMMessage message;
        public ImageView animationView;
        public TextView durationLabel;
        public View red_view;

        public OnPlayListener(IMMessage message, ImageView animationView, TextView durationLabel, View red_view) {
            this.message = message;
            this.animationView = animationView;
            this.durationLabel = durationLabel;
            this.red_view = red_view;
        }

        @Override
        public void updatePlayingProgress(Playable playable, long curPosition) {
            if (!isTheSame(durationLabel, message.getUuid())) {
                return;
            }
            // Progress beyond the clip length is dropped, so the label never shows more than the
            // full duration.
            if (curPosition > playable.getDuration()) {
                return;
            }
            updateTime(durationLabel, curPosition);
        }

        @Override
        public void onAudioControllerReady(Playable playable) {
            if (!isTheSame(durationLabel, message.getUuid())) {
                return;
            }
            // Starts the wave animation once the controller is ready, not at tap time.
            play(animationView);
        }

        @Override
        public void onEndPlay(Playable playable) {
            if (!isTheSame(durationLabel, message.getUuid())) {
                return;
            }
            // Restores the full length and the static icon after playback ends.
            updateTime(durationLabel, playable.getDuration());
            stop(animationView);
        }
    }

    /**
     * True only when something is playing and the controller reports it as this same message.
     */
    protected boolean isMessagePlaying(MessageAudioControl audioMessageHelper, IMMessage item) {
        return audioMessageHelper.getPlayingAudio() != null
                && audioMessageHelper.getPlayingAudio().isTheSame(item);
    }

    /**
     * Requires the label to already carry a tag, which getView sets before any listener is
     * created. An empty uuid never matches.
     */
    private boolean isTheSame(View view, String uuid) {
        String tag = view.getTag().toString();
        return !TextUtils.isEmpty(uuid) && uuid.equals(tag);
    }

    /**
     * Shows whole seconds followed by a double-quote mark, such as 12"; a negative result clears
     * the label.
     */
    private void updateTime(TextView timeTV, long milliseconds) {
        long seconds = TimeUtil.getSecondsByMilliseconds(milliseconds);
        if (seconds >= 0) {
            timeTV.setText(seconds + "\"");
        } else {
            timeTV.setText("");
        }
    }

    /**
     * Delay in ms passed to startPlayAudioDelay when a voice row is tapped.
     */
    public static final int CLICK_TO_PLAY_AUDIO_DELAY = 500;

    /**
     * Swaps in the animated drawable and starts it only if the resource really is an
     * AnimationDrawable.
     */
    private void play(ImageView mImage) {
        mImage.setImageResource(R.drawable.anim_sign);
        if (mImage.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable mAnimation = (AnimationDrawable) mImage.getDrawable();
            mAnimation.start();
        }
    }

    /**
     * Acts only when an animation is currently set, so calling this on a row that already shows
     * the static icon changes nothing.
     */
    private void stop(ImageView mImage) {
        if (mImage.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable mAnimation = (AnimationDrawable) mImage.getDrawable();
            mAnimation.stop();
            endPlayAnim(mImage);
        }
    }

    /**
     * Static icon shown whenever a clip is not playing.
     */
    private void endPlayAnim(ImageView mImage) {
        mImage.setImageResource(R.drawable.sign3);
    }

    /**
     * Runs once per inflated row and fills every holder field from the shared row layout. A field
     * added to ViewHolder must be looked up here, or getView will use a null view.
     */
    private void initView(ViewHolder holder, View rootView) {
        holder.left = rootView.findViewById(R.id.left);
        holder.right = rootView.findViewById(R.id.right);
        holder.tip = rootView.findViewById(R.id.tip);

        holder.right_thumb = (ImageView) rootView.findViewById(R.id.right_thumb);

        holder.right_text = (TextView) rootView.findViewById(R.id.right_text);
        holder.right_voice = (LinearLayout) rootView.findViewById(R.id.right_voice);
        holder.right_file = (LinearLayout) rootView.findViewById(R.id.right_file);
        holder.right_video = (RelativeLayout) rootView.findViewById(R.id.right_video);
        holder.right_video_thumb = (ImageView) rootView.findViewById(R.id.right_video_thumb);
        holder.right_img = (ImageView) rootView.findViewById(R.id.right_img);
        holder.right_avchat = (TextView) rootView.findViewById(R.id.right_avchat);

        holder.rightImProduct = (LinearLayout) rootView.findViewById(R.id.rightImProduct);
        holder.rightShopList = (LinearLayout) rootView.findViewById(R.id.right_shop_list);
        holder.rightProductPayBtn = (TextView) rootView.findViewById(R.id.rightProductPayBtn);
        holder.rightImProductVideo = (LinearLayout) rootView.findViewById(R.id.rightImProductVideo);
        holder.rightMainName = (TextView) rootView.findViewById(R.id.right_main_name);
        holder.rightShopVideoList = (LinearLayout) rootView.findViewById(R.id.right_shopvideo_list);
        holder.rightProductVideoThumb = (ImageView) rootView.findViewById(R.id.right_productvideo_thumb);
        holder.rightProductVideoPlay = (ImageView) rootView.findViewById(R.id.right_productvideo_play);
        holder.rightImProductOrder = (LinearLayout) rootView.findViewById(R.id.rightImProductOrder);
        holder.pro_order_img_right = (ImageView) rootView.findViewById(R.id.pro_order_img_right);
        holder.pro_order_name_right = (TextView) rootView.findViewById(R.id.pro_order_name_right);
        holder.pro_order_num_right = (TextView) rootView.findViewById(R.id.pro_order_num_right);
        holder.pro_order_code_right = (TextView) rootView.findViewById(R.id.pro_order_code_right);
        holder.pro_order_money_right = (TextView) rootView.findViewById(R.id.pro_order_money_right);
        holder.pro_order_status_right = (TextView) rootView.findViewById(R.id.pro_order_status_right);
        holder.pro_order_date_right = (TextView) rootView.findViewById(R.id.pro_order_date_right);

        holder.left_thumb = (ImageView) rootView.findViewById(R.id.left_thumb);
        holder.left_nickname = (TextView) rootView.findViewById(R.id.left_nickname);
        holder.left_text = (TextView) rootView.findViewById(R.id.left_text);
        holder.left_avchat = (TextView) rootView.findViewById(R.id.left_avchat);
        holder.left_voice = (LinearLayout) rootView.findViewById(R.id.left_voice);
        holder.left_file = (LinearLayout) rootView.findViewById(R.id.left_file);
        holder.left_video = (RelativeLayout) rootView.findViewById(R.id.left_video);
        holder.left_img = (ImageView) rootView.findViewById(R.id.left_img);
        holder.left_file_name = (TextView) rootView.findViewById(R.id.left_file_name);

        holder.leftImProduct = (LinearLayout) rootView.findViewById(R.id.leftImProduct);
        holder.leftShopList = (LinearLayout) rootView.findViewById(R.id.left_shop_list);
        holder.leftProductPayBtn = (TextView) rootView.findViewById(R.id.leftProductPayBtn);
        holder.leftImProductVideo = (LinearLayout) rootView.findViewById(R.id.leftImProductVideo);
        holder.leftMainName = (TextView) rootView.findViewById(R.id.left_main_name);
        holder.leftShopVideoList = (LinearLayout) rootView.findViewById(R.id.left_shopvideo_list);
        holder.leftProductVideoThumb = (ImageView) rootView.findViewById(R.id.left_productvideo_thumb);
        holder.leftProductVideoPlay = (ImageView) rootView.findViewById(R.id.left_productvideo_play);
        holder.leftImUserResours = (LinearLayout) rootView.findViewById(R.id.leftImUserResours);
        holder.pro_order_img = (ImageView) rootView.findViewById(R.id.pro_order_img);
        holder.pro_order_name = (TextView) rootView.findViewById(R.id.pro_order_name);
        holder.pro_order_num = (TextView) rootView.findViewById(R.id.pro_order_num);
        holder.pro_order_code = (TextView) rootView.findViewById(R.id.pro_order_code);
        holder.pro_order_money = (TextView) rootView.findViewById(R.id.pro_order_money);
        holder.pro_order_status = (TextView) rootView.findViewById(R.id.pro_order_status);
        holder.pro_order_date = (TextView) rootView.findViewById(R.id.pro_order_date);
        holder.leftImProductOrder = (LinearLayout) rootView.findViewById(R.id.leftImProductOrder);
        holder.pro_product_img = (ImageView) rootView.findViewById(R.id.pro_product_img);
        holder.pro_product_name = (TextView) rootView.findViewById(R.id.pro_product_name);

        holder.tip_tv = (TextView) rootView.findViewById(R.id.tip_tv);
        holder.right_file_name = (TextView) rootView.findViewById(R.id.right_file_name);
        holder.right_whenlong = (TextView) rootView.findViewById(R.id.right_whenlong);
        holder.right_sign = (ImageView) rootView.findViewById(R.id.right_sign);
        holder.left_whenlong = (TextView) rootView.findViewById(R.id.left_whenlong);
        holder.left_sign = (ImageView) rootView.findViewById(R.id.left_sign);
        holder.left_video_thumb = (ImageView) rootView.findViewById(R.id.left_video_thumb);
        holder.red_view = rootView.findViewById(R.id.red_view);
    }


}
