/*
 * Shows two pages, collected entries and heard entries, in a pager under two clickable titles,
 * with an ad container below. Taps on a title and swipes both end in toCollection or toSetting,
 * which first reset both titles to the unselected look and then highlight one title, show its
 * underline image and move the pager. The ad controller is built and shown in each onResume and
 * destroyed in onPause, so one controller lives per resume. The left title text finishes the host
 * activity.
 */
package com.elvitor.module.radio.ui.fragment

import android.os.Build
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.elmemex.ad.manager.AdController
import com.elmemex.base.baseclass.BaseFragment
import com.elmemex.base.util.lg
import com.elvitor.module.radio.R

class CollectedMvpFragment : BaseFragment(),  View.OnClickListener {

    private lateinit var fragmentAdapter: FragmentAdapter
    private val fragmentList: MutableList<BaseFragment> = mutableListOf()
    /**
     * Replaced on every onResume; only the controller made by the latest onResume is destroyed in
     * onPause.
     */
    var builder: AdController? = null
    override fun getLayoutId(): Int = R.layout.radio_fragment_collected

    override fun initView() {
        lg("CollectedMvpFragment ")

        // A view made again fills the list again: the pager keeps two pages.
        fragmentList.clear()
        fragmentList.add(CollectionFragment())
        fragmentList.add(HistoryFragment())

        // Uses this fragment's child manager, so these pages are held by this fragment and their
        // views go into its pager.
        fragmentAdapter = FragmentAdapter(childFragmentManager, fragmentList)
        requireView().findViewById<RelativeLayout>(R.id.rl_collect).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rl_history).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.title_left_text).setOnClickListener(this)
        requireView().findViewById<ViewPager>(R.id.mineViewpager).adapter = fragmentAdapter
        requireView().findViewById<ViewPager>(R.id.mineViewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // A tap on the collect title while page 1 shows runs toCollection, whose currentItem =
            // 0 fires this with 0 and runs toCollection again; that second currentItem = 0 leaves
            // the page unchanged, so the pager fires nothing more and there is no loop.
            override fun onPageSelected(position: Int) {
                when(position){
                    0-> toCollection()
                    1-> toSetting()
                }
            }

        })
    }

    private fun toSetting() {
        resetTitle()
        // setTextAppearance(int) needs API 23, so older devices get only the selected text colour
        // instead of the whole style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requireView().findViewById<TextView>(R.id.tv_history).setTextAppearance(R.style.colorTextBlack)

        } else {
            requireView().findViewById<TextView>(R.id.tv_history).setTextColor(ContextCompat.getColor(mActivity, R.color.bookShelfSelectedColor))

        }
        requireView().findViewById<ViewPager>(R.id.mineViewpager).currentItem = 1
        requireView().findViewById<ImageView>(R.id.iv_bottom_history).visibility = View.VISIBLE
    }

    private fun toCollection() {
        resetTitle()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requireView().findViewById<TextView>(R.id.tv_collect).setTextAppearance(R.style.colorTextBlack)
        } else {
            requireView().findViewById<TextView>(R.id.tv_collect).setTextColor(ContextCompat.getColor(mActivity, R.color.bookShelfSelectedColor))
        }
        requireView().findViewById<ViewPager>(R.id.mineViewpager).currentItem = 0
        requireView().findViewById<ImageView>(R.id.iv_bottom_collect).visibility = View.VISIBLE
    }

    /**
     * Puts both titles in the unselected look and hides both underline images, so each caller only
     * has to mark the one it selects.
     */
    private fun resetTitle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requireView().findViewById<TextView>(R.id.tv_collect).setTextAppearance(R.style.colorTextColorLight)
            requireView().findViewById<TextView>(R.id.tv_history).setTextAppearance(R.style.colorTextColorLight)
        } else {
            requireView().findViewById<TextView>(R.id.tv_collect).setTextColor(ContextCompat.getColor(mActivity, R.color.bookShelfUnSelectedColor))
            requireView().findViewById<TextView>(R.id.tv_history).setTextColor(ContextCompat.getColor(mActivity, R.color.bookShelfUnSelectedColor))
        }
        requireView().findViewById<ImageView>(R.id.iv_bottom_collect).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_bottom_history).visibility = View.GONE
    }


    /**
     * The ids are read back from the views, so they equal R.id.rl_collect, R.id.rl_history and
     * R.id.title_left_text; a click on any other view does nothing.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            requireView().findViewById<RelativeLayout>(R.id.rl_collect).id -> toCollection()
            requireView().findViewById<RelativeLayout>(R.id.rl_history).id -> toSetting()
            requireView().findViewById<TextView>(R.id.title_left_text).id -> activity!!.finish()
        }
    }

    /**
     * Only logs the hint; the two pages load their data in their own onResume.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        lg("CollectedMvpFragment isVisibleToUser==$isVisibleToUser")
    }
    /**
     * The container is looked up with requireView, so this relies on the view made in initView;
     * the controller is built on the host activity with the fixed page key below.
     */
    override fun onResume() {
        super.onResume()
        builder = AdController.Builder(activity)
                .setContainer(requireView().findViewById<FrameLayout>(R.id.ll_ad_collected))
                .setPage("home_page_list1")
                .create()
        builder?.show()

    }

    override fun onPause() {
        super.onPause()
        builder?.destroy()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Keeps a reference to the list it is given, serves pages by index and counts them by its
     * size; with fragmentList that is two pages, 0 for CollectionFragment and 1 for
     * HistoryFragment, matching the positions handled in onPageSelected.
     */
    inner class FragmentAdapter(fm: FragmentManager, private val fraglist: List<BaseFragment>) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return fraglist[position]
        }

        override fun getCount(): Int {
            return fraglist.size
        }

    }
}
