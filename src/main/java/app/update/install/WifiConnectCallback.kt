package app.update.install

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.cyvivik.android.zlink.rainbow.features.main.MainActivity

class WifiConnectCallback(
    val activity: MainActivity
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val status = activity.hotspotLiveData.hotspotStatus().value
            // The button is refreshed only after RESULT_OK and once hotspot status has a value.
            if (status != null) {
                activity.wifiConnectPop?.apply {
                    connectConfirmBtn.isEnabled = this.connectEnabled
                }
            }
        }
    }
}
