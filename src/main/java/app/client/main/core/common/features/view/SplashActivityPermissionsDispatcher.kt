package app.client.main.core.common.features.view

import android.Manifest

object SplashActivityPermissionsDispatcher {
    @JvmField
    val PERMISSION_SYSTEM_ALERT_CHECK = arrayOf(Manifest.permission.SYSTEM_ALERT_WINDOW)

    @JvmField
    val PERMISSION_WRITE_SETTINGS_CHECK = arrayOf(Manifest.permission.WRITE_SETTINGS)
}
