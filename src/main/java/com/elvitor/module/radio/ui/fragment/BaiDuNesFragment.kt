/*
 * Hosts the news pager with its tab strip and decides what the back key does: the shown page
 * handles it when it is an AdNewsFragment, otherwise an exit dialog opens.
 */
package com.elvitor.module.radio.ui.fragment

import androidx.viewpager.widget.ViewPager
import com.elmemex.base.baseclass.BaseFragment
import com.google.android.material.tabs.TabLayout
import com.elvitor.module.radio.OnBackListener
import com.elvitor.module.radio.R
import com.elvitor.module.radio.ui.adpter.viewpager.NewsAdapter
import com.elvitor.module.radio.widget.ExitDialog

class BaiDuNesFragment : BaseFragment(), OnBackListener {
    private var mAdapter: NewsAdapter? = null
    override fun getLayoutId(): Int = R.layout.fragment_baidu_news


    override fun initView() {


        // The tabs are bound before the pager has an adapter; the tab layout follows the pager's
        // adapter changes, so it takes its titles from getPageTitle once the adapter below is set.
        requireView().findViewById<TabLayout>(R.id.mNewsTab).setupWithViewPager(requireView().findViewById(R.id.mViewpager))
        mAdapter = NewsAdapter(childFragmentManager)
        requireView().findViewById<ViewPager>(R.id.mViewpager).adapter = mAdapter
    }

    override fun onBackPressed() {

        val fragment = mAdapter?.instantFragment

        if (fragment is AdNewsFragment) {
            fragment.setOnBackPressed()
        } else {
            // Also reached before any page has been made primary.
            activity?.let {
                if (!it.isDestroyed) {
                    ExitDialog(it).show()
                }
            }
        }

    }
}
