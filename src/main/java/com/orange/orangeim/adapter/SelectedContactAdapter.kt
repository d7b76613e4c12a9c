/*
 * Shows the chosen contacts as a strip of avatars only, with one image per row map.
 */
package com.orange.orangeim.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.orange.orangeim.R
import com.orange.orangeim.activity.ImActivity
import com.orange.orangeutils.utils.GlideUtils

class SelectedContactAdapter(var instance: ImActivity, data: List<MutableMap<String, String>>) :
    BaseQuickAdapter<MutableMap<String, String>, BaseViewHolder>(R.layout.select_contact_bottom_item, data) {
    override fun convert(helper: BaseViewHolder?, item: MutableMap<String, String>?) {
        val iv = helper?.getView<ImageView>(R.id.iv)
        // Only the "thumb" entry is read, and other keys in the map are ignored here.
        GlideUtils.loadImage(instance, item!!.get("thumb"), iv)
    }
}
