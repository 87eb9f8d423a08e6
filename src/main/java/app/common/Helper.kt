package app.common

import com.tencent.mmkv.MMKV

object Helper {
    fun put(pair: Pair<String, Int>) = MMKV.defaultMMKV().encode(pair.first, pair.second)
}
