package app.update.install

import android.hardware.display.DisplayManager
import com.cyvivik.android.zlink.rainbow.features.main.MainActivity
import core.app.base.common.util.ProjectionHub

/**
 * Starts the screen capture: a virtual display of the projection at the screen's size. Its
 * surface is the link's encoder; without a link it has none. The session keeps the display so
 * that stopping the session releases it.
 */
class StartMirrorRunnable(val activity: MainActivity) : Runnable {
    override fun run() {
        val metrics = activity.resources.displayMetrics
        ProjectionHub.current.session.display = activity.mediaProjection?.createVirtualDisplay(
            "mirror", metrics.widthPixels, metrics.heightPixels, metrics.densityDpi,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, null, null, null
        )
    }
}
