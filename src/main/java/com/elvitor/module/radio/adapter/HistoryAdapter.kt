/*
 * Binds each SearchHistoryEntity's key text to a row. Tapping a row passes that key string back
 * through the listener given at construction.
 */
package com.elvitor.module.radio.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixravo.greendao.radio.SearchHistoryEntity
import com.elvitor.module.radio.R

class HistoryAdapter(listener: OnClickItemListener) : BaseQuickAdapter<SearchHistoryEntity,
        BaseViewHolder>(R.layout.radio_item_radio_search_history) {
    private var listener: OnClickItemListener

    init {
        this.listener = listener
    }

    /**
     * When helper is null, the safe calls make this method do nothing.
     */
    override fun convert(helper: BaseViewHolder?, item: SearchHistoryEntity) {
        helper?.setText(R.id.radio_search_history, item.key)
        helper?.itemView?.setOnClickListener {
            listener.onClick(item.key)
        }

    }
}
