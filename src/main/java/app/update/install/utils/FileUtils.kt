package app.update.install.utils

import java.io.Closeable
import java.io.File
import java.io.IOException
import java.io.InputStream

object FileUtils {
    @JvmStatic
    fun isFileExists(file: File?) = file != null && file.exists()

    @JvmStatic
    fun openInputStream(file: File): InputStream = file.inputStream()

    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: IOException) {
        }
    }
}
