package com.cyvivik.android.zlink.rainbow.features.main

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.net.nsd.NsdManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.client.main.core.common.base.BaseActivity
import app.client.main.core.common.databinding.ActivityMainBinding
import app.common.Helper
import app.common.Keys
import app.common.bluetooth.BluetoothUtils
import app.common.ext.mirrorActive
import app.mirror.MirrorFlags
import app.update.install.BluetoothProfileListener
import app.update.install.CarLifeLauncher
import app.update.install.MirrorStarter
import app.update.install.NsManager
import app.update.install.WifiConnectCallback
import app.update.install.WifiPopDismissListener
import app.update.install.receiver.base.broadcast.BaseBroadcastReceiver
import app.update.install.resetNsManager
import app.update.viewmodel.UpdateFlagsFactory
import com.cyvivik.android.zlink.rainbow.R
import com.cyvivik.android.zlink.rainbow.features.mirror.MirrorService
import com.cyvivik.android.zlink.rainbow.features.popupWindow.ConnectingPop
import com.cyvivik.android.zlink.rainbow.features.popupWindow.WifiConnectPop
import com.cyvivik.android.zlink.rainbow.features.view.SettingActivity
import com.cyvivik.android.zlink.rainbow.proto.MirrorLauncherProto.MirrorLauncherMsg
import core.app.base.common.util.LinkState
import core.app.base.common.util.ProjectionHub
import unnamed.WifiConnectionHandler
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

/**
 * The main screen: mirror status, USB and Wi-Fi connect, and settings.
 */
class MainActivity : BaseActivity() {

    lateinit var binding: ActivityMainBinding
    lateinit var mediaProjectionManager: MediaProjectionManager

    @JvmField
    var mediaProjection: MediaProjection? = null

    @JvmField
    var hotspotEnabled = false

    @JvmField
    var projectionActive = false

    @JvmField
    var isConnecting = false

    @JvmField
    var wifiConnectPop: WifiConnectPop? = null

    var connectingPop: ConnectingPop? = null

    val btEnabled get() = BluetoothUtils.getBluetoothManager(this).adapter?.isEnabled == true

    val bluetoothLiveData get() = ViewModelProvider(this).get(BluetoothLiveData::class.java)
    val hotspotLiveData get() = ViewModelProvider(this).get(HotspotLiveData::class.java)

    /** Whether a connection is under way. */
    val connecting get() = ViewModelProvider(this).get(UpdateFlagsFactory::class.java).getFlag()

    private val intentEvents = IntentEvents(this)
    private val captureLauncher = registerForActivityResult(StartActivityForResult(), MirrorStarter(this))
    val wifiSettingsLauncher =
        registerForActivityResult(StartActivityForResult(), WifiConnectCallback(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        mediaProjectionManager = getSystemService(MediaProjectionManager::class.java)
        NsManager.nsdManager = getSystemService(NsdManager::class.java)
        bluetoothLiveData.connectedLiveData().observe(this, WifiConnectionHandler(0, this))
        connecting.observe(this, WifiConnectionHandler(1, this))
        hotspotLiveData.hotspotStatus().observe(this) { wifiConnectPop?.connectEnabled = it }
        BluetoothUtils.getBluetoothManager(this).adapter
            ?.getProfileProxy(this, BluetoothProfileListener(this), BluetoothProfile.A2DP)
        registerReceiver(intentEvents, IntentFilter(ACTION_LAUNCHER).apply { addAction(ACTION_HOTSPOT_STATE) })
        binding.usbConnect.setOnClickListener {
            LinkState.connectMode = 0
            showConnectingPop()
            requestScreenCapture()
        }
        binding.wifiConnect.setOnClickListener {
            wifiConnectPop = WifiConnectPop(this).apply {
                setOnDismissListener(WifiPopDismissListener(this@MainActivity))
                showPopupWindow()
            }
        }
        binding.setting.setOnClickListener { startActivity(Intent(this, SettingActivity::class.java)) }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(intentEvents)
    }

    /** Wi-Fi connect confirmed: capture is requested now when Bluetooth is connected, else once it is. */
    fun connectWifi() {
        LinkState.connectMode = 1
        showConnectingPop()
        connecting.value = true
        if (bluetoothLiveData.connectedLiveData().value == true) {
            requestScreenCapture()
        } else {
            binding.setAwaitBluetooth(true)
        }
    }

    fun requestScreenCapture() = captureLauncher.launch(mediaProjectionManager.createScreenCaptureIntent())

    private fun showConnectingPop() {
        connectingPop = ConnectingPop(this).apply { showPopupWindow() }
    }

    fun setAudioMuted(muted: Boolean) {
        val direction = if (muted) AudioManager.ADJUST_MUTE else AudioManager.ADJUST_UNMUTE
        getSystemService(AudioManager::class.java).adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, 0)
    }

    fun dismissPopups() {
        wifiConnectPop?.dismiss()
        connectingPop?.dismiss()
    }

    /** Ends the mirror session: service, screen and audio capture, mute, flags, and the Wi-Fi discovery. */
    fun stopMirrorSession() {
        stopService(Intent(this, MirrorService::class.java))
        ProjectionHub.current.session.apply {
            display?.release()
            display = null
            capturer.stop()
        }
        mediaProjection?.let {
            mediaProjection = null
            it.stop()
        }
        projectionActive = false
        setAudioMuted(false)
        binding.setMirroring(false)
        MirrorFlags.mirrorStarted = false
        Helper.put(Keys.mirrorActive(0))
        suspend { resetNsManager() }.startCoroutine(Continuation(EmptyCoroutineContext) { it.getOrThrow() })
    }

    fun showEnableBtDialog() {
        AlertDialog.Builder(this)
            .setMessage(R.string.enable_bt_message)
            .setPositiveButton(R.string.enable_bt) { _, _ ->
                startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    class BluetoothLiveData : ViewModel() {
        private val connected = MutableLiveData<Boolean>()

        fun connectedLiveData() = connected
    }

    class HotspotLiveData : ViewModel() {
        private val status = MutableLiveData<Boolean>()

        fun hotspotStatus() = status
    }

    /** The link's launcher message and the system's hotspot state broadcast. */
    class IntentEvents(val activity: MainActivity) : BaseBroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                ACTION_LAUNCHER -> CarLifeLauncher(
                    this,
                    MirrorLauncherMsg.parseFrom(intent.getByteArrayExtra(EXTRA_LAUNCHER_MSG))
                ).run()
                ACTION_HOTSPOT_STATE -> activity.hotspotLiveData.hotspotStatus().value =
                    intent.getIntExtra(EXTRA_WIFI_AP_STATE, 0) == WIFI_AP_STATE_ENABLED
            }
        }
    }

    companion object {
        const val ACTION_LAUNCHER = "com.cyvivik.android.zlink.rainbow.action.LAUNCHER"
        const val EXTRA_LAUNCHER_MSG = "launcher_msg"
        const val ACTION_HOTSPOT_STATE = "android.net.wifi.WIFI_AP_STATE_CHANGED"
        const val EXTRA_WIFI_AP_STATE = "wifi_state"
        const val WIFI_AP_STATE_ENABLED = 13
    }
}
