/*
 * Builds a title bar by inflating layout_top into this LinearLayout, caching its child views in
 * initView, then reading the TopView styled attributes to decide which parts show: the back
 * button, the divider line, the title, two right icons and a right text. Clicks on the icons and
 * the text are forwarded to the three listener fields, and the handlers read those fields at click
 * time, so listeners may be set before or after construction. The public setters later change the
 * title, text, icons, visibility and colors through the views cached in the constructor.
 */
package com.orange.orangeutils.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orange.orangeutils.R;

/**
 * 自定义标题栏
 */
public class TopView extends LinearLayout {
    private LinearLayout back;
    private View strok;
    private TextView myx_top_title, myx_top_tv;
    private ImageView myx_top_iv, myx_top_iv2;
    LinearLayout top_root;

    private TVOnClickListener tvOnClickListener;
    private IVOnClickListener ivOnClickListener;
    private IV2OnClickListener iv2OnClickListener;
    /**
     * Holds the last value passed to setRightTvIsvisible; the constructor uses a local of the same
     * name, so this stays null until that setter runs.
     */
    private Boolean rightTvIsvisible;


    public interface TVOnClickListener {
        void tvOnClick();
    }

    public interface IVOnClickListener {
        void ivOnClick();
    }

    public interface IV2OnClickListener {
        void iv2OnClick();
    }

    /**
     * This constructor passes no attributes to the constructor below, so the layout is inflated
     * and the child views are looked up there with the default attribute values.
     */
    public TopView(Context context) {
        this(context, null);
    }

