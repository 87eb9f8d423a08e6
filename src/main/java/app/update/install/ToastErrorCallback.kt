package app.update.install

import android.content.Context
import android.widget.Toast
import app.lib.updater.proxy.callback.ErrorCallback
import app.update.widget.AppToast
import com.cyvivik.android.zlink.rainbow.R

class ToastErrorCallback(@JvmField val activity: Context) : ErrorCallback() {
    /**
     * Every error, whatever its cause, is shown as the no-new-version message.
     */
    override fun onError(e: Throwable?) {
        AppToast.show(
            activity,
            activity.getString(R.string.xupdate_error_check_no_new_version),
            Toast.LENGTH_SHORT
        )
    }
}
