/*
 * Pairs a news title with an integer id; defaults allow building without arguments.
 */
package com.elvitor.module.radio.bean

data class NewsListBean (
    val title:String = "",
    val id: Int = 0)
