/*
 * Prepares a shared OkHttp Request.Builder at construction: it rejects a null url, rewrites ws/wss
 * schemes to http/https, parses the URL, sets the tag and copies non-empty headers. Subclasses
 * create a body with buildRequestBody and turn it into a Request with toRequest. By default,
 * resolve returns the given body unchanged.
 */
package net.jalvovia.request.template

import app.net.http.client.task.AsyncLoader
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.RequestBody

abstract class RequestTemplate constructor (
    url: String?,
    tag: Any?,
    headers: Map<String, String>?,
    query: Map<String, String>?,
    method: Int
) {
    @JvmField
    var builder: Request.Builder = Request.Builder()

    @JvmField
    var url: String? = url
    @JvmField
    var tag: Any? = tag
    @JvmField
    var headers: Map<String, String>? = headers
    @JvmField
    var query: Map<String, String>? = query
    @JvmField
    var methodType: Int = method

    init {
        if (url == null) {
            throw IllegalArgumentException("url can not be null.")
        }
        var urlStr = url
        // 将 ws/wss 地址转换为 http/https 地址
        if (urlStr.startsWith("ws:", true)) {
            urlStr = "http:" + urlStr.substring(3)
        } else if (urlStr.startsWith("wss:", true)) {
            urlStr = "https:" + urlStr.substring(4)
        }

        // 解析URL
        this.builder.url(urlStr.toHttpUrl())

        // 设置Tag
        this.builder.tag(Any::class.java, tag)

        // 设置请求头
        headers?.also {
            if (it.isNotEmpty()) {
                val headersBuilder = Headers.Builder()
                it.keys.forEach { key ->
                    val v: String = it[key]!!
                    headersBuilder.add(key, v)
                }

                // headers() replaces every header set on the builder so far.
                this.builder.headers(headersBuilder.build())
            }
        }
    }

    abstract fun toRequest(body: RequestBody): Request

    abstract fun buildRequestBody(): RequestBody

    open fun resolve(
        base: RequestBody?,
        input: AsyncLoader<*>?
    ): RequestBody? {
        return base
    }
}
