/*
 * Shows a team's members as a selectable list, then either removes the selected ones or is used
 * only to pick people, depending on the "del" extra. getMember fills totalList, which the adapter
 * also reads, from TeamService.queryMemberList. The header's right text removes every row whose
 * "select" value is non-empty, using the team id passed in by startActivity.
 */
package com.orange.orangeim.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.team.TeamService
import com.netease.nimlib.sdk.team.model.TeamMember
import com.netease.nimlib.sdk.uinfo.UserService
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import com.orange.orangeim.R
import com.orange.orangeim.adapter.DeleteMemberAdapter
import com.orange.orangeim.bean.RefreshTeamMember
import com.orange.orangeutils.view.TopView
import kotlinx.android.synthetic.main.activity_delete_member.*
import org.greenrobot.eventbus.EventBus

/**
 * 功能描述：删除群成员
 */
class DeleteMemberActivity : ImActivity() {
    companion object {
        /**
         * Casts the context to Activity, so callers must pass an Activity; the result comes back
         * under request code 10.
         */
        fun startActivity(instance: Context, teamId: String, del : Boolean) {
            val intent = Intent(instance, DeleteMemberActivity::class.java)
            intent.putExtra("teamId", teamId)
            intent.putExtra("del", del)
            (instance as Activity).startActivityForResult(intent, 10)
        }
    }

    /**
     * Each row is one TeamMember converted to a string map, so keys such as "account" follow its
     * JSON property names; "select" is non-empty for chosen rows.
     */
    private val totalList = ArrayList<MutableMap<String, String>>()
    val adapter : DeleteMemberAdapter by lazy { DeleteMemberAdapter(this, totalList) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delete_member)

        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = adapter

        mHeaderView.setTvOnClickListener(object : TopView.TVOnClickListener {
            override fun tvOnClick() {
                // Selection is read from the shared rows at click time, so whatever the adapter
                // set in "select" decides which accounts are removed.
                val filter = totalList.filter { !TextUtils.isEmpty(it["select"]) }
                val list = filter.map {
                    it["account"]
                }
                NIMClient.getService(TeamService::class.java).removeMembers(intent.getStringExtra("teamId"), list).setCallback(object: RequestCallback<Void> {
                    override fun onSuccess(param: Void?) {
                        oxToast("删除成功")
                        // Posting RefreshTeamMember before finish lets other screens reload their
                        // member lists once the removal has succeeded.
                        EventBus.getDefault().post(RefreshTeamMember())
                        finish()
                    }

                    override fun onFailed(code: Int) {
                        oxToast("删除失败")
                    }

                    override fun onException(exception: Throwable?) {
                        oxToast("删除异常")
                    }
                })
            }
        })


        getMember()
    }

    override fun onStart() {
        super.onStart()
        // Read on every start. Without "del", the right text stays hidden, so the removal handler
        // cannot be reached, and the title changes to a picking prompt.
        val del = intent.getBooleanExtra("del", false)
        adapter.del = del
        mHeaderView.setRightTvIsvisible(del)
        if (!del) {
            mHeaderView.setTitle("选择提醒的人")
        }
    }

    private fun getMember() {
        NIMClient.getService(TeamService::class.java).queryMemberList(intent.getStringExtra("teamId")).setCallback(object : RequestCallback<List<TeamMember>> {
            override fun onFailed(code: Int) {
                oxToast("获取群成员失败")
            }

            override fun onSuccess(param: List<TeamMember>?) {
                // A null result leaves the list empty, and no message is shown.
                if (param != null) {

                    val accounts = param.map {
                        it.account
                    }

                    // Fetches user info for all member accounts; its result is not stored, and the
                    // only effect on success is another adapter refresh. Failures are ignored.
                    NIMClient.getService(UserService::class.java).fetchUserInfo(accounts).setCallback(object : RequestCallback<List<NimUserInfo>> {
                        override fun onSuccess(param: List<NimUserInfo>) {
                            adapter.notifyDataSetChanged()
                        }
                        override fun onFailed(code: Int) {}
                        override fun onException(exception: Throwable) {}
                    })
                    val total = object : TypeReference<List<MutableMap<String, String>>>(){}
                    // Serialising the SDK objects and parsing them back as maps gives the adapter
                    // plain key/value rows; they are appended, so the list starts empty once per
                    // getMember call.
                    val list: List<MutableMap<String, String>> = JSON.parseObject(JSON.toJSONString(param), total)
                    totalList.addAll(list)
                    adapter.notifyDataSetChanged()
                }
            }

            override fun onException(exception: Throwable?) {
                oxToast("获取群成员异常")
            }
        })
    }
}
