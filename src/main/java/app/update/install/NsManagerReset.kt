/*
 * Releases the multicast lock and stops service discovery, clearing both references.
 */
package app.update.install

internal suspend fun resetNsManager() {
	with(NsManager) {
		// Releasing an unheld lock throws, hence the isHeld check.
		multicastLock?.let { lock -> if (lock.isHeld) lock.release() }
		multicastLock = null
		
		discoveryListener?.let(nsdManager::stopServiceDiscovery)
		discoveryListener = null
	}
}
