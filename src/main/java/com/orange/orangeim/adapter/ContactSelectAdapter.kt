/*
 * Binds contact rows for a multi-select screen and keeps them in step with a second list of
 * selected contacts. Tapping a row flips its "select" flag and adds or removes the same map in
 * selectedData, which selectedAdapter displays. It then refreshes both adapters, scrolls
 * bottomRecyclerView and updates the count on tvOK.
 */
package com.orange.orangeim.adapter

import android.annotation.SuppressLint
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.orange.orangeim.R
import com.orange.orangeim.activity.ImActivity
import com.orange.orangeutils.utils.GlideUtils
import com.orange.orangeutils.utils.StringUtils

class ContactSelectAdapter(
    var instance: ImActivity,
    data: List<MutableMap<String, String>>,
    var selectedData : MutableList<MutableMap<String, String>>,
    var selectedAdapter : SelectedContactAdapter,
    var bottomRecyclerView: RecyclerView,
    var tvOK : TextView
) : BaseQuickAdapter<MutableMap<String, String>, BaseViewHolder>(R.layout.address_book_list_item_im, data) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: MutableMap<String, String>?) {

        val root = helper?.getView<View>(R.id.rootView)

        //信息
        val bookName = helper?.getView<TextView>(R.id.bookName)
        // Rows with a "name" key show it, even if its value is empty; only rows without that key
        // fall back to "nickname".
        bookName?.text = item!![if (item.containsKey("name")) "name" else "nickname"]
        //标签
        val bookAddr = helper?.getView<TextView>(R.id.bookAddr)
        // Each "&#8226;" entity becomes two spaces. If the resulting label is empty, it is hidden.
        bookAddr?.text = StringUtils.getStr(item!!["ext_kind"]).replace("&#8226;", "  ")
        if (TextUtils.isEmpty(bookAddr?.text)) {
            bookAddr?.visibility = View.GONE
        } else {
            bookAddr?.visibility = View.VISIBLE
        }
        //图像
        val bookThumb = helper?.getView<ImageView>(R.id.bookThumb)
        GlideUtils.loadImage(instance, item!!["thumb"], bookThumb)

        val imSelect = helper?.getView<ImageView>(R.id.im_select)
        // The icon follows the "select" flag stored in the row, so it survives rebinding and
        // scrolling.
        if (TextUtils.isEmpty(item!!["select"])) {
            imSelect?.setImageResource(R.mipmap.regist_no)
        } else {
            imSelect?.setImageResource(R.mipmap.regist_ok)
        }

        root?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Rows without an "imuid" cannot be selected; the tap only shows a toast.
                if (TextUtils.isEmpty(item!!["imuid"])) {
                    instance.oxToast("该用户没有开通IM帐号")
                    return
                }
                // The same map object goes into selectedData, so the flag and list membership
                // change together. Removal uses map equality.
                if (TextUtils.isEmpty(item!!["select"])) {
                    item!!["select"] = "1"
                    selectedData.add(item)
                } else {
                    item!!["select"] = ""
                    selectedData.remove(item)
                }
                notifyDataSetChanged()
                selectedAdapter.notifyDataSetChanged()
                // With two contacts already chosen, selecting a third makes the size 3, scrolls
                // the bottom list to index 2 and sets the button text to "确定(3)".
                bottomRecyclerView.scrollToPosition(selectedData.size - 1)
                tvOK.text = "确定(" + selectedData.size + ")"
            }
        })

    }
}
