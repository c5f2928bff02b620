// Stands in for the word device itself and its bonding link (hardware, not here): it answers the
// bonding steps, listing the Wi-Fi networks it sees and taking a network and password, which it
// accepts when the password is the network's own. It keeps what it was sent.
package devicelink

object DeviceLink {
    /** The networks the device sees, with their passwords. */
    val networks = linkedMapOf<String, String>()

    /** What each accepted connect sent: network, then the connect info. */
    val configured = mutableListOf<Pair<String, String>>()

    fun scanWifi(): List<String> = networks.keys.toList()

    fun connect(ssid: String, password: String, connectInfo: String, mode: Int): Boolean {
        if (networks[ssid] != password) {
            return false
        }
        configured.add(ssid to connectInfo)
        return true
    }
}
