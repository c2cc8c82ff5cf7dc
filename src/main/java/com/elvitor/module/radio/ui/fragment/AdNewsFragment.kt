/*
 * Builds a CpuAdView for the news id stored in the fragment's arguments and puts it into the
 * layout's container. setOnBackPressed gives the feed the first chance to consume a back press.
 */
package com.elvitor.module.radio.ui.fragment

import android.os.Bundle
import android.view.KeyEvent
import android.widget.FrameLayout
import com.baidu.mobads.CpuAdView
import com.elmemex.base.baseclass.BaseFragment
import com.elvitor.module.radio.R
import com.elvitor.module.radio.RadioConstant
import com.elvitor.module.radio.widget.ExitDialog

/**
 * One news column: Baidu's content feed for the channel id given to getInstance.
 */
class AdNewsFragment : BaseFragment() {
    private var cpuAdView: CpuAdView? = null
    override fun getLayoutId(): Int = R.layout.fragment_ad_news

    override fun initView() {
        // requireArguments throws unless the fragment was made through getInstance, which sets
        // NEWS_ID.
        cpuAdView = CpuAdView(mActivity, RadioConstant.APP_ID, requireArguments().getInt(RadioConstant.NEWS_ID))
        requireView().findViewById<FrameLayout>(R.id.news_container).addView(cpuAdView)
    }

    /** Back goes back within the feed, else asks to exit. */
    fun setOnBackPressed() {
        // A missing view and a false result both count as not handled, so in either case the exit
        // dialog opens.
        if (cpuAdView?.onKeyBackDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)) != true) {
            ExitDialog(mActivity).show()
        }
    }

    companion object {
        fun getInstance(id: Int): AdNewsFragment {
            val fragment = AdNewsFragment()
            // Keeping the id in the arguments lets it survive the fragment being recreated.
            fragment.arguments = Bundle().apply { putInt(RadioConstant.NEWS_ID, id) }
            return fragment
        }
    }
}
