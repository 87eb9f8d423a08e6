package com.cyvivik.android.zlink.rainbow.features.main

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.content.pm.PackageInfo
import android.media.AudioManager
import android.net.wifi.WifiManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import app.mirror.MirrorFlags
import app.update.install.NsManager
import com.cyvivik.android.zlink.rainbow.R
import com.cyvivik.android.zlink.rainbow.features.mirror.MirrorService
import com.cyvivik.android.zlink.rainbow.proto.MirrorLauncherProto.MirrorLauncherMsg
import core.app.base.common.util.LinkState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    private val app = RuntimeEnvironment.getApplication()
    private val activity = Robolectric.buildActivity(MainActivity::class.java).also {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH)
    }.setup().get()
    private val audio = app.getSystemService(AudioManager::class.java)
    private val prefs = app.getSharedPreferences("mmkv", 0)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun bluetooth(connected: Boolean) = activity.bluetoothLiveData.connectedLiveData().setValue(connected)
    private fun captureRequest() = shadowOf(activity).nextStartedActivityForResult
    private fun muted() = audio.isStreamMute(AudioManager.STREAM_MUSIC)
    private fun tip() = activity.connectingPop!!.waitTipTextView.text.toString()
    private fun click(id: Int) = activity.wifiConnectPop!!.contentView.findViewById<View>(id).performClick().also { idle() }

    private fun capture(result: Int) {
        activity.binding.usbConnect.performClick()
        idle()
        shadowOf(activity).receiveResult(captureRequest().intent, result, Intent())
        idle()
    }

    @Test
    fun usbConnectShowsTheUsbTipAndRequestsCapture() {
        activity.binding.usbConnect.performClick()
        idle()
        assertEquals(0, LinkState.connectMode)
        assertEquals(activity.getString(R.string.connecting_usb_tip), tip())
        assertEquals(activity.mediaProjectionManager.createScreenCaptureIntent().component, captureRequest().intent.component)
    }

    @Test
    fun captureOkStartsMirroringAndACancelStopsTheSession() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        capture(Activity.RESULT_OK)
        assertEquals(MirrorService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertTrue(activity.binding.mMirroring && MirrorFlags.mirrorStarted && activity.projectionActive && muted())
        assertEquals(1, prefs.getInt("mirrorActive", 0))
        assertTrue(shadowOf(activity).isTaskMovedToBack)
        val lock = app.getSystemService(WifiManager::class.java).createMulticastLock("link").apply { acquire() }
        NsManager.multicastLock = lock
        capture(Activity.RESULT_CANCELED)
        assertEquals(MirrorService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertFalse(activity.binding.mMirroring || MirrorFlags.mirrorStarted || activity.projectionActive || muted())
        assertEquals(0, prefs.getInt("mirrorActive", 1))
        assertFalse(lock.isHeld)
    }

    @Test
    fun captureWithBluetoothOffAsksToTurnItOn() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        capture(Activity.RESULT_OK)
        assertFalse(shadowOf(activity).isTaskMovedToBack)
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text
        assertEquals(activity.getString(R.string.enable_bt_message), message)
    }

    @Test
    fun wifiConnectAwaitsBluetoothThenRequestsCapture() {
        activity.binding.wifiConnect.performClick()
        click(R.id.wifi_settings)
        val settings = captureRequest()
        assertEquals(Settings.ACTION_WIFI_SETTINGS, settings.intent.action)
        app.sendBroadcast(Intent(MainActivity.ACTION_HOTSPOT_STATE).putExtra(MainActivity.EXTRA_WIFI_AP_STATE, 13))
        idle()
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null)
        assertTrue(activity.wifiConnectPop!!.connectConfirmBtn.isEnabled)
        click(R.id.connect_confirm)
        assertEquals(1, LinkState.connectMode)
        assertEquals(activity.getString(R.string.connecting_wifi_tip), tip())
        assertTrue(activity.isConnecting && activity.binding.mAwaitBluetooth)
        assertNull(captureRequest())
        bluetooth(true)
        idle()
        assertFalse(activity.wifiConnectPop!!.isShowing || activity.binding.mAwaitBluetooth)
        assertTrue(activity.binding.mBluetoothConnected && captureRequest() != null)
    }

    @Test
    fun bluetoothProfileProxySetsTheConnectedState() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val device = adapter.getRemoteDevice("00:11:22:33:44:55")
        val profile = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(BluetoothProfile::class.java)) { _, method, _ ->
            if (method.name == "getConnectedDevices") listOf(device) else false
        } as BluetoothProfile
        shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, profile)
        val second = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        assertTrue(second.binding.mBluetoothConnected)
    }

    @Test
    fun bluetoothAwaitEndsOnlyInWifiMode() {
        activity.binding.usbConnect.performClick()
        captureRequest()
        activity.binding.setAwaitBluetooth(true)
        bluetooth(true)
        assertTrue(activity.binding.mAwaitBluetooth)
        assertNull(captureRequest())
    }

    @Test
    fun autoProjectionCapturesAudioOnlyWhileBluetoothIsOff() {
        bluetooth(false)
        assertFalse(muted())
        LinkState.autoProjection = true
        bluetooth(true)
        assertFalse(muted())
        bluetooth(false)
        assertTrue(activity.projectionActive && muted())
        LinkState.autoProjection = false
    }

    @Test
    fun cancelAndDismissEndTheConnection() {
        activity.binding.usbConnect.performClick()
        idle()
        shadowOf(activity).receiveResult(captureRequest().intent, Activity.RESULT_OK, Intent())
        activity.connectingPop!!.contentView.findViewById<View>(R.id.connecting_cancel).performClick()
        idle()
        assertFalse(activity.connectingPop!!.isShowing || activity.isConnecting || activity.binding.mMirroring)
        assertEquals(MirrorService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        activity.hotspotEnabled = true
        activity.binding.wifiConnect.performClick()
        idle()
        activity.wifiConnectPop!!.dismiss()
        idle()
        assertFalse(activity.hotspotEnabled)
    }

    @Test
    fun launcherMessageOpensCarLifeOnlyWhenInstalled() {
        fun send(apk: Int) {
            val msg = MirrorLauncherMsg.newBuilder().setLauncherApk(apk).build().toByteArray()
            app.sendBroadcast(Intent(MainActivity.ACTION_LAUNCHER).putExtra(MainActivity.EXTRA_LAUNCHER_MSG, msg))
            idle()
        }
        send(1)
        assertEquals(activity.getString(R.string.app_no_install), ShadowToast.getTextOfLatestToast())
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.baidu.carlife" })
        send(0)
        assertNull(shadowOf(activity).nextStartedActivity)
        send(1)
        assertEquals("com.baidu.carlife.CarlifeActivity", shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
