// Stand-in for CyberLink UPnP (not served by the registry): a device found by SSDP, built from its
// description document (friendly name, UDN and services).
package org.cybergarage.upnp;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class Device {
    private final String location;
    private final String deviceType;
    private final String friendlyName;
    private final String udn;
    private final List<Service> services = new ArrayList<>();

    /** Reads the description at location and the description (SCPD) of each of its services. */
    Device(String location, String description) throws java.io.IOException {
        this.location = location;
        String device = Xml.block(description, "device");
        if (device == null) throw new java.io.IOException("no device in " + location);
        deviceType = Xml.text(device, "deviceType");
        friendlyName = Xml.text(device, "friendlyName");
        udn = Xml.text(device, "UDN");
        String base = Xml.text(description, "URLBase");
        URL baseUrl = new URL(base != null && !base.isEmpty() ? base : location);
        for (String s : Xml.blocks(device, "service")) {
            URL scpd = new URL(baseUrl, Xml.text(s, "SCPDURL"));
            services.add(new Service(this, Xml.text(s, "serviceType"),
                    new URL(baseUrl, Xml.text(s, "controlURL")).toString(),
                    new URL(baseUrl, Xml.text(s, "eventSubURL")).toString(),
                    Http.request("GET", scpd.toString(), null, null).body));
        }
    }

    public String getLocation() {
        return location;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getUDN() {
        return udn;
    }

    /** The service of the given type, or null. */
    public Service getService(String serviceType) {
        for (Service s : services) {
            if (s.getServiceType().equals(serviceType)) return s;
        }
        return null;
    }

    @Override
    public String toString() {
        return friendlyName + " (" + udn + ")";
    }
}
