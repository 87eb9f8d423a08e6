package app.update.install.notification.service.foreground

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import app.update.install.notification.NotificationUtil
import com.cyvivik.android.zlink.rainbow.R

/**
 * 用于启动前台服务弹出通知
 */
abstract class ForegroundNotificationService(val notificationId: Int,
                                             @param:StringRes val notificationDescRes: Int,
                                             @param:StringRes val titleRes: Int?,
                                             @param:StringRes val textRes: Int?) : Service() {

    fun buildNotification(): Notification {
        // The channel id, name and description all come from notificationDescRes, so services
        // sharing that string share one channel.
        val channelId = getString(notificationDescRes)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = NotificationUtil.getManager(applicationContext)
            val channel = NotificationChannel(channelId, getString(notificationDescRes), NotificationManager.IMPORTANCE_LOW)
            channel.description = getString(notificationDescRes)
            // Safe to call on every build: an existing channel with this id is kept rather than
            // replaced.
            notificationManager.createNotificationChannel(channel)
        }
        val contentIntent = PendingIntent.getActivity(
            this, 0, Intent(),
            0
        )
        val notificationCompat = NotificationCompat.Builder(this, channelId)
        notificationCompat.setContentTitle(titleRes?.let { getString(it) })
        notificationCompat.setContentText(textRes?.let { getString(it) })
        notificationCompat.setContentIntent(contentIntent)
        // Rebuilding under the same id updates the notification without sounding again.
        notificationCompat.setOnlyAlertOnce(true)
        notificationCompat.setSmallIcon(R.drawable.ic_notifi_service)
        // Only affects devices below Android 8; there the channel's low importance applies
        // instead.
        notificationCompat.setPriority(Notification.PRIORITY_HIGH)
        return notificationCompat.build()
    }

    /**
     * Going foreground in onCreate meets the deadline after startForegroundService.
     */
    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Every type ORed here must be declared for this service in the manifest, or
            // startForeground throws.
            startForeground(notificationId, buildNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK or ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL or ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION or ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION)
        } else {
            startForeground(notificationId, buildNotification())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // true also removes the notification.
        stopForeground(true)
    }
}
