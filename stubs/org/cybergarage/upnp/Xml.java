// Stand-in for CyberLink UPnP (not served by the registry): the little XML reading and writing
// that UPnP descriptions and SOAP messages need (elements by local name, entities).
package org.cybergarage.upnp;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Xml {
    private Xml() {
    }

    private static Pattern element(String name) {
        return Pattern.compile("<(?:[\\w.-]+:)?" + Pattern.quote(name) + "(?:\\s[^>]*)?(?:/>|>(.*?)</(?:[\\w.-]+:)?"
                + Pattern.quote(name) + "\\s*>)", Pattern.DOTALL);
    }

    /** The content of each element with this local name, in document order. */
    static List<String> blocks(String xml, String name) {
        List<String> list = new ArrayList<>();
        Matcher m = element(name).matcher(xml);
        while (m.find()) list.add(m.group(1) == null ? "" : m.group(1));
        return list;
    }

    /** The content of the first element with this local name, or null. */
    static String block(String xml, String name) {
        Matcher m = element(name).matcher(xml);
        return m.find() ? (m.group(1) == null ? "" : m.group(1)) : null;
    }

    /** The text of the first element with this local name, entities decoded, or null. */
    static String text(String xml, String name) {
        String b = block(xml, name);
        return b == null ? null : unescape(b.trim());
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'")
                .replace("&amp;", "&");
    }
}