    public TopView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes the layout's views children of this view, so initView can find
        // them with this view's findViewById.
        LayoutInflater.from(context).inflate(R.layout.layout_top, this, true);
        // Must run before the attribute handling below, which dereferences the cached child views.
        initView(this);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TopView);

        boolean isBack = ta.getBoolean(R.styleable.TopView_isback, false);
        // Unlike the other flags, the divider defaults to shown, so it hides only when isstroke is
        // explicitly false.
        boolean isStroke = ta.getBoolean(R.styleable.TopView_isstroke, true);

        if (isStroke) {
            strok.setVisibility(View.VISIBLE);
        } else {
            strok.setVisibility(View.GONE);
        }

        if (isBack) {
            back.setVisibility(View.VISIBLE);
            // The handler casts the construction context to Activity, so the back button works
            // only when the view was created with an Activity context.
            back.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) context).finish();
                }
            });
        } else {
            back.setVisibility(View.GONE);
        }
        CharSequence title = ta.getText(R.styleable.TopView_top_title);
        if (title != null) {
            myx_top_title.setText(title);
        }

        // The icon source is read only when this flag is true; a src given with the flag false is
        // ignored and the icon keeps its layout visibility.
        boolean righticisvisible = ta.getBoolean(R.styleable.TopView_right_iv_isvisible, false);
        if (righticisvisible) {
            myx_top_iv.setVisibility(View.VISIBLE);
            Drawable rightic = ta.getDrawable(R.styleable.TopView_right_iv_src);
            if (rightic != null) {
                myx_top_iv.setImageDrawable(rightic);
            }
        }

        // Installed whatever the icon's visibility, so an icon shown later through setIVRight or
        // setIvVisible still reaches ivOnClickListener; the null check makes clicks before a
        // listener is set do nothing.
        myx_top_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ivOnClickListener != null)
                    ivOnClickListener.ivOnClick();
            }
        });


        boolean righticisvisible2 = ta.getBoolean(R.styleable.TopView_right_iv2_isvisible, false);
        if (righticisvisible2) {
            myx_top_iv2.setVisibility(View.VISIBLE);
            Drawable rightic2 = ta.getDrawable(R.styleable.TopView_right_iv2_src);
            if (rightic2 != null) {
                myx_top_iv2.setImageDrawable(rightic2);
            }
        }
        myx_top_iv2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iv2OnClickListener != null)
                    iv2OnClickListener.iv2OnClick();
            }
        });

        boolean rightTvIsvisible = ta.getBoolean(R.styleable.TopView_right_tv_isvisible, false);
        // The click handler is attached here only when the text starts visible; otherwise
        // setRightTvIsvisible(true) attaches it. A missing right_tv_text gives null, which the
        // TextView shows as empty.
        if (rightTvIsvisible) {
            myx_top_tv.setVisibility(VISIBLE);
            CharSequence righttitle = ta.getText(R.styleable.TopView_right_tv_text);
            myx_top_tv.setText(righttitle);
            myx_top_tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tvOnClickListener != null)
                        tvOnClickListener.tvOnClick();
                }
            });
        } else {
            myx_top_tv.setVisibility(GONE);
        }

        boolean onlyDay = ta.getBoolean(R.styleable.TopView_only_day, false);
        if (onlyDay) {
            // Same colors as setOnlyDay: a white bar background and a dark grey title.
            top_root.setBackgroundColor(Color.parseColor("#ffffff"));
            myx_top_title.setTextColor(Color.parseColor("#333333"));
        }
        ta.recycle();

    }

    private void initView(View view) {
        top_root = view.findViewById(R.id.top_root);
        back = view.findViewById(R.id.back);
        strok = view.findViewById(R.id.strok);
        myx_top_title = view.findViewById(R.id.myx_top_title);
        myx_top_tv = view.findViewById(R.id.myx_top_tv);
        myx_top_iv = view.findViewById(R.id.myx_top_iv);
        myx_top_iv2 = view.findViewById(R.id.myx_top_iv2);
    }

    // 只显示昼间模式颜色
    public void setOnlyDay() {
        top_root.setBackgroundColor(Color.parseColor("#ffffff"));
        myx_top_title.setTextColor(Color.parseColor("#333333"));
    }


    /**
     * Only toggles visibility and keeps the current image; a null argument unboxes and throws
     * NullPointerException.
     */
    public void setIvVisible(Boolean view) {
        if (view)
            myx_top_iv.setVisibility(View.VISIBLE);
        else
            myx_top_iv.setVisibility(View.GONE);

    }

    public void setTvOnClickListener(TVOnClickListener onClickListener) {
        this.tvOnClickListener = onClickListener;
    }


    public void setIvOnClickListener(IVOnClickListener onClickListener) {
        this.ivOnClickListener = onClickListener;
    }

    public void setIv2OnClickListener(IV2OnClickListener onClickListener) {
        this.iv2OnClickListener = onClickListener;
    }

    public void setTitle(String title) {
        myx_top_title.setText(title);
    }

    /**
     * Only sets the text; the view stays hidden unless right_tv_isvisible or
     * setRightTvIsvisible(true) showed it.
     */
    public void setTvRight(String content) {
        myx_top_tv.setText(content);
    }

    public void setRightTvIsvisible(Boolean rightTvIsvisible) {
        this.rightTvIsvisible = rightTvIsvisible;
        // Each true call attaches a new handler that forwards to tvOnClickListener; false hides
        // the text but leaves any handler in place.
        if (this.rightTvIsvisible) {
            myx_top_tv.setVisibility(VISIBLE);
            myx_top_tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tvOnClickListener != null)
                        tvOnClickListener.tvOnClick();
                }
            });
        } else {
            myx_top_tv.setVisibility(GONE);
        }

    }

    /**
     * Also makes the icon visible, since the constructor leaves it at its layout visibility unless
     * right_iv_isvisible is set.
     */
    public void setIVRight(int resId) {
        myx_top_iv.setImageResource(resId);
        myx_top_iv.setVisibility(View.VISIBLE);
    }

    public void setIV2Right(int resId) {
        myx_top_iv2.setImageResource(resId);
        myx_top_iv2.setVisibility(View.VISIBLE);
    }

    /**
     * color is a packed ARGB int, not a resource id.
     */
    public void settop_rootBgColor(int color) {
        top_root.setBackgroundColor(color);
    }
}
