package app.net.http.client.task

import android.os.Handler
import android.os.Looper
import net.jalvovia.request.template.RequestTemplate
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.asResponseBody
import okio.Buffer
import okio.ForwardingSource
import okio.buffer
import java.io.IOException

/**
 * Runs a request: onStart, then load on OkHttp's thread while onProgress follows the body, then
 * onSuccess or onError, all but load on the main thread. A response that isn't 2xx is an error.
 */
object RequestExecutor {

    private val client = OkHttpClient()
    private val main = Handler(Looper.getMainLooper())

    fun <T> execute(template: RequestTemplate, loader: AsyncLoader<T>, id: Int = 0) {
        val request = template.toRequest(template.buildRequestBody())
        loader.onStart(request, id)
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { loader.onError(call, e, id) }
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    val data = withProgress(response, loader, id).use {
                        if (!it.isSuccessful) throw IOException("HTTP " + it.code)
                        loader.load(it, id)
                    }
                    main.post { loader.onSuccess(data, id) }
                } catch (e: Exception) {
                    main.post { loader.onError(call, e, id) }
                }
            }
        })
    }

    private fun withProgress(response: Response, loader: AsyncLoader<*>, id: Int): Response {
        val body = response.body ?: return response
        val total = body.contentLength()
        var read = 0L
        val source = object : ForwardingSource(body.source()) {
            override fun read(sink: Buffer, byteCount: Long) = super.read(sink, byteCount).also {
                if (it > 0) {
                    read += it
                    val progress = read.toFloat() / total
                    main.post { loader.onProgress(progress, total, id) }
                }
            }
        }
        return response.newBuilder().body(source.buffer().asResponseBody(body.contentType(), total)).build()
    }
}
