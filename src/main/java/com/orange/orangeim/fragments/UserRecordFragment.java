package com.orange.orangeim.fragments;

import android.os.Bundle;

import com.orange.orangeutils.BaseFragment;

/**
 * One tab of a customer's discovery records ("all" or "dislike"). Issue 9 writes its list; the
 * records screen names it.
 */
public class UserRecordFragment extends BaseFragment {
    public static UserRecordFragment newInstance(String duid, String type) {
        UserRecordFragment fragment = new UserRecordFragment();
        Bundle args = new Bundle();
        args.putString("duid", duid);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }
}
