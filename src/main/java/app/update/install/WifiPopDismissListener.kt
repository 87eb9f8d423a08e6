package app.update.install

import com.cyvivik.android.zlink.rainbow.features.main.MainActivity
import razerdp.basepopup.BasePopupWindow

class WifiPopDismissListener(val activity: MainActivity) : BasePopupWindow.OnDismissListener() {
    override fun onDismiss() {
        // Any dismissal of the popup clears the hotspot flag.
        activity.hotspotEnabled = false
    }
}
