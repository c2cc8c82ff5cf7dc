/*
 * Runs the radio module's "mine" settings screen. initView wires each row to a target: other
 * screens, a sleep-timer dialog, feedback, login or sign-out, purchase, and a video ad. Login
 * state is read from the QTUserCenter user id. loginQT runs the QingTing web authorization, keeps
 * the returned token as the only row of the greenDAO user-token table, posts it on EventBus and
 * shows the user id. setUserInfo reads that row back on resume and when the fragment becomes
 * visible, unless the shared-preferences "logout" flag is true. The builder field holds the
 * current AdController, which both the video click and the visible-hint path replace.
 */
package com.elvitor.module.radio.ui.fragment

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import com.ixravo.greendao.radio.UserTokenEntity
import com.elmemex.ad.manager.AdController
import com.elmemex.base.BaseApplication
import com.elmemex.base.PrivacyStatementActivity
import com.elmemex.base.baseclass.BaseFragment
import com.elmemex.base.util.IntentUtils
import com.elmemex.base.util.SPUtil
import com.elmemex.base.util.lg
import com.elmemex.base.util.toast
import com.umeng.analytics.MobclickAgent
import com.elvitor.module.radio.R
import com.elvitor.module.radio.service.QuitTimer
import com.elvitor.module.radio.ui.activity.DeclaimActivity
import com.elvitor.module.radio.ui.activity.PurchaseActivity
import com.elvitor.module.radio.widget.ItemClickPresenter
import com.elvitor.module.radio.widget.TimingDialog

import fm.qingting.qtsdk.QTException
import fm.qingting.qtsdk.QTSDK
import fm.qingting.qtsdk.api.QTUserCenter
import fm.qingting.qtsdk.callbacks.QTAuthCallBack
import fm.qingting.qtsdk.entity.UserToken

import org.greenrobot.eventbus.EventBus

