package app.common.bluetooth

import android.bluetooth.BluetoothManager
import android.content.Context

object BluetoothUtils {
    fun getBluetoothManager(context: Context) =
        context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
}
