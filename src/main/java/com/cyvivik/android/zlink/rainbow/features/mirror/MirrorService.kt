package com.cyvivik.android.zlink.rainbow.features.mirror

import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.MediaPlayer
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import app.update.install.core.common.data.observe.Observer
import app.update.install.core.common.data.observe.RotationStateSource
import app.update.install.core.common.media.callback.MediaPlayerPreparedListener
import app.update.install.core.common.media.callback.RotationRunnable
import app.update.install.core.common.service.BaseService
import com.cyvivik.android.zlink.rainbow.R
import com.cyvivik.android.zlink.rainbow.proto.RotationStateProto.RotationState
import timber.log.Timber

class MirrorService : BaseService(
    1,
    R.string.splash_name_en,
    R.string.splash_name_cn,
    R.string.recording_screen_tip2
) {

    lateinit var rotateView: View
    lateinit var flashView: View
    lateinit var layoutParams:WindowManager.LayoutParams
    lateinit var rotateLayoutParams:WindowManager.LayoutParams
    lateinit var mirrorWakeLock: PowerManager.WakeLock
    lateinit var mirrorWifiLock: WifiManager.WifiLock
    var flashCount = 0
    lateinit var mediaPlayer:MediaPlayer

    companion object {
        const val rotationTag = 0
    }


    /**
     * Maps rotation 0 to 3 onto portrait, landscape, reverse portrait and reverse landscape; any
     * other value falls back to portrait.
     */
    fun setRotation(rotation: Int) {
        // 将旋转值映射为覆盖窗口的屏幕方向
        rotateLayoutParams.screenOrientation = when(rotation) {
            0->{
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            1->{
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            2->{
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
            }
            3->{
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            }
            else->{
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
        // Re-adds the rotate view when it is detached, so calling this after the view was removed
        // attaches it again.
        if(rotateView.parent!=null) {
            updateOverlayView(getWindowManager(), rotateView, rotateLayoutParams)
        } else {
            addRotateView()
        }
        // Auto-rotate is switched off first because the system applies USER_ROTATION only while
        // accelerometer rotation is disabled.
        Settings.System.putInt(contentResolver,Settings.System.ACCELEROMETER_ROTATION,0);
        Settings.System.putInt(contentResolver,Settings.System.USER_ROTATION, rotation);
    }

    fun addRotateView() {
        addOverlayView(getWindowManager(), rotateView, rotateLayoutParams)
    }

    @Suppress("DEPRECATION")
    override fun onCreate() {
        super.onCreate()
        layoutParams = WindowManager.LayoutParams(
            WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    or WindowManager.LayoutParams.FLAG_FULLSCREEN
                    or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
        ).apply {
            // A 1x1 window is enough here, since the view is never meant to be seen.
            width = 1
            height = 1
        }
        rotateLayoutParams = WindowManager.LayoutParams(
            WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    or WindowManager.LayoutParams.FLAG_FULLSCREEN
                    or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
        ).apply {
            width = 1
            height = 1
        }
        rotateView = View(this)
        flashView = View(this)
        addOverlayView(getWindowManager(), flashView, layoutParams)
        addRotateView()
        mirrorWakeLock = getPowerManager().newWakeLock(
            PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
            "ExampleApp:Mirror"
        )
        mirrorWakeLock.setReferenceCounted(true)
        // Reference counted with a 10 minute timeout (10*60*1000 = 600000 ms), so each acquire
        // needs its own release or it lapses on timeout.
        mirrorWakeLock.acquire(10*60*1000L)
        mirrorWifiLock = getWifiManager().createWifiLock(WifiManager.WIFI_MODE_FULL,"MirrorService")
        mediaPlayer = MediaPlayer()
        mediaPlayer.isLooping = true
        mediaPlayer.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK)
        mediaPlayer.setDataSource(this, Uri.parse("android.resource://" + packageName + "/" + R.raw.nosignal))
        mediaPlayer.prepareAsync()
        mediaPlayer.setOnPreparedListener(MediaPlayerPreparedListener(mediaPlayer))
        // The flash loop starts only when overlay permission is granted; otherwise no flash
        // messages are ever queued.
        if(Settings.canDrawOverlays(this)) {
            flashHandler.sendEmptyMessageDelayed(flashCount, 100)
        }
        // The same id 2321 must be passed to unobserve, or the observer stays registered.
        RotationStateSource.instance.observe(
            2321,
            rotationObserver
        )
    }

    @Suppress("DEPRECATION")
    override fun onDestroy() {
        super.onDestroy()
        Timber.tag("MirrorService").d("onDestroy()")
        mirrorWakeLock.takeIf { it.isHeld }?.release()
        mirrorWifiLock.takeIf { it.isHeld }?.release()
        if (flashView.parent!=null) {
            getWindowManager().removeView(flashView)
        }
        // Must run before the rotate view is removed, because setRotation adds the view back when
        // it is detached.
        setRotation(0)
        if (rotateView.parent!=null) {
            getWindowManager().removeView(rotateView)
        }
        // Stops the self-rescheduling flash loop; this and handleMessage both run on the main
        // thread, so no flash message runs after this point.
        flashHandler.removeCallbacksAndMessages(null)
        if(mediaPlayer.isPlaying) {
            mediaPlayer.stop()
            mediaPlayer.release()
        }
        RotationStateSource.instance.unobserve(2321, rotationObserver)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    val rotationObserver: Observer<RotationState> = object : Observer<RotationState> {
        override fun onChanged(rotationState: RotationState) {
            // Posted to the main-looper handler, so rotation changes are applied on the main
            // thread whatever thread notifies.
            flashHandler.post(RotationRunnable(this@MirrorService, rotationState))
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.tag("MirrorService").d("onStartCommand()")
        // The system recreates the service after it is killed and passes a null intent.
        return START_STICKY
    }

    // 每100ms交替切换闪烁视图的背景色
    val flashHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Alternates black and red on each tick; after flashCount overflows, odd negatives
            // give -1, which is still non-zero, so the alternation holds.
            flashView.setBackgroundResource(if (flashCount % 2 == 0) android.R.color.black else android.R.color.holo_red_dark)
            val windowManager = getWindowManager()
            updateOverlayView(windowManager, flashView, layoutParams)
            // The message carries the value before the increment.
            sendEmptyMessageDelayed(flashCount++, 100)
        }
    }
}
