/*
 * Shows one channel's radio list, paging it in through pull-up load-more, with a banner ad above
 * it. initView reads the channel id from the intent and asks the presenter for page 1; each
 * pull-up raises page, sets isLoadMore and asks again. The presenter answers through showRadioList
 * or onError, and isLoadMore decides whether the reply replaces the rows or is appended. Both
 * callbacks then clear the flag.
 */
package com.elvitor.module.radio.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.ixravo.greendao.radio.RadioEntity
import com.elmemex.ad.manager.AdController
import com.elmemex.base.baseclass.BaseMvpActivity
import com.elmemex.base.util.lg
import com.elmemex.base.util.toast
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.elvitor.module.radio.R
import com.elvitor.module.radio.adapter.HotAdapter
import com.elvitor.module.radio.mvp.channel.ChannelContract
import com.elvitor.module.radio.mvp.channel.ChannelPresenter
import kotlinx.android.synthetic.main.radio_activity_channel.*

class ChannelMvpActivity : BaseMvpActivity<ChannelContract.View, ChannelPresenter>(), ChannelContract.View, OnLoadmoreListener {

    override fun getLayoutId() = R.layout.radio_activity_channel

    override fun createPresenter() = ChannelPresenter(this)
    var builder: AdController? = null

    // Set once in initView from the intent's category_id extra and reused for every page request.
    var channelId = ""
    lateinit var hotAdapter: HotAdapter
    // Read by showRadioList and onError to tell a pull-up reply from the first load.
    var isLoadMore: Boolean = false

    // 1-based page sent to the presenter as a string; e.g. the first pull-up sends "2", and if
    // that fails page drops back to 1 so the next pull sends "2" again.
    var page = 1

    override fun initView() {
        // Pull-down refresh is off, so page 1 is only requested once, from initView.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadmore(true)
        refreshLayout.setOnLoadmoreListener(this)
        setTitleText(intent.getStringExtra("title"))
        channelId = intent.getStringExtra("category_id")
        channelRecycler.layoutManager = LinearLayoutManager(this)
        hotAdapter = HotAdapter(this)
        channelRecycler.adapter = hotAdapter
        showLoading()
        // The spinner shown above is dismissed by whichever callback the presenter answers with.
        mPresenter.getRadioListByChannelId(channelId, page.toString())
    }

    override fun isActionBar(): Boolean = true

    override fun onLoadmore(refreshlayout: RefreshLayout) {
        page++
        isLoadMore = true
        mPresenter.getRadioListByChannelId(channelId, page.toString())
    }

    override fun showRadioList(list: List<RadioEntity>) {
        dismissLoading()
        if (!isLoadMore) {
            // Only the first reply lands here, replacing whatever the adapter held.
            hotAdapter.setNewData(list)
            lg("showRadioList list==" + list.size)
        } else {
            lg("LoadMore showRadioList list==" + list.size)
            // A later page keeps the earlier rows, and finishLoadmore stops the load-more footer
            // started by the pull.
            hotAdapter.addData(list)
            isLoadMore = false
            refreshLayout.finishLoadmore()
        }

    }

    override fun onError(e: Throwable) {
        dismissLoading()
        // A failed page ends the pull-up; the next pull asks for the same page again.
        if (isLoadMore) {
            page--
            isLoadMore = false
            refreshLayout.finishLoadmore()
        }
        e.message?.let { toast(it) }
    }

    override fun onResume() {
        super.onResume()
        // A new controller is built on every resume; the previous one is released first, and
        // onDestroy releases the latest.
        builder?.destroy()
        builder = AdController.Builder(this)
                .setContainer(ll_ad_banner)
                .setPage("home_page_list1")
                .create()
        builder?.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        builder?.destroy()
    }
}
