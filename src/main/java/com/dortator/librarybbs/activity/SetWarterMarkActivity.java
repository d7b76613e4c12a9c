/*
 * Lets the user turn the watermark on or off and choose one of three positions. Both choices are
 * stored in shared preferences: is_watermark holds 1 or 0, and watermark_position holds right,
 * center or bcenter. The switch listener saves the on/off value and then either shows the check
 * image for the saved position or hides all three. While the switch is on, tapping a position row
 * shows its own image, hides the other two and saves that position. Pressing back returns both
 * stored values to the caller with result code 1004.
 */
package com.dortator.librarybbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.leaking.slideswitch.SlideSwitch;
import com.dortator.librarybbs.BbsBaseActivity;
import com.dortator.librarybbs.R;
import com.dortator.librarybbs.R2;

@Route(path = "/bbs/set_warter_mark", name = "设置水印")
public class SetWarterMarkActivity extends BbsBaseActivity {

    @BindView(R2.id.is_open)
    SlideSwitch isOpen;
    @BindView(R2.id.watermark_adr)
    LinearLayout waterMarkAdr;
    @BindView(R2.id.right_mark)
    LinearLayout rightMark;
    @BindView(R2.id.watermark_right)
    ImageView watermarkRight;
    @BindView(R2.id.center_mark)
    LinearLayout centerMark;
    @BindView(R2.id.watermark_center)
    ImageView watermarkCenter;
    @BindView(R2.id.bcenter_mark)
    LinearLayout bcenterMark;
    @BindView(R2.id.watermark_bcenter)
    ImageView watermarkBcenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_warter_mark);
        isOpen.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                instance.setSharedPreferences("is_watermark", "1");
                // Any saved value other than center or bcenter, including right, shows the
                // right-hand image. Example: a saved bcenter makes only watermarkBcenter visible.
                switch (instance.getSharedPreferences("watermark_position")) {
                    case "center":
                        watermarkCenter.setVisibility(View.VISIBLE);
                        break;
                    case "bcenter":
                        watermarkBcenter.setVisibility(View.VISIBLE);
                        break;
                    default:
                        watermarkRight.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void close() {
                // All three images are hidden but watermark_position is kept, so turning the
                // switch back on shows the same position again.
                instance.setSharedPreferences("is_watermark", "0");
                watermarkCenter.setVisibility(View.GONE);
                watermarkBcenter.setVisibility(View.GONE);
                watermarkRight.setVisibility(View.GONE);
            }
        });

        // Any stored value other than 1 starts the switch in the off state.
        if (instance.getSharedPreferences("is_watermark").equals("1")) {
            isOpen.setState(true);
        } else {
            isOpen.setState(false);
        }
        rightMark.setOnClickListener(v -> {
            // Position taps are ignored while the switch is off, so watermark_position keeps its
            // last value.
            if (isOpen.getState()) {
                watermarkRight.setVisibility(View.VISIBLE);
                watermarkCenter.setVisibility(View.GONE);
                watermarkBcenter.setVisibility(View.GONE);
                instance.setSharedPreferences("watermark_position", "right");
            }
        });

        centerMark.setOnClickListener(v -> {
            if (isOpen.getState()) {
                watermarkRight.setVisibility(View.GONE);
                watermarkCenter.setVisibility(View.VISIBLE);
                watermarkBcenter.setVisibility(View.GONE);
                instance.setSharedPreferences("watermark_position", "center");
            }
        });

        bcenterMark.setOnClickListener(v -> {
            if (isOpen.getState()) {
                watermarkRight.setVisibility(View.GONE);
                watermarkCenter.setVisibility(View.GONE);
                watermarkBcenter.setVisibility(View.VISIBLE);
                instance.setSharedPreferences("watermark_position", "bcenter");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Both extras carry the raw preference strings, whatever position was last saved.
        Intent intent = new Intent();
        intent.putExtra("isOpen", instance.getSharedPreferences("is_watermark"));
        intent.putExtra("warterMark", instance.getSharedPreferences("watermark_position"));
        // The result must be set before super.onBackPressed, which finishes the activity and
        // delivers whatever result is set at that moment.
        setResult(1004, intent);
        super.onBackPressed();
    }
}
