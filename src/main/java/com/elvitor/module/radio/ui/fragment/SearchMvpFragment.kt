/*
 * Drives a radio search screen. A keyword from the keyboard's search action, the search icon or a
 * tapped history row goes into search(), which saves it to the local history table, sets a busy
 * flag and asks the presenter for results. The presenter answers through showSearchList or
 * onError; both clear the flag and switch between the result list, the no-result panel and the
 * history section. MyWatcher keeps keyWord in step with the input box and brings the history back
 * when the box is emptied. A LocateEvent fills the city label, and tapping it matches the label
 * against stored categories to open a channel list.
 */
package com.elvitor.module.radio.ui.fragment

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixravo.greendao.db.gen.SearchHistoryEntityDao
import com.ixravo.greendao.radio.RadioEntity
import com.ixravo.greendao.radio.SearchHistoryEntity
import com.elmemex.ad.manager.AdController
import com.elmemex.base.baseclass.BaseMvpFragment
import com.elmemex.base.util.IntentUtils
import com.elmemex.base.util.lg
import com.elmemex.base.util.toast
import com.elvitor.module.radio.R
import com.elvitor.module.radio.adapter.HistoryAdapter
import com.elvitor.module.radio.adapter.HotAdapter
import com.elvitor.module.radio.adapter.OnClickItemListener
import com.elvitor.module.radio.bean.event.LocateEvent
import com.elvitor.module.radio.mvp.search.SearchContract
import com.elvitor.module.radio.mvp.search.SearchPresenter
import com.elvitor.module.radio.ui.activity.ChannelMvpActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as the view side of the search contract and as the one click listener for the search
 * icon, the delete icon and the clear-history label.
 */
