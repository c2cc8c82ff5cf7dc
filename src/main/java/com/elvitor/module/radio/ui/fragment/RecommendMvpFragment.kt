/*
 * Sets up the radio tab's two lists and its provinces link, then starts the token request. The hot
 * list is seeded from RadioConstant.LIST and can later be replaced by showRadioList. The category
 * grid shows RadioConstant.CATEGORY four to a row through ProvinceAdapter. A fetched token goes
 * into BaseApplication.token, where other requests read it, and a token-invalid answer triggers a
 * new token request.
 */
package com.elvitor.module.radio.ui.fragment

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elmemex.base.BaseApplication
import com.elmemex.base.RadioConstant
import com.elmemex.base.baseclass.BaseMvpFragment
import com.elmemex.base.util.lg
import com.elvitor.module.radio.R
import com.elvitor.module.radio.adapter.HotAdapter
import com.elvitor.module.radio.adapter.ProvinceAdapter
import com.elvitor.module.radio.mvp.recommend.RecommendContract
import com.elvitor.module.radio.mvp.recommend.RecommendPresenter
import com.elvitor.module.radio.ui.activity.ProvinceMvpActivity
import com.ixravo.greendao.radio.RadioEntity

/**
 * The radio tab: the hot stations (a tap plays), the station categories (a tap opens the
 * category's channel list) and the provinces entry. It fetches the client token for the app.
 */
class RecommendMvpFragment : BaseMvpFragment<RecommendContract.View, RecommendPresenter>(), RecommendContract.View {

    /**
     * Assigned in initView before the token request starts, so later presenter callbacks find it
     * set.
     */
    private lateinit var hotAdapter: HotAdapter

    override fun getLayoutId() = R.layout.radio_fragment_recommend

    override fun createPresenter() = RecommendPresenter(this)

    override fun initView() {
        hotAdapter = HotAdapter(mActivity)
        requireView().findViewById<RecyclerView>(R.id.hotRecycler).apply {
            layoutManager = LinearLayoutManager(mActivity)
            isNestedScrollingEnabled = false
            adapter = hotAdapter
        }
        // The hot list shows the built-in stations until showRadioList replaces them.
        hotAdapter.setNewData(RadioConstant.LIST)
        requireView().findViewById<RecyclerView>(R.id.categoryRecycler).apply {
            layoutManager = GridLayoutManager(mActivity, 4)
            isNestedScrollingEnabled = false
            adapter = ProvinceAdapter().apply { setNewData(RadioConstant.CATEGORY) }
        }
        requireView().findViewById<View>(R.id.tv_province).setOnClickListener {
            // The provinces are copied into an ArrayList because putParcelableArrayListExtra
            // accepts only that type.
            startActivity(Intent(mActivity, ProvinceMvpActivity::class.java)
                .putExtra(RadioConstant.TITLE, "地方台")
                .putParcelableArrayListExtra(RadioConstant.CHANNEL, ArrayList(RadioConstant.PROVINCE)))
        }
        // The search tab looks the located province up in this table.
        daoSession.categoryBeanDao.insertOrReplaceInTx(RadioConstant.PROVINCE)
        // This runs on every view creation, so each time the tab's view is built a fresh token is
        // fetched.
        mPresenter.getAccessToken()
    }

    override fun showRadioList(list: List<RadioEntity>) = hotAdapter.setNewData(list)

    override fun showToken(token: String) {
        BaseApplication.token = token
    }

    /**
     * A rejected token is replaced by fetching a new one; the station list is not requested again
     * here.
     */
    override fun onTokenInvalid() = mPresenter.getAccessToken()

    /**
     * Errors are only logged, so the lists keep whatever they last showed.
     */
    override fun onError(e: Throwable) = lg(this, "onError " + e.message)
}
