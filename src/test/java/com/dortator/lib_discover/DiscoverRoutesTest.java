/*
 * Checks that each discover route path resolves to its screen class. ARouter's
 * LogisticsCenter.completion fills in a postcard's destination without starting anything.
 */
package com.dortator.lib_discover;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dortator.lib_discover.activity.DiscoverMoreActivity;
import com.dortator.lib_discover.activity.DiscoverSearchActivity;
import com.dortator.lib_discover.activity.FiguresShowVideoDetailActivity;
import com.dortator.lib_discover.activity.ViewPagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Job 6: the discover route group, registered by its root as the app starts. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverRoutesTest {

    @Test
    public void theDiscoverRoutesLeadToTheirScreens() {
        // paths and screens are paired by index, so both arrays must keep the same order and
        // length.
        String[] paths = {"/discover/video_pager", "/discover/search", "/discover/search_more", "/discover/figures_show_video"};
        Class<?>[] screens = {ViewPagerActivity.class, DiscoverSearchActivity.class, DiscoverMoreActivity.class, FiguresShowVideoDetailActivity.class};
        for (int i = 0; i < paths.length; i++) {
            Postcard postcard = ARouter.getInstance().build(paths[i]);
            // completion looks the path up in the loaded route table and sets the postcard's
            // destination.
            LogisticsCenter.completion(postcard);
            assertEquals(screens[i], postcard.getDestination());
        }
    }
}
