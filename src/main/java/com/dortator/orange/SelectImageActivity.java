/*
 * Collects the settings for a multi-image picker (count, choice mode, camera) and lists the paths
 * it returns. SelectButtonListener handles the button and ModeCheckedListener follows the mode
 * group. A result for REQUEST_IMAGES with RESULT_OK fills selectedImages from "select_result".
 */
package com.dortator.orange;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class SelectImageActivity extends Activity {

    EditText requestNumInput;

    RadioGroup modeGroup;

    RadioGroup cameraGroup;

    private TextView resultText;

    /**
     * 图片选择requestCode
     */
    private static final int REQUEST_IMAGES = 2;
    ArrayList<String> selectedImages;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request or result code are ignored.
        if (requestCode == REQUEST_IMAGES && resultCode == Activity.RESULT_OK) {
            selectedImages = data.getStringArrayListExtra("select_result");

            // Each path goes on its own line, so ["a.jpg","b.jpg"] is shown as "a.jpg\nb.jpg\n".
            StringBuilder sb = new StringBuilder();
            for (String s : selectedImages) {
                sb.append(s);
                sb.append("\n");
            }
            resultText.setText(sb.toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_img_select);

        resultText= (TextView) findViewById(R.id.result);
        modeGroup= (RadioGroup) findViewById(R.id.choice_mode);
        cameraGroup= (RadioGroup) findViewById(R.id.show_camera);
        requestNumInput= (EditText) findViewById(R.id.request_num);

        modeGroup.setOnCheckedChangeListener(new ModeCheckedListener(this));
        findViewById(R.id.button).setOnClickListener(new SelectButtonListener(this));
    }

}
