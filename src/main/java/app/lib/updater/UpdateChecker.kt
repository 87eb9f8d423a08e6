package app.lib.updater

import app.lib.updater.listener.ParseCallback
import app.lib.updater.proxy.UpdateParser
import app.lib.updater.proxy.callback.ErrorCallback
import app.net.http.client.task.AsyncLoader
import app.net.http.client.task.RequestExecutor
import com.xuexiang.xupdate.entity.UpdateEntity
import com.xuexiang.xupdate.entity.UpdateError
import net.jalvovia.request.template.GetRequest
import okhttp3.Call
import okhttp3.Response

/**
 * Fetches [url] and parses it with [parser]: an update goes to [onUpdate]; no update, a failed
 * fetch or JSON that doesn't parse go to [errorCallback].
 */
class UpdateChecker(
    private val url: String?,
    private val parser: UpdateParser,
    private val onUpdate: (UpdateEntity) -> Unit,
    private val errorCallback: ErrorCallback,
) {

    inner class ParseHandler : ParseCallback {
        override fun onParseSuccess(entity: UpdateEntity) {
            if (entity.hasUpdate) {
                onUpdate(entity)
            } else {
                errorCallback.onError(UpdateError(NO_NEW_VERSION, "no new version"))
            }
        }
    }

    fun check() {
        RequestExecutor.execute(GetRequest(url), object : AsyncLoader<String>() {
            override fun load(response: Response, id: Int) = response.body!!.string()

            override fun onSuccess(data: String, id: Int) {
                try {
                    if (parser.isAsyncParse()) {
                        parser.parse(data, ParseHandler())
                    } else {
                        ParseHandler().onParseSuccess(parser.parse(data))
                    }
                } catch (e: Exception) {
                    errorCallback.onError(e)
                }
            }

            override fun onError(exception: Call, rawException: Exception, id: Int) {
                errorCallback.onError(rawException)
            }
        })
    }

    companion object {
        const val NO_NEW_VERSION = 2004
    }
}
