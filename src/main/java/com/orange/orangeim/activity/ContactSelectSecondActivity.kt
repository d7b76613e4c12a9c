/*
 * Shows a paged customer address book from `addressBook`, appending each page to `totalList` and
 * driving the adapter's load-more footer. `onCreate` registers the activity as the load-more
 * listener and loads page 1, and `onLoadMoreRequested` advances `page` before each further
 * `getData`. Each request remembers its page in `asked`; `requestEnd` can roll `page` back, and
 * `onSuccess` sets it to `asked` again. `onMessageEvent` is an EventBus handler that finishes the
 * screen on `FinishActivity`, the event `ContactSelectActivity` posts after creating a team.
 */
package com.orange.orangeim.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.chad.library.adapter.base.BaseQuickAdapter
import com.orange.orangeim.R
import com.orange.orangeim.adapter.ContactSelectSecondAdapter
import com.orange.orangeim.bean.FinishActivity
import com.orange.orangeutils.network.Callback

import kotlinx.android.synthetic.main.activity_contact_select_second.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Describe 通讯录
 */
class ContactSelectSecondActivity : ImActivity(), BaseQuickAdapter.RequestLoadMoreListener {

    companion object {
        fun startActivity(instance: ImActivity) {
            instance.startActivity(Intent(instance, ContactSelectSecondActivity::class.java))
        }
    }

    /**
     * Total page count, read from `page_num` only in the page-1 response.
     */
    var pageNum = 0
    val totalList = ArrayList<Map<String, String>>()
    val adapter: ContactSelectSecondAdapter by lazy {
        ContactSelectSecondAdapter(
            this, totalList as List<MutableMap<String, String>>
        )
    }

    override fun onLoadMoreRequested() {
        page++
        getData()
    }

    /**
     * Next page to request; it is raised by load-more and may be lowered again in `requestEnd`.
     */
    var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_select_second)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter.setOnLoadMoreListener(this, mRecyclerView)
        mRecyclerView.adapter = adapter
        getData()
    }

    /**
     * 获取通讯录列表详情
     */
    fun getData() {
        // Captures the page this request is for, so both callbacks act on it even if `page`
        // changes meanwhile; for example, if page 2 fails, `page` drops to 1 and the next
        // load-more asks for page 2 again.
        val asked = page
        instance.api().addressBook(page).enqueue(object : Callback() {
            override fun requestEnd() {
                // Runs first, also for a refused or failed request: a load-more page is given back
                // and the footer offers to retry, unless onSuccess then takes the page.
                if (asked > 1) {
                    page = asked - 1
                    adapter.loadMoreFail()
                }
            }

            override fun onSuccess(jsonObject: JSONObject?) {
                // Undoes the rollback from `requestEnd`, so a page that answered counts as loaded
                // even when `res` is not 1.
                page = asked
                if (jsonObject?.getIntValue("res") != 1) return
                if (page == 1) pageNum = jsonObject.getIntValue("page_num")
                val list: List<Map<String, String>>? = JSON.parseObject(
                    jsonObject.getString("customer_list"),
                    CustomerListType()
                )
                // An empty or missing customer_list ends load-more paging.
                if (list.isNullOrEmpty()) {
                    adapter.loadMoreEnd()
                    return
                }
                totalList.addAll(list)
                // With `pageNum` 4, pages 1 to 3 allow another load-more and page 4 ends paging.
                if (page >= pageNum) adapter.loadMoreEnd()
                else adapter.loadMoreComplete()
                adapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * 通讯录页面关闭
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FinishActivity) {
        //在ui线程执行
        finish()
    }

}
