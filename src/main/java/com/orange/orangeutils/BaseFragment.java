/*
 * Base fragment that holds the host activity as instance, plus presenter and listener fields that
 * subclasses fill in.
 */
package com.orange.orangeutils;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.orange.orangeutils.mvp.IPresenter;

/**
 * 各模块 Fragment 的基类：instance 是宿主 BaseActivity，mPresenter 是 MVP 页面的 presenter，宿主通过 OnFragmentInteractionListener 接收回调。
 */
public class BaseFragment<P extends IPresenter> extends Fragment {
    public BaseActivity instance;
    public P mPresenter;
    public OnFragmentInteractionListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            // instance is set only after attach and only for BaseActivity hosts. Otherwise it
            // stays null.
            instance = (BaseActivity) context;
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
