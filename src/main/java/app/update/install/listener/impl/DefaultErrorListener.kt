package app.update.install.listener.impl

/** The default install error listener; ApkInstaller logs the errors itself. */
class DefaultErrorListener
