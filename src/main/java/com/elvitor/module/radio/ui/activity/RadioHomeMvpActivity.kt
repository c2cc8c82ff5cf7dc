/*
 * Builds the radio module's home screen. It has a four-page ViewPager (radio, search, news portal,
 * mine) kept in step with a bottom RadioGroup, a rotating play button that opens the player, and
 * an optional floating promo image. initView runs startup in order: it restores a cached token,
 * queries purchases, starts RadioService, reads the cached strategy JSON, builds the pages, wires
 * the listeners, asks the presenter for ad config and starts a one-shot location. EventBus
 * handlers react to play and stop events through the shared `anim`, which is created in
 * initClickListener. That animator must exist before any handler or onDestroy touches it.
 */
package com.elvitor.module.radio.ui.activity

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.baidu.mobads.MobadsPermissionSettings
import com.bumptech.glide.DrawableRequestBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ixravo.greendao.radio.RadioEntity
import com.ixravo.greendao.radio.UserTokenEntity
import com.elmemex.ad.bean.event.FinishSplash
import com.elmemex.ad.manager.WebViewActivity
import com.elmemex.base.BaseApplication
import com.elmemex.base.RadioConstant
import com.elmemex.base.baseclass.BaseMvpActivity
import com.elmemex.base.bean.City
import com.elmemex.base.bean.PlayEvent
import com.elmemex.base.bean.StopRadioEvent
import com.elmemex.base.bean.ad.AD
import com.elmemex.base.bean.ad.OriginBean
import com.elmemex.base.bean.ad.StatusBean
import com.elmemex.base.bean.ad.TypeBean
import com.elmemex.base.retrofitnet.HttpUtils
import com.elmemex.base.util.GsonUtils
import com.elmemex.base.util.IntentUtils
import com.elmemex.base.util.SPUtil
import com.elmemex.base.util.lg
import com.elmemex.base.util.toast
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent
import com.elvitor.module.radio.R
import com.elvitor.module.radio.api.QTService
import com.elvitor.module.radio.bean.event.LocateEvent
import com.elvitor.module.radio.mvp.home.HomeContract
import com.elvitor.module.radio.mvp.home.HomePresenter
import com.elvitor.module.radio.service.RadioService
import com.elvitor.module.radio.ui.fragment.BaiDuNesFragment
import com.elvitor.module.radio.ui.fragment.MineMvpFragment
import com.elvitor.module.radio.ui.fragment.NewsFragment
import com.elvitor.module.radio.ui.fragment.RecommendMvpFragment
import com.elvitor.module.radio.ui.fragment.SearchMvpFragment
import com.elvitor.module.radio.utils.GlideCircleTransform
import com.elvitor.module.radio.widget.ExitDialog
import de.hdodenhof.circleimageview.CircleImageView
import fm.qingting.player.controller.PlaybackState
import fm.qingting.qtsdk.QTException
import fm.qingting.qtsdk.api.QTUserCenter
import fm.qingting.qtsdk.player.QTPlayer
import fm.qingting.qtsdk.player.QTPlayerManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Random
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// 主页
@Route(path = "/content/main/HomeActivity")
class RadioHomeMvpActivity : BaseMvpActivity<HomeContract.View, HomePresenter>(), HomeContract.View {

    /**
     * Pages in tab order. A page's index is its ViewPager position, so both `when` blocks
     * (onPageSelected and initClickListener) must change if this order changes.
     */
    private val fragmentList = mutableListOf<Fragment>()
    private lateinit var fragmentAdapter: FragmentAdapter
    private lateinit var fragmentManager: FragmentManager
    /**
     * Holds the Rx subscriptions made by queryPaidInfo so onDestroy can clear them. It is assigned
     * in initView before the coroutine that calls queryPaidInfo is launched.
     */
    lateinit var disposable: CompositeDisposable
    /**
     * Rotation animator for the play button. Reading it before initClickListener assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var anim: ObjectAnimator
    private var lastMillis: Long = 0

    /**
     * The news_screen section of the cached "news_page" JSON. It stays null when nothing is
     * cached, and then no ad origin is drawn.
     */
    private var statusBean: StatusBean? = null
    private var newsFragment: NewsFragment? = null

