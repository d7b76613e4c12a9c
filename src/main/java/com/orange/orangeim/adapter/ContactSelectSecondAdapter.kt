/*
 * Binds one contact row per map, showing name, type, region and thumbnail. Tapping a row opens
 * ContactSelectActivity for that row's "cus_code".
 */
package com.orange.orangeim.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.orange.orangeim.R
import com.orange.orangeim.activity.ContactSelectActivity
import com.orange.orangeim.activity.ImActivity
import com.orange.orangeutils.utils.GlideUtils
import com.orange.orangeutils.utils.StringUtils

class ContactSelectSecondAdapter(
    var instance: ImActivity,
    data: List<MutableMap<String, String>>
) : BaseQuickAdapter<MutableMap<String, String>, BaseViewHolder>(R.layout.address_book_list_item_im_second, data) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: MutableMap<String, String>?) {

        val root = helper?.getView<View>(R.id.rootView)

        //信息
        val bookName = helper?.getView<TextView>(R.id.bookName)
        bookName?.text = item!!["name"]
        //标签
        val bookShopType = helper?.getView<TextView>(R.id.bookShopType)
        bookShopType?.text = item!!["ext_kind"]
        //地区
        val province = item!!["province"]
        val bookAddr = helper?.getView<TextView>(R.id.bookAddr)
        // Rows whose province equals one of the three listed values show only the province. Any
        // other row shows the province, a space and the "city" value, so a province "A" with city
        // "B" gives "A B".
        if (province == "北京市" || province == "上海市" || province == "重庆市") {
            bookAddr?.text = item!!["province"]
        } else {
            bookAddr?.text = item!!["province"] + " " + item!!["city"]
        }
        //图像
        val bookThumb = helper?.getView<ImageView>(R.id.bookThumb)
        GlideUtils.loadImage(instance, item!!["thumb"], bookThumb)

        root?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // StringUtils.getStr wraps the row's "cus_code" before passing it on; the other
                // arguments are fixed for every row.
                ContactSelectActivity.startActivity(instance, false, StringUtils.getStr(item!!["cus_code"]), true, "")
            }
        })

    }
}
