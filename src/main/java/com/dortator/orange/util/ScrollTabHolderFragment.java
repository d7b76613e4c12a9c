/*
 * An abstract Fragment base implementing ScrollTabHolder that keeps another ScrollTabHolder set
 * through setScrollTabHolder.
 */
package com.dortator.orange.util;

import android.support.v4.app.Fragment;

public abstract class ScrollTabHolderFragment extends Fragment implements ScrollTabHolder {

    public ScrollTabHolder scrollTabHolder;

    public void setScrollTabHolder(ScrollTabHolder scrollTabHolder) {
        this.scrollTabHolder = scrollTabHolder;
    }

}
