package app.ui

import org.cybergarage.upnp.Device

/**
 * Starts playback on a renderer: AVTransport Play at normal speed.
 */
class ControlClient {
    fun play(device: Device): Boolean {
        val play = device.getService("urn:schemas-upnp-org:service:AVTransport:1")?.getAction("Play") ?: return false
        play.setArgumentValue("InstanceID", "0")
        play.setArgumentValue("Speed", "1")
        return play.postControlAction()
    }
}
