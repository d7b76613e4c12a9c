/*
 * Shows a user's nickname, a gender icon and a level badge from an inflated layout; callers fill
 * it through setUserNameSex after construction.
 */
package com.orange.orangeutils.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orange.orangeutils.R;
import com.orange.orangeutils.utils.Utils;

public class CustomSexLvlView extends LinearLayout {
    TextView userNick,userLevel;
    ImageView userSex;
    Context mContext;
    public CustomSexLvlView(Context context) {
        super(context);
        initView(context);
    }

    public CustomSexLvlView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomSexLvlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context){
        mContext = context;
//        xml布局实例化
        LayoutInflater.from(mContext).inflate(R.layout.item_sex_lvl_view,this,true);

        userNick = findViewById(R.id.user_nick);
        userSex = findViewById(R.id.user_sex);
        userLevel = findViewById(R.id.tv_user_level);
    }

    /**
     * Sex must be non-null. "1" selects the man icon, badge and manLevel, and "0" selects the
     * woman ones and womanLevel. Any other value leaves icon and badge as they were, while the
     * nickname still updates.
     */
    public void setUserNameSex (String nick , String Sex , String manLevel, String womanLevel){
        String nickName;
        // Names over eight characters are cut to eight plus an ellipsis, so "abcdefghij" becomes
        // "abcdefgh..."; shorter, empty or null names pass through unchanged.
        if (!TextUtils.isEmpty(nick) && nick.length() >8){
            nickName  = nick.substring(0,8)+"...";
        }else{
            nickName  = nick;
        }
        userNick.setText(nickName);

        // Empty or null levels become "0" before formatting, so tenThousandGrade is never handed
        // an empty string here.
        if (TextUtils.isEmpty(manLevel)) {
            manLevel = "0";
        }

        if (TextUtils.isEmpty(womanLevel)) {
            womanLevel = "0";
        }

        if (Sex.equals("1")) {
            userSex.setImageResource(R.mipmap.a_sex_man);
            userLevel.setBackgroundResource(R.drawable.tuhaozhi);
            userLevel.setText(Utils.tenThousandGrade(manLevel));
            userLevel.setTextColor(ContextCompat.getColor(mContext, R.color._333333));

        } else if (Sex.equals("0")) {
            userSex.setImageResource(R.mipmap.a_sex_woman);
            userLevel.setBackgroundResource(R.drawable.meilizhi);
            userLevel.setText(Utils.tenThousandGrade(womanLevel));
            userLevel.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }
    }
}
