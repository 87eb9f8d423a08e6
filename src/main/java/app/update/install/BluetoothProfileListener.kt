package app.update.install

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import app.common.bluetooth.BluetoothUtils
import com.cyvivik.android.zlink.rainbow.features.main.MainActivity

class BluetoothProfileListener(val activity: MainActivity) : BluetoothProfile.ServiceListener {
    override fun onServiceConnected(profileType: Int, profile: BluetoothProfile?) {
        // True when any device is reported; a null profile or empty list gives false.
        activity.bluetoothLiveData.connectedLiveData().value =
            profile?.connectedDevices?.isNotEmpty() == true
        profile?.connectedDevices?.forEach {
            // Bonded devices set the flag true again; an earlier non-empty list already did.
            if (it.bondState == BluetoothDevice.BOND_BONDED) {
                activity.bluetoothLiveData.connectedLiveData().value = true
            }
        }
        // The proxy is closed after one read, so later connection changes don't reach this
        // listener.
        BluetoothUtils.getBluetoothManager(activity).adapter.closeProfileProxy(profileType, profile)
    }

    override fun onServiceDisconnected(profileType: Int) {
        activity.bluetoothLiveData.connectedLiveData().value = false
    }
}
