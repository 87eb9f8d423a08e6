package com.cyvivik.android.zlink.rainbow.features.view

import android.graphics.Color
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.client.main.core.common.base.BaseActivity
import app.client.main.core.common.databinding.ActivitySettingBinding
import app.client.main.core.common.features.view.OverlayPanel
import app.client.main.core.common.features.view.WriteSettingsPanel
import app.ui.bar.SystemBarHelper
import com.tencent.mmkv.MMKV
import com.cyvivik.android.zlink.rainbow.R
import unnamed.SettingClickListener

class SettingActivity : BaseActivity() {

    lateinit var binding: ActivitySettingBinding
    @JvmField val overlayHelper = OverlayPanel()
    @JvmField val writeHelper = WriteSettingsPanel()

    override fun onBackPressed() {
        // An open panel is closed first; only then does back leave the screen
        if (writeHelper.isShowing()) {
            // If both panels are showing, the write-settings panel closes first and a second back
            // closes the overlay panel.
            writeHelper.hide()
        } else if (overlayHelper.isShowing()) {
            overlayHelper.hide()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBarHelper.with(this).apply {
            barParams.fitsSystemWindows = true
            barParams.statusBarColor = Color.parseColor("#1A1A24")
            barParams.navigationBarColor = Color.parseColor("#343449")
        }.init()

        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting)
        // The switch starts from the stored "adaptiveResolution" flag; with no stored value it
        // starts unchecked.
        binding.switchAdaptiveResolution.setCheckedState(MMKV.defaultMMKV().getBoolean("adaptiveResolution", false))
        // Each button gets its own listener, told apart by the id passed in.
        binding.buttonSetting.setOnClickListener(SettingClickListener(BUTTON_ID_MEDIA, this))
        binding.buttonLog.setOnClickListener(SettingClickListener(BUTTON_ID_LOG, this))
        binding.buttonRestart.setOnClickListener(SettingClickListener(BUTTON_ID_RESTART, this))
        binding.button360ImageResolution.setOnClickListener(SettingClickListener(BUTTON_ID_360_IMAGE_RESOLUTION_EDITOR, this))
        binding.switchAdaptiveResolution.setOnCheckedChangeListener { _, checked ->
            MMKV.defaultMMKV().encode("adaptiveResolution", checked)
        }
    }

    companion object {

        /**
         * Button ids 0 to 3 must stay distinct, since each click listener is given one per button.
         */
        const val BUTTON_ID_MEDIA = 0
        private const val BUTTON_ID_LOG = 1
        private const val BUTTON_ID_RESTART = 2
        private const val BUTTON_ID_360_IMAGE_RESOLUTION_EDITOR = 3

    }

}
