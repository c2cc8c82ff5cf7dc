/*
 * Renders the station list. Each row shows a title, a description and a thumbnail, and the row at
 * adapter position 4 may also host a native ad. Tapping a row opens PlayMvpActivity with the whole
 * backing list. In delete mode, a long press asks for confirmation before handing the item to the
 * delete listener. setNeedDelete and setDeleteListener only change state that convert reads, so
 * after delete mode is toggled, rows must be rebound before the change shows.
 */
package com.elvitor.module.radio.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.balysv.materialripple.MaterialRippleLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixravo.greendao.radio.RadioEntity
import com.elmemex.ad.manager.AdController
import com.elmemex.base.RadioConstant
import com.elmemex.base.util.IntentUtils
import com.elmemex.base.util.SPUtil
import com.elvitor.module.radio.R
import com.elvitor.module.radio.ui.activity.PlayMvpActivity
import com.elvitor.module.radio.widget.RemoveBookDialog

class HotAdapter(private val activity: Activity) : BaseQuickAdapter<RadioEntity,
        BaseViewHolder>(R.layout.radio_item_hot) {
    private var listener: OnClickItemListener? = null

    fun setDeleteListener(listener: OnClickItemListener) {
        this.listener = listener

    }

    private var needDelete = false

    fun setNeedDelete(needDelete: Boolean) {
        this.needDelete = needDelete
    }

    var builder: AdController? = null

    override fun convert(helper: BaseViewHolder, item: RadioEntity) {
        // A negative position means the holder is not bound to a row, and the click code below
        // would then index mData with it.
        if (helper.position < 0) return
        val nativeAd = helper.getView<FrameLayout>(R.id.ll_ad_native)
        val rootView = helper.getView<MaterialRippleLayout>(R.id.root)
        // The ad container is hidden first so that a recycled row which showed the ad earlier does
        // not keep it.
        nativeAd.visibility=View.GONE
        if (helper.adapterPosition==4) {
            // leftTime is the stored ad_video_times minus the milliseconds elapsed since
            // ad_video_last_origin. For example, with 60000 stored and a last origin 20000 ms ago,
            // leftTime is 40000 and the ad stays hidden. Once 60000 ms have passed, leftTime is 0
            // or less and the ad shows.
            val leftTime =
                SPUtil.getInstance().getLong("ad_video_times", 0L) - (System.currentTimeMillis() - SPUtil.getInstance().getLong(
                    "ad_video_last_origin"))
            if (leftTime > 0) {
                nativeAd.visibility = View.GONE
            } else {
                nativeAd.visibility = View.VISIBLE
                // A new controller replaces builder on every bind of position 4, and the earlier
                // reference is dropped.
                builder = AdController.Builder(activity)
                    .setNativeAdLayout(nativeAd)
                    .setPage("home_page_list1")
                    .create()
                builder?.show()
            }

        }



        helper.setText(R.id.fm_name, item.title)
        helper.setText(R.id.fm_radio, item.description)

        Glide.with(mContext).load(item.small_thumb).placeholder(R.mipmap.radio_hot)
            .centerCrop().diskCacheStrategy(DiskCacheStrategy.RESULT).into(helper.getView<ImageView>(R.id.item_hot_iv))
        rootView.setOnClickListener {
            // The position is read when the tap happens, not when the row was bound. It is stored
            // on the item and in RadioConstant.clickPosion before the player is launched.
            item.position = helper.position
            RadioConstant.clickPosion = helper.position
            if (helper.position != -1) {
                // An empty small_thumb is overwritten with a fixed URL inside mData itself. The
                // change therefore persists in the list this adapter shows.
                if (TextUtils.isEmpty(mData.get(helper.position).small_thumb)) {
                    mData.get(helper.position).setSmall_thumb("https://pic.qtfm.cn/2019/0306/20190306114349.png!200")
                }
            }
            // The full mData list goes to the player under "entityList", not just the tapped
            // entity.
            IntentUtils.toActivity(mContext, PlayMvpActivity::class.java, mutableMapOf<String,
                    Any>(
                "entityList" to mData

            ))
        }
        // The long-press listener is only attached while delete mode is on; otherwise a recycled
        // row's earlier listener is cleared.
        if (needDelete) {
            helper.itemView.setOnLongClickListener {
                val dialog = RemoveBookDialog(activity)
               .setConfirmListener(object : RemoveBookDialog.ConfirmListener {
                    override fun onClickConfirm() {
                        // If no delete listener was set, confirming the dialog does nothing.
                        if (this@HotAdapter.listener!=null) {
                            this@HotAdapter.listener!!.onClick(item)

                        }
                    }

                })
                dialog.show()

                // Returning true consumes the long press, so no click fires after it.
                true
            }


        } else {
            helper.itemView.setOnLongClickListener(null)
        }


    }


}
