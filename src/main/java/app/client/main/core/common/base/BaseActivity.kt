package app.client.main.core.common.base

import app.update.install.ui.activity.back.BackHandlingActivity
import support.fragments.host.FragmentStackManager

abstract class BaseActivity : BackHandlingActivity() {

    fun obtainFragmentStack() = FragmentStackManager(supportFragmentManager)
}
