/*
 * Binds each purchased Channel to a row that shows its title, its description, the first
 * podcaster's nickname and a cover image. Tapping a row routes through IntentUtils to
 * "/novel/main/HomeActivity" and passes the channel id and title, a fixed type label and isHide =
 * true.
 */
package com.elvitor.module.radio.adapter

import android.app.Activity
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elmemex.base.util.IntentUtils
import com.elvitor.module.radio.R
import fm.qingting.qtsdk.entity.Channel

class BuyAdapter( private val activity: Activity) : BaseQuickAdapter<Channel,
        BaseViewHolder>(R.layout.radio_item_buy) {


    override fun convert(helper: BaseViewHolder, item: Channel) {
        helper.setText(R.id.buy_title_tv, item.title)
        helper.setText(R.id.buy_description_tv, item.description)
        // The podcaster label shows the first podcaster, and is cleared for a channel with none.
        if (item.podcasters!=null&&item.podcasters.size>0) {
            helper.setText(
                R.id.buy_type_tv, item.podcasters.get(0).nickname

            )
        } else {
            helper.setText(R.id.buy_type_tv, "")
        }
        // Shows radio_hot until mediumThumb loads. DiskCacheStrategy.RESULT caches the
        // center-cropped result rather than the original download.
        Glide.with(mContext).load(item.thumbs.mediumThumb) .placeholder(R.mipmap.radio_hot)
            .centerCrop().diskCacheStrategy(DiskCacheStrategy.RESULT).into(helper.getView<ImageView>(R.id.buy_cover_iv))
        helper.itemView.setOnClickListener {
            // The map is built inside the listener, so it carries this row's item at the moment of
            // the tap.
            IntentUtils.toActivity("/novel/main/HomeActivity", mapOf(
                "isHide" to true,
                "bookid" to item.id,
                "booktitle" to item.title,
                "booktype" to "购买记录"

            ))
        }


    }



}
