// Stand-in for CyberLink UPnP (not served by the registry): a service of a device, with the actions
// and state variables of its description (SCPD) and its control and event URLs.
package org.cybergarage.upnp;

import java.util.ArrayList;
import java.util.List;

public class Service {
    private final Device device;
    private final String serviceType;
    private final String controlURL;
    private final String eventSubURL;
    private final String scpd;
    private String sid;

    Service(Device device, String serviceType, String controlURL, String eventSubURL, String scpd) {
        this.device = device;
        this.serviceType = serviceType;
        this.controlURL = controlURL;
        this.eventSubURL = eventSubURL;
        this.scpd = scpd;
    }

    public Device getDevice() {
        return device;
    }

    public String getServiceType() {
        return serviceType;
    }

    String getControlURL() {
        return controlURL;
    }

    String getEventSubURL() {
        return eventSubURL;
    }

    /** The subscription id of the last accepted subscription, or null. */
    public String getSID() {
        return sid;
    }

    void setSID(String sid) {
        this.sid = sid;
    }

    /** A new action of this name with its arguments unset, or null when the service has none. */
    public Action getAction(String name) {
        for (String a : Xml.blocks(scpd, "action")) {
            if (!name.equals(Xml.text(a, "name"))) continue;
            List<String[]> arguments = new ArrayList<>();
            for (String arg : Xml.blocks(a, "argument")) {
                arguments.add(new String[]{Xml.text(arg, "name"), Xml.text(arg, "direction")});
            }
            return new Action(this, name, arguments);
        }
        return null;
    }

    /** The state variable of this name, or null. */
    public StateVariable getStateVariable(String name) {
        for (String v : Xml.blocks(scpd, "stateVariable")) {
            if (!name.equals(Xml.text(v, "name"))) continue;
            String range = Xml.block(v, "allowedValueRange");
            return new StateVariable(name, range == null ? null
                    : new AllowedValueRange(Xml.text(range, "minimum"), Xml.text(range, "maximum"), Xml.text(range, "step")));
        }
        return null;
    }
}
