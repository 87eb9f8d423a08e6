package app.lib.updater.listener

import com.xuexiang.xupdate.entity.UpdateEntity

interface ParseCallback {
    fun onParseSuccess(entity: UpdateEntity)
}
