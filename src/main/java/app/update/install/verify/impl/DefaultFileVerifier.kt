package app.update.install.verify.impl

/** The default APK verifier; ApkInstaller.verifyMd5 does the check itself. */
class DefaultFileVerifier
