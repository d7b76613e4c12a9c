/*
 * Hosts one PublishArtcleFragment in the publish_article container and passes activity results on
 * to it. On a fresh start it adds a new fragment; after recreation it reuses the one the fragment
 * manager restored.
 */
package com.dortator.librarybbs.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.orange.orangeutils.BaseFragment;
import com.dortator.librarybbs.BbsBaseActivity;
import com.dortator.librarybbs.R;
import com.dortator.librarybbs.R2;
import com.dortator.librarybbs.fragments.PublishArtcleFragment;

/**
 * 发表文章
 */
@Route(path = "/bbs/publish_artcle", name = "发表文章")
public class PublishArtcleActivity extends BbsBaseActivity implements BaseFragment.OnFragmentInteractionListener {

    @BindView(R2.id.publish_article)
    FrameLayout publishArticle;
    PublishArtcleFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_artcle);
        FragmentManager manager = getSupportFragmentManager();
        // After recreation the fragment manager has already restored the earlier fragment, so a
        // new one is added only when none is found; otherwise two would be stacked in the
        // container.
        fragment = (PublishArtcleFragment) manager.findFragmentById(R.id.publish_article);
        if (fragment == null) {
            FragmentTransaction transaction = manager.beginTransaction();
            fragment = new PublishArtcleFragment();
            transaction.add(R.id.publish_article, fragment);
            transaction.commit();
        }
    }

    /**
     * Required by the listener interface; it does nothing.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result gets the default handling in super and then goes to the held fragment;
        // onCreate always sets fragment before any result can arrive.
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
