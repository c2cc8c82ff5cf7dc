package com.elvitor.module.radio.bean.qt

import com.ixravo.greendao.radio.RadioEntity

/**
 * The open API's live stations of a category, one page: {"data": [{id, title, description,
 * thumbs}], errcode, errmsg, page, pagesize, total}. data is null when the request fails.
 */
class RadioListByCategory {
    /**
     * When this is null, toRadioList gives an empty list rather than failing.
     */
    var data: List<DataBean>? = null
    var errcode = 0
    var errmsg: String? = null

    class DataBean {
        var id: Long = 0
        var title: String? = null
        var description: String? = null
        var thumbs: Thumbs? = null
    }

    class Thumbs {
        var small_thumb: String? = null
        var large_thumb: String? = null
    }

    /** The page as station rows, in the answer's order. */
    fun toRadioList(): List<RadioEntity> = data.orEmpty().map {
        // The small thumb goes through the constructor and the large one is set afterwards. A
        // missing thumbs object leaves both null.
        RadioEntity(it.id, it.title, it.description, it.thumbs?.small_thumb).apply { large_thumb = it.thumbs?.large_thumb }
    }
}
