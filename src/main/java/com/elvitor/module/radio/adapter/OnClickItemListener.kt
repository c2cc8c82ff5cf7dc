/*
 * A single-method callback taking Any: HistoryAdapter passes a String key and HotAdapter passes a
 * RadioEntity.
 */
package com.elvitor.module.radio.adapter

interface OnClickItemListener {
    fun onClick(`object`: Any)


}
