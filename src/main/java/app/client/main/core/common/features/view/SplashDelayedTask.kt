package app.client.main.core.common.features.view

import android.app.Activity
import android.content.Intent
import com.cyvivik.android.zlink.rainbow.features.main.MainActivity

/**
 * Leaves the splash for the main screen.
 */
class SplashDelayedTask(val activity: Activity) : Runnable {
    override fun run() {
        activity.startActivity(Intent(activity, MainActivity::class.java))
        activity.finish()
    }
}
