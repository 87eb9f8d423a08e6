package app.update.install

import android.net.nsd.NsdManager
import android.net.wifi.WifiManager

/** The service discovery of the Wi-Fi link, which resetNsManager ends. */
object NsManager {
    lateinit var nsdManager: NsdManager
    var multicastLock: WifiManager.MulticastLock? = null
    var discoveryListener: NsdManager.DiscoveryListener? = null
}