class SearchMvpFragment : BaseMvpFragment<SearchContract.View, SearchPresenter>(),
        SearchContract.View, View.OnClickListener {

    private lateinit var searchHistoryAdapter: HistoryAdapter
    var builder: AdController? = null
    /**
     * Saved searches, newest first. It is reloaded only in initSearchHistory and on the delete
     * icon, so it does not pick up keywords saved by later searches until then.
     */
    private lateinit var historyEntityList: List<SearchHistoryEntity>
    private lateinit var adapter: HotAdapter
    /**
     * Mirrors the input text through MyWatcher and the editor action; the search icon reads this
     * field, not the EditText.
     */
    private var keyWord: String? = null
    /**
     * Set in search before the presenter call and cleared only in showSearchList or onError, so
     * search rejects new keywords until one of those callbacks runs.
     */
    private var isSearching = false
    private lateinit var watcher: TextWatcher
    override fun getLayoutId(): Int {
        return R.layout.radio_fragment_search
    }

    override fun createPresenter(): SearchPresenter = SearchPresenter(this)

    override fun initView() {
        lg("SearchMvpFragment ")
        //注册事件
        EventBus.getDefault().register(this)
        initSearchView()
        initSearchHistory()
        requireView().findViewById<TextView>(R.id.tv_currentCity).setOnClickListener {
            //根据定位城市查找标题匹配的分类
            val text = requireView().findViewById<TextView>(R.id.search_city).text
            // The label holds either a province from LocateEvent or a failure text; on the failure
            // text the tap does nothing.
            if (TextUtils.equals(text, "定位失败")) {
                return@setOnClickListener
            }
            // Loads every category and picks the first whose title occurs inside the label, so a
            // label "Hebei Province" matches a category titled "Hebei". A null session or no match
            // leaves the tap without effect.
            val findFirst = daoSession?.categoryBeanDao?.queryBuilder()?.build()?.list()?.firstOrNull { text.contains(it.title) }
            if (findFirst != null) {
                // The channel id is passed as a string extra, together with the category title.
                IntentUtils.toActivity(mActivity, ChannelMvpActivity::class.java, mutableMapOf("category_id" to findFirst.channelId.toString()
                        , "title" to findFirst.title
                ))
            }
        }
        requireView().findViewById<TextView>(R.id.tv_net).setOnClickListener {
            // Opens the channel list for a fixed category id, passed as a string like the located
            // case.
            IntentUtils.toActivity(mActivity, ChannelMvpActivity::class.java, mutableMapOf("category_id" to "407"
                    , "title" to "网络电台"
            ))
        }

    }

    private fun initSearchView() {
        // Only the keyboard search action is handled. Returning true consumes it; any other action
        // returns false and gets default handling.
        requireView().findViewById<EditText>(R.id.et_searchcontent).setOnEditorActionListener { v, actionId, event ->
            var handled = false
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyWord = requireView().findViewById<EditText>(R.id.et_searchcontent).text.toString()
                if (!TextUtils.isEmpty(keyWord)) {
                    search(keyWord!!)
                } else {
                    toast("请输入搜索关键词")
                }
                handled = true
            }
            handled
        }

        requireView().findViewById<ImageView>(R.id.iv_search).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_del).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvClear).setOnClickListener(this)
        watcher = MyWatcher()
        requireView().findViewById<EditText>(R.id.et_searchcontent).addTextChangedListener(watcher)
        // searchRecycler shows search results through HotAdapter; the history has its own list
        // below.
        requireView().findViewById<RecyclerView>(R.id.searchRecycler).layoutManager = LinearLayoutManager(mActivity)
        adapter = HotAdapter(mActivity)
        requireView().findViewById<RecyclerView>(R.id.searchRecycler).adapter = adapter
    }

    /**
     *  初始化搜索记录
     */
    private fun initSearchHistory() {
        // Descending Time puts the latest searches first; saveSearchHistory stores epoch
        // milliseconds for this.
        historyEntityList = daoSession.searchHistoryEntityDao.queryBuilder().orderDesc(SearchHistoryEntityDao.Properties.Time).list()
        requireView().findViewById<RecyclerView>(R.id.lvSearchHistory).layoutManager = LinearLayoutManager(mActivity)
        // A history tap searches first and then writes the keyword into the box. That triggers
        // MyWatcher, which updates keyWord and shows the delete icon.
        searchHistoryAdapter = HistoryAdapter(object : OnClickItemListener {
            override fun onClick(any: Any) {
                search(any.toString())
                requireView().findViewById<EditText>(R.id.et_searchcontent).setText(any.toString())
            }
        })
        requireView().findViewById<RecyclerView>(R.id.lvSearchHistory).adapter = searchHistoryAdapter
        // The header and list are only shown when at least one saved search exists.
        if (historyEntityList.isNotEmpty()) {
            visible(requireView().findViewById<RelativeLayout>(R.id.history_head))
            searchHistoryAdapter.setNewData(historyEntityList)
        } else {
            gone(requireView().findViewById<RelativeLayout>(R.id.history_head))
        }
    }

    /**
     *  搜索
     *  @param keyWord
     */
    private fun search(keyWord: String) {
        // TextUtils.isEmpty only rejects zero length, so a keyword of spaces still gets searched.
        if (!TextUtils.isEmpty(keyWord)) {
            if (isSearching) {
                toast("搜索正在进行中...请勿重复点击")
                return
            }
            // Saving happens after the busy check, so a rejected repeat click is not recorded. It
            // also happens before the request, so a keyword stays in history even if the search
            // fails.
            saveSearchHistory(keyWord)
            isSearching = true
            showLoading()
            gone(requireView().findViewById<LinearLayout>(R.id.search_no_result))
            mPresenter.searchRadio(keyWord)
        } else {
            toast("请输入搜索关键词")
        }
    }

    /**
     *  保存搜索记录
     *  @param key
     */
    private fun saveSearchHistory(key: String) {
        val searchHistoryEntity = SearchHistoryEntity()
        searchHistoryEntity.key = key
        searchHistoryEntity.time = System.currentTimeMillis()
        daoSession.searchHistoryEntityDao.insertOrReplace(searchHistoryEntity)
    }

    /**
     * For an empty list, shows the no-result panel in place of the results. Otherwise it also
     * hides the history header and scroll container, so only results remain visible.
     */
    override fun showSearchList(list: List<RadioEntity>) {
        isSearching = false
        dismissLoading()
        if (list.isEmpty()) {
            visible(requireView().findViewById<LinearLayout>(R.id.search_no_result))
            gone(requireView().findViewById<RecyclerView>(R.id.searchRecycler))
        } else {
            gone(requireView().findViewById<LinearLayout>(R.id.search_no_result), requireView().findViewById<RelativeLayout>(R.id.history_head), requireView().findViewById<NestedScrollView>(R.id.nested_scroll))
            visible(requireView().findViewById<RecyclerView>(R.id.searchRecycler))
            adapter.setNewData(list)
        }
    }

    /**
     * An error with no message only resets the busy flag and the loading state, and leaves the
     * visible panels unchanged.
     */
    override fun onError(e: Throwable) {
        isSearching = false
        dismissLoading()
        if (!TextUtils.isEmpty(e.message)) {
            visible(requireView().findViewById<LinearLayout>(R.id.search_no_result))
            gone(requireView().findViewById<RecyclerView>(R.id.searchRecycler))
            toast(e.message!!)
        }
    }

    /**
     * Compares the clicked id with ids looked up from the layout. A null view gives a null id,
     * which matches no branch.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            requireView().findViewById<ImageView>(R.id.iv_search).id -> {
                if (!TextUtils.isEmpty(keyWord)) {
                    search(keyWord!!)
                } else {
                    toast("请输入搜索关键词")
                }
            }
            requireView().findViewById<ImageView>(R.id.iv_del).id -> {
                // Clearing the text fires MyWatcher, which shows the history unconditionally. The
                // lines after it hide the result views and then show or hide the history based on
                // a fresh database read.
                requireView().findViewById<EditText>(R.id.et_searchcontent).setText("")
                gone(requireView().findViewById<RecyclerView>(R.id.searchRecycler), requireView().findViewById<LinearLayout>(R.id.search_no_result))
                historyEntityList = daoSession.searchHistoryEntityDao.queryBuilder().orderDesc(SearchHistoryEntityDao.Properties.Time).list()
                if (historyEntityList.isNotEmpty()) {
                    visible(requireView().findViewById<RelativeLayout>(R.id.history_head), requireView().findViewById<NestedScrollView>(R.id.nested_scroll))
                    searchHistoryAdapter.setNewData(historyEntityList)
                } else {
                    gone(requireView().findViewById<RelativeLayout>(R.id.history_head), requireView().findViewById<NestedScrollView>(R.id.nested_scroll))
                }
            }
            requireView().findViewById<TextView>(R.id.tvClear).id -> {
                gone(requireView().findViewById<RelativeLayout>(R.id.history_head), requireView().findViewById<NestedScrollView>(R.id.nested_scroll))
                // Empties the adapter and deletes every stored row. historyEntityList keeps its
                // old entries until the next reload.
                searchHistoryAdapter.setNewData(mutableListOf())
                daoSession.searchHistoryEntityDao.deleteAll()
                toast("搜索历史清除成功")
            }
        }
    }

    /**
     * Delivered on the main thread, so the label can be set directly. It shows the event's
     * province, not a city.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateText(event: LocateEvent) {
        val province = event.city.province
        requireView().findViewById<TextView>(R.id.search_city).text = province
    }


    override fun onResume() {
        super.onResume()
        // A new ad controller is built on every resume, using the banner and native containers
        // from the layout.
        builder = AdController.Builder(activity).setContainer(requireView().findViewById(R.id.ll_ad_banner))
                .setNativeAdLayout(requireView().findViewById(R.id.ll_ad_native))
                .setPage("search_page").create()?.apply { show() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ad controller and stops event delivery.
        builder?.destroy()
        EventBus.getDefault().unregister(this)
    }

    inner class MyWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            keyWord = s.toString()
            // Non-empty text only reveals the delete icon. Empty text restores the history section
            // and hides results, and INVISIBLE keeps the icon's space in the layout.
            if (!TextUtils.isEmpty(keyWord)) {
                requireView().findViewById<ImageView>(R.id.iv_del).visibility = View.VISIBLE
            } else {
                visible(requireView().findViewById<RelativeLayout>(R.id.history_head), requireView().findViewById<NestedScrollView>(R.id.nested_scroll))
                gone(requireView().findViewById<RecyclerView>(R.id.searchRecycler))
                requireView().findViewById<ImageView>(R.id.iv_del).visibility = View.INVISIBLE
            }
        }

        override fun afterTextChanged(s: Editable) {
            // Keeps the cursor at the end of the text, for example after a history tap sets the
            // keyword.
            requireView().findViewById<EditText>(R.id.et_searchcontent).setSelection(s.length)
        }
    }

    /**
     *  隐藏键盘
     */
    fun hideKeyboard() {
        val imm = mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (imm != null) {
            // HIDE_NOT_ALWAYS does not close a keyboard that the user opened explicitly.
            imm.hideSoftInputFromWindow(requireView().findViewById<EditText>(R.id.et_searchcontent).windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     *  弹出键盘
     */
    fun showKeyboard() {
        val window = mActivity.window
        // Posting to the decor view with a 100 ms delay runs the focus request and keyboard
        // display later on the UI thread, not during this call.
        window.decorView.postDelayed({
            val imm = mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            if (imm != null) {
                requireView().findViewById<EditText>(R.id.et_searchcontent).requestFocus()
                imm.showSoftInput(requireView().findViewById<EditText>(R.id.et_searchcontent), 0)
            }
        }, 100)
    }
}
