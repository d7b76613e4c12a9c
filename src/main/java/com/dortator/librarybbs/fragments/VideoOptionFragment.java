/*
 * Offers two actions for a video in a bottom sheet. Report hands the video id and muid to the
 * host's showReportDialog with type "video" and then closes the sheet. Close only dismisses it.
 */
package com.dortator.librarybbs.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortator.librarybbs.BbsBaseActivity;
import com.dortator.librarybbs.R;

public class VideoOptionFragment extends BottomSheetDialogFragment {
    BbsBaseActivity instance;
    String vid;
    String muid;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        vid = bundle.getString("vid");
        muid = bundle.getString("muid");
    }

    /**
     * Both values travel in the arguments bundle and are read back in onCreate. A missing key
     * leaves its field null.
     */
    public static VideoOptionFragment newInstance(String vid, String muid) {
        Bundle bundle = new Bundle();
        bundle.putString("vid", vid);
        bundle.putString("muid", muid);
        VideoOptionFragment auditorFragment = new VideoOptionFragment();
        auditorFragment.setArguments(bundle);
        return auditorFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater mInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new view is inflated on every call, and no view state is kept between creations.
        View view = mInflater.inflate(R.layout.layout_video_option, null);
        final View report = view.findViewById(R.id.btn_report);
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // instance is already set by onAttach before any click can arrive.
                instance.showReportDialog("video", vid, muid);
                dismiss();
            }
        });
        final View cancel = view.findViewById(R.id.btn_close);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BbsBaseActivity, otherwise this cast throws.
        instance = (BbsBaseActivity) context;

    }

    protected int x = -1;
    protected int y = -1;
}
