package com.cyvivik.android.zlink.rainbow.features.view

import android.Manifest
import android.app.AppOpsManager
import android.graphics.Color
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import com.cyvivik.android.zlink.rainbow.R
import com.cyvivik.android.zlink.rainbow.features.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class SplashAndSettingsTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun settings() = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    private fun SettingActivity.startedAction() = shadowOf(this).nextStartedActivity.action

    @Test
    fun splashAsksForOverlayFirstThenWriteSettingsOnReturn() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_ERRORED)
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val overlay = shadowOf(controller.get()).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION to 2, overlay.intent.action to overlay.requestCode)
        ShadowSettings.setCanDrawOverlays(true)
        controller.pause().stop().restart().start().resume()
        val write = shadowOf(controller.get()).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS to 3, write.intent.action to write.requestCode)
    }

    @Test
    fun settingsOpensFromMainAndStoresTheSwitch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.setting.performClick()
        val intent = shadowOf(main).nextStartedActivity
        val first = Robolectric.buildActivity(SettingActivity::class.java, intent).setup().get()
        assertEquals(Color.parseColor("#1A1A24"), first.window.statusBarColor)
        assertEquals(Color.parseColor("#343449"), first.window.navigationBarColor)
        assertTrue(first.findViewById<View>(android.R.id.content).fitsSystemWindows)
        assertFalse(first.binding.switchAdaptiveResolution.isChecked)
        first.binding.switchAdaptiveResolution.performClick()
        val again = Robolectric.buildActivity(SettingActivity::class.java, intent).setup().get()
        assertTrue(again.binding.switchAdaptiveResolution.isChecked)
    }

    @Test
    fun permissionButtonsAddPanelsOnceThenRevealThem() {
        val activity = settings()
        activity.binding.buttonRestart.performClick()
        val overlay = activity.overlayHelper
        assertTrue(overlay.isShowing())
        assertEquals(R.id.root_frame, (overlay.requireView().parent as View).id)
        overlay.hide()
        idle()
        assertFalse(overlay.isShowing())
        activity.binding.buttonRestart.performClick()
        idle()
        assertTrue(overlay.isShowing())
        assertEquals(1, activity.supportFragmentManager.fragments.size)
        val down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0)
        assertTrue(overlay.requireView().dispatchTouchEvent(down))
        overlay.requireView().findViewById<View>(R.id.panel_button).performClick()
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, activity.startedAction())
        activity.binding.button360ImageResolution.performClick()
        assertTrue(activity.writeHelper.isShowing())
        activity.writeHelper.requireView().findViewById<View>(R.id.panel_button).performClick()
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, activity.startedAction())
    }

    @Test
    fun backClosesWriteSettingsThenOverlayThenLeaves() {
        val activity = settings()
        activity.binding.buttonRestart.performClick()
        activity.binding.button360ImageResolution.performClick()
        activity.onBackPressed()
        idle()
        assertEquals(false to true, activity.writeHelper.isShowing() to activity.overlayHelper.isShowing())
        activity.binding.buttonSetting.performClick()
        idle()
        assertFalse(activity.overlayHelper.isShowing() || activity.isFinishing)
        activity.binding.buttonSetting.performClick()
        assertTrue(activity.isFinishing)
    }
}
