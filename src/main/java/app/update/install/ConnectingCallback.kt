package app.update.install

import com.cyvivik.android.zlink.rainbow.features.main.MainActivity
import com.cyvivik.android.zlink.rainbow.features.popupWindow.ConnectingPop

class ConnectingCallback(
    val pop: ConnectingPop,
    val activity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        // Dismiss first, then clear the connecting flag, then stop the mirror session.
        pop.dismiss()
        activity.connecting.postValue(false)
        activity.stopMirrorSession()
    }
}
