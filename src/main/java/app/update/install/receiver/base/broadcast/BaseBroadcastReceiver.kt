package app.update.install.receiver.base.broadcast

import android.content.BroadcastReceiver

/**
 * Common base for the app's receivers; adds nothing to BroadcastReceiver.
 */
abstract class BaseBroadcastReceiver : BroadcastReceiver()
