package app.update.install.core.common.service

import android.content.Context
import android.net.wifi.WifiManager
import android.os.PowerManager
import android.view.View
import android.view.WindowManager
import androidx.annotation.StringRes
import app.update.install.notification.service.foreground.ForegroundNotificationService

/**
 * A foreground service with the system services it uses and its overlay windows.
 */
abstract class BaseService(
    notificationId: Int,
    @StringRes channelRes: Int,
    @StringRes titleRes: Int,
    @StringRes textRes: Int,
) : ForegroundNotificationService(notificationId, channelRes, titleRes, textRes) {

    fun getWindowManager() = getSystemService(Context.WINDOW_SERVICE) as WindowManager

    fun getPowerManager() = getSystemService(Context.POWER_SERVICE) as PowerManager

    fun getWifiManager() = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    fun addOverlayView(windowManager: WindowManager, view: View, params: WindowManager.LayoutParams) =
        windowManager.addView(view, params)

    fun updateOverlayView(windowManager: WindowManager, view: View, params: WindowManager.LayoutParams) =
        windowManager.updateViewLayout(view, params)
}
