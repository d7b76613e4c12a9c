/*
 * Shows each group member's avatar and name, looked up by the row map's "account" key in the IM
 * user-info service.
 */
package com.orange.orangeim.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.uinfo.UserService
import com.orange.orangeim.R
import com.orange.orangeim.activity.ImActivity
import com.orange.orangeutils.utils.GlideUtils

class GroupInforAdapter(
    var instance: ImActivity,
    data: List<MutableMap<String, String>>
) :
    BaseQuickAdapter<MutableMap<String, String>, BaseViewHolder>(R.layout.group_info_item, data) {

    override fun convert(helper: BaseViewHolder?, item: MutableMap<String, String>?) {
        val thumb = helper?.getView<ImageView>(R.id.thumb)
        val userUserInfo = NIMClient.getService(UserService::class.java)
            .getUserInfo(item?.get("account"))
        val name = helper?.getView<TextView>(R.id.name)
        // Without user info, the name is cleared and a local error image is loaded, so a recycled
        // row does not keep the previous member's name or picture.
        if(userUserInfo != null){
            GlideUtils.loadImage(instance, userUserInfo.getAvatar(), thumb)
            name?.setText(userUserInfo.name)
        }else{
            name?.setText("")
            GlideUtils.loadImage(instance, R.mipmap.error, thumb)
        }

    }

}
