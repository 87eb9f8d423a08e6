package com.cyvivik.android.zlink.rainbow

import android.app.Application
import com.tencent.mmkv.MMKV
import timber.log.Timber

class RainbowApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        MMKV.initialize(this)
        Timber.plant(Timber.DebugTree())
    }
}
