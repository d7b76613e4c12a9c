/*
 * Lets the user pick contacts and then either create a NIM team from them or add them to the
 * existing team `teamId`, depending on the `isCreat` extra. `onCreate` reads the intent extras and
 * wires two lists: a vertical list backed by `totalList` and a horizontal strip backed by
 * `selectedTotalList`. It then calls `getData`, which fills `totalList` either page by page from
 * the staff endpoint or in one request from `contactsDetail` for `cus_code`. On confirm,
 * `getMember` copies each selected contact's `imuid` into `memberList` before the team call. On
 * success an EventBus event is posted and the screen finishes.
 */
package com.orange.orangeim.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.chad.library.adapter.base.BaseQuickAdapter
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.team.TeamService
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum
import com.netease.nimlib.sdk.team.model.CreateTeamResult
import com.orange.orangeim.R
import com.orange.orangeim.adapter.ContactSelectAdapter
import com.orange.orangeim.adapter.SelectedContactAdapter
import com.orange.orangeim.bean.FinishActivity
import com.orange.orangeim.bean.RefreshTeamMember
import com.orange.orangeutils.BaseActivity
import com.orange.orangeutils.network.Callback
import com.orange.orangeutils.utils.LogUtils
import com.orange.orangeutils.utils.StringUtils

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_contact_select.*
import org.greenrobot.eventbus.EventBus

/**
 * @Describe 创建群组--选择联系人
 */
