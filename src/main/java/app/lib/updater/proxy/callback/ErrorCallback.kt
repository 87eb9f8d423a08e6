package app.lib.updater.proxy.callback

abstract class ErrorCallback {
    abstract fun onError(e: Throwable?)
}
