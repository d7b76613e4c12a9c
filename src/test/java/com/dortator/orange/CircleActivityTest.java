package com.dortator.orange;

import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Idle;

import static com.dortator.orange.DetailHost.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CircleActivityTest {

    @Before
    public void member() throws Exception {
        logIn("U1");
    }

    private static CircleActivity openPost(String tid) {
        return open(CircleActivity.class, intent(CircleActivity.class).putExtra("tid", tid).putExtra("type", "circle").putExtra("title", "动态"));
    }

    @Test
    public void aCirclePostShowsItsWriterTextAndComments() {
        CircleActivity post = openPost("501");
        ListView list = ((PullToRefreshListView) post.findViewById(R.id.comment)).getRefreshableView();
        Idle.until(() -> post.comments.length() == 2);
        assertEquals("橙子达人", text(post, R.id.detail_name));
        assertEquals("看着就好吃", text(row(list, list.getHeaderViewsCount()), R.id.comment_content));
    }
}
