package app.update.install

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.Toast
import app.update.widget.AppToast
import com.cyvivik.android.zlink.rainbow.R
import com.cyvivik.android.zlink.rainbow.features.main.MainActivity
import com.cyvivik.android.zlink.rainbow.proto.MirrorLauncherProto.MirrorLauncherMsg
import reporting.core.errors.ExceptionReporter

class CarLifeLauncher(val intentEvents: MainActivity.IntentEvents, val msg: MirrorLauncherMsg) : Runnable {
    override fun run() {
        // Only launcherApk == 1 acts; every other value leaves run() doing nothing.
        if (msg.launcherApk == 1) {
            val context = intentEvents.activity
            // CarLife can only be launched when its package is installed
            val hasPkg = try {
                context.packageManager.getPackageInfo("com.baidu.carlife", 256)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            } != null
            if (hasPkg) {
                val intent =  Intent()
                intent.component = ComponentName("com.baidu.carlife", "com.baidu.carlife.CarlifeActivity")
                // Starts the target activity in its own task.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // A failed launch is reported, not rethrown, so run() doesn't propagate it.
                    ExceptionReporter.report(e)
                }
            } else {
                // Without the package, the user only sees a short toast.
                val string = context.getString(R.string.app_no_install)
                AppToast.show(context, string, Toast.LENGTH_SHORT)
            }
        }
    }
}
