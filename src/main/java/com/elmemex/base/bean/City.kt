package com.elmemex.base.bean

/**
 * A located place; isLocate marks that a locate attempt produced it.
 */
class City {
    /**
     * 0.0 until set, which is itself a valid coordinate, so check isLocate.
     */
    var longitude: Double = 0.0
    var latitude: Double = 0.0
    var name: String? = null
    var affiliation: String? = null
    var province: String? = null
    var isLocate: Boolean = false
}
