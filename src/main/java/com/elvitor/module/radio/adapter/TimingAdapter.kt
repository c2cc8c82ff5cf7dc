/*
 * Shows each String as a row label. Tapping a row reports the tapped view and that same string to
 * the ItemClickPresenter given at construction.
 */
package com.elvitor.module.radio.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elvitor.module.radio.R
import com.elvitor.module.radio.widget.ItemClickPresenter

class TimingAdapter( private val listener: ItemClickPresenter<Any>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.radio_item_timing) {

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.itemName,item)
        // The listener is attached on every bind, which replaces the one a recycled row held, so
        // each tap reports the row's current item.
        helper.itemView.setOnClickListener { view->
            listener.onItemClick(view,item)
        }


    }

}
