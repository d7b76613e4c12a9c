/*
 * Shows the signed-in user's profile fields and keeps them current. onCreate inflates the layout,
 * then loadUserInfo fills the photo, nickname, signature, sex, birthday and phone from stored
 * preferences and puts a click listener on the row holding each one. toSpannedText then shows or
 * hides a panel based on a preference flag, and initOptsButton wires the header options. When
 * another screen returns a result, onActivityResult uses the request code to pick which field to
 * redraw from the returned extras, so a result changes a field only if its code matches one of the
 * branches there.
 */
package com.dortator.orange;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortator.orange.util.BitmapLoader;

import java.util.ArrayList;

public class PerfectDataActivity extends DortaTor {
    public int index =0;
    /**
     * Holds the last phone value returned under request 1200; it starts empty and is written only
     * in that branch in this class.
     */
    String phone ="";

    /**
     * Shows the is_raiders panel only when str is the empty string; null or any non-empty value
     * hides it. When the panel is shown, both the panel and its raiders_btn get click listeners,
     * and the button's listener is given the panel itself.
     */
    private void toSpannedText(String str) {

        final RelativeLayout is_raiders = (RelativeLayout) findViewById(R.id.is_raiders);

        ImageView raiders_btn = (ImageView) findViewById(R.id.raiders_btn);

        if (str == null || !str.equals("")) {
            is_raiders.setVisibility(View.GONE);
        } else {
            is_raiders.setVisibility(View.VISIBLE);

            is_raiders.setOnClickListener(new RaidersLayoutClickListener(this));
            raiders_btn.setOnClickListener(new RaidersButtonClickListener(this, is_raiders));
        }
    }
    /**
     * Starts DortaTorActivity through the activity field, passing the layout resource id under
     * "layout" and the caller's tag under "tag". The reply arrives in onActivityResult under
     * requestCode, so it only has an effect if that code is one the branches there handle.
     */
    void openEditorForResult(String tag,int requestCode) {

        Intent intent = new Intent();
        intent.putExtra("layout", ((R.layout.dortator_header_right)));

        intent.putExtra("tag", tag);


        intent.setClass(activity, DortaTorActivity.class);

        activity.startActivityForResult(intent, requestCode);
    }

    private void initOptsButton() {
        LinearLayout opts = (LinearLayout) findViewById(R.id.opts);
        opts.setOnClickListener(new PerfectDataOptsClickListener(this));

    }

    /**
     * Each value is read with getPref, and the listener goes on the enclosing row rather than on
     * the text itself, so a tap anywhere on the row reaches the listener.
     */
    public void loadUserInfo() {

        // The photo sits two view levels below its clickable row, which is why the listener line
        // below calls getParent twice; the text fields below sit one level down.
        SimpleDraweeView photo = ((SimpleDraweeView) activity.findViewById(R.id.user_photo));
        photo.setImageURI(Uri.parse(getPref("thumb")));

        ((View) photo.getParent().getParent()).setOnClickListener(new UserPhotoClickListener(this));

        TextView tv = (TextView) this.activity.findViewById(R.id.user_nick);
        tv.setText(getPref("nickname"));

        ((View) tv.getParent()).setOnClickListener(new UserNickClickListener(this));

        TextView user_qianming = (TextView) this.activity.findViewById(R.id.user_text);
        user_qianming.setText(getPref("signature"));

        ((View) user_qianming.getParent()).setOnClickListener(new UserSignatureClickListener(this));

        TextView user_sex = (TextView) activity.findViewById(R.id.user_sex);
        user_sex.setText(getPref("sex"));

        ((View) user_sex.getParent()).setOnClickListener(new UserSexClickListener(this));

        TextView user_birthday = (TextView) activity.findViewById(R.id.user_birthday);
        user_birthday.setText(getPref("birthday"));

        ((View) user_birthday.getParent()).setOnClickListener(new UserBirthdayClickListener(this));

        TextView user_phone = (TextView) activity.findViewById(R.id.user_phone);
        user_phone.setText(getPref("mob"));

        ((View) user_phone.getParent()).setOnClickListener(new UserPhoneClickListener(this));


    }
    /**
     * Ignores resultCode and acts only when data is non-null. Codes 800, 1000, 1100, 1200 and 1400
     * each copy one string extra into the matching field, 900 loads a photo URL, and 1200 also
     * stores the phone in the phone field.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(data != null) {
            if (requestCode == 800) {
                TextView user_qianming = (TextView) this.activity.findViewById(R.id.user_nick);
                user_qianming.setText(data.getStringExtra("nickname"));
            }else if (requestCode == 900) {
                SimpleDraweeView userphoto = (SimpleDraweeView) this.activity.findViewById(
                        R.id.user_photo);
                        userphoto.setImageURI(Uri.parse(data.getStringExtra("userphotourl")));

            }else if (requestCode == 1000) {
                TextView user_qianming = (TextView) this.activity.findViewById(R.id.user_text);
                user_qianming.setText(data.getStringExtra("qianming"));

            }else if (requestCode == 1100) {
                TextView user_sex = (TextView) this.activity.findViewById(R.id.user_sex);
                user_sex.setText(data.getStringExtra("sex"));

            }else if (requestCode == 1200) {
                TextView user_phone = (TextView) this.activity.findViewById(R.id.user_phone);
                user_phone.setText(data.getStringExtra("mob"));


                phone = data.getStringExtra("mob");
            }else if (requestCode == 1400) {
                TextView user_birthday = (TextView) this.activity.findViewById(R.id.user_birthday);
                user_birthday.setText(data.getStringExtra("birthday"));

            }else if (requestCode == 400) {

                // Code 400 targets a different view id, userphoto, and does nothing if the current
                // layout lacks it. Only the first path in the "imgs" list is used: it is decoded
                // scaled to the view's current width and height, and the path is stored as the
                // view's tag.
                ImageView userphoto = (ImageView) activity.findViewById(R.id.userphoto);
                if(userphoto != null) {


                    ArrayList<String> photoList = data.getStringArrayListExtra("imgs");
                    if (photoList != null && photoList.size() != 0) {

                        Bitmap bitmap = BitmapLoader.decodeScaled(activity, photoList.get(0),
                                        userphoto.getWidth(), userphoto.getHeight());

                        if (bitmap != null) {
                            userphoto.setImageBitmap(bitmap);
                            userphoto.setTag(photoList.get(0));
                        }
                    }
                }
            }


        }
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_perfectdata);

		// loadUserInfo has to run after setContentView because every view lookup it makes depends
		// on the inflated layout.
		loadUserInfo();

        toSpannedText(getPref("is_perfectdata_raiders"));
        initOptsButton();
    }
}