class MineMvpFragment : BaseFragment(), View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.radio_fragment_mine
    }

    override fun initView() {
        lg("MineMvpFragment ")
        // The timer row builds a new TimingDialog from the timer_text string array. The entry the
        // user picks goes to startTimer, which turns it into minutes, and the dialog is then
        // dismissed.
        requireView().findViewById<RelativeLayout>(R.id.rl_timing).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // dialog is a field, not a local, so the item callback can reach the dialog
                // instance later to dismiss it, even though the callback is created inside the
                // constructor call.
                dialog = TimingDialog(mActivity!!, object : ItemClickPresenter<Any> {

                    override fun onItemClick(view: View?, item: Any) {
                        lg(item.toString())
                        startTimer(item)
                        if (dialog != null) {
                            dialog!!.dismiss()
                        }
                    }
                }, resources.getStringArray(R.array.timer_text).toMutableList())
                if (dialog != null) {
                    dialog!!.setTitle("定时关闭")
                }
                dialog!!.show()
            }
        })

        requireView().findViewById<RelativeLayout>(R.id.rl_about_us).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                IntentUtils.toActivity("/app/main/AboutUsActivity")
            }
        })
        requireView().findViewById<RelativeLayout>(R.id.rl_collection).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                IntentUtils.toActivity("/content/main/CollectionActivity")
            }
        })

        requireView().findViewById<RelativeLayout>(R.id.rl_mine_feedback).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                FeedbackAPI.openFeedbackActivity()
            }
        })

        requireView().findViewById<RelativeLayout>(R.id.rl_mine_exit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                mActivity.onBackPressed()
            }
        })
        requireView().findViewById<RelativeLayout>(R.id.rl_safety).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                startActivity(Intent(activity, DeclaimActivity::class.java).apply {
                    putExtra("type", "1")
                })
            }
        })
        requireView().findViewById<RelativeLayout>(R.id.rl_yszc).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                requireActivity().startActivity(Intent(context, PrivacyStatementActivity::class.java))
            }
        })
        // The header toggles on the QTUserCenter user id. With an id it asks whether to log in
        // again. Without one it starts web authorization directly.
        requireView().findViewById<LinearLayout>(R.id.ll_login).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (!TextUtils.isEmpty(QTUserCenter.getQTUserId())) {
                    showDia()
                } else {
                    loginQT()
                }
            }
        })

        // Purchasing needs a logged-in user. Otherwise only the login flow starts, and since
        // loginQT does not navigate afterwards, the user has to tap the row again.
        requireView().findViewById<RelativeLayout>(R.id.rl_buy).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (!TextUtils.isEmpty(QTUserCenter.getQTUserId())) {
                    IntentUtils.toActivity(mActivity, PurchaseActivity::class.java)
                } else {
                    loginQT()
                }

            }
        })

        // Sign-out clears the SDK session, resets both labels and sets the "logout" flag straight
        // away. The greenDAO token row is not deleted here. The loading indicator is dismissed one
        // second later through the application handler, not in response to any callback.
        requireView().findViewById<RelativeLayout>(R.id.rl_logout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (TextUtils.isEmpty(QTUserCenter.getQTUserId())) {
                    toast("您还未登录")
                } else {
                    showLoading()
                    QTSDK.clear()
                    requireView().findViewById<TextView>(R.id.user_name).setText("点此登录")
                    requireView().findViewById<TextView>(R.id.user_level).visibility = View.GONE
                    toast("注销成功")
                    SPUtil.getInstance().putBoolean("logout", true)
                    BaseApplication.handler.postDelayed(object : Runnable {
                        override fun run() {
                            dismissLoading()
                        }
                    }, 1000)
                }
            }
        })

        // Whether the video entry shows is decided from the "has_video" preference each time
        // initView runs.
        if (SPUtil.getInstance().getBoolean("has_video")) {
            requireView().findViewById<ConstraintLayout>(R.id.constrant_video).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.constrant_video).visibility = View.GONE
        }
        requireView().findViewById<ConstraintLayout>(R.id.constrant_video)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        MobclickAgent.onEvent(context!!, "setting_see_video_click")
                        // The Umeng event is logged before the ad is built. The AdController
                        // renders into ad_container_setting_fl under the "setting_page" page and
                        // "tag_video" tag, and it overwrites the builder field.
                        builder = AdController.Builder(activity).setPage("setting_page")
                                    .setTag_ad("tag_video")
                                .setNativeAdLayout(requireView().findViewById(R.id.ad_container_setting_fl))
                                .create();
                        if (builder != null) {
                            builder!!.show()

                        }
                    }
                })
    }


    /**
     * Starts the QingTing web authorization. Only onComplete changes state; onCancel does nothing
     * and onException only toasts and logs the message.
     */
    private fun loginQT() {
        QTSDK.startWebAuthorize(mActivity, object : QTAuthCallBack {

            override fun onCancel() {
            }

            override fun onComplete(userToken: UserToken?) {
                // A null token is ignored, so the stored row, the flag and the labels stay as they
                // were.
                if (userToken == null) return

                val token = UserTokenEntity().apply {
                    mAccessToken = userToken.accessToken
                    // expiresIn is narrowed to Int and stored as text. mExpiresTime keeps the raw
                    // value that setUserInfo compares with System.currentTimeMillis(). nickName is
                    // filled with the user id as well.
                    mExpiresIn = userToken.expiresIn.toInt().toString()
                    mExpiresTime = userToken.expiresTime
                    mRefreshToken = userToken.refreshToken
                    mUserId = userToken.userId
                    nickName = userToken.userId
                    mTokenType = userToken.tokenType
                }
                // deleteAll runs before insertOrReplace, so the table holds at most one token,
                // which the unique() query in setUserInfo relies on. If daoSession or its DAO is
                // null, nothing is stored, but the flag, toast, event and label updates still
                // happen.
                daoSession?.userTokenEntityDao?.run {
                    deleteAll()
                    insertOrReplace(token)
                }
                // Clearing the flag lets setUserInfo fill the name label from the stored token
                // again.
                SPUtil.getInstance().putBoolean("logout", false)
                lg("QTSDK  userToken==$token")
                toast("登录成功")
                // Subscribers on the default EventBus receive the same UserTokenEntity that was
                // just stored.
                EventBus.getDefault().post(token)
                requireView().findViewById<TextView>(R.id.user_name).text = "${userToken.userId}"
                requireView().findViewById<TextView>(R.id.user_level).visibility = View.GONE


            }

            override fun onException(qtException: QTException?) {
                toast("登录异常:${qtException?.message}")
                lg("登录异常:${qtException?.message}")
            }
        })
    }

    /**
     * Confirming clears the SDK session before loginQT, so the new authorization starts with no
     * current user. The negative button only closes the dialog.
     */
    fun showDia() {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("是否重新登陆？")
        builder.setPositiveButton("确定", DialogInterface.OnClickListener { dialogInterface, i ->
            QTSDK.clear()
            loginQT()
        })
        builder.setNegativeButton("取消", DialogInterface.OnClickListener { dialogInterface, i -> })
        builder.show()
    }

    var builder: AdController? = null
    /**
     * Only the most recent AdController, from the video click or the visible hint, is destroyed
     * here; the visible hint destroys the one before it.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (builder != null) {
            builder!!.destroy()
        }
    }

    /**
     * setUserVisibleHint can run before the view exists: then it does nothing (onResume fills the
     * user info). Each
     * visible call destroys the previous AdController before replacing builder, and onDestroy
     * releases the latest one.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (view == null) return
        // The "logout" flag set on sign-out stops the stored token from refilling the name label;
        // a new login clears it.
        if (!SPUtil.getInstance().getBoolean("logout")) {
            setUserInfo()
        }
        if (isVisibleToUser) {
            builder?.destroy()
            builder = AdController.Builder(activity)
                    .setContainer(requireView().findViewById(R.id.ll_ad_banner))
                    .setNativeAdLayout(requireView().findViewById(R.id.ll_ad_native))
                    .setPage("setting_page")
                    .create();
            if (builder != null) {
                builder!!.show()
            }
        }
    }

    /**
     * Shows the stored user id only when a token row exists and its expiry time is still ahead of
     * the current clock. For example, mExpiresTime one hour ahead shows the id, while an expired
     * token leaves the label unchanged.
     */
    private fun setUserInfo() {
        daoSession?.run {
            val queryBuilder = userTokenEntityDao?.queryBuilder()
            if (queryBuilder != null) {
                // greenDAO's unique() returns null for no row, which the check below handles.
                val userTokenEntity = queryBuilder.build()?.unique()
                if (userTokenEntity != null) {
                    if (!TextUtils.isEmpty("${userTokenEntity.mExpiresTime}") && System.currentTimeMillis() < userTokenEntity.mExpiresTime) {
                        requireView().findViewById<TextView>(R.id.user_name)?.apply {
                            text = "${userTokenEntity.mUserId}"
                            requireView().findViewById<TextView>(R.id.user_level).visibility = View.GONE
                        }
                    }
                }
            }
        }


    }

    override fun onResume() {
        super.onResume()
        if (!SPUtil.getInstance().getBoolean("logout")) {
            setUserInfo()
        }
        // leftTime is in seconds: the "ad_video_times" budget minus the milliseconds elapsed since
        // "ad_video_last_origin", divided by 1000. For example, a budget of 7,200,000 ms with
        // 1,800,000 ms elapsed gives 5,400 s, shown as 1小时30分.
        val leftTime = (SPUtil.getInstance().getLong("ad_video_times", 0) - (System.currentTimeMillis() - SPUtil.getInstance().getLong("ad_video_last_origin"))) / 1000
        // Any positive remainder shows both labels. Zero or a negative value hides them, although
        // the text is still set below.
        if (leftTime > 0) {
            requireView().findViewById<TextView>(R.id.tv_mggsj).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_left_video_time).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tv_mggsj).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_left_video_time).visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.tv_left_video_time).text = getInterval1(leftTime)

    }

    var dialog: TimingDialog? = null

    override fun onClick(view: View?) {

    }

    /**
     * Formats a duration in seconds as hours and minutes within a day. Whole days and leftover
     * seconds are dropped, so 90,000 s (one day and one hour) gives 1小时0分, and 59 s gives 0小时0分.
     */
    fun getInterval1(time: Long): String {
        val day = time / (24 * 3600)
        // 单位转换成小时
        val hour = (time % (24 * 3600) / 3600)
        // 单位转换成分
        val minute = time % 3600 / 60

        return hour.toString() + "小时" + minute +  "分"
    }

    private fun startTimer(item: Any) {
        // The picked item is compared by equality with six fixed labels from 10 to 90 minutes. Any
        // other entry gives 0.
        var minutes = if (item == "10分钟后") {
            10L
        } else if (item == "20分钟后") {
            20L
        } else if (item == "30分钟后")
            30L
        else if (item == "45分钟后")
            45L
        else if (item == "60分钟后")
            60L
        else if (item == "90分钟后")
            90L
        else
            0L
        // Minutes become milliseconds, so 45 gives 2,700,000. QuitTimer.start is called even for
        // 0, and the toast then reports cancellation using timer_cancel.
        QuitTimer.start((minutes * 60 * 1000))

        if (minutes > 0) {
            // timer_set is formatted with the minute count as its single argument.
            val string = getString(R.string.timer_set, minutes.toString())
            toast(string!!)
        } else {
            val string = getString(R.string.timer_cancel)
            toast(string)
        }
    }

}
