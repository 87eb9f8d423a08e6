package app.update.widget

import android.content.Context
import android.widget.Toast

object AppToast {
    @JvmStatic
    fun show(context: Context, text: CharSequence, duration: Int) = Toast.makeText(context, text, duration).show()
}
