package com.cyvivik.android.zlink.rainbow.features.mirror

import android.content.pm.ActivityInfo
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.provider.Settings
import app.update.install.core.common.data.observe.RotationStateSource
import com.cyvivik.android.zlink.rainbow.R
import com.cyvivik.android.zlink.rainbow.proto.RotationStateProto.RotationState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MirrorServiceTest {

    private val controller = Robolectric.buildService(MirrorService::class.java)
    private val service: MirrorService get() = controller.get()

    @Before
    fun hostSetup() {
        val app = RuntimeEnvironment.getApplication()
        val uri = "android.resource://" + app.packageName + "/" + R.raw.nosignal
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, android.net.Uri.parse(uri)), ShadowMediaPlayer.MediaInfo())
        ShadowSettings.setCanDrawOverlays(true)
    }

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun color() = (service.flashView.background as ColorDrawable).color

    @Test
    fun startGoesForegroundAddsOverlaysAndPlays() {
        controller.create().startCommand(0, 1)
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("彩虹投屏", shadowOf(notification).contentTitle)
        assertNotNull(service.flashView.parent)
        assertNotNull(service.rotateView.parent)
        assertTrue(service.mirrorWakeLock.isHeld)
        idle()
        assertTrue(service.mediaPlayer.isPlaying)
        idle(100)
        val first = color()
        idle(100)
        assertEquals(listOf(0xFF000000.toInt(), service.getColor(android.R.color.holo_red_dark)), listOf(first, color()))
    }

    @Test
    fun rotationFromTheLinkMapsOntoTheOverlayAndSettings() {
        controller.create()
        val expected = mapOf(
            0 to ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
            1 to ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
            2 to ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT,
            3 to ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE,
            7 to ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
        )
        for ((rotation, orientation) in expected) {
            RotationStateSource.instance.dispatch(RotationState.newBuilder().setRotation(rotation).build())
            idle()
            assertEquals(orientation, service.rotateLayoutParams.screenOrientation)
            assertEquals(rotation, Settings.System.getInt(service.contentResolver, Settings.System.USER_ROTATION))
        }
        assertEquals(0, Settings.System.getInt(service.contentResolver, Settings.System.ACCELEROMETER_ROTATION))
    }

    @Test
    fun stopRemovesOverlaysReleasesLocksAndStopsListening() {
        controller.create()
        idle()
        controller.destroy()
        assertNull(service.flashView.parent)
        assertNull(service.rotateView.parent)
        assertFalse(service.mirrorWakeLock.isHeld)
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(service.mediaPlayer).state)
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).nextScheduledTaskTime)
        // With the observer gone, a rotation no longer adds the rotate view back.
        RotationStateSource.instance.dispatch(RotationState.newBuilder().setRotation(1).build())
        idle()
        assertNull(service.rotateView.parent)
    }
}
