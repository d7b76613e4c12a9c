/*
 * Renders a list of group members, each a mutable map keyed by "account" and "select", and lets a
 * tap either toggle that row's selection or hand the member back to the calling activity. Avatar
 * and name come from the IM user-info service, with the name falling back to the raw account when
 * no info is found. Selection is written into the row map itself, so whoever owns the data list
 * can read which rows carry a non-empty "select" value.
 */
package com.orange.orangeim.adapter

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.uinfo.UserService
import com.orange.orangeim.R
import com.orange.orangeim.activity.ImActivity
import com.orange.orangeutils.utils.GlideUtils

class DeleteMemberAdapter(var instance: ImActivity, data: List<MutableMap<String, String>>):
    BaseQuickAdapter<MutableMap<String, String>, BaseViewHolder>(R.layout.del_member_item, data){

    /**
     * Read inside the click listener on each tap, not at bind time, so changing it affects rows
     * already on screen without rebinding them.
     */
    var del = true//默认是删除模式   false = 转让模式

    override fun convert(helper: BaseViewHolder?, item: MutableMap<String, String>?) {
        val iv = helper!!.getView<ImageView>(R.id.thumb)
        val tv = helper.getView<TextView>(R.id.tv_name)
        val im = helper.getView<ImageView>(R.id.im_select)
        val userUserInfo = NIMClient.getService(UserService::class.java)
            .getUserInfo(item!!["account"])
        GlideUtils.loadImage(instance, userUserInfo?.avatar ?: "", iv)
        tv.text = userUserInfo?.name ?: item["account"]
        // A missing key and an empty string both count as unselected, so rows start unselected
        // unless the caller sets "select".
        if (TextUtils.isEmpty(item!!["select"])) {
            im.setImageResource(R.mipmap.regist_no)
        }else{
            im.setImageResource(R.mipmap.regist_ok)
        }
        helper.getView<View>(R.id.rootView)?.setOnClickListener {
            if (del) {
                if (TextUtils.isEmpty(item!!["select"])) {
                    item!!["select"] = "1"
                } else {
                    item!!["select"] = ""
                }
                // Redraws the whole list, so the tapped row's check icon is re-read from the map
                // it just changed.
                notifyDataSetChanged()
            }else{
                val intent2 = Intent()
                intent2.putExtra("account", userUserInfo?.account ?: item["account"])
                intent2.putExtra("name",userUserInfo?.name ?: item["account"])
                // Result code 10 carries the picked account and display name; both fall back to
                // the row's account when user info is missing.
                instance.setResult(10, intent2)
                instance.finish()
            }
        }
    }
}
