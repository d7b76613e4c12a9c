package com.dortator.librarybbs;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dortator.librarybbs.activity.DetailsPageActivity;
import com.dortator.librarybbs.fragments.BbsMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import support.Idle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J5: the forum tab of the main screen, its recommended and followed feeds. */
@RunWith(RobolectricTestRunner.class)
public class BbsMainFragmentTest {

    /** The feed list of the tab page made by the given fragment class, once it is shown. */
    private static RecyclerView feed(BbsMainFragment tab, Class<?> page) {
        RecyclerView[] list = new RecyclerView[1];
        Idle.until(() -> {
            for (android.support.v4.app.Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (page.isInstance(f) && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.recycler_view);
                }
            }
            return list[0] != null;
        });
        return list[0];
    }

    @Test
    public void recommendedFeedPagesAndFollowedFeedShowsFollowedUsersPosts() {
        Forum.login("U1");
        Forum.TabHost host = Robolectric.buildActivity(Forum.TabHost.class).setup().get();
        BbsMainFragment tab = BbsMainFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        assertTrue(Forum.texts(host.findViewById(R.id.bbs_main_tab)).containsAll(java.util.Arrays.asList("推荐", "关注")));

        // Recommended: all 6 posts, 5 on page 1 and the last one once the list is scrolled to its end.
        ViewPager pager = host.findViewById(R.id.bbs_main_viewpager);
        RecyclerView recommended = feed(tab, com.dortator.librarybbs.fragments.BbsListFragment.class);
        Idle.until(() -> recommended.getAdapter().getItemCount() >= 5);
        recommended.scrollToPosition(recommended.getAdapter().getItemCount() - 1);
        Idle.until(() -> recommended.getAdapter().getItemCount() >= 7);
        recommended.scrollToPosition(0);
        Idle.until(() -> Forum.texts(recommended).contains("周末做了一桌菜"));

        // Followed: U1 follows U2 only, so U1's own post is not in it.
        pager.setCurrentItem(1);
        RecyclerView followed = feed(tab, com.dortator.librarybbs.fragments.AttentionListFragment.class);
        Idle.until(() -> followed.getAdapter().getItemCount() >= 5);
        followed.scrollToPosition(followed.getAdapter().getItemCount() - 1);
        Idle.until(() -> followed.getAdapter().getItemCount() == 6);
        List<String> shown = Forum.texts(followed);
        assertFalse(shown.contains("我的第一条动态"));

        // A circle post opens the post detail, telling it the row to update afterwards.
        recommended.scrollToPosition(0);
        Idle.until(() -> recommended.findViewHolderForAdapterPosition(0) != null);
        recommended.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = Idle.nextStartedActivity();
        assertEquals(DetailsPageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("P6", intent.getStringExtra("tid"));
        assertEquals("circle", intent.getStringExtra("type"));
        assertEquals(1015, intent.getIntExtra("tempFlag", 0));
        assertEquals(0, intent.getIntExtra("position", -1));
    }
}
