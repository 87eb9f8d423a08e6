package app.update.install

import app.update.install.listener.impl.DefaultErrorListener
import app.update.install.listener.impl.DefaultInstallListener
import app.update.install.verify.impl.DefaultFileVerifier

/**
 * The install listeners and file verifier in use; ApkInstaller sets the defaults when none is set.
 */
class UpdateConfig private constructor() {
    @JvmField
    var installer: DefaultInstallListener? = null

    @JvmField
    var errorHandler: DefaultErrorListener? = null

    @JvmField
    var verifier: DefaultFileVerifier? = null

    companion object {
        private val instance = UpdateConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}
