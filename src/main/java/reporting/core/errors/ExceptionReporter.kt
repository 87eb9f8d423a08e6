package reporting.core.errors

import timber.log.Timber

object ExceptionReporter {
    fun report(e: Throwable) = Timber.e(e)
}
