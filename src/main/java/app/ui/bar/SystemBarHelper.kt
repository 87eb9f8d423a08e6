package app.ui.bar

import android.app.Activity
import android.view.View

/**
 * Applies [barParams] to an activity's window: bar colours, and whether content fits inside the bars.
 */
class SystemBarHelper private constructor(private val activity: Activity) {

    class BarParams {
        var fitsSystemWindows = false
        var statusBarColor = 0
        var navigationBarColor = 0
    }

    val barParams = BarParams()

    fun init() {
        activity.window.statusBarColor = barParams.statusBarColor
        activity.window.navigationBarColor = barParams.navigationBarColor
        activity.findViewById<View>(android.R.id.content).fitsSystemWindows = barParams.fitsSystemWindows
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity) = SystemBarHelper(activity)
    }
}
