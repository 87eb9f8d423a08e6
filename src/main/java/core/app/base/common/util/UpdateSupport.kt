package core.app.base.common.util

import android.app.Activity
import com.xuexiang.xupdate.entity.DownloadEntity
import java.io.File

object UpdateSupport {

    /** Installs a downloaded update through app.update.install.ApkInstaller. */
    class ApkInstaller(private val activity: Activity) {
        fun install(file: File, entity: DownloadEntity) {
            app.update.install.ApkInstaller.install(activity, file, entity)
        }
    }
}
