/*
 * Holds the QT API host, the relative paths that QTService annotations use, and client constants;
 * paths with {channel_id} are filled by Retrofit's Path parameters.
 */
package com.elvitor.module.radio.api

object QTUrl{
    const val HOST = "https://open.staging.qtfm.cn"
    const val TOKEN = "/auth/v7/access"
    const val SEARCH = "/media/v7/search"
    const val SUBSCRIPTIONS = "/pay/v7/subscriptions"
    const val CATEGORY_LIST = "/media/v7/channellives"
    const val MEDIA = "/media/v7/channelondemands/{channel_id}/programs"
    const val Channel_PROGRAMS = "/media/v7/channellives/{channel_id}/programs"
    const val Channel_DETAIL = "/media/v7/channellives/{channel_id}"
    const val CLIENT_ID = "YOUR_QT_CLIENT_ID"
    const val CLIENT_SECRET = "YOUR_QT_CLIENT_SECRET"
    /**
     * Differs from the client_credentials grant type that AccessBodyBean sends by default.
     */
    const val GRANT_TYPE = "authorization_code"
}