class ContactSelectActivity : ImActivity(), BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Holds the `imuid` values sent to NIM; `getMember` clears and rebuilds it from
     * `selectedTotalList` on every confirm.
     */
    private val memberList: MutableList<String> = ArrayList()
    /**
     * Selected contacts; the same list instance is handed to both adapters, and `getMember` reads
     * it to build `memberList`.
     */
    private val selectedTotalList: ArrayList<MutableMap<String, String>> = ArrayList()
    private val selectedAdapter: SelectedContactAdapter =
        SelectedContactAdapter(this, selectedTotalList)
    val totalList = ArrayList<Map<String, String>>()
    /**
     * Lazy, so it is first built inside `onCreate` after `setContentView`, when
     * `bottomRecyclerView` and `tv_ok` exist; the cast does not copy, so rows added to `totalList`
     * appear after `notifyDataSetChanged`.
     */
    val adapter: ContactSelectAdapter by lazy {
        ContactSelectAdapter(
            this, totalList as List<MutableMap<String, String>>, selectedTotalList, selectedAdapter,
            bottomRecyclerView, tv_ok
        )
    }

    /**
     * 1-based page for the staff endpoint; `pageNum` is set from `page_num` only when page 1
     * answers.
     */
    var page = 1
    var pageNum = 0
    private var isStaff = true
    private var cus_code = ""
    private var isCreat=true//true创建群聊，false添加群成员
    private var teamId=""

    companion object {
        /**
         * `isStaff` defaults to false, which selects the franchise-group mode keyed by `cus_code`;
         * `teamId` is only read when `isCreat` is false.
         */
        fun startActivity(
            instance: ImActivity,
            isStaff: Boolean = false,
            cus_code: String,
            isCreat: Boolean,
            teamId:String
        ) {
            val intent = Intent(instance, ContactSelectActivity::class.java)
            intent.putExtra("isStaff", isStaff)
            intent.putExtra("cus_code", cus_code)
            intent.putExtra("isCreat", isCreat)
            intent.putExtra("teamId", teamId)
            instance.startActivity(intent)
        }
    }

    /**
     * Advances `page` before fetching, so `getData` requests the next staff page.
     */
    override fun onLoadMoreRequested() {
        page++
        getData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_select)
        isStaff = intent.getBooleanExtra("isStaff", false)
        isCreat = intent.getBooleanExtra("isCreat", true)
        // Adding members needs a `teamId` extra; the `!!` throws if it is absent.
        if (!isCreat){
            teamId = intent.getStringExtra("teamId")!!
        }
        // Non-staff mode loads one fixed contact set for `cus_code`, so only staff mode registers
        // the load-more listener.
        if (!isStaff) {
            cus_code = intent.getStringExtra("cus_code")!!
            headerView.setTitle("创建加盟商群")
        } else {
            adapter.setOnLoadMoreListener(this, mRecyclerView)
        }
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = adapter
        // Span count 1 with horizontal orientation gives a single row of selected contacts that
        // scrolls sideways.
        val gridLayoutManager = GridLayoutManager(this, 1)
        gridLayoutManager.orientation = RecyclerView.HORIZONTAL
        bottomRecyclerView.layoutManager = gridLayoutManager
        bottomRecyclerView.adapter = selectedAdapter

        //确定
        tv_ok.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (isCreat) {
                    LogUtils.i("--------------创建群------------------")
                    createTeam()
                } else {
                    LogUtils.i("---------------添加成员---------------")
                    addTeam()
                }
            }
        })

        // Initial load with `page` still 1.
        getData()

    }

    /**
     * 获取通讯录列表详情
     */
    fun getData() {
        if (isStaff) {
            instance.api().staff(page)
                .enqueue(object : Callback() {
                    override fun onSuccess(jsonObject: JSONObject?) {
                        // The response is ignored unless `res` equals 1.
                        if (jsonObject?.getIntValue("res") != 1) return
                        if (page == 1) pageNum = jsonObject.getIntValue("page_num")
                        val list: List<Map<String, String>>? = JSON.parseObject(
                            jsonObject.getString("employee_list"), EmployeeListType()
                        )
                        // An empty or missing `employee_list` appends nothing and leaves the
                        // adapter untouched.
                        if (list.isNullOrEmpty()) return
                        totalList.addAll(list)

                        // With `pageNum` 3, pages 1 and 2 call `loadMoreComplete` and page 3 calls
                        // `loadMoreEnd`.
                        if (page >= pageNum) {
                            adapter.loadMoreEnd()
                        } else {
                            adapter.loadMoreComplete()
                        }
                        adapter.notifyDataSetChanged()
                    }
                })
        } else {
            instance.api().contactsDetail(cus_code)
                .enqueue(object : Callback() {
                    override fun onSuccess(jsonObject: JSONObject?) {
                        if (jsonObject?.getIntValue("res") != 1) return
                        val waiterList: List<Map<String, String>>? = JSON.parseObject(
                            jsonObject.getString("waiter_list"), WaiterListType()
                        )
                        val leaderList: List<Map<String, String>>? = JSON.parseObject(
                            jsonObject.getString("leader_list"), LeaderListType()
                        )
                        // The first row is built from the response's own `imuid`, `nickname` and
                        // `thumb` fields, followed by waiters and then leaders; it uses the same
                        // `imuid` key that `getMember` reads.
                        val hashMap = LinkedHashMap<String, String>()
                        val nim_id = StringUtils.getStr(jsonObject["imuid"])
                        hashMap.put("imuid", nim_id)
                        val name = StringUtils.getStr(jsonObject["nickname"])
                        hashMap.put("nickname", name)
                        val avatar = StringUtils.getStr(jsonObject["thumb"])
                        hashMap.put("thumb", avatar)
                        totalList.add(hashMap)
                        if (!waiterList.isNullOrEmpty()) totalList.addAll(waiterList)
                        if (!leaderList.isNullOrEmpty()) totalList.addAll(leaderList)
                        adapter.notifyDataSetChanged()
                    }
                })
        }

    }

    /**
     * 添加群成员
     */
    private fun addTeam() {
        //获取即将添加到群的群成员
        getMember()
        // Sends the selected `imuid` values to the team; on success it posts `RefreshTeamMember`
        // and closes, while failures and exceptions are only logged.
        NIMClient.getService(TeamService::class.java).addMembers(teamId, memberList)
            .setCallback(object : RequestCallback<List<String>> {
                override fun onSuccess(param: List<String>) {
                    instance.oxToast("添加成功")
                    EventBus.getDefault().post(RefreshTeamMember())
                    finish()
                }

                override fun onFailed(code: Int) {
                    LogUtils.i("-------添加成员失败------>>" + code)
                }

                override fun onException(exception: Throwable) {
                    Log.i("TAG", "-------添加成员异常------>>")
                }
            })
    }

    /**
     * 创建群
     */
    private fun createTeam() {
        //获取群成员
        getMember()
        // Every created team gets the fixed name and the `Free` verify type.
        val fields: HashMap<TeamFieldEnum, Serializable> = HashMap()
        fields[TeamFieldEnum.Name] = "讨论组"
        fields[TeamFieldEnum.VerifyType] = VerifyTypeEnum.Free

        // The extension JSON marks the team type: "1" for staff, or "2" plus `cusCode` otherwise;
        // the same string is passed on to `ChatActivity`.
        val entity = JSONObject()
        if (isStaff) {
            entity.put("teamType", "1")
        } else {
            entity.put("teamType", "2")
            entity.put("cusCode", cus_code)
        }
        val extension = entity.toJSONString()
        fields[TeamFieldEnum.Extension] = extension
        NIMClient.getService(TeamService::class.java)
            .createTeam(fields, TeamTypeEnum.Normal, "", memberList)
            .setCallback(object : RequestCallback<CreateTeamResult?> {
                override fun onSuccess(param: CreateTeamResult?) {
                    // `param` is nullable, so the team id and name may reach `ChatActivity` as
                    // null.
                    ChatActivity.startActivity(instance as BaseActivity<*>, param?.team?.id,
                        param?.team?.name, true, extension, true)
                    LogUtils.i("-------创建群组成功------>>")
                    //通知群列表关闭
                    EventBus.getDefault().post(FinishActivity())
                    finish()
                }

                override fun onFailed(code: Int) {
                    // The NIM failure code itself is shown as the toast text.
                    oxToast(code.toString())
                }

                override fun onException(exception: Throwable?) {
                    LogUtils.i("-------创建群组异常------>>")
                }
            })
    }

    /**
     * 获取群成员
     */
    private fun getMember() {
        //先清空群成员列表
        memberList.clear()
        // Selected entries without an `imuid` key are skipped; duplicates are kept as they are.
        for(item in selectedTotalList){
            item["imuid"]?.let { memberList.add(it) }
        }
    }
}
