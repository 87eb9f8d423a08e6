/*
 * Turns the screen-capture permission result into a MediaProjection held by MainActivity, records
 * the mirror state through Helper, starts MirrorService and flags mirroring as active. It then
 * either moves the task to the background or shows showEnableBtDialog, depending on SDK level,
 * hotspotEnabled and btEnabled. A ProjectionStopCallback on the projection ends the session
 * through the same activity when capture stops.
 */
package app.update.install

import android.app.Activity
import android.content.Intent
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.common.Helper
import app.common.Keys
import app.common.ext.mirrorActive
import app.common.ext.mirrorState
import app.mirror.MirrorFlags
import app.mirror.ProjectionHolder
import com.cyvivik.android.zlink.rainbow.features.main.MainActivity
import com.cyvivik.android.zlink.rainbow.features.mirror.MirrorService
import timber.log.Timber

/**
 * 處理螢幕錄製授權結果：授權成功時啟動鏡像，否則結束鏡像流程。
 */
class MirrorStarter(
    val activity: MainActivity,
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) {
            activity.stopMirrorSession()
            return
        }
        Timber.d("mirror start!")
        activity.mediaProjection =
            activity.mediaProjectionManager.getMediaProjection(result.resultCode, result.data!!)
        activity.mediaProjection?.registerCallback(ProjectionStopCallback(this), null)
        val hs = activity.hotspotEnabled
        Timber.d("aa-=-=-=-=-=-=-=-=startmirror$hs--${Thread.currentThread().name}")
        // hotspotEnabled true gives mode 1, false gives 0.
        val mirrorMode = if (activity.hotspotEnabled) 1 else 0
        Helper.put(Keys.mirrorState(mirrorMode))
        activity.startService(Intent(activity, MirrorService::class.java))
        activity.binding.setMirroring(true)
        MirrorFlags.mirrorStarted = true
        Helper.put(Keys.mirrorActive(1))
        // Runs StartMirrorRunnable 300 ms later on the layout's thread, after the service and
        // flags above are already set.
        activity.binding.mainLayout.postDelayed(StartMirrorRunnable(activity), 300L)
        // On API 29 and above, projection handoff happens only without hotspot. Below 29 without
        // hotspot, the flow ends at the dialog and never moves the task back.
        if (Build.VERSION.SDK_INT >= 29) {
            if (!activity.hotspotEnabled) {
                ProjectionHolder.requestProjection(activity.mediaProjection)
                activity.projectionActive = true
                activity.setAudioMuted(true)
            }
        } else if (!activity.hotspotEnabled) {
            activity.showEnableBtDialog()
            return
        }
        Timber.d("MainActivitystartMirror-${activity.btEnabled}--${activity.hotspotEnabled}")
        // Reached only on API 29 and above or with hotspot on.
        if (activity.btEnabled || activity.hotspotEnabled) {
            activity.moveTaskToBack(true)
            return
        }
        activity.showEnableBtDialog()
    }
}
