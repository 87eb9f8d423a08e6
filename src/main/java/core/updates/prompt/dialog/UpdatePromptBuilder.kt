package core.updates.prompt.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.lib.updater.UpdateChecker
import app.lib.updater.proxy.UpdateParser
import app.net.http.client.task.AsyncLoader
import app.net.http.client.task.RequestExecutor
import app.update.install.ToastErrorCallback
import com.cyvivik.android.zlink.rainbow.R
import com.xuexiang.xupdate.entity.DownloadEntity
import com.xuexiang.xupdate.entity.UpdateEntity
import core.app.base.common.util.UpdateSupport
import net.jalvovia.request.template.GetRequest
import okhttp3.Call
import okhttp3.Response
import java.io.File

/**
 * Checks [url] for an update and prompts for it: version name and update content in [theme],
 * an update button that downloads the APK and hands it to [installer], and a close button unless
 * the update is forced. Failures, and no update, are shown by ToastErrorCallback.
 */
class UpdatePromptBuilder(private val activity: Activity) {

    @JvmField
    var url: String? = null
    lateinit var parser: UpdateParser
    lateinit var installer: UpdateSupport.ApkInstaller

    @JvmField
    val theme = PromptTheme()

    private val errorCallback = ToastErrorCallback(activity)

    class PromptTheme {
        var themeColor = 0
        var buttonTextColor = 0
        var topResId = 0
        var widthRatio = 1f
    }

    fun launch() {
        UpdateChecker(url, parser, ::show, errorCallback).check()
    }

    private fun show(entity: UpdateEntity) {
        val view = activity.layoutInflater.inflate(R.layout.dialog_update, null)
        val dialog = Dialog(activity)
        dialog.setContentView(view)
        dialog.setCancelable(!entity.isForce)
        view.findViewById<ImageView>(R.id.update_top).setImageResource(theme.topResId)
        view.findViewById<TextView>(R.id.update_title).apply {
            text = entity.versionName
            setTextColor(theme.themeColor)
        }
        view.findViewById<TextView>(R.id.update_content).text = entity.updateContent
        view.findViewById<Button>(R.id.update_close).apply {
            visibility = if (entity.isForce) View.GONE else View.VISIBLE
            setOnClickListener { dialog.dismiss() }
        }
        view.findViewById<Button>(R.id.update_button).apply {
            setBackgroundColor(theme.themeColor)
            setTextColor(theme.buttonTextColor)
            setOnClickListener {
                isEnabled = false
                download(entity, this, dialog)
            }
        }
        dialog.show()
        val width = activity.resources.displayMetrics.widthPixels * theme.widthRatio
        dialog.window?.setLayout(width.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun download(entity: UpdateEntity, button: Button, dialog: Dialog) {
        val file = File(activity.cacheDir, "update.apk")
        RequestExecutor.execute(GetRequest(entity.downloadUrl), object : AsyncLoader<File>() {
            override fun load(response: Response, id: Int): File {
                response.body!!.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                return file
            }

            override fun onProgress(progress: Float, total: Long, id: Int) {
                button.text = activity.getString(R.string.update_progress, (progress * 100).toInt())
            }

            override fun onSuccess(data: File, id: Int) {
                dialog.dismiss()
                installer.install(data, DownloadEntity(entity.downloadUrl, null, entity.size))
            }

            override fun onError(exception: Call, rawException: Exception, id: Int) {
                dialog.dismiss()
                errorCallback.onError(rawException)
            }
        })
    }
}
