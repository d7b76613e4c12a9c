/*
 * Shows a paged list of members in one of five modes, chosen by the "type" extra: 0 lists a
 * topic's members by topic_id, and 1 to 4 use tid for the two reaction lists and the two reward
 * rankings. loadMembers fetches the current page from buildUrl. The first page builds the adapter
 * in bindMembers and stores pageCount, and later pages are appended. onLoadMoreRequested drives
 * each further fetch.
 */
package com.dortator.orange;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dortator.orange.adapter.AllMemberAdapter;
import com.dortator.orange.data.Friend;
import com.dortator.orange.util.TopView;

import java.util.List;

public class AllMemberActivity extends DortaTor implements
		com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener {

	@ViewInject(R.id.num)
	TextView numView;

	@ViewInject(R.id.topView)
	TopView topView;

	RecyclerView recyclerView;

	AllMemberAdapter adapter;

	private String topicId;
	int page = 1;
	int pageCount = 0;
	boolean hasMore = true;
	/**
	 * Item total from the latest response, passed to openLoadMore.
	 */
	private int count;
	int type;

	String tid;

	@SuppressWarnings({ "rawtypes" })
	private void bindMembers(List<Friend> members) {
		count = members.size();
		if (type == 0) {
			adapter = new AllMemberAdapter(R.layout.allmember_item, members);
		} else if (type == 1) {
			adapter = new AllMemberAdapter(R.layout.allmember_item, members);
		} else if (type == 2) {
			adapter = new AllMemberAdapter(R.layout.allmember_item, members);
		} else if (type == 3) {
			adapter = new AllMemberAdapter(R.layout.allmember_item_integral,
					members);
		} else if (type == 4) {
			adapter = new AllMemberAdapter(R.layout.allmember_item_integral,
					members);
		}

		adapter.setTid(tid);
		adapter.setInstance(this);
		adapter.setType(type);
		recyclerView.setAdapter(adapter);
		adapter.setOnLoadMoreListener(this);
		adapter.openLoadMore(count, true);
	}

	/**
	 * Load-more callback. The page is incremented before fetching; past the last page (pageCount)
	 * the list ends.
	 */
	@Override
	public void onLoadMoreRequested() {
		if (page >= pageCount) {
			adapter.loadMoreEnd();
			return;
		}
		page++;

			loadMembers();

	}

	public void loadMembers() {
		// The overlay shows only for the first page; later pages load under the adapter's
		// load-more footer.
		if (page == 1) {
			showLoading(null, R.id.all_member);
		}
		getHttpData(buildUrl(), new AfterGetTask() {

			@SuppressWarnings("unchecked")
			@Override
			public void afterGet(String dataString) {
				MembersData data = JSON.parseObject(dataString,
						MembersData.class);
				List<Friend> members = data.orangers;

				count = data.count;

				// pageCount comes from the first response only, and onLoadMoreRequested compares
				// page against it.
				if (page == 1) {
					pageCount = data.page.pageCount;
					bindMembers(members);
				} else {
					adapter.addData(members);
					adapter.openLoadMore(count, true);
				}
			}
		});
	}

	/**
	 * Type 0 adds topic_id and page as query parameters. The other types append tid straight to
	 * the base string: type 1 with tid "42" on page 2 gives url_feel_member followed by
	 * "42&page=2". A type outside 0 to 4 returns an empty string.
	 */
	public String buildUrl() {
		String url = "";
		if (type == 0) {
			url = getString(R.string.url_all_member) + "&topic_id=" + topicId
					+ "&page=" + page;
		} else if (type == 1) {
			url = getString(R.string.url_feel_member) + tid + "&page=" + page;
		} else if (type == 2) {
			url = getString(R.string.url_nofeel_member) + tid + "&page=" + page;
		} else if (type == 3) {
			url = getString(R.string.url_integral_member) + tid + "&page="
					+ page;
		} else if (type == 4) {
			url = getString(R.string.url_orange_dot_member) + tid + "&page="
					+ page;
		}
		return url;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_allmember);
		ViewUtils.inject(this);

		// A missing extra means type 0, the topic list, which keeps the title from the layout.
		type = getIntent().getIntExtra("type", 0);

		if (type == 0) {
			topicId = getIntent().getStringExtra("topic_id");

		} else if (type == 1) {
			tid = getIntent().getStringExtra("tid");
			topView.setTitle("全部有感");

		} else if (type == 2) {
			topView.setTitle("全部无感");
			tid = getIntent().getStringExtra("tid");

		} else if (type == 3) {
			topView.setTitle("积分打赏榜");
			tid = getIntent().getStringExtra("tid");
		} else if (type == 4) {
			topView.setTitle("桔豆打赏榜");
			tid = getIntent().getStringExtra("tid");
		}

		recyclerView = (RecyclerView) findViewById(R.id.rv_list);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
		loadMembers();
	}
}
