/*
 * Lists the radio entries flagged heard, newest HeardTime first, and reloads them in each
 * onResume; unlike the collection page it subscribes to no events. Removing an entry takes it off
 * the adapter and clears its heard flag in the stored row.
 */
package com.elvitor.module.radio.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixravo.greendao.db.gen.RadioEntityDao
import com.ixravo.greendao.radio.RadioEntity
import com.elmemex.base.baseclass.BaseFragment
import com.elmemex.base.util.lg
import com.elvitor.module.radio.R
import com.elvitor.module.radio.adapter.HotAdapter
import com.elvitor.module.radio.adapter.OnClickItemListener
import android.widget.ImageView

class HistoryFragment : BaseFragment() {

    private var adapter: HotAdapter? = null
    override fun getLayoutId(): Int = R.layout.radio_fragment_sub_collection

    override fun initView() {

        adapter = HotAdapter(mActivity)

        adapter?.run {
            setNeedDelete(true)
            setDeleteListener(object : OnClickItemListener {
                override fun onClick(any: Any) {
                    val collect = any as RadioEntity
                    adapter!!.remove(adapter!!.data.indexOf(any))
                    // The row stays with heard set to false, so a collected entry stays in
                    // collections.
                    collect.heard = false
                    // When daoSession or its dao is null the update is skipped, while the item has
                    // already been removed from the adapter.
                    daoSession?.radioEntityDao?.update(collect)
                }
            })
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_collection).layoutManager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.recycler_collection).adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        update()
    }

    /**
     * Same branches as the collection page: a null list goes to the else branch, and only a
     * non-null empty list reaches the empty-image branch.
     */
    private fun update(){
        val list = daoSession?.radioEntityDao?.queryBuilder()?.where(RadioEntityDao.Properties.Heard.eq(true))?.orderDesc(RadioEntityDao.Properties.HeardTime)?.list()
        adapter?.setNewData(list)
        lg("HistoryFragment update list==${list?.size}")
        if (list != null && list.isEmpty()) {
            visible(requireView().findViewById<ImageView>(R.id.iv_empty))
            gone(requireView().findViewById<RecyclerView>(R.id.recycler_collection))
        } else {
            gone(requireView().findViewById<ImageView>(R.id.iv_empty))
            visible(requireView().findViewById<RecyclerView>(R.id.recycler_collection))
        }
    }


}
