package com.orange.orangeim.fragments;

import com.orange.orangeutils.BaseFragment;

/** The second tab of the older common-phrases screen (/im/collect). Issue 9 writes it; that screen names it. */
public class CommonCollectFragment extends BaseFragment {
}
