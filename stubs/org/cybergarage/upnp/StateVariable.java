// Stand-in for CyberLink UPnP (not served by the registry): a state variable of a service, read
// from its description (SCPD).
package org.cybergarage.upnp;

public class StateVariable {
    private final String name;
    private final AllowedValueRange allowedValueRange;

    StateVariable(String name, AllowedValueRange allowedValueRange) {
        this.name = name;
        this.allowedValueRange = allowedValueRange;
    }

    public String getName() {
        return name;
    }

    /** The range the description allows, or null when it gives none. */
    public AllowedValueRange getAllowedValueRange() {
        return allowedValueRange;
    }
}
