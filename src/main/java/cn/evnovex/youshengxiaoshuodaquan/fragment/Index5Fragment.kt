/*
 * Drives the settings tab. initViews looks up and wires the rows. bindEvent registers with
 * QuitTimer and builds the sleep-timer choices. onClick sends taps to an external page, the
 * feedback screen, the sleep popup or HistoryActivity. A chosen popup item returns through
 * itemClick into QuitTimer.start, and QuitTimer reports the time left through onTimer, which
 * rewrites the sleep label. onResume works out the reward-video time left from two stored
 * preference values and shows it as hours and minutes.
 */
package cn.evnovex.youshengxiaoshuodaquan.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.evnovex.youshengxiaoshuodaquan.R
import cn.evnovex.youshengxiaoshuodaquan.activity.HistoryActivity
import cn.evnovex.youshengxiaoshuodaquan.base.BaseFragment
import cn.evnovex.youshengxiaoshuodaquan.base.presenter.BasePresenter
import cn.evnovex.youshengxiaoshuodaquan.bean.PopItemBean
import cn.evnovex.youshengxiaoshuodaquan.component.AppComponent
import cn.evnovex.youshengxiaoshuodaquan.service.QuitTimer
import cn.evnovex.youshengxiaoshuodaquan.util.DialogUtils
import com.elmemex.base.util.PackageUtils
import cn.evnovex.youshengxiaoshuodaquan.util.SystemUtils
import cn.evnovex.youshengxiaoshuodaquan.util.ToastUtil

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import com.elmemex.ad.manager.AdController
import com.elmemex.base.util.LogUtils
import com.elmemex.base.util.SPUtil
import com.umeng.analytics.MobclickAgent

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as its own click listener, popup callback and timer listener, so one instance receives all
 * three kinds of events.
 */
class Index5Fragment : BaseFragment<BasePresenter<*,*>>(), View.OnClickListener, DialogUtils.PopClickInterface, QuitTimer.OnTimerListener {

    /**
     * 操作View
     */
    lateinit var search_tv: TextView
    lateinit var title_tv: TextView
    lateinit var game_tv: TextView
    lateinit var app_version_name_tv: TextView
    lateinit var setting_ll2: LinearLayout
    lateinit var setting_ll3: LinearLayout
    lateinit var setting_ll4: LinearLayout
    lateinit var setting_ll5: LinearLayout
    lateinit var setting_ll6: LinearLayout
    lateinit var setting_ll7: LinearLayout
    lateinit var sleep_text_tv: TextView
    lateinit var icon_ll: LinearLayout
    lateinit var intent: Intent


    private var mParam1: String? = null
    private lateinit var  viewRoot: LinearLayout      //根布局
    /**
     * Sleep-timer choices handed to the popup; initSleepTimer fills it, so it stays empty until
     * bindEvent has run.
     */
    private val items = ArrayList<PopItemBean>()

