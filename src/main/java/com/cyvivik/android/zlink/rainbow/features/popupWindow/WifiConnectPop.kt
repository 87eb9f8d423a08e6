package com.cyvivik.android.zlink.rainbow.features.popupWindow

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.Button
import com.cyvivik.android.zlink.rainbow.R
import com.cyvivik.android.zlink.rainbow.features.main.MainActivity
import razerdp.basepopup.BasePopupWindow

/** Wi-Fi connect: the Wi-Fi settings, and connect once the hotspot is on. */
class WifiConnectPop(val activity: MainActivity) : BasePopupWindow(activity) {

    lateinit var connectConfirmBtn: Button

    /** Whether the hotspot is on. */
    @JvmField
    var connectEnabled = activity.hotspotLiveData.hotspotStatus().value == true

    init {
        setContentView(R.layout.pop_wifi_connect)
    }

    override fun onViewCreated(contentView: View) {
        connectConfirmBtn = contentView.findViewById(R.id.connect_confirm)
        connectConfirmBtn.isEnabled = connectEnabled
        connectConfirmBtn.setOnClickListener { activity.connectWifi() }
        contentView.findViewById<View>(R.id.wifi_settings).setOnClickListener {
            activity.wifiSettingsLauncher.launch(Intent(Settings.ACTION_WIFI_SETTINGS))
        }
    }
}
