/*
 * Event carrying one flag for whether the collection fragment is shown.
 */
package com.elvitor.module.radio.bean.event

data class CollectionFragmentShowEvent(
    val isShow: Boolean
)
