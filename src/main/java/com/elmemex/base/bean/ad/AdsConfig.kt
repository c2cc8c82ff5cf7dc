package com.elmemex.base.bean.ad

import com.google.gson.JsonObject

/**
 * The app's ad-config answer (/ytkapplicaton/...): {"data": {page name: TypeBean, "has_video":
 * Boolean, ...}, errcode, errmsg}; only data is read. HomeMode saves each entry of data under its name.
 */
class AdsConfig {
    /**
     * Null when the answer lacks data; page entries sit beside has_video.
     */
    var data: JsonObject? = null
}
