/*
 * Robolectric tests of the shop's category screens: the big-category pager, with its per-tab
 * product grid and sub-category tags, and the small-category list that a tag opens. Each screen is
 * built directly from an intent. The tests wait with Idle.until until the screen's adapter holds
 * the expected number of items, and only then read its rows. The second test opens the
 * small-category screen with no extras and checks that it shows the hot ranking.
 */
package com.dortator.libraryshop;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dortator.libraryshop.activity.ClassifyBigActivity;
import com.dortator.libraryshop.activity.SmallClassifyActivity;
import com.dortator.libraryshop.fragments.ShopClassifyFragment;
import com.orange.orangeutils.view.FlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Idle;

import static com.dortator.libraryshop.ShopHost.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ClassifyTest {

    @Test
    public void categoryTabsListTheirProductsAndATagOpensItsSubCategory() {
        ClassifyBigActivity big = Robolectric.buildActivity(ClassifyBigActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClassifyBigActivity.class)).setup().get();
        ViewPager pager = big.findViewById(R.id.viewPager);
        // instantiateItem hands back page 0's fragment, whose view exists only once it has been
        // created, so the test waits before it reads the grid.
        Idle.until(() -> ((ShopClassifyFragment) pager.getAdapter().instantiateItem(pager, 0)).getView() != null);
        View page = ((ShopClassifyFragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        RecyclerView grid = page.findViewById(R.id.shop_rv);
        // header row and the 3 women's products on sale
        Idle.until(() -> grid.getAdapter().getItemCount() >= 1 + 3);
        // A holder is created afresh for the header's view type to reach its flow layout of tags,
        // instead of reading a bound row.
        FlowLayout tags = ((View) grid.getAdapter().createViewHolder(grid, 0x10000111).itemView).findViewById(R.id.flowlayout);

        assertEquals("女用", String.valueOf(((android.support.design.widget.TabLayout) big.findViewById(R.id.shopping_tablayout)).getTabAt(0).getText()));
        assertEquals(2, tags.getChildCount());
        assertEquals("按摩器", ((TextView) tags.getChildAt(0)).getText().toString());

        // Tapping the first tag starts the sub-category with cid C1, and the list screen is built
        // from that recorded intent.
        tags.getChildAt(0).performClick();
        Intent sub = Idle.nextStartedActivity();
        assertEquals("C1", sub.getStringExtra("cid"));
        SmallClassifyActivity list = Robolectric.buildActivity(SmallClassifyActivity.class, sub).setup().get();
        ListView rows = list.findViewById(R.id.small_classify_lv);
        Idle.until(() -> rows.getAdapter().getCount() == 1 + 1);
        // The list's title shows the name of the tapped tag.
        assertEquals("按摩器", text(list.getWindow().getDecorView(), R.id.myx_top_title));
        View row = rows.getAdapter().getView(0, null, rows);
        // Each row holds two products, read from commodity_name and commodity_name2.
        assertEquals("柔感按摩器", text(row, R.id.commodity_name));
        assertEquals("温感按摩棒", text(row, R.id.commodity_name2));

        // the right-hand icon switches to the two-line layout
        list.findViewById(R.id.myx_top_iv).performClick();
        row = rows.getAdapter().getView(0, null, rows);
        // After the switch, the row's item2 layout is visible, and the price and rating are read
        // from its views.
        assertEquals(View.VISIBLE, row.findViewById(R.id.item2).getVisibility());
        assertEquals("199.", text(row, R.id.item2_commodity_prisce_z));
        assertEquals("98%好评", text(row, R.id.item2_commodity_gcomment));
    }

    @Test
    public void theMoreTileOpensTheHotRankingBestSellersFirst() {
        // The intent carries no extras, and the screen then shows the hot ranking.
        SmallClassifyActivity hot = Robolectric.buildActivity(SmallClassifyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SmallClassifyActivity.class)).setup().get();
        ListView rows = hot.findViewById(R.id.small_classify_lv);
        Idle.until(() -> rows.getAdapter().getCount() == 2 + 1);
        assertEquals("热销排行", text(hot.getWindow().getDecorView(), R.id.myx_top_title));
        View first = rows.getAdapter().getView(0, null, rows);
        // Best sellers come first: row 0 holds these two products.
        assertEquals("超薄安全套 10只", text(first, R.id.commodity_name));
        assertEquals("私密护理液", text(first, R.id.commodity_name2));
    }
}
