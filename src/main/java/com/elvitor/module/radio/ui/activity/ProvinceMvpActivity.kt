/*
 * Shows a three-column grid of entries that the caller passes in the intent's channel extra, under
 * a title that is also taken from the intent. No request is made for the grid; all of its data
 * comes from the intent when the view is set up. An ad controller with banner and native
 * containers lives alongside it for the lifetime of the screen.
 */
package com.elvitor.module.radio.ui.activity

import androidx.recyclerview.widget.GridLayoutManager
import com.elmemex.ad.manager.AdController
import com.elmemex.base.baseclass.BaseMvpActivity
import com.elvitor.module.radio.R
import com.elvitor.module.radio.adapter.ProvinceAdapter
import com.elvitor.module.radio.mvp.province.ProvinceContract
import com.elvitor.module.radio.mvp.province.ProvincePresenter
import kotlinx.android.synthetic.main.radio_activity_province.*

class ProvinceMvpActivity : BaseMvpActivity<ProvinceContract.View, ProvincePresenter>() {

    override fun getLayoutId() = R.layout.radio_activity_province

    override fun createPresenter() = ProvincePresenter(this)
    var builder: AdController? = null
    lateinit var provinceAdapter: ProvinceAdapter
    override fun initView() {
        setTitleText(intent.getStringExtra("title"))
        provinceAdapter = ProvinceAdapter()
        // Three cells per row, so e.g. seven entries take three rows with one cell in the last.
        provinceRecycler.layoutManager = GridLayoutManager(this, 3)
        provinceRecycler.adapter = provinceAdapter
        // The whole list goes to the adapter in one call, and nothing adds to it later.
        provinceAdapter.setNewData(intent!!.getParcelableArrayListExtra("channel"))
    }

    override fun isActionBar(): Boolean = true

    // The controller is rebuilt on each resume with both a banner and a native-ad container.
    // The previous one is released first; builder keeps the last one for onDestroy.
    override fun onResume() {
        super.onResume()
        builder?.destroy()
        builder = AdController.Builder(this)
                .setContainer(ll_ad_banner)
                .setNativeAdLayout(ll_ad_native)
                .setPage("category_page")
                .create()
        builder?.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the controller made by the most recent onResume.
        builder?.destroy()
    }


}
