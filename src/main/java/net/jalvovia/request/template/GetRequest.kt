package net.jalvovia.request.template

import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class GetRequest(url: String?, headers: Map<String, String>? = null) :
    RequestTemplate(url, null, headers, null, METHOD_GET) {

    /** A GET sends no body. */
    override fun buildRequestBody(): RequestBody = ByteArray(0).toRequestBody()

    override fun toRequest(body: RequestBody): Request = builder.get().build()

    companion object {
        const val METHOD_GET = 0
    }
}
