package com.elvitor.module.radio.mvp.recommend

import com.elmemex.base.BaseApplication
import com.elmemex.base.baseclass.BaseModule
import com.elmemex.base.baseclass.BaseMvpFragment
import com.elmemex.base.baseclass.HttpResult
import com.elmemex.base.retrofitnet.HttpUtils
import com.elvitor.module.radio.api.QTService
import com.elvitor.module.radio.bean.qt.RadioListByCategory
import com.elvitor.module.radio.bean.qt.TokenBean
import io.reactivex.observers.DisposableObserver

/**
 * The radio tab's requests, bound to the fragment: the client token, and the live stations of a
 * category with the cached token (an answer refusing the token is reported as onTokenInvalid).
 */
class RecommendMode(f: BaseMvpFragment<*, *>) : BaseModule(f), RecommendContract.Mode {

    /**
     * The token is not cached here. The callback's showToken does that.
     */
    override fun getToken(callback: RecommendContract.ModeCallBack) {
        fragmentRequest(HttpUtils.setServiceForCode(QTService::class.java).getAccessToken(),
            object : DisposableObserver<HttpResult<TokenBean>>() {
                override fun onNext(t: HttpResult<TokenBean>) {
                    val token = t.data?.access_token
                    // An answer without access_token is reported as an error carrying the answer's
                    // errmsg.
                    if (token != null) callback.showToken(token) else callback.onError(Throwable(t.errmsg))
                }

                override fun onError(e: Throwable) = callback.onError(e)

                override fun onComplete() {}
            })
    }

    override fun getRadioList(callBack: RecommendContract.ModeCallBack, channelId: String) {
        // With no cached token an empty one is sent, and the refusal comes back as TOKEN_INVALID.
        fragmentRequest(HttpUtils.setServiceWithToken(BaseApplication.token.orEmpty(), QTService::class.java)
            .getRadioByCategory(id = channelId),
            object : DisposableObserver<RadioListByCategory>() {
                // data is checked first, so a page that carries data is shown whatever errcode
                // says.
                override fun onNext(t: RadioListByCategory) = when {
                    t.data != null -> callBack.showRadioList(t.toRadioList())
                    // The callback answers by fetching a new token.
                    t.errcode == TOKEN_INVALID -> callBack.onTokenInvalid()
                    else -> callBack.onError(Throwable(t.errmsg))
                }

                override fun onError(e: Throwable) = callBack.onError(e)

                override fun onComplete() {}
            })
    }

    companion object {
        /** The open API's errcode for a missing, unknown or expired access token. */
        const val TOKEN_INVALID = 10003
    }
}
