/*
 * Builds the user's profile screens on a DortaTor activity and wires each control to its listener
 * or network callback. initPropfileEvent fills the main page from stored preferences and makes
 * each row tappable, and my_profile_child opens a child DortaTorActivity for one editing screen.
 * Each editing method sets the header title, reuses the header's ox_opts text view as the action
 * button, adds a form to profile_layout and hands that form's views to a listener. Address pickers
 * read province, city and county lists from a JSON string resource. Uploads and queries show a
 * loading view first and finish in callback classes that receive this object, which also holds the
 * lists and delAddr fields that code outside this class can read or set.
 */
package com.dortator.orange.event;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortator.orange.DataX;
import com.dortator.orange.DortaTor;
import com.dortator.orange.DortaTorActivity;
import com.dortator.orange.R;
import com.dortator.orange.data.DortaTorData;
import com.dortator.orange.util.UploadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyProfileEvent{
	
	/**
	 * Owning activity. All view lookups, preferences, string resources, loading views and requests
	 * go through it, so the screen methods below only work while its current layout holds the
	 * views they look up.
	 */
	DortaTor instance;
    /**
     * Package-visible with a getter, so classes in this package can use it, but nothing in this
     * class assigns it; it stays null until something else sets it.
     */
    JSONArray lists;
    /**
     * Package-visible flag read through getDelAddr. It is false until code outside this class sets
     * it, since no method here writes it.
     */
    boolean delAddr;

    public MyProfileEvent(DortaTor index) {
        this.instance = index;
    }

    public JSONArray getLists() {
        return lists;
    }

    public boolean getDelAddr() {
        return this.delAddr;
    }

    /**
     * Does nothing when file is null. The image is sent as part "thumb0" with the user id and type
     * "thumb", and loading is shown over R.id.profile until AvatarUploadCallback handles the reply.
     */
    public void ImageUp(String file) {
        if (file != null) {
            // Loading is shown before the task is created, so it covers the profile while the
            // request runs.
            instance.showLoading(null, R.id.profile);
            String url = instance.getString(R.string.url_upload_img);
            Map<String, String> params = new HashMap();
            params.put("id", instance.getUid());
            params.put("type", "thumb");
            Map<String, File> files = new HashMap();
            files.put("thumb0", new File(file));
            // The execute call passes no string arguments; the URL, form fields and file all go in
            // through the constructor.
            new UploadTask(instance, R.id.profile, url, params, files, new AvatarUploadCallback(this)).execute(new String[0]);
        }

    }

    /**
     * Opens a child DortaTorActivity that uses the header-right layout. "tag" picks the screen, and
     * from is the request code, so the result comes back to this activity's onActivityResult.
     */
    final void my_profile_child(String type, int from) {
        Intent menu = new Intent();
        menu.putExtra("layout", R.layout.dortator_header_right);
        menu.putExtra("tag", type);
        menu.setClass(this.instance, DortaTorActivity.class);
        instance.startActivityForResult(menu, from);
    }

    /**
     * Same as the two-argument form, plus an "args" string list extra that the child screen can
     * read, as modify_addr's list of address fields.
     */
    final void my_profile_child(String type, int from, ArrayList<String> args) {
        Intent menu = new Intent();
        menu.putExtra("layout", R.layout.dortator_header_right);
        menu.putExtra("tag", type);
        menu.putStringArrayListExtra("args", args);
        menu.setClass(this.instance, DortaTorActivity.class);
        instance.startActivityForResult(menu, from);
    }

    /**
     * Each listener gets this object, so the child screens they open can call back into the
     * methods below.
     */
    public void initPropfileEvent() {
        instance.findViewById(R.id.my_profile_tv_title).setOnClickListener(new MyProfileEventPerfectDataClick(this));
        SimpleDraweeView user_photo = (SimpleDraweeView)instance.findViewById(R.id.user_photo);
        // The avatar listener goes on the photo's grandparent, so a tap anywhere on the enclosing
        // row opens the avatar screen, not just a tap on the image.
        user_photo.setImageURI(Uri.parse(instance.getPref("thumb")));
        ((View)user_photo.getParent().getParent()).setOnClickListener(new AvatarClickListener(this));
        TextView user_nick = (TextView)instance.findViewById(R.id.user_nick);
        user_nick.setText(instance.getPref("nickname"));
        ((View)user_nick.getParent()).setOnClickListener(new MyProfileEventNicknameClick(this));
        TextView user_text = (TextView)instance.findViewById(R.id.user_text);
        user_text.setText(instance.getPref("signature"));
        ((View)user_text.getParent()).setOnClickListener(new MyProfileEventSignatureClick(this));
        TextView user_level = (TextView)instance.findViewById(R.id.user_level);
        // Shows the stored level after a fixed prefix; a stored "3" displays as "LV3".
        user_level.setText("LV" + instance.getPref("level"));
        ((View)user_level.getParent()).setOnClickListener(new UserListClickListener(this));
        ((TextView)instance.findViewById(R.id.user_type)).setText(instance.getPref("login_type"));
        // The password row stays hidden and has no listener unless login_type equals this exact
        // value, so other login types cannot reach my_profile_pswd from here.
        if (instance.getPref("login_type").equals("官方账号")) {
            View user_pswd_parent = instance.findViewById(R.id.my_pswd);
            ((View)((TextView)instance.findViewById(R.id.user_pswd)).getParent()).setOnClickListener(new PswdClickListener(this));
            user_pswd_parent.setVisibility(View.VISIBLE);
        }

        TextView user_sex = (TextView)instance.findViewById(R.id.user_sex);
        user_sex.setText(instance.getPref("sex"));
        ((View)user_sex.getParent()).setOnClickListener(new SexClickListener(this));
        TextView user_birthday = (TextView)instance.findViewById(R.id.user_birthday);
        user_birthday.setText(instance.getPref("birthday"));
        ((View)user_birthday.getParent()).setOnClickListener(new BirthdayClickListener(this));
        TextView user_phone = (TextView)instance.findViewById(R.id.user_phone);
        user_phone.setText(instance.getPref("mob"));
        ((View)user_phone.getParent()).setOnClickListener(new MobClickListener(this));
        TextView user_email = (TextView)instance.findViewById(R.id.user_email);
        user_email.setText(instance.getPref("email"));
        ((View)user_email.getParent()).setOnClickListener(new MyProfileEventEmailClick(this));
        ((LinearLayout)instance.findViewById(R.id.user_adr)).setOnClickListener(new MyProfileEventAddressListClick(this));
    }

    /**
     * Avatar screen: a square preview of the current photo with a camera button under it. The
     * header action uploads whatever the preview shows.
     */
    public void my_profile_touxiang() {
        ((TextView)instance.findViewById(R.id.dortator_title)).setText("设置头像");
        TextView post_btn = (TextView)instance.findViewById(R.id.ox_opts);
        LinearLayout profile_layout = (LinearLayout)instance.findViewById(R.id.profile_layout);
        SimpleDraweeView mSimpleDraweeView = new SimpleDraweeView(instance);
        // The preview takes the id user_photo, so other code that looks up that id on this screen
        // finds this view.
        mSimpleDraweeView.setId(R.id.user_photo);
        // A height of screenWidth makes the preview square on a portrait screen.
        LayoutParams imgParams = new LayoutParams(LayoutParams.MATCH_PARENT, DataX.screenWidth);
        imgParams.gravity = Gravity.CENTER;
        mSimpleDraweeView.setAdjustViewBounds(true);
        mSimpleDraweeView.setImageURI(Uri.parse(instance.getPref("thumb")));
        mSimpleDraweeView.setLayoutParams(imgParams);
        // Button side of 60dp in pixels, used for both width and height.
        int squareParams = DataX.dip2px(instance, 60.0F);
        // centre the camera button in the space left below the square photo
        int marginParams = (DataX.screenHeight - DataX.screenWidth - squareParams) / 2 - DataX.dip2px(instance, 40.0F);
        ImageButton paizhao_btn = new ImageButton(instance);
        LayoutParams paizhaoParams = new LayoutParams(squareParams, squareParams);
        paizhaoParams.gravity = Gravity.CENTER_HORIZONTAL;
        paizhaoParams.setMargins(0, marginParams, 0, 0);
        paizhao_btn.setBackgroundResource(R.drawable.paizhao);
        paizhao_btn.setLayoutParams(paizhaoParams);
        profile_layout.addView(mSimpleDraweeView);
        profile_layout.addView(paizhao_btn);
        paizhao_btn.setOnClickListener(new MyProfileEventPickImageClick(this));
        // The preview view is handed to the upload listener so it can read or update the picked
        // image.
        post_btn.setOnClickListener(new MyProfileEventAvatarUploadClick(this, mSimpleDraweeView));
    }

    public void my_profile_nickname() {
        ((TextView)instance.findViewById(R.id.dortator_title)).setText("修改昵称");
        TextView post_btn = (TextView)instance.findViewById(R.id.ox_opts);
        LinearLayout profile_layout = (LinearLayout)instance.findViewById(R.id.profile_layout);
        View nickname = LayoutInflater.from(instance).inflate(R.layout.my_profile_setnickname_item, null);
        EditText nickname_et = (EditText)nickname.findViewById(R.id.nickname);
        // The current nickname is only a hint, so the field starts empty and the listener sees an
        // empty string if nothing is typed.
        nickname_et.setHint(instance.getPref("nickname"));
        profile_layout.addView(nickname);
        post_btn.setOnClickListener(new NicknameClickListener(this, nickname_et));
    }

    public void my_profile_qianming() {
        ((TextView)instance.findViewById(R.id.dortator_title)).setText("修改签名");
        TextView post_btn = (TextView)instance.findViewById(R.id.ox_opts);
        LinearLayout profile_layout = (LinearLayout)instance.findViewById(R.id.profile_layout);
        View qianmin = LayoutInflater.from(instance).inflate(R.layout.my_profile_setqianming_item, null);
        EditText qianmin_et = (EditText)qianmin.findViewById(R.id.qianming);
        // As with the nickname, the stored signature appears only as a hint, not as editable text.
        qianmin_et.setHint(instance.getPref("signature"));
        profile_layout.addView(qianmin);
        post_btn.setOnClickListener(new SignatureClickListener(this, qianmin_et));
    }

    /**
     * Address list screen. isSelect and selected go unchanged to the list callback, which builds
     * the rows when the response arrives; the header button becomes "add".
     */
    public void my_profile_adr(boolean isSelect, String selected) {
        ((TextView)instance.findViewById(R.id.dortator_title)).setText("收货地址");
        TextView add_btn = (TextView)instance.findViewById(R.id.ox_opts);
        add_btn.setText("添加");
        String url = instance.getString(R.string.url_get_receiver);
        // Loading is shown before the request, and the callback is expected to clear it.
        instance.showLoading(null, R.id.profile);
        instance.getJsonData(url, new MyProfileEventAddressListCallback(this, isSelect, selected));
        add_btn.setOnClickListener(new MyProfileEventAddAddressClick(this));
    }

    /**
     * New-address form. The province, city and county rows are pickers, and their chosen names
     * land in the three name text views that the later pickers and the save listener read.
     */
    public void my_profile_add_adr() {
        ((TextView)instance.findViewById(R.id.dortator_title)).setText("添加地址");
        TextView save_btn = (TextView)instance.findViewById(R.id.ox_opts);
        save_btn.setText("保存");
        LinearLayout profile_layout = (LinearLayout)instance.findViewById(R.id.profile_layout);
        View addr_info = LayoutInflater.from(instance).inflate(R.layout.my_profile_add_adr, null);
        profile_layout.addView(addr_info);
        EditText name_et = (EditText)addr_info.findViewById(R.id.add_name);
        EditText tel_et = (EditText)addr_info.findViewById(R.id.add_tel);
        EditText address_et = (EditText)addr_info.findViewById(R.id.add_address);
        EditText zip_et = (EditText)addr_info.findViewById(R.id.add_zip);
        LinearLayout add_province = (LinearLayout)addr_info.findViewById(R.id.add_province);
        TextView province_name = (TextView)addr_info.findViewById(R.id.province_name);
        add_province.setOnClickListener(new MyProfileEventProvinceClick(this));
        LinearLayout add_city = (LinearLayout)addr_info.findViewById(R.id.add_city);
        TextView city_name = (TextView)addr_info.findViewById(R.id.city_name);
        // The city picker gets the province text view so it can read the province chosen earlier;
        // choose_city needs that name as its lookup key.
        add_city.setOnClickListener(new MyProfileEventCityClick(this, province_name));
        LinearLayout add_county = (LinearLayout)addr_info.findViewById(R.id.add_county);
        TextView county_name = (TextView)addr_info.findViewById(R.id.county_name);
        // The county picker needs both names, since choose_county looks up "province-city".
        add_county.setOnClickListener(new MyProfileEventCountyClick(this, province_name, city_name));
        save_btn.setOnClickListener(new MyProfileEventSaveAddressClick(this, name_et, tel_et, address_et, zip_et, province_name, city_name, county_name));
    }

    /**
     * Edit form for an existing address, prefilled from va. Indices 2 to 8 are name, phone,
     * province, city, county, street address and zip code, so va needs at least nine entries or
     * get throws IndexOutOfBoundsException.
     */
    public void modify_addr(ArrayList<String> va) {
        // A one-element array so the focus listener can set a flag that other holders of the same
        // array see.
        final boolean[] checkTel = new boolean[]{false};
        ((TextView)instance.findViewById(R.id.dortator_title)).setText("修改地址");
        TextView save_btn = (TextView)instance.findViewById(R.id.ox_opts);
        save_btn.setText("保存");
        LinearLayout profile_layout = (LinearLayout)instance.findViewById(R.id.profile_layout);
        View addr_info = LayoutInflater.from(instance).inflate(R.layout.my_profile_add_adr, null);
        profile_layout.addView(addr_info);
        final EditText name_et = (EditText)addr_info.findViewById(R.id.add_name);
        name_et.setText(va.get(2));
        final EditText tel_et = (EditText)addr_info.findViewById(R.id.add_tel);
        tel_et.setText(va.get(3));
        // The phone field gets a focus listener with the shared flag; the add form above has none.
        tel_et.setOnFocusChangeListener(new MyProfileEventTelFocusListener(this, checkTel, tel_et));
        final EditText address_et = (EditText)addr_info.findViewById(R.id.add_address);
        address_et.setText(va.get(7));
        final EditText zip_et = (EditText)addr_info.findViewById(R.id.add_zip);
        zip_et.setText(va.get(8));
        LinearLayout add_province = (LinearLayout)addr_info.findViewById(R.id.add_province);
        final TextView province_name = (TextView)addr_info.findViewById(R.id.province_name);
        province_name.setText(va.get(4));
        add_province.setOnClickListener(new MyProfileEventProvinceButtonClick(this));
        LinearLayout add_city = (LinearLayout)addr_info.findViewById(R.id.add_city);
        final TextView city_name = (TextView)addr_info.findViewById(R.id.city_name);
        city_name.setText(va.get(5));
        add_city.setOnClickListener(new MyProfileEventEditAddressCityClick(this, province_name));
        LinearLayout add_county = (LinearLayout)addr_info.findViewById(R.id.add_county);
        final TextView county_name = (TextView)addr_info.findViewById(R.id.county_name);
        county_name.setText(va.get(6));
        add_county.setOnClickListener(new MyProfileEventEditAddressCountyClick(this, province_name, city_name));
        // The whole va list goes to the save listener with the edited fields, so it can still
        // reach entries this form does not show, such as indices 0 and 1.
        save_btn.setOnClickListener(new MyProfileEventEditAddressClick(this, name_et, tel_et, address_et, zip_et, province_name, city_name, county_name, va));
    }

    // The address resource holds provinces under "p", cities under "c" keyed by province
    // and counties under "a" keyed by "province-city".
    public void choose_province() {
        ((TextView)instance.findViewById(R.id.dortator_title)).setText("选择省份");
        ((TextView)instance.findViewById(R.id.ox_opts)).setText("");
        // The address JSON is parsed again on each call; nothing is cached between the three
        // pickers.
        LinearLayout profile_layout = (LinearLayout)instance.findViewById(R.id.profile_layout);
        try {
            // "p" must be an array of names, and each becomes one tappable row whose listener
            // carries that name.
            org.json.JSONArray provinces = new JSONObject(instance.getString(R.string.address)).getJSONArray("p");
            for (int i = 0; i < provinces.length(); i++) {
                View item = LayoutInflater.from(instance).inflate(R.layout.address_item, null);
                TextView item_name = (TextView)item.findViewById(R.id.addressitem);
                String name = provinces.getString(i);
                item_name.setText(name);
                item.setOnClickListener(new MyProfileEventProvinceResultClick(this, name));
                profile_layout.addView(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * City picker for one province. The province string must match a key under "c" exactly, or
     * getJSONArray throws and the list stays empty.
     */
    public void choose_city(String province) {
        ((TextView)instance.findViewById(R.id.dortator_title)).setText("选择城市");
        ((TextView)instance.findViewById(R.id.ox_opts)).setText("");
        LinearLayout profile_layout = (LinearLayout)instance.findViewById(R.id.profile_layout);
        try {
            org.json.JSONArray cities = new JSONObject(instance.getString(R.string.address)).getJSONObject("c")
                    .getJSONArray(province);
            for (int i = 0; i < cities.length(); i++) {
                View item = LayoutInflater.from(instance).inflate(R.layout.address_item, null);
                TextView item_name = (TextView)item.findViewById(R.id.addressitem);
                String name = cities.getString(i);
                item_name.setText(name);
                item.setOnClickListener(new MyProfileEventCityResultClick(this, name));
                profile_layout.addView(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * County picker. With province "A" and city "B" the key under "a" is "A-B", so both names must
     * match the resource exactly.
     */
    public void choose_county(String province, String city) {
        ((TextView)instance.findViewById(R.id.dortator_title)).setText("选择区|县");
        ((TextView)instance.findViewById(R.id.ox_opts)).setText("");
        LinearLayout profile_layout = (LinearLayout)instance.findViewById(R.id.profile_layout);
        try {
            org.json.JSONArray counties = new JSONObject(instance.getString(R.string.address)).getJSONObject("a")
                    .getJSONArray(province + "-" + city);
            for (int i = 0; i < counties.length(); i++) {
                View item = LayoutInflater.from(instance).inflate(R.layout.address_item, null);
                TextView item_name = (TextView)item.findViewById(R.id.addressitem);
                String name = counties.getString(i);
                item_name.setText(name);
                item.setOnClickListener(new MyProfileEventCountyResultClick(this, name));
                profile_layout.addView(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sex screen with two selectable items and a confirm overlay. Each row of collection describes
     * one option by index, and the last index holds the value sent for it: 0 for the first item, 1
     * for the second.
     */
    public void my_profile_sex() {
        ((TextView)instance.findViewById(R.id.dortator_title)).setText("修改性别");
        TextView post_btn = (TextView)instance.findViewById(R.id.ox_opts);
        LinearLayout profile_layout = (LinearLayout)instance.findViewById(R.id.profile_layout);
        View sex = LayoutInflater.from(instance).inflate(R.layout.my_profile_setsex_item, null);
        profile_layout.addView(sex);
        // per option: container, normal/selected background, icon view, normal/selected icon, label view, label colour, sex value
        int[][] collection = new int[][]{{R.id.set_man, R.drawable.radio_line_fff_00b4ff, R.drawable.radio_line_00b4ff_00b4ff, R.id.set_man_img, R.drawable.set_sex_man, R.drawable.set_sex_man_on, R.id.set_man_text, Color.parseColor("#00b4ff"), 0}, {R.id.set_woman, R.drawable.radio_line_fff_ff57a2, R.drawable.radio_line_ff57a2_ff57a2, R.id.set_woman_img, R.drawable.set_sex_woman, R.drawable.set_sex_woman_on, R.id.set_woman_text, Color.parseColor("#ff57a2"), 1}};
        // Width and height of each item; the same size is given again when resetSexItem rebuilds
        // the layout params.
        int circle_size = DataX.itemSize(instance, 2);
        final int collection_padding = DataX.dip2px(instance, 20.0F);
        // Both items start in their unselected look before any listeners are attached.
        resetSexItem(collection, circle_size, collection_padding);

        for(int i = 0; i < collection.length; ++i) {
            LinearLayout inner_sex = (LinearLayout)instance.findViewById(collection[i][0]);
            // Each listener gets the full table, its own index i and the action button, so it can
            // reset both items and then mark one as selected.
            inner_sex.setOnClickListener(new SexItemClickListener(this, collection, circle_size, collection_padding, i, post_btn));
        }

        final RelativeLayout tost_sexts = (RelativeLayout)instance.findViewById(R.id.tost_sexts);
        TextView tost_sex_res = (TextView)instance.findViewById(R.id.tost_sex_res);
        TextView tost_sex_sure = (TextView)instance.findViewById(R.id.tost_sex_sure);
        // The header action goes through the overlay listener instead of submitting directly, and
        // the overlay's confirm button then does the submit.
        post_btn.setOnClickListener(new SexSureClickListener(this, post_btn, tost_sexts));
        // A clickable overlay consumes touches, so taps on its background do not reach the form
        // below it.
        tost_sexts.setOnClickListener(new EmptyClickListener(this));
        tost_sex_res.setOnClickListener(new HideSexTipClickListener(this, tost_sexts));
        tost_sex_sure.setOnClickListener(new SexSubmitClickListener(this, tost_sexts, post_btn));
    }

    /**
     * Puts every item back to its unselected look: background from index 1, icon from index 4,
     * label colour from index 7. It also gives each item new square params with an 8dp left margin
     * and equal padding, so calling it again leaves the same layout.
     */
    public void resetSexItem(int[][] collection, int circle_size, int collection_padding) {
        for(int i = 0; i < collection.length; ++i) {
            LinearLayout inner_sex = (LinearLayout)instance.findViewById(collection[i][0]);
            inner_sex.setBackgroundResource(collection[i][1]);
            inner_sex.setPadding(collection_padding, collection_padding, collection_padding, collection_padding);
            LayoutParams sex_params = new LayoutParams(circle_size, circle_size);
            sex_params.setMargins(DataX.dip2px(instance, 8.0F), 0, 0, 0);
            inner_sex.setLayoutParams(sex_params);
            ((ImageView)instance.findViewById(collection[i][3])).setImageResource(collection[i][4]);
            ((TextView)instance.findViewById(collection[i][6])).setTextColor(collection[i][7]);
        }

    }

    /**
     * Birthday screen. The picker starts at the stored date or a fixed default, and the action
     * button saves whatever the picker shows.
     */
    public void my_profile_birthday() {
        ((TextView)instance.findViewById(R.id.dortator_title)).setText("出生日期");
        TextView post_btn = (TextView)instance.findViewById(R.id.ox_opts);
        LinearLayout profile_layout = (LinearLayout)instance.findViewById(R.id.profile_layout);
        View birthday = LayoutInflater.from(instance).inflate(R.layout.my_profile_setbirthday_item, null);
        final DatePicker birthday_et = (DatePicker)birthday.findViewById(R.id.birthday);
        // An empty stored birthday and the value "0" both mean no date, and both take the same
        // fixed default.
        if (instance.getPref("birthday").equals("")) {
            birthday_et.updateDate(1990, 1, 1);
        } else if (instance.getPref("birthday").equals("0")) {
            birthday_et.updateDate(1990, 1, 1);
        } else {
            // Expects "year-month-day". A value with fewer than three parts throws
            // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
            String[] parts = instance.getPref("birthday").split("-");
            // DatePicker months run from 0 to 11, so a stored "1990-05-20" becomes
            // updateDate(1990, 4, 20).
            birthday_et.updateDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
        }

        profile_layout.addView(birthday);
        post_btn.setOnClickListener(new MyProfileEventSaveBirthdayClick(this, birthday_et));
    }

    /**
     * Phone-binding screen. mob goes unchanged to the bind listener, and the text and voice code
     * buttons each get the other button so the listener can act on both.
     */
    public void my_profile_mob(String mob) {
        ((TextView)instance.findViewById(R.id.dortator_title)).setText("绑定手机");
        TextView post_btn = (TextView)instance.findViewById(R.id.ox_opts);
        LinearLayout profile_layout = (LinearLayout)instance.findViewById(R.id.profile_layout);
        View setmob_item = LayoutInflater.from(instance).inflate(R.layout.my_profile_setmob_item, null);
        final EditText lose_phone_et = (EditText)setmob_item.findViewById(R.id.lose_phone);
        profile_layout.addView(setmob_item);
        // These lookups go through the activity rather than the inflated view, so they only find
        // the fields because the form was added to profile_layout on the line before.
        final EditText lose_phone = (EditText)instance.findViewById(R.id.lose_phone);
        final EditText lose_fcode = (EditText)instance.findViewById(R.id.lose_fcode);
        final Button lose_text_btn = (Button)instance.findViewById(R.id.lose_text_btn);
        final Button lose_voice_btn = (Button)instance.findViewById(R.id.lose_voice_btn);
        // The phone field is handed to the code listeners so they can read the number when a code
        // is requested.
        lose_text_btn.setOnClickListener(new MyProfileEventTextCodeClick(this, lose_text_btn, lose_phone, lose_voice_btn));
        lose_voice_btn.setOnClickListener(new MyProfileEventVoiceCodeClick(this, lose_voice_btn, lose_phone, lose_text_btn));
        // The bind listener reads the number and the code typed by the user, along with the mob
        // argument.
        post_btn.setOnClickListener(new MyProfileEventBindMobClick(this, lose_phone, lose_fcode, mob));
    }

    public void my_profile_email() {
        ((TextView)instance.findViewById(R.id.dortator_title)).setText("绑定邮箱");
        TextView post_btn = (TextView)instance.findViewById(R.id.ox_opts);
        LinearLayout profile_layout = (LinearLayout)instance.findViewById(R.id.profile_layout);
        View email = LayoutInflater.from(instance).inflate(R.layout.my_profile_setemail_item, null);
        EditText email_et = (EditText)email.findViewById(R.id.email);
        // The stored email is only a hint, so the field starts empty.
        email_et.setHint(instance.getPref("email"));
        profile_layout.addView(email);
        post_btn.setOnClickListener(new MyProfileEventBindEmailClick(this, email_et));
    }

    /**
     * Password screen. The three fields go to one save listener, which reads the old password and
     * the new one typed twice.
     */
    public void my_profile_pswd() {
        ((TextView)instance.findViewById(R.id.dortator_title)).setText("修改密码");
        TextView save_btn = (TextView)instance.findViewById(R.id.ox_opts);
        LinearLayout profile_layout = (LinearLayout)instance.findViewById(R.id.profile_layout);
        View pswd_info = LayoutInflater.from(instance).inflate(R.layout.my_profile_setpswd_item, null);
        profile_layout.addView(pswd_info);
        final EditText old_pwd = (EditText)pswd_info.findViewById(R.id.old_password);
        final EditText new_pwd1 = (EditText)pswd_info.findViewById(R.id.new1_password);
        final EditText new_pwd2 = (EditText)pswd_info.findViewById(R.id.new2_password);
        save_btn.setOnClickListener(new PasswordClickListener(this, old_pwd, new_pwd1, new_pwd2));
    }

    /**
     * Level screen. Photo and nickname are filled at once from preferences, and the level and
     * experience views are handed to the callback, which fills them after the response.
     */
    public void my_lv() {
        // Unlike the other loaders here, this one is shown over the user_level view.
        instance.showLoading(null, R.id.user_level);
        final SimpleDraweeView user_photo = (SimpleDraweeView)instance.findViewById(R.id.user_photo);
        final TextView user_name = (TextView)instance.findViewById(R.id.user_name);
        final TextView user_lv = (TextView)instance.findViewById(R.id.user_lv);
        final TextView user_lv_exp = (TextView)instance.findViewById(R.id.user_lv_exp);
        final TextView user_lv_exp_sy = (TextView)instance.findViewById(R.id.user_lv_exp_sy);
        final TextView user_lvexp_remain = (TextView)instance.findViewById(R.id.user_lvexp_remain);
        final TextView user_lv_on = (TextView)instance.findViewById(R.id.user_lv_on);
        final TextView user_lv_next = (TextView)instance.findViewById(R.id.user_lv_next);
        user_photo.setImageURI(Uri.parse(instance.getPref("thumb")));
        user_name.setText(instance.getPref("nickname"));
        String url = instance.getString(R.string.url_list_member_level);
        // The response is parsed into DortaTorData before LevelCallback receives it.
        instance.getHttpDataAs(url, DortaTorData.class, new LevelCallback(this, user_lv, user_lv_on, user_lv_next, user_lvexp_remain, user_lv_exp, user_lv_exp_sy));
    }
}
