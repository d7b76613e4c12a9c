/*
 * Base for tab fragments that receive scroll adjustments and report their own scrolling to a
 * shared ScrollTabHolder set by the host.
 */
package com.dortator.librarybbs.fragments;

import com.orange.orangeutils.BaseFragment;
import com.dortator.librarybbs.adapter.ScrollTabHolder;

abstract public class ScrollTabHolderFragment extends BaseFragment implements ScrollTabHolder {

    protected ScrollTabHolder mScrollTabHolder;

    public void setScrollTabHolder(ScrollTabHolder scrollTabHolder) {
        mScrollTabHolder = scrollTabHolder;
    }

}