    companion object {
        private const val ARG_PARAM1 = "param1"
        fun newInstance(param1: String) =
                Index5Fragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                    }
                }
    }


    /**
     * Reads the optional param1 argument into mParam1 before returning the layout; a fragment
     * created without newInstance leaves mParam1 null.
     */
    override fun getLayoutId(): Int {
        arguments?.let {
            mParam1 = it.getString(ARG_PARAM1)
        }
        return R.layout.fragment_index5
    }

    override fun setupActivityComponent(appComponent: AppComponent) {
    }

    /**
     * No presenter is used; the work happens directly in the view callbacks.
     */
    override fun getPresenter(): BasePresenter<*, *>? {
        return null
    }

    override fun initViews() {
        // Looked up in the host activity's hierarchy rather than in mContentView, so the activity
        // layout must contain ll_view_root.
        viewRoot = activity!!.findViewById<LinearLayout>(R.id.ll_view_root)
        search_tv = mContentView.findViewById(R.id.search_tv);
        title_tv = mContentView.findViewById(R.id.title_tv);
        game_tv  = mContentView.findViewById(R.id.game_tv);
        app_version_name_tv = mContentView.findViewById(R.id.app_version_name_tv);

        setting_ll2 = mContentView.findViewById(R.id.setting_ll2);
        setting_ll3 = mContentView.findViewById(R.id.setting_ll3);
        setting_ll4 = mContentView.findViewById(R.id.setting_ll4);
        setting_ll5 = mContentView.findViewById(R.id.setting_ll5);
        setting_ll6 = mContentView.findViewById(R.id.setting_ll6);
        setting_ll7 = mContentView.findViewById(R.id.setting_ll7);
        sleep_text_tv = mContentView.findViewById(R.id.sleep_text_tv);
        icon_ll = mContentView.findViewById(R.id.icon_ll);

        search_tv.setVisibility(View.GONE);
        game_tv.setVisibility(View.GONE);
        setting_ll2.setVisibility(View.GONE);
        setting_ll3.setVisibility(View.GONE);
        title_tv.setText(R.string.setting);
        // Prefixes the version name with V, so a version name of 2.1.0 shows as V2.1.0.
        app_version_name_tv.setText("V" + PackageUtils.getVersionName(mContext))

        setting_ll2.setOnClickListener(this)
        setting_ll3.setOnClickListener(this)
        setting_ll4.setOnClickListener(this)
        setting_ll5.setOnClickListener(this)
        setting_ll6.setOnClickListener(this)
        setting_ll7.setOnClickListener(this)
        icon_ll.setOnClickListener(this)
        // The video row is shown only when the stored has_video flag is true.
        if (SPUtil.getInstance().getBoolean("has_video")) {
            getView()!!.findViewById<ConstraintLayout>(R.id.constrant_video).visibility = View.VISIBLE
        } else {
            getView()!!.findViewById<ConstraintLayout>(R.id.constrant_video).visibility = View.GONE
        }
        getView()!!.findViewById<ConstraintLayout>(R.id.constrant_video).setOnClickListener{
            // Each click builds a fresh controller for the video tag inside
            // ad_container_setting_fl and replaces whatever builder held.
            builder = AdController.Builder(activity)
                    .setPage("setting_page")
                    .setTag_ad("tag_video")
                    .setNativeAdLayout(getView()!!.findViewById<FrameLayout>(R.id.ad_container_setting_fl )).create()
            builder?.show()
        }
    }
    /**
     * Shared by the video-row click and onHiddenChanged, so it always holds whichever controller
     * was built last.
     */
    var builder: AdController? = null
    override fun bindEvent() {
        // Registered here and removed in onDestroy, so onTimer can arrive at any point in between;
        // initSleepTimer also fills items before the popup can be opened.
        QuitTimer.get().addOnTimerListener(this);
        initSleepTimer();
    }

    override fun onClick(v: View) {
        if (v.getId() == R.id.setting_ll2) {
            // Records a click event with the app name, channel and version, then opens the page
            // with a generic VIEW intent and leaves the choice of app to the system.
            val ywMap = HashMap<String, String>()
            ywMap.put("AppName", PackageUtils.getAppName(mContext))
            ywMap.put("AppChannel", PackageUtils.getAppMetaData(mContext, "UMENG_CHANNEL"))
            ywMap.put("AppVersion", "" + PackageUtils.getVersionName(mContext))
            ywMap.put("ToApp", "quanbenxiaoshuoyuedu")
            ywMap.put("ToAppUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=cn.lorvetro.novel.all")
            MobclickAgent.onEvent(mContext, "ToAppClick", ywMap)
            intent = Intent()
            intent.setAction("android.intent.action.VIEW")
            val content_url = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=cn.lorvetro.novel.all")
            intent.setData(content_url)
            startActivity(intent)
        } else if (v.getId() == R.id.setting_ll4) {
            // A JSONException stops filling at the failing field, but the feedback screen still
            // opens with whatever fields were already put.
            var yunwangfeedbackInfo = JSONObject()
            try {
                yunwangfeedbackInfo.put("FeedbackTime", "" + System.currentTimeMillis())
                yunwangfeedbackInfo.put("AppName", PackageUtils.getAppName(mContext))
                yunwangfeedbackInfo.put("AppChannel", PackageUtils.getAppMetaData(mContext, "UMENG_CHANNEL"))
                yunwangfeedbackInfo.put("AppVersion", "" + PackageUtils.getVersionName(mContext))
                yunwangfeedbackInfo.put("DataType", "qingting")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            FeedbackAPI.setAppExtInfo(yunwangfeedbackInfo)
            FeedbackAPI.openFeedbackActivity()
        } else if (v.getId() == R.id.setting_ll5) {
            showPop()
        } else if (v.getId() == R.id.setting_ll6) {
            // Both history rows open HistoryActivity and differ only in the flag extra: "2" here
            // and "1" for setting_ll7.
            intent = Intent(mContext, HistoryActivity::class.java)
            intent.putExtra("flag", "2")
            startActivity(intent)
        } else if (v.getId() == R.id.setting_ll7) {
            intent = Intent(mContext, HistoryActivity::class.java)
            intent.putExtra("flag", "1")
            startActivity(intent)
        } else if (v.getId() == R.id.icon_ll) {
        }
    }

    override fun loadData() {

    }

    /**
     * 初始化休眠
     *
     */
    private fun initSleepTimer() {
        sleep_text_tv.text=getString(R.string.book_sleep)
        // Clearing first keeps the list at exactly six entries if this runs again.
        items.clear()
        for (i in 0..5) {
            val bean = PopItemBean()
            bean.type = PopItemBean.PopTpye.SLEEP
            items.add(bean)
        }
        // maxValue is in seconds; itemClick multiplies it by 1000, so 10*60 = 600 becomes 600000
        // ms.
        items[0].setMaxValue(10 * 60).showString = "10分钟"
        items[1].setMaxValue(20 * 60).showString = "20分钟"
        items[2].setMaxValue(30 * 60).showString = "30分钟"
        items[3].setMaxValue(60 * 60).showString = "1小时"
        items[4].setMaxValue(60 * 60 * 2).showString = "2小时"
        // A max value of 0 marks the cancel entry, and itemClick shows the cancel toast for it.
        items[5].setMaxValue(0).showString = "取消睡眠"

    }

    /**
     * 显示pop
     */
    private fun showPop() {
        // Passes this fragment as the callback, so a tap on an entry arrives in itemClick.
        DialogUtils.get()
                .showPop(mContext, getString(R.string.book_sleep), items, this)
    }

    //计数器
    internal var count = 0

    override fun backClick() {

    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(!hidden){
           // Each time the tab becomes visible again, a new banner and native ad controller is
           // built and shown, and it replaces builder.
           builder= AdController.Builder(activity)
                    .setContainer(view!!.findViewById<FrameLayout>(R.id.ll_ad_banner))
                    .setNativeAdLayout(view!!.findViewById<FrameLayout>(R.id.ll_ad_native))
                    .setPage("setting_page")
                    .create()

            builder?.show()
        }
    }



    override fun onResume() {
        super.onResume()

        // Page tracking starts here and ends in onPause, both under "SettingFragment".
        MobclickAgent.onPageStart("SettingFragment")
        val time = SPUtil.getInstance().getLong("ad_video_times", 0L);
        // Remaining seconds = (stored duration minus the time since the stored start) / 1000, with
        // both values in ms. For example, 7200000 ms stored and 1800000 ms elapsed gives 5400 s,
        // which shows as 1小时30分.
        var videoTime = (time - (System.currentTimeMillis() - SPUtil.getInstance().getLong("ad_video_last_origin"))) / 1000;
        // Both labels are shown only while some time is left. At zero or below they are hidden,
        // but the text is still set.
        if (videoTime > 0) {
            getView()!!.findViewById<TextView>(R.id.tv_mggsj).visibility = View.VISIBLE
            getView()!!.findViewById<TextView>(R.id.tv_left_video_time).visibility = View.VISIBLE
        } else {
            getView()!!.findViewById<TextView>(R.id.tv_mggsj).visibility = View.GONE
            getView()!!.findViewById<TextView>(R.id.tv_left_video_time).visibility = View.GONE
        }
        getView()!!.findViewById<TextView>(R.id.tv_left_video_time).setText(getInterval1(videoTime));
    }

    /**
     * Formats seconds as hours and minutes only; days and seconds are left out of the
     * result. Hours wrap at a day, so 90061 seconds (1 day, 1 h, 1 min, 1 s) gives "1小时1分".
     */
    fun getInterval1(time: Long): String {
        // 5400 % 86400 / 3600 = 1 hour; 5400 % 3600 / 60 = 30 minutes.
        val hours = time % (60 * 60 * 24) / (60 * 60)
        val minutes = time % (60 * 60) / 60
        return hours.toString() + "小时" + minutes + "分"
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("SettingFragment")
    }
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in bindEvent, so the timer listener lives exactly as long as
        // the fragment.
        QuitTimer.get().removeOnTimerListener(this)
    }
    /**
     * pop点击回调
     *
     * @param item
     */
    override fun itemClick(item: PopItemBean?) {
        if (item != null) {
            // maxValue is in seconds and start receives milliseconds; the cancel entry passes 0.
            QuitTimer.get().start(item.maxValue * 1000);
            if (item.getMaxValue() > 0) {
                // timer_set is formatted with the item's label, such as 30分钟.
                ToastUtil.showToast(getString(R.string.timer_set, item.getShowString()));
            } else {
                ToastUtil.showToast(R.string.timer_cancel);
            }
        }
    }

    /**
     * 定时器剩余时间回调
     *
     * @param remain（毫秒）
     */
    override fun onTimer(remain: Long) {
        LogUtils.e("onTimer:" + remain);
        // remain is in milliseconds. At 0 the label falls back to the plain sleep text; otherwise
        // the label plus "(mm:ss)" is passed to formatTime together with remain.
        sleep_text_tv.setText(if (remain == 0L) getString(R.string.book_sleep) else SystemUtils.formatTime(getString(R.string.book_sleep) + "(mm:ss)", remain))

    }
}
