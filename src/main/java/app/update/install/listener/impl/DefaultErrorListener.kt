package app.update.install.listener.impl

import android.content.Context
import android.widget.Toast
import app.update.widget.AppToast
import com.xuexiang.xupdate.entity.UpdateError

/** The default install error listener: shows the error's message; ApkInstaller logs it too. */
class DefaultErrorListener(private val context: Context? = null) {
    fun onFailure(error: UpdateError) {
        if (context != null) AppToast.show(context, error.message.orEmpty(), Toast.LENGTH_LONG)
    }
}
