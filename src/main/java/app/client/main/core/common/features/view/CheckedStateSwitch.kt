package app.client.main.core.common.features.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Switch

class CheckedStateSwitch(context: Context, attrs: AttributeSet?) : Switch(context, attrs) {

    fun setCheckedState(checked: Boolean) {
        isChecked = checked
    }
}
