package app.update.install

object HexUtils {
    @JvmStatic
    fun bytesToHex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }
}
