// Stand-in for CyberLink UPnP (not served by the registry): a SOAP action of a service. The in
// arguments are sent to the service's control URL; the out arguments are read from the answer.
package org.cybergarage.upnp;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Action {
    private final Service service;
    private final String name;
    private final List<String[]> arguments;
    private final Map<String, String> values = new HashMap<>();
    private String errorDescription;

    Action(Service service, String name, List<String[]> arguments) {
        this.service = service;
        this.name = name;
        this.arguments = arguments;
    }

    public String getName() {
        return name;
    }

    public void setArgumentValue(String name, String value) {
        values.put(name, value);
    }

    public void setArgumentValue(String name, int value) {
        values.put(name, Integer.toString(value));
    }

    /** The argument's value: the one set, or after a successful post the one answered; else null. */
    public String getArgumentValue(String name) {
        return values.get(name);
    }

    /** The UPnP error of the last refused post ("code description"), or null. */
    public String getErrorDescription() {
        return errorDescription;
    }

    /**
     * Posts the action. True when the service carried it out; false when it answered a SOAP fault.
     * A service that can't be reached throws UncheckedIOException.
     */
    public boolean postControlAction() {
        String type = service.getServiceType();
        StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" "
                + "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>"
                + "<u:" + name + " xmlns:u=\"" + type + "\">");
        for (String[] a : arguments) {
            if (!"in".equalsIgnoreCase(a[1])) continue;
            String v = values.get(a[0]);
            body.append('<').append(a[0]).append('>').append(v == null ? "" : Xml.escape(v)).append("</").append(a[0]).append('>');
        }
        body.append("</u:").append(name).append("></s:Body></s:Envelope>");
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("CONTENT-TYPE", "text/xml; charset=\"utf-8\"");
        headers.put("SOAPACTION", "\"" + type + "#" + name + "\"");
        Http answer;
        try {
            answer = Http.request("POST", service.getControlURL(), headers, body.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(name + " : " + service.getControlURL(), e);
        }
        if (answer.status != 200) {
            errorDescription = Xml.text(answer.body, "errorCode") + " " + Xml.text(answer.body, "errorDescription");
            return false;
        }
        errorDescription = null;
        String result = Xml.block(answer.body, name + "Response");
        for (String[] a : arguments) {
            if ("out".equalsIgnoreCase(a[1]) && result != null) values.put(a[0], Xml.text(result, a[0]));
        }
        return true;
    }
}
