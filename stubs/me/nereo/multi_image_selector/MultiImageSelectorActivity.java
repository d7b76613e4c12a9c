package me.nereo.multi_image_selector;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

import mediapicker.MediaPickerActivity;

/**
 * Stand-in for multi-image-selector (me.nereo, not served by a registry): the shared media picker
 * over the device's images. Extras: EXTRA_SELECT_COUNT (most to pick, 9 if absent),
 * EXTRA_SELECT_MODE (MODE_MULTI, else one: MODE_SINGLE), EXTRA_DEFAULT_SELECTED_LIST (paths picked
 * at the start); "type" (any value) asks for one image, unless "limit" (the older editors' gallery)
 * gives the most to pick; EXTRA_SHOW_CAMERA is taken but there is no camera here. Returns the whole
 * selection, the starting paths
 * included, as the paths under "select_result".
 */
public class MultiImageSelectorActivity extends MediaPickerActivity {
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final int MODE_MULTI = 1;
    public static final int MODE_SINGLE = 0;
    private static final String EXTRA_RESULT = "select_result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        boolean single = intent.hasExtra("type")
                || intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI) != MODE_MULTI;
        maxSelectable = intent.hasExtra("limit") ? intent.getIntExtra("limit", 9)
                : single ? 1 : intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
        ArrayList<String> defaults = intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        if (defaults != null) {
            preselected = defaults;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void deliver(ArrayList<Uri> uris, ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, paths));
    }
}
