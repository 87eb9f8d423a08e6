package app.update.install.listener.impl

/** The default install listener; ApkInstaller does the install itself. */
class DefaultInstallListener
