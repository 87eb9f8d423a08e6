package app.client.main.core.common.features.view

import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.ViewGroup
import app.update.install.ui.fragment.hide.HideableFragment
import com.cyvivik.android.zlink.rainbow.R

/**
 * Says what write-settings access is for and opens its system screen.
 */
class WriteSettingsPanel : HideableFragment() {

    fun isShowing() = isAdded && !isHidden

    fun isAttached() = isAdded

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        permissionPanel(inflater, container, R.string.write_settings_panel_text, Settings.ACTION_MANAGE_WRITE_SETTINGS)
}
