// Stand-in for CyberLink UPnP (not served by the registry): a control point that finds devices by
// SSDP (M-SEARCH), reads their descriptions, tells its listeners of each new device and subscribes
// to services' events (GENA over HTTP). Searches go by unicast to the address in the setting
// SEARCH_ADDRESS ("host:port", a system property); without it a search sends nothing. It binds the
// loopback address only.
package org.cybergarage.upnp;

import com.sun.net.httpserver.HttpServer;

import org.cybergarage.upnp.device.DeviceChangeListener;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ControlPoint {
    /** The setting (system property) naming where searches go, as "host:port". */
    public static final String SEARCH_ADDRESS = "upnp.ssdp.address";

    private final Map<String, Device> devices = new ConcurrentHashMap<>();
    private final List<DeviceChangeListener> listeners = new CopyOnWriteArrayList<>();
    private DatagramSocket socket;
    private HttpServer events;

    public void addDeviceChangeListener(DeviceChangeListener listener) {
        listeners.add(listener);
    }

    /** Opens the search socket and the event receiver. */
    public synchronized boolean start() {
        if (socket != null) return true;
        try {
            InetAddress loopback = InetAddress.getLoopbackAddress();
            socket = new DatagramSocket(new InetSocketAddress(loopback, 0));
            events = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
            events.createContext("/", exchange -> {
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            });
            events.start();
        } catch (IOException e) {
            stop();
            return false;
        }
        DatagramSocket s = socket;
        Thread receiver = new Thread(() -> receive(s), "ssdp-receiver");
        receiver.setDaemon(true);
        receiver.start();
        return true;
    }

    public synchronized boolean stop() {
        if (socket != null) socket.close();
        if (events != null) events.stop(0);
        socket = null;
        events = null;
        return true;
    }

    /** Sends an M-SEARCH for media renderers; answers arrive on the receiver thread. */
    public void search() {
        String target = System.getProperty(SEARCH_ADDRESS);
        DatagramSocket s = socket;
        if (target == null || target.isEmpty() || s == null) return;
        int colon = target.lastIndexOf(':');
        String message = "M-SEARCH * HTTP/1.1\r\nHOST: " + target + "\r\nMAN: \"ssdp:discover\"\r\nMX: 1\r\n"
                + "ST: urn:schemas-upnp-org:device:MediaRenderer:1\r\n\r\n";
        byte[] data = message.getBytes(StandardCharsets.UTF_8);
        try {
            s.send(new DatagramPacket(data, data.length,
                    new InetSocketAddress(target.substring(0, colon), Integer.parseInt(target.substring(colon + 1)))));
        } catch (IOException | RuntimeException e) {
            System.err.println("ssdp search failed : " + e);
        }
    }

    private void receive(DatagramSocket s) {
        byte[] buf = new byte[4096];
        while (!s.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            try {
                s.receive(packet);
            } catch (IOException e) {
                return;
            }
            Map<String, String> headers = new LinkedHashMap<>();
            for (String line : new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon > 0) headers.put(line.substring(0, colon).trim().toUpperCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
            String location = headers.get("LOCATION");
            if (location == null) continue;
            try {
                Http description = Http.request("GET", location, null, null);
                if (description.status != 200) continue;
                Device device = new Device(location, description.body);
                if (device.getUDN() != null && devices.putIfAbsent(device.getUDN(), device) == null) {
                    for (DeviceChangeListener l : listeners) l.deviceAdded(device);
                }
            } catch (IOException | RuntimeException e) {
                System.err.println("ssdp device " + location + " unreadable : " + e);
            }
        }
    }

    /** The devices found so far. */
    public List<Device> getDeviceList() {
        return new java.util.ArrayList<>(devices.values());
    }

    /** Subscribes to the service's events; true when the device accepted (the SID is kept). */
    public boolean subscribe(Service service) {
        HttpServer receiver = events;
        if (receiver == null) return false;
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("CALLBACK", "<http://" + receiver.getAddress().getAddress().getHostAddress() + ":"
                + receiver.getAddress().getPort() + "/event>");
        headers.put("NT", "upnp:event");
        headers.put("TIMEOUT", "Second-1800");
        try {
            Http answer = Http.request("SUBSCRIBE", service.getEventSubURL(), headers, null);
            if (answer.status != 200 || answer.headers.get("sid") == null) return false;
            service.setSID(answer.headers.get("sid"));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
