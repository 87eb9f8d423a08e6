package app.util.os

import android.os.Handler
import android.os.Looper
import androidx.core.os.HandlerCompat

object HandlerFactory {

    /**
     * A handler on [looper]; with [async] 1 its messages skip the display's sync barriers.
     */
    @JvmStatic
    fun create(looper: Looper, callback: Handler.Callback?, async: Int): Handler = when {
        async != 1 -> Handler(looper, callback)
        callback == null -> HandlerCompat.createAsync(looper)
        else -> HandlerCompat.createAsync(looper, callback)
    }
}
