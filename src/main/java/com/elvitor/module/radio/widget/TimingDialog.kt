/*
 * Shows a list of strings in a dialog pinned to the bottom of the screen, with a title that
 * callers can change. The init block inflates the layout, sizes it against the screen, sets up the
 * RecyclerView and hands the click listener and the list to a TimingAdapter.
 */
package com.elvitor.module.radio.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elmemex.base.util.DeviceUtils
import com.elvitor.module.radio.R
import com.elvitor.module.radio.adapter.TimingAdapter
import android.view.LayoutInflater
import android.view.View

class TimingDialog(context: Context, listener: ItemClickPresenter<Any>, list: MutableList<String>) :
    Dialog(context, R.style.BottomDialog) {

    private lateinit var titleTextView: TextView
    private lateinit var adapter: TimingAdapter

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.radio_dialog_playlist, null)
        setContentView(view)
        // The cast works because setContentView has already given the inflated view, which had no
        // parent, its layout params.
        val lp = view
            .layoutParams as ViewGroup.MarginLayoutParams
        // With a 1080 px screen at density 3 this gives 1080 - 48 = 1032 px.
        lp.width = context.resources.displayMetrics.widthPixels - DeviceUtils.dp2px(context, 16F)
        lp.bottomMargin = DeviceUtils.dp2px(context, 8F)
        view.layoutParams = lp
        window!!.setGravity(Gravity.BOTTOM)
        setCanceledOnTouchOutside(true)
        window!!.setWindowAnimations(R.style.BottomDialog_Animation)
        val playListRecyclerView = view
            .findViewById<RecyclerView>(R.id.RecyclerView_playList)
        playListRecyclerView.layoutManager = LinearLayoutManager(context)
        // The list takes a third of the screen height
        val point = Point()
        // If the window, window manager or display is null, point stays at 0,0 and the list gets
        // zero height.
        window?.run {
            windowManager?.run {
                defaultDisplay?.run {
                    getSize(point)
                }
            }
        }
        // A 1920 px tall display yields 640 px, and integer division drops any remainder.
        val playListRecyclerViewParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            point.y / 3
        )
        playListRecyclerView.layoutParams = playListRecyclerViewParams
        titleTextView = view.findViewById(R.id.dialog_title_tv)
        adapter = TimingAdapter(listener)
        adapter.setNewData(list)
        playListRecyclerView.adapter = adapter
    }

    fun setTitle(title: String) {
        titleTextView.text = title
    }

}
