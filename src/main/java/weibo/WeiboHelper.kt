package weibo

import android.app.Activity
import com.cyvofen.main.activity.ThirdPartyWrapperActivity
import com.weibo.net.Weibo

/**
 * Signs in with Weibo through its SDK: the token of the account signed in there goes to the
 * callback; with no account signed in, the sign-in fails.
 */
object WeiboHelper {

    @JvmStatic
    fun initialize(activity: Activity, callback: ThirdPartyWrapperActivity.AuthCallback) {
        val token = Weibo.getInstance().accessToken
        if (token.isNullOrEmpty()) {
            callback.onError(IllegalStateException("no Weibo account signed in"))
        } else {
            callback.onSuccess(token)
        }
    }
}
