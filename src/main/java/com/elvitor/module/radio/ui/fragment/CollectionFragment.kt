/*
 * Lists the radio entries flagged collected, newest HeardTime first, and lets each be removed from
 * the list. Removing only clears the collected flag and updates the stored row, so the entry keeps
 * its other flags. The list reloads in onResume and on each CollectionFragmentShowEvent with
 * isShow set, while isRefresh stops a show event from reloading before the first onResume has
 * loaded.
 */
package com.elvitor.module.radio.ui.fragment

import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixravo.greendao.db.gen.RadioEntityDao
import com.ixravo.greendao.radio.RadioEntity
import com.elmemex.base.BaseApplication
import com.elmemex.base.baseclass.BaseFragment
import com.elmemex.base.util.lg
import com.elvitor.module.radio.R
import com.elvitor.module.radio.adapter.HotAdapter
import com.elvitor.module.radio.adapter.OnClickItemListener
import com.elvitor.module.radio.bean.event.CollectionFragmentShowEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CollectionFragment : BaseFragment() {

    private var adapter: HotAdapter? = null
    override fun getLayoutId(): Int = R.layout.radio_fragment_sub_collection


    override fun initView() {


        adapter = HotAdapter(mActivity)

        adapter?.run {
            setNeedDelete(true)
            setDeleteListener(object : OnClickItemListener {
                // The item is taken off the adapter first, by its index in the adapter's data, and
                // then the stored row is updated; with no dao session or dao the row stays
                // unchanged.
                override fun onClick(any: Any) {
                    val collect = any as RadioEntity
                    adapter!!.remove(adapter!!.data.indexOf(any))
                    collect.collected = false
                    BaseApplication.application.daoSession?.radioEntityDao?.update(collect)
                }

            })
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_collection).layoutManager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.recycler_collection).adapter = adapter

        isRefresh = true
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        update()
        isRefresh=false
    }

    // Set while the first load in onResume is pending, so the show event doesn't reload twice
    var isRefresh = false
    /**
     * MAIN delivery is needed because update touches views; no events arrive while the view is
     * gone, since the fragment is registered only between initView and onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(event: CollectionFragmentShowEvent) {
        if (event.isShow && !isRefresh) {
            lg("CollectionFragment refreshData")
            update()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering here matches the register in initView (a view made again registers
        // again); if it were skipped, the bus would keep a reference to this fragment.
        EventBus.getDefault().unregister(this)
    }

    /**
     * A null list, from a missing session or dao, falls to the else branch like a non-empty one;
     * only a non-null empty list takes the empty-image branch.
     */
    private fun update(){
        val list = BaseApplication.application.daoSession?.radioEntityDao?.queryBuilder()?.where(RadioEntityDao.Properties.Collected.eq(true))?.orderDesc(RadioEntityDao.Properties.HeardTime)?.list()
        adapter?.setNewData(list)
        lg("CollectedMvpFragment update list==${list?.size}")


        if (list != null && list.isEmpty()) {
                gone(requireView().findViewById<RecyclerView>(R.id.recycler_collection))
            visible(requireView().findViewById<ImageView>(R.id.iv_empty))
        } else {
            gone(requireView().findViewById<ImageView>(R.id.iv_empty))
            visible(requireView().findViewById<RecyclerView>(R.id.recycler_collection))
        }


    }
}
