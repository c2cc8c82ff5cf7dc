/*
 * Lists the channels from the subscription data held on BaseApplication, fetching each channel's
 * details through QTSDK. initView sets up the adapter, and then a coroutine walks
 * subscribleBean.data and issues one request per channel id. Each successful callback appends its
 * channel to list and hands the whole list to the adapter again. The rows therefore appear in the
 * order the replies arrive.
 */
package com.elvitor.module.radio.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.elmemex.base.BaseApplication
import com.elmemex.base.baseclass.BaseActivity
import com.elmemex.base.util.lg
import com.elvitor.module.radio.R
import com.elvitor.module.radio.adapter.BuyAdapter
import fm.qingting.qtsdk.QTSDK
import fm.qingting.qtsdk.callbacks.QTCallback
import fm.qingting.qtsdk.entity.Channel
import kotlinx.android.synthetic.main.radio_activity_purchase.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PurchaseActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.radio_activity_purchase
    lateinit var adapter: BuyAdapter

    /**
     * Grows by one for each successful reply, and the adapter is given this same list every time.
     */
    var list = ArrayList<Channel>()
    override fun initView() {
        setTitleText("购买记录")
        adapter = BuyAdapter(this)
        recycler_buy.layoutManager = LinearLayoutManager(this)
        recycler_buy.adapter = adapter

        // Fetch every subscribed channel and refresh the list as each one arrives
        GlobalScope.launch {
            // With no subscription data, nothing is requested and the list stays empty.
            if (BaseApplication.subscribleBean != null) {
                val subscribleBean = BaseApplication.subscribleBean!!
                subscribleBean.data.forEach {
                    QTSDK.requestChannelOnDemand(it.channel_id, QTCallback<Channel> { channel, error ->
                        if (channel != null) {
                            lg("requestChannelOnDemand channel==" + channel.title)
                            list.add(channel)
                            adapter.setNewData(list)
                        }
                    })


                }
            }
            // Runs as soon as the requests are issued, before their callbacks may have run, so the
            // logged list can still be partial or empty.
            lg("adapter setNewData  list==" + list)
        }
    }

    override fun isActionBar(): Boolean {
        return true
    }
}