    /**
     * Lazy, so the same instance serves as page 2 and as the target that onBackPressed forwards
     * to.
     */
    private val newsPortalFragment: BaiDuNesFragment by lazy {
        BaiDuNesFragment()
    }

    override fun getLayoutId(): Int {
        return R.layout.radio_activity_home
    }

    override fun createPresenter(): HomePresenter {
        return HomePresenter(this)
    }

    /**
     * Registration and the disposable set-up come first because the later steps depend on them:
     * the token check and purchase query, the service start, the page build and the listeners.
     */
    override fun initView() {
        MobadsPermissionSettings.setPermissionReadDeviceID(true) //IMEI
        MobadsPermissionSettings.setPermissionAppList(true)//应用安装列表

        // Lets changeAnim, novelPlayStopRadio and queryPaidInfo receive events. onDestroy undoes
        // this.
        EventBus.getDefault().register(this)
        disposable = CompositeDisposable()

        // 本地保存的token未过期时直接使用
        daoSession?.userTokenEntityDao?.queryBuilder()?.build()?.unique()?.apply {
            if (!TextUtils.isEmpty(this.mExpiresTime.toString())) {
                // The stored token is only copied while the current time is before its expiry
                // millis. For example, an expiry 1000 ms in the future is used, and any past
                // expiry leaves BaseApplication.token untouched.
                if (System.currentTimeMillis() < this.mExpiresTime) {
                    BaseApplication.token = this.mAccessToken
                }
            }
        }

        // 已登录时查询已购买信息
        GlobalScope.launch {
            // Runs in GlobalScope, so it is not tied to this activity's lifecycle. It only
            // proceeds when QTUserCenter reports a user id. It then builds an entity from
            // QTUserCenter's token and id and passes it to queryPaidInfo, which does the network
            // call through Rx. Any exception from these calls ends in a toast.
            if (!TextUtils.isEmpty(QTUserCenter.getQTUserId())) {
                try {
                    val userTokenEntity = UserTokenEntity().apply {
                        mAccessToken = QTUserCenter.getToken()
                        mUserId = QTUserCenter.getQTUserId()
                        queryPaidInfo(this@apply)
                    }
                } catch (e: Exception) {
                    toast(this@RadioHomeMvpActivity, "请求服务器出错，获取Token失败")
                }
            }
        }

        //启动后台播放服务
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and later the service is started as a foreground service, which Android
            // requires to call startForeground shortly after it starts.
            startForegroundService(Intent(this, RadioService::class.java))
        } else {
            startService(Intent(this, RadioService::class.java))
        }

        //获取策略json
        val news_page = SPUtil.getInstance().getString("news_page")
        if (!TextUtils.isEmpty(news_page)) {
            // Only the news_screen part of the parsed TypeBean is kept.
            statusBean = GsonUtils.parseObject(news_page, TypeBean::class.java).news_screen
        }
        val adOrigin = AD.AdOrigin.yidian
        statusBean?.let {
            // Splits the configured origins and percentages into beans, then draws one origin at
            // random by percentage.
            getAdOriginByPercent(getOriginBean(it))
        }

        //电台、搜索、一点资讯、我的
        fragmentList.add(RecommendMvpFragment())//电台
        fragmentList.add(SearchMvpFragment())//搜索
        fragmentList.add(newsPortalFragment)//一点
        fragmentList.add(MineMvpFragment())//我的

