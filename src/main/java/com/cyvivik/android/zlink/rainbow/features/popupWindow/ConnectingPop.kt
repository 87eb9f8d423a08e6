package com.cyvivik.android.zlink.rainbow.features.popupWindow

import android.view.View
import android.widget.TextView
import app.update.install.ConnectingCallback
import com.cyvivik.android.zlink.rainbow.R
import com.cyvivik.android.zlink.rainbow.features.main.MainActivity
import core.app.base.common.util.LinkState
import razerdp.basepopup.BasePopupWindow
import unnamed.ConnectingTipUpdater

/** Shown while the link connects: the USB or Wi-Fi tip, and cancel. */
class ConnectingPop(val activity: MainActivity) : BasePopupWindow(activity) {

    lateinit var waitTipTextView: TextView

    @JvmField
    val usbTip: String = activity.getString(R.string.connecting_usb_tip)

    @JvmField
    val wifiTip: String = activity.getString(R.string.connecting_wifi_tip)

    init {
        setContentView(R.layout.pop_connecting)
    }

    override fun onViewCreated(contentView: View) {
        waitTipTextView = contentView.findViewById(R.id.wait_tip)
        contentView.findViewById<View>(R.id.connecting_cancel).setOnClickListener { ConnectingCallback(this, activity)() }
    }

    override fun onShowing() {
        super.onShowing()
        waitTipTextView.post(ConnectingTipUpdater(LinkState.connectMode, this))
    }
}
