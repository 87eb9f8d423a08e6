package app.update.install.logger

import timber.log.Timber

/** The update's log, through Timber; it logs while a tree is planted. */
object UpdateLog {
    @JvmField
    var sTag = "UpdateLog"

    @JvmStatic
    fun d(msg: String) = Timber.tag(sTag).d(msg)

    @JvmStatic
    fun isLoggable(priority: Int) = Timber.treeCount() > 0

    @JvmStatic
    fun log(priority: Int, tag: String, msg: String?, t: Throwable?) = Timber.tag(tag).log(priority, t, msg)
}
