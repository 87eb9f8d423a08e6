package com.cyvivik.android.zlink.rainbow.update.entity

/**
 * The update server's JSON, read by Gson field by field.
 */
class UpdateInfo {
    var hasUpdate = false
    var isIgnorable = false
    var versionCode = 0
    var versionName: String? = null
    var updateLog: String? = null
    var apkUrl: String? = null
    var apkSize = 0L
}