        fragmentManager = supportFragmentManager
        fragmentAdapter = FragmentAdapter(fragmentManager, fragmentList)
        findViewById<ViewPager>(R.id.viewPager).adapter = fragmentAdapter
        // The limit equals the page count, so all four pages stay alive and switching tabs does
        // not recreate them.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 4
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            // Keeps the bottom tabs in step with swipes. Checking a RadioButton also fires the
            // RadioGroup listener, which sets the same page again.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {//电台
                        findViewById<RadioButton>(R.id.tab_recommend).isChecked = true
                        // The top strip is hidden on the radio and mine pages. It is shown with
                        // the theme colour on search and white on news.
                        findViewById<View>(R.id.home_viewpager_top).visibility =
                            View.GONE
                    }
                    1 -> {//搜索
                        findViewById<RadioButton>(R.id.tab_search).isChecked = true
                        findViewById<View>(R.id.home_viewpager_top).visibility =
                            View.VISIBLE
                        findViewById<View>(R.id.home_viewpager_top).setBackgroundResource(R.color.theme)
                    }
                    2 -> {//一点
                        MobclickAgent.onEvent(this@RadioHomeMvpActivity, "new_tabbar_click")
                        findViewById<RadioButton>(R.id.tab_yidian).isChecked = true
                        findViewById<View>(R.id.home_viewpager_top).visibility =
                            View.VISIBLE
                        findViewById<View>(R.id.home_viewpager_top).setBackgroundResource(R.color.white)
                    }
                    3 -> {//我的
                        MobclickAgent.onEvent(this@RadioHomeMvpActivity, "my_tabbar_click")
                        findViewById<RadioButton>(R.id.tab_mine).isChecked = true
                        findViewById<View>(R.id.home_viewpager_top).visibility =
                            View.GONE
                        findViewById<View>(R.id.home_viewpager_top).setBackgroundResource(R.color.white)
                    }
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // Must run before anything uses `anim`, because this is where the animator is created.
        initClickListener()
        initRedBag()

        // Sets page 0 and its tab explicitly so the pager and the RadioGroup agree at launch.
        findViewById<ViewPager>(R.id.viewPager).currentItem = 0
        findViewById<RadioButton>(R.id.tab_recommend).isChecked = true

        //请求广告
        mPresenter.requestADConfig(BaseApplication.channel)

        // Starts one-shot location once the views are ready. The result arrives asynchronously
        // through the listener.
        locate()

    }

    /**
     * Filled by initRedBag from tuijian_screen. Without config they keep these defaults, and a
     * false status hides the promo image.
     */
    internal var url: String = ""
    internal var type = ""
    internal var appId = ""
    internal var status: Boolean = false
    internal var pic = ""
    internal var userName = ""
    private var pageBean: TypeBean? = null
    /**
     * Shows the promo image and its close button only when the cached config's status is true.
     * Tapping the image goes one of two ways: type "h5" opens WebViewActivity with the url under
     * "url_key", and any other type launches a released WeChat mini program by userName.
     */
    fun initRedBag() {
        //点击广告跳转到网页或小程序
        val page_red_bag = SPUtil.getInstance().getString("home_page_list2")
        // An empty "home_page_list2" leaves pageBean null, so the defaults above apply.
        if (!TextUtils.isEmpty(page_red_bag)) {
            pageBean = GsonUtils.parseObject(page_red_bag, TypeBean::class.java)
        }
        if (pageBean?.tuijian_screen != null) {
            type = pageBean!!.tuijian_screen!!.type
            appId = pageBean!!.tuijian_screen!!.appId
            url = pageBean!!.tuijian_screen!!.url
            status = pageBean!!.tuijian_screen!!.status
            pic = pageBean!!.tuijian_screen!!.imageUrl
            userName = pageBean!!.tuijian_screen!!.userName
        } else {
            Log.e("12321", "12322")
        }
        // The close button hides both views for this activity instance only. Nothing is persisted,
        // so the image returns on the next launch.
        if (status) {
            findViewById<ImageView>(R.id.iv_redbag).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_close_redbag).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_close_redbag).setOnClickListener {
                findViewById<ImageView>(R.id.iv_close_redbag).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_redbag).visibility = View.GONE
            }
            Glide.with(this).load(R.mipmap.icon_games).into(findViewById<ImageView>(R.id.iv_redbag))
        } else {
            findViewById<ImageView>(R.id.iv_redbag).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_close_redbag).visibility = View.GONE
        }

        // The click listener is attached whether or not the image is visible. While hidden it
        // simply cannot be tapped.
        if (type == "h5") {
            findViewById<ImageView>(R.id.iv_redbag).setOnClickListener { view: View? ->
                MobclickAgent.onEvent(this@RadioHomeMvpActivity, "setting_see_video_click")
                val intent = Intent(this@RadioHomeMvpActivity, WebViewActivity::class.java)
                intent.putExtra("url_key", url)
                startActivity(intent)
            }
        } else {
            findViewById<ImageView>(R.id.iv_redbag).setOnClickListener { view: View? ->
                MobclickAgent.onEvent(this@RadioHomeMvpActivity, "setting_see_video_click")
                // The WeChat API is created with the appId from config on every tap.
                val api: IWXAPI = WXAPIFactory.createWXAPI(BaseApplication.getApplication(), appId)
                val req = WXLaunchMiniProgram.Req()
                req.userName = userName
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                api.sendReq(req)
            }
        }
    }

    private fun initClickListener() {
        // Maps the checked tab id to a page index. Passing false for smoothScroll makes the pager
        // jump instead of animating through the pages in between.
        findViewById<RadioGroup>(R.id.rg_main).setOnCheckedChangeListener { _, i ->
            when (i) {
                R.id.tab_recommend -> {//电台
                    findViewById<ViewPager>(R.id.viewPager).setCurrentItem(0, false)
                }
                R.id.tab_search -> {//搜索
                    findViewById<ViewPager>(R.id.viewPager).setCurrentItem(1, false)
                }
                R.id.tab_yidian -> {//一点资讯
                    findViewById<ViewPager>(R.id.viewPager).setCurrentItem(2, false)
                }
                R.id.tab_mine -> {//我的
                    findViewById<ViewPager>(R.id.viewPager).setCurrentItem(3, false)
                }
            }
        }

        //底部播放按钮旋转动画
        var builder: DrawableRequestBuilder<String>? = null;
        // One full turn (0 to 360 degrees) every 4000 ms at constant speed, repeating indefinitely
        // from 0.
        anim = ObjectAnimator.ofFloat(findViewById<CircleImageView>(R.id.homePlayBtn), "rotation", 0f, 360f)
        anim.duration = 4000
        anim.interpolator = LinearInterpolator()
        anim.repeatCount = Animation.INFINITE
        anim.repeatMode = Animation.RESTART
        //头像
        val imageUrl = SPUtil.getInstance().getString("imageUrl", "");
        // When a saved image URL exists, it is drawn as a circle into the play button. Otherwise
        // the button keeps its layout image.
        if (!imageUrl.isNullOrEmpty()) {
            builder = Glide.with(mContext).load(imageUrl).centerCrop()
                .bitmapTransform(GlideCircleTransform(this))
                .diskCacheStrategy(DiskCacheStrategy.RESULT);
            builder!!.into(findViewById<CircleImageView>(R.id.homePlayBtn))
        }
        //头像监听
        findViewById<CircleImageView>(R.id.homePlayBtn).setOnClickListener {
            MobclickAgent.onEvent(this@RadioHomeMvpActivity, "center_tabbar_click")
            val playList =
                SPUtil.getInstance().getListData("play", RadioEntity::class.java)
            RadioConstant.clickPosion = SPUtil.getInstance().getInt("which", -1)
            if (playList != null && playList.size > 0 && RadioConstant.clickPosion >= 0) {
                IntentUtils.toActivity(
                    this@RadioHomeMvpActivity,
                    PlayMvpActivity::class.java, mutableMapOf("entityList" to playList)
                )
            } else {
                toast(this@RadioHomeMvpActivity, "没有播放记录")
            }
        }
        // Connects to the QT player once. If it is already playing, the rotation starts so the
        // button matches the real playback state. Failure and disconnect are ignored.
        QTPlayerManager.obtainPlayer(object : QTPlayerManager.Connect2PlayerCallback {
            override fun onConnected(player: QTPlayer) {
                if (player.playbackState === PlaybackState.PLAYING) {
                    //当前播放器正在播放中，启动旋转动画
                    anim.start()
                }
            }

            override fun onFair(e: QTException) {
            }

            override fun onDisconnected() {
            }
        })
    }

    //播放状态变化时更新封面与旋转动画
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeAnim(event: PlayEvent) {
        // A non-empty cover URL replaces the button image. Play events then start the rotation,
        // and other events pause it only on API 19 and later, where ObjectAnimator.pause exists.
        if (!event.image.isNullOrEmpty()) {
            Glide.with(mContext).load(event.image).centerCrop()
                .bitmapTransform(GlideCircleTransform(this))
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(findViewById<CircleImageView>(R.id.homePlayBtn))
        }
        if (event.isPlaying) {
            anim.start()
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                anim.pause()
            }
        }
    }

    //收到停止事件时释放播放器并暂停动画
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun novelPlayStopRadio(event: StopRadioEvent) {
        lg(this, "novelPlayStopRadio event==" + event)
        // Only status 0 acts. It then releases the QT player and pauses the rotation, and any
        // other status is ignored.
        if (event.status == 0) {
            QTPlayerManager.obtainPlayer(object : QTPlayerManager.Connect2PlayerCallback {
                override fun onConnected(player: QTPlayer) {
                    player.release()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        anim.pause()
                    }
                }

                override fun onFair(e: QTException) {
                    e.printStackTrace()
                }

                override fun onDisconnected() {
                }
            })
        }
    }


    //友盟数据统计
    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
        // Posts FinishSplash(true) to any subscriber on every resume, not just the first.
        EventBus.getDefault().post(FinishSplash(true))
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this);
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tears down in this order: unregister events, clear the Rx subscriptions, cancel the
        // rotation, then destroy the location client if locate created one.
        EventBus.getDefault().unregister(this)
        disposable.clear()
        anim.cancel()
        locationClient?.onDestroy()
    }

    override fun onBackPressed() {
        // On the news page the back key is always consumed. It goes to the news fragment when that
        // fragment is not hidden, and ExitDialog never appears from there. All other pages show
        // ExitDialog.
        if (findViewById<ViewPager>(R.id.viewPager).currentItem == 2) {
            // 新闻页显示时交给新闻页处理返回键
            if (!newsPortalFragment.isHidden) {
                if (newsPortalFragment is BaiDuNesFragment) {
                    newsPortalFragment.onBackPressed()
                }
            }
            return
        }

        ExitDialog(this).show()
    }

    /**
     * Serves pages straight from the supplied list. FragmentPagerAdapter keeps created fragments
     * in the FragmentManager and calls getItem only for a position that has none yet.
     */
    inner class FragmentAdapter(fm: FragmentManager, private val fraglist: List<Fragment>) :
        FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fraglist[position]
        }

        override fun getCount(): Int {
            return fraglist.size
        }
    }

    // 按配置的百分比随机选出广告来源
    private fun getAdOriginByPercent(originBeans: List<OriginBean>): AD.AdOrigin {
        // Expects at least one bean, which getOriginBean always returns. Only the first two beans
        // are considered.
        if (originBeans.size == 1)
            return originBeans[0].origin

        val bean0 = originBeans[0]
        val bean1 = originBeans[1]

        // nextInt(101) draws 0 to 100 inclusive. For example, with bean0 at 30 and bean1 at 70, a
        // draw below 30 picks bean0 (30 of 101 values) and anything else picks bean1. With bean0
        // at 70 and bean1 at 30, a draw of 30 or less picks bean1 (31 values).
        val random = Random()
        val percent = random.nextInt(101)
        return if (bean0.precent < bean1.precent) {
            if (percent < bean0.precent)
                bean0.origin
            else
                bean1.origin
        } else {
            if (percent <= bean1.precent)
                bean1.origin
            else
                bean0.origin
        }
    }

    /**
     * Parses underscore-joined ad_origin and ad_percent strings from right to left, so the list
     * comes out reversed. For example, origins "A_B" with percents "40_60" give [B/60, A/40].
     */
    private fun getOriginBean(statusBean: StatusBean): List<OriginBean> {
        val list = arrayListOf<OriginBean>()
        var adOrigin: String = statusBean.ad_origin
        var adPercent: String = statusBean.ad_percent
        // Counts the underscores, so the loop runs one more time than that count. "A_B" has 1
        // underscore and gives 2 iterations.
        val num = adOrigin.length - adOrigin.replace("_", "").length

        for (i in 0..num) {
            val bean = OriginBean()
            val lastIndexOrigin = adOrigin.lastIndexOf("_")
            // valueOf throws IllegalArgumentException for a name that is not an AD.AdOrigin
            // constant.
            bean.origin = AD.AdOrigin.valueOf(adOrigin.substring(lastIndexOrigin + 1, adOrigin.length))
            if (lastIndexOrigin > 0) {
                adOrigin = adOrigin.substring(0, lastIndexOrigin)
            }

            val lastIndexPerent = adPercent.lastIndexOf("_")
            // With no underscore left, the whole remaining string is reused. A percent "50"
            // against two origins therefore gives both beans 50. A non-numeric part throws
            // NumberFormatException.
            bean.precent = Integer.valueOf(adPercent.substring(lastIndexPerent + 1, adPercent.length))
            if (lastIndexPerent > 0) {
                adPercent = adPercent.substring(0, lastIndexPerent)
            }
            list.add(bean)
        }

        return list
    }


    private var locationClient: AMapLocationClient? = null

    /**
     * Configures a single, battery-saving location request. The client is kept so onDestroy can
     * destroy it.
     */
    private fun locate() {
        lg(this, "初始化定位")
        locationClient = AMapLocationClient(this)
        locationClient!!.setLocationListener(object : AMapLocationListener {
            override fun onLocationChanged(aMapLocation: AMapLocation) {
                val city = City()
                // A latitude or longitude of exactly 0.0 counts as failure, which fills the names
                // with the failure text instead of coordinates.
                if (aMapLocation.latitude != 0.0 && aMapLocation.longitude != 0.0) {
                    city.longitude = aMapLocation.longitude
                    city.latitude = aMapLocation.latitude
                    city.name = aMapLocation.district + " " + aMapLocation.street
                    city.affiliation = aMapLocation.district + " " + aMapLocation.street
                    city.province = aMapLocation.province
                    lg(this@RadioHomeMvpActivity, "定位回调监听 aMapLocation==" + aMapLocation.province)
                } else {
                    lg(this@RadioHomeMvpActivity, "name==定位失败")
                    city.name = "定位失败"
                    city.province = "定位失败"
                    city.affiliation = city.name
                }
                // In both cases the City is flagged as located, stored in
                // BaseApplication.locateCity and posted as a LocateEvent.
                city.isLocate = true // 标记位置
                BaseApplication.locateCity = city
                EventBus.getDefault().post(LocateEvent(city))
            }
        })

        // The once-only option makes the client report a single fix and then stop.
        val mLocationOption = AMapLocationClientOption()
        //只定位一次
        mLocationOption.isOnceLocation = true

        //设置定位模式为省电模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving)

        //给定位客户端对象设置定位参数
        locationClient!!.setLocationOption(mLocationOption)
        //启动定位
        locationClient!!.startLocation()
    }

    /**
     * Called directly from initView and also receives posted UserTokenEntity events on the main
     * thread. A null entity does nothing, and an empty token is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun queryPaidInfo(userTokenEntity: UserTokenEntity?) {
        userTokenEntity?.let {
            val mUserId = userTokenEntity.mUserId
            val mAccessToken = userTokenEntity.mAccessToken

            if (!mAccessToken.isNullOrEmpty()) {
                // Fetches the user's subscriptions with the token and user id on the io scheduler
                // and stores the result in BaseApplication.subscribleBean on the main thread.
                // Errors are only logged. Adding the call to `disposable` lets onDestroy drop a
                // request still in flight.
                disposable.add(HttpUtils.setServiceWithToken(mAccessToken, QTService::class.java, mUserId)
                    .getSubscriptions()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        lg(this@RadioHomeMvpActivity, "查询已购买信息 subscribleBean==" + it)
                        BaseApplication.subscribleBean = it
                    }, {
                        lg(this@RadioHomeMvpActivity, "查询已购买信息 errot==" + it.message)
                    }))
            } else {
                lg(this, "查询已购买信息 token isNullOrEmpty")
            }
        }
    }
}
