/*
 * Mutable ad status fields, each defaulting to zero, false or an empty string.
 */
package com.elmemex.base.bean.ad

/**
 * Not a data class, so equals compares identity.
 */
class StatusBean {
    var change_times: Long = 0
    var status: Boolean = false
    var times: Long = 0
    var ad_origin: String = ""
    var ad_percent: String = ""
    var type: String = ""
    var userName: String = ""
    var appId: String = ""
    var url: String = ""
    var desc: String = ""
    var name: String = ""
    var imageUrl: String = ""
}
