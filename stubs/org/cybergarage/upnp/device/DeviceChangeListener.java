// Stand-in for CyberLink UPnP (not served by the registry): told of the devices a control point
// finds.
package org.cybergarage.upnp.device;

import org.cybergarage.upnp.Device;

public interface DeviceChangeListener {
    void deviceAdded(Device device);

    void deviceRemoved(Device device);
}
