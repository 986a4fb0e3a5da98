// Stand-in for CyberLink UPnP (not served by the registry): the allowed range of a numeric state
// variable, as a service description (SCPD) gives it.
package org.cybergarage.upnp;

public class AllowedValueRange {
    private final String minimum;
    private final String maximum;
    private final String step;

    AllowedValueRange(String minimum, String maximum, String step) {
        this.minimum = minimum;
        this.maximum = maximum;
        this.step = step;
    }

    public String getMinimum() {
        return minimum;
    }

    public String getMaximum() {
        return maximum;
    }

    public String getStep() {
        return step;
    }
}
