package com.cyvivik.android.zlink.rainbow.features.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.core.os.HandlerCompat
import app.client.main.core.common.base.BaseActivity
import app.client.main.core.common.features.view.SplashActivityPermissionsDispatcher
import app.client.main.core.common.features.view.SplashDelayedTask
import com.cyvivik.android.zlink.rainbow.R
import permissions.dispatcher.PermissionUtils

class SplashActivity : BaseActivity() {

    /**
     * A main-looper handler, so the delayed task runs on the UI thread.
     */
    val handler: Handler = HandlerCompat.createAsync(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_splash, theme))
        setContentView(R.layout.activity_splash)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending delayed task so it does not run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * This runs again on return from a settings screen, so the checks repeat until both
     * permissions are held. Overlay access is asked for before write-settings access, then the
     * task waits 2 s.
     */
    override fun onStart() {
        super.onStart()
        //检查权限
        if (!PermissionUtils.hasSelfPermissions(this, *SplashActivityPermissionsDispatcher.PERMISSION_SYSTEM_ALERT_CHECK)
            && !Settings.canDrawOverlays(this)
        ) {
            startActivityForResult(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")), 2)
        } else if (!PermissionUtils.hasSelfPermissions(this, *SplashActivityPermissionsDispatcher.PERMISSION_WRITE_SETTINGS_CHECK)
            && !Settings.System.canWrite(this)
        ) {
            startActivityForResult(Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:$packageName")), 3)
        } else {
            handler.postDelayed(SplashDelayedTask(this), 2000L)
        }
    }

}
