/*
 * Binds each CategoryBean to a grid cell that shows its title and icon. A tap on the cell starts
 * ChannelMvpActivity, passing the bean's channel id as a string and its title as extras.
 */
package com.elvitor.module.radio.adapter

import android.content.Intent
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elmemex.base.RadioConstant
import com.elvitor.module.radio.R
import com.elvitor.module.radio.ui.activity.ChannelMvpActivity
import com.ixravo.greendao.radio.CategoryBean

/**
 * Grid cells of provinces (or categories): icon and title. A tap opens that channel list.
 */
class ProvinceAdapter : BaseQuickAdapter<CategoryBean, BaseViewHolder>(R.layout.radio_item_province) {

    override fun convert(helper: BaseViewHolder, item: CategoryBean) {
        helper.setText(R.id.province_title, item.title)
        helper.getView<ImageView>(R.id.province_icon).setImageResource(item.iconRes)
        // The listener is set again on every bind, so a recycled cell opens the item it now shows.
        helper.itemView.setOnClickListener {
            mContext.startActivity(Intent(mContext, ChannelMvpActivity::class.java)
                .putExtra(RadioConstant.CATEGORY_ID, item.channelId.toString())
                .putExtra(RadioConstant.TITLE, item.title))
        }
    }
}
