package app.client.main.core.common.base

import app.update.install.ui.activity.back.BackHandlingActivity

abstract class BaseActivity : BackHandlingActivity()
