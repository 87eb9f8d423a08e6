package com.cyvivik.android.zlink.rainbow

import android.Manifest
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.os.Looper
import com.cyvivik.android.zlink.rainbow.features.main.MainActivity
import com.cyvivik.android.zlink.rainbow.features.view.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The app's start as a user makes it: the splash with both permissions held, 2 s on the clock,
 * then the screen that shows is printed.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun splashOpensMainScreenWhenBothPermissionsAreHeld() {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(
                Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.WRITE_SETTINGS, Manifest.permission.BLUETOOTH
            )
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val next = shadowOf(splash).nextStartedActivity
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        println(describe(main))
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals(true, splash.isFinishing)
        assertEquals(main.getString(R.string.main_status, false, false, false), main.binding.status.text.toString())
    }

    companion object {
        /** The activity's name and the texts of its views. */
        fun describe(activity: Activity): String {
            val texts = mutableListOf<String>()
            fun walk(view: View) {
                if (view is TextView) texts += view.text.toString()
                if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
            }
            walk(activity.window.decorView)
            return activity.javaClass.simpleName + ": " + texts.joinToString(" | ")
        }
    }
}
