/*
 * Serves one page per entry of RadioConstant.newsList, built by AdNewsFragment.getInstance from
 * the entry's id and titled with its title. The pager reports the page it shows through
 * setPrimaryItem, and that page is kept in instantFragment for callers.
 */
package com.elvitor.module.radio.ui.adpter.viewpager

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.elvitor.module.radio.RadioConstant
import com.elvitor.module.radio.ui.fragment.AdNewsFragment

class NewsAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

    /**
     * Stays null until the pager first sets a primary page.
     */
    var instantFragment: Fragment? = null
        private set

    override fun getItem(position: Int): Fragment {
        return AdNewsFragment.getInstance(RadioConstant.newsList[position].id)
    }

    override fun getCount(): Int {
        return RadioConstant.newsList.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return RadioConstant.newsList[position].title
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        instantFragment = `object` as Fragment
        super.setPrimaryItem(container, position, `object`)
    }

    /**
     * POSITION_NONE makes the pager drop and rebuild every page on each notifyDataSetChanged, so a
     * changed newsList is read again.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }


}
