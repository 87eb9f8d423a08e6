package core.updates.prompt.dialog

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.update.install.ApkInstaller
import app.update.install.RainbowUpdateParser
import com.cyvivik.android.zlink.rainbow.R
import com.cyvivik.android.zlink.rainbow.features.view.SettingActivity
import com.xuexiang.xupdate.entity.DownloadEntity
import core.app.base.common.util.UpdateSupport
import net.jalvovia.request.template.GetRequest
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UpdateTest {

    private val server = MockWebServer()
    private val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    @After
    fun stopServer() = server.shutdown()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun json(versionCode: Int, hasUpdate: Boolean = false, ignorable: Boolean = true) =
        """{"hasUpdate":$hasUpdate,"isIgnorable":$ignorable,"versionCode":$versionCode,"versionName":"2.0",
        |"updateLog":"Faster","apkUrl":"${server.url("/app.apk")}","apkSize":3}""".trimMargin()

    /** The prompt as the settings screen's check-for-updates button fills it, pointed at the local server. */
    private fun launch(vararg responses: MockResponse) {
        responses.forEach(server::enqueue)
        UpdatePromptBuilder(activity).apply {
            url = server.url("/update").toString()
            parser = RainbowUpdateParser()
            installer = UpdateSupport.ApkInstaller(activity)
            theme.themeColor = activity.getColor(R.color.update_theme_color)
            theme.buttonTextColor = Color.WHITE
            theme.topResId = R.mipmap.bg_update_top
            theme.widthRatio = 0.7f
        }.launch()
    }

    private fun prompt(): Dialog {
        waitFor { ShadowDialog.getLatestDialog() != null }
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun checkShowsThePromptInTheTheme() {
        launch(MockResponse().setBody(json(101028)))
        val dialog = prompt()
        assertEquals("2.0", dialog.findViewById<TextView>(R.id.update_title).text)
        assertEquals("Faster", dialog.findViewById<TextView>(R.id.update_content).text)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.update_close).visibility)
        val width = (activity.resources.displayMetrics.widthPixels * 0.7f).toInt()
        assertEquals(width, dialog.window!!.attributes.width)
    }

    @Test
    fun parseRulesVersionThresholdAndForce() {
        val parser = RainbowUpdateParser()
        assertEquals(false, parser.parse(json(101027)).hasUpdate)
        assertEquals(true, parser.parse(json(101028)).hasUpdate)
        assertEquals(true, parser.parse(json(1, hasUpdate = true)).hasUpdate)
        assertEquals(true to false, parser.parse(json(1, ignorable = false)).let { it.isForce to it.isIgnorable })
    }

    @Test
    fun noUpdateBadJsonOrFailedFetchShowNoNewVersion() {
        val message = activity.getString(R.string.xupdate_error_check_no_new_version)
        for (response in listOf(json(101027), "{not json", "")) {
            ShadowToast.reset()
            launch(MockResponse().setBody(response))
            waitFor { ShadowToast.getTextOfLatestToast() == message }
        }
        ShadowToast.reset()
        launch(MockResponse().setResponseCode(404))
        waitFor { ShadowToast.getTextOfLatestToast() == message }
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun updateDownloadsWithProgressAndStartsTheInstaller() {
        launch(MockResponse().setBody(json(101028, ignorable = false)), MockResponse().setBody("apk"))
        val dialog = prompt()
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.update_close).visibility)
        val button = dialog.findViewById<Button>(R.id.update_button)
        button.performClick()
        waitFor { shadowOf(activity.application).peekNextStartedActivity() != null }
        val install = shadowOf(activity.application).nextStartedActivity
        assertEquals("100%", button.text)
        assertEquals(Intent.ACTION_VIEW to "application/vnd.android.package-archive", install.action to install.type)
        assertEquals("com.cyvivik.android.zlink.rainbow.fileprovider", install.data!!.authority)
        assertEquals("apk", File(activity.cacheDir, "update.apk").readText())
    }

    @Test
    fun installStartsNothingWhenTheMd5DoesNotMatch() {
        val apk = File(activity.cacheDir, "a.apk").apply { writeText("apk") }
        ApkInstaller.install(activity, apk, DownloadEntity("u", "0123", 3))
        assertNull(shadowOf(activity.application).nextStartedActivity)
        assertEquals(true, ShadowToast.getTextOfLatestToast().startsWith("Apk file verify failed"))
        assertEquals(true, ApkInstaller.verifyMd5("44B7D352026EF7177875A6CB619D638F", apk))
    }

    @Test
    fun requestsTurnWsIntoHttpAndCarryHeaders() {
        val ws = GetRequest("ws://host/a", mapOf("X-Key" to "v")).let { it.toRequest(it.buildRequestBody()) }
        assertEquals("http://host/a" to "v", ws.url.toString() to ws.header("X-Key"))
        assertEquals("https", GetRequest("wss://host/a").let { it.toRequest(it.buildRequestBody()) }.url.scheme)
        assertThrows(IllegalArgumentException::class.java) { GetRequest(null) }
    }
}
