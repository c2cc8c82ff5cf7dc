package com.elmemex.base.bean.ad

/**
 * One ad network of a slot and its share in percent.
 */
class OriginBean {
    /**
     * lateinit: reading it before it is filled throws.
     */
    lateinit var origin: AD.AdOrigin
    var precent: Int = 0
}
