package app.update.install

import app.lib.updater.listener.ParseCallback
import app.lib.updater.proxy.UpdateParser
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.xuexiang.xupdate.entity.UpdateEntity
import com.cyvivik.android.zlink.rainbow.update.entity.UpdateInfo

class RainbowUpdateParser : UpdateParser {
    fun toUpdateEntity(json: String?): UpdateEntity {
        val info = (try {
            val gson = Gson()
            gson.fromJson(json, UpdateInfo::class.java)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            null
        }) as UpdateInfo
        return UpdateEntity().also {
            it.setHasUpdate(info.hasUpdate)
            it.setIsIgnorable(info.isIgnorable)
            // Force is the inverse of ignorable, so an ignorable update is never forced and a
            // non-ignorable one always is.
            it.isForce = !info.isIgnorable
            it.versionCode = info.versionCode
            it.versionName = info.versionName
            it.updateContent = info.updateLog
            it.downloadUrl = info.apkUrl
            it.size = info.apkSize
            // Any versionCode above 101027 reports an update even when the payload's hasUpdate is
            // false; 101027 itself does not.
            if (101027 < info.versionCode) {
                it.setHasUpdate(true)
            }
        }
    }

    override fun parse(json: String): UpdateEntity {
        return toUpdateEntity(json)
    }

    override fun parse(json: String, callback: ParseCallback?) {
        val entity = toUpdateEntity(json)
        callback!!.onParseSuccess(entity)
    }

    override fun isAsyncParse(): Boolean {
        return false
    }

}
