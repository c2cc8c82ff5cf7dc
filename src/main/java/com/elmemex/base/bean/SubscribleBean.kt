package com.elmemex.base.bean

/**
 * The open API's /pay/v7/subscriptions answer: the user's paid channels.
 */
class SubscribleBean {
    /**
     * Starts empty, but a JSON null for data still sets it to null.
     */
    var data: List<DataBean> = ArrayList()
    var errcode = 0
    var errmsg: String? = null

    class DataBean {
        var channel_id = 0
    }
}
