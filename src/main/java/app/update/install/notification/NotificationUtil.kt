package app.update.install.notification

import android.app.NotificationManager
import android.content.Context

object NotificationUtil {
    fun getManager(context: Context) =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
}
