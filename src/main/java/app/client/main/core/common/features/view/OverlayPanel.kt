package app.client.main.core.common.features.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import app.update.install.ui.fragment.hide.HideableFragment
import com.cyvivik.android.zlink.rainbow.R

/**
 * Says what the overlay permission is for and opens its system screen.
 */
class OverlayPanel : HideableFragment() {

    fun isShowing() = isAdded && !isHidden

    fun isAttached() = isAdded

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        permissionPanel(inflater, container, R.string.overlay_panel_text, Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
}

/**
 * The panels' layout: one line on the permission and a button opening [action] for this package.
 * The panel takes every touch, so the screen under it gets none.
 */
internal fun HideableFragment.permissionPanel(
    inflater: LayoutInflater,
    container: ViewGroup?,
    @StringRes text: Int,
    action: String,
): View = inflater.inflate(R.layout.panel_permission, container, false).apply {
    setOnTouchListener(this@permissionPanel)
    findViewById<TextView>(R.id.panel_text).setText(text)
    findViewById<View>(R.id.panel_button).setOnClickListener {
        startActivity(Intent(action, Uri.parse("package:" + requireContext().packageName)))
    }
}
