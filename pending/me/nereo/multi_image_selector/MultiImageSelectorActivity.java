package me.nereo.multi_image_selector;

import android.app.Activity;

/** Placeholder (see pending/README.md) for the multi-image-selector stand-in. */
public class MultiImageSelectorActivity extends Activity {
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final int MODE_MULTI = 1;
}
