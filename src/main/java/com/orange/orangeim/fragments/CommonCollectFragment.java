package com.orange.orangeim.fragments;

import com.orange.orangeutils.BaseFragment;

/** The second tab of the older common-phrases screen (/im/collect): a bare fragment that screen makes but does not show. */
public class CommonCollectFragment extends BaseFragment {
}
