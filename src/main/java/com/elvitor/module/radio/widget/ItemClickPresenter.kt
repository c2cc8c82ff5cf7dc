/*
 * Callback for reacting to a tapped list item, optionally with its view.
 */
package com.elvitor.module.radio.widget

import android.view.View

public interface ItemClickPresenter<T> {
    fun onItemClick(view: View? = null, item: T)
}
