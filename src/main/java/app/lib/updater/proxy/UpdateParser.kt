package app.lib.updater.proxy

import app.lib.updater.listener.ParseCallback
import com.xuexiang.xupdate.entity.UpdateEntity

/**
 * Turns the update server's JSON into an [UpdateEntity]: returned by parse(json), or handed to
 * the callback when [isAsyncParse] is true.
 */
interface UpdateParser {
    fun parse(json: String): UpdateEntity

    fun parse(json: String, callback: ParseCallback?)

    fun isAsyncParse(): Boolean
}
