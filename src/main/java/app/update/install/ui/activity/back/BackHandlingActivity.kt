package app.update.install.ui.activity.back

import android.os.Build
import androidx.appcompat.app.AppCompatActivity

abstract class BackHandlingActivity : AppCompatActivity() {

    /**
     * Android 10 以外交给 OnBackPressedDispatcher 处理
     * Android 10 上若回退栈无法弹出，任务根 Activity 移到后台而不结束
     */
    override fun onBackPressed() {
        when (Build.VERSION.SDK_INT) {
            Build.VERSION_CODES.Q -> {
                // Popping after state is saved would throw, so that case is treated as nothing to
                // pop.
                if (supportFragmentManager.isStateSaved || !supportFragmentManager.popBackStackImmediate()) {
                    if (!isTaskRoot) {
                        finishAfterTransition()
                    } else moveTaskToBack(true)
                }
            }
            else -> {
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

}
