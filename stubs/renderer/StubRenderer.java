/*
 * Stand-in for a UPnP media renderer (a TV), which can't be had here. It answers SSDP searches sent
 * to its UDP port, serves its device description and service descriptions, and carries out the
 * AVTransport (SetAVTransportURI, Play, Pause, Stop, Seek, GetTransportInfo, GetMediaInfo,
 * GetPositionInfo) and RenderingControl (GetVolume, SetVolume) actions over SOAP, keeping transport
 * state, position and volume; it accepts event subscriptions and sends the initial event. It shows
 * no picture: the media's duration is read from the file it is given (WAV header or HLS playlist)
 * and the position runs with the host's clock (SystemClock, which Robolectric drives) while
 * playing. It binds the loopback address only, on free ports.
 */
package renderer;

import android.os.SystemClock;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubRenderer {
    private static final String AVT = "urn:schemas-upnp-org:service:AVTransport:1";
    private static final String RC = "urn:schemas-upnp-org:service:RenderingControl:1";
    private static final String DEVICE_TYPE = "urn:schemas-upnp-org:device:MediaRenderer:1";
    /** Per action: its in arguments, then after "|" its out arguments. */
    private static final String[][] AVT_ACTIONS = {
            {"SetAVTransportURI", "InstanceID,CurrentURI,CurrentURIMetaData|"},
            {"Play", "InstanceID,Speed|"},
            {"Pause", "InstanceID|"},
            {"Stop", "InstanceID|"},
            {"Seek", "InstanceID,Unit,Target|"},
            {"GetTransportInfo", "InstanceID|CurrentTransportState,CurrentTransportStatus,CurrentSpeed"},
            {"GetMediaInfo", "InstanceID|NrTracks,MediaDuration,CurrentURI,CurrentURIMetaData"},
            {"GetPositionInfo", "InstanceID|Track,TrackDuration,TrackURI,RelTime,AbsTime"},
    };
    private static final String[][] RC_ACTIONS = {
            {"GetVolume", "InstanceID,Channel|CurrentVolume"},
            {"SetVolume", "InstanceID,Channel,DesiredVolume|"},
    };
    private static final int MAX_VOLUME = 100;

    private final String name;
    private final String udn = "uuid:" + UUID.randomUUID();
    private final HttpServer http;
    private final DatagramSocket ssdp;
    private final String base;

    private String uri;
    private String metadata = "";
    private String state = "NO_MEDIA_PRESENT";
    private long durationMs;
    private long positionMs;
    private long playingSince;
    private int volume = 20;

    private StubRenderer(String name) throws IOException {
        this.name = name;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", this::handle);
        http.start();
        base = "http://" + loopback.getHostAddress() + ":" + http.getAddress().getPort() + "/";
        ssdp = new DatagramSocket(new InetSocketAddress(loopback, 0));
        Thread t = new Thread(this::answerSearches, "renderer-ssdp");
        t.setDaemon(true);
        t.start();
    }

    public static StubRenderer start(String friendlyName) {
        try {
            return new StubRenderer(friendlyName);
        } catch (IOException e) {
            throw new IllegalStateException("can't start the renderer stand-in", e);
        }
    }

    /** Where SSDP searches reach it: "host:port". */
    public String ssdpAddress() {
        return ssdp.getLocalAddress().getHostAddress() + ":" + ssdp.getLocalPort();
    }

    public String udn() {
        return udn;
    }

    public synchronized String transportState() {
        position();
        return state;
    }

    public synchronized String currentUri() {
        return uri;
    }

    public synchronized long positionMs() {
        return position();
    }

    public synchronized int volume() {
        return volume;
    }

    public void stop() {
        ssdp.close();
        http.stop(0);
    }

    /**
     * Only unicast M-SEARCH requests sent to this loopback port get an answer, and the answer goes
     * out at once without waiting on MX. A UPnP device instead listens on the SSDP multicast group
     * on port 1900, delays each answer by a random time up to MX, and also announces itself with
     * NOTIFY alive and byebye messages. This stub never sends those messages.
     */
    private void answerSearches() {
        byte[] buf = new byte[4096];
        while (!ssdp.isClosed()) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                ssdp.receive(p);
            } catch (IOException e) {
                return;
            }
            String message = new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8);
            Matcher st = Pattern.compile("(?im)^ST:\\s*(\\S+)").matcher(message);
            if (!message.startsWith("M-SEARCH") || !st.find()) continue;
            String target = st.group(1);
            // For "ssdp:all" a UPnP device sends one response per root device, device type, UDN
            // and service type, each carrying that specific target. This stub sends a single
            // response that echoes "ssdp:all" as its ST.
            if (!target.equals("ssdp:all") && !target.equals("upnp:rootdevice") && !target.equals(DEVICE_TYPE)
                    && !target.equals(udn) && !target.equals(AVT) && !target.equals(RC)) continue;
            String answer = "HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\nLOCATION: " + base + "description.xml\r\n"
                    + "SERVER: Java/1 UPnP/1.0 StubRenderer/1\r\nST: " + target + "\r\nUSN: " + udn + "::" + target + "\r\n\r\n";
            byte[] data = answer.getBytes(StandardCharsets.UTF_8);
            try {
                ssdp.send(new DatagramPacket(data, data.length, p.getSocketAddress()));
            } catch (IOException ignored) {
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        try {
            if (method.equals("GET") && path.equals("/description.xml")) {
                send(ex, 200, description());
            } else if (method.equals("GET") && path.endsWith("/scpd.xml")) {
                send(ex, 200, scpd(path.startsWith("/AVTransport") ? AVT_ACTIONS : RC_ACTIONS));
            } else if (method.equals("SUBSCRIBE")) {
                subscribe(ex);
            } else if (method.equals("POST") && path.endsWith("/control")) {
                String soapAction = ex.getRequestHeaders().getFirst("SOAPACTION");
                String action = soapAction == null ? "" : soapAction.replace("\"", "").replaceAll(".*#", "");
                Map<String, String> in = arguments(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), action);
                String type = path.startsWith("/AVTransport") ? AVT : RC;
                Map<String, String> out;
                synchronized (this) {
                    out = type.equals(AVT) ? transport(action, in) : rendering(action, in);
                }
                StringBuilder body = new StringBuilder();
                for (Map.Entry<String, String> e : out.entrySet()) {
                    body.append('<').append(e.getKey()).append('>').append(escape(e.getValue())).append("</").append(e.getKey()).append('>');
                }
                send(ex, 200, envelope("<u:" + action + "Response xmlns:u=\"" + type + "\">" + body + "</u:" + action + "Response>"));
            } else {
                send(ex, 404, "");
            }
        } catch (UpnpError e) {
            send(ex, 500, envelope("<s:Fault><faultcode>s:Client</faultcode><faultstring>UPnPError</faultstring><detail>"
                    + "<UPnPError xmlns=\"urn:schemas-upnp-org:control-1-0\"><errorCode>" + e.code + "</errorCode>"
                    + "<errorDescription>" + escape(e.getMessage()) + "</errorDescription></UPnPError></detail></s:Fault>"));
        }
    }

    private static final class UpnpError extends RuntimeException {
        final int code;

        UpnpError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * The InstanceID argument is never checked, where a UPnP AVTransport refuses unknown instances
     * with error 718. Play's Speed argument is ignored, and GetTransportInfo always reports
     * CurrentSpeed "1".
     */
    private Map<String, String> transport(String action, Map<String, String> in) {
        Map<String, String> out = new LinkedHashMap<>();
        long now = position();
        switch (action) {
            case "SetAVTransportURI":
                String next = in.get("CurrentURI");
                if (next == null || next.isEmpty()) throw new UpnpError(402, "Invalid Args");
                uri = next;
                metadata = in.getOrDefault("CurrentURIMetaData", "");
                durationMs = probeDuration(next);
                positionMs = 0;
                state = "STOPPED";
                break;
            case "Play":
                if (uri == null) throw new UpnpError(701, "Transition not available");
                if (!state.equals("PLAYING")) {
                    positionMs = now;
                    playingSince = SystemClock.uptimeMillis();
                    state = "PLAYING";
                }
                break;
            case "Pause":
                if (!state.equals("PLAYING")) throw new UpnpError(701, "Transition not available");
                positionMs = now;
                state = "PAUSED_PLAYBACK";
                break;
            case "Stop":
                if (uri == null) throw new UpnpError(701, "Transition not available");
                positionMs = 0;
                state = "STOPPED";
                break;
            case "Seek":
                String unit = in.getOrDefault("Unit", "");
                if (uri == null) throw new UpnpError(701, "Transition not available");
                if (!unit.equals("ABS_TIME") && !unit.equals("REL_TIME") && !unit.equals("AbsTime") && !unit.equals("RelTime")) {
                    throw new UpnpError(710, "Seek mode not supported");
                }
                long target = parseTime(in.get("Target"));
                if (target < 0 || (durationMs > 0 && target > durationMs)) throw new UpnpError(711, "Illegal seek target");
                positionMs = target;
                playingSince = SystemClock.uptimeMillis();
                break;
            case "GetTransportInfo":
                out.put("CurrentTransportState", state);
                out.put("CurrentTransportStatus", "OK");
                out.put("CurrentSpeed", "1");
                break;
            case "GetMediaInfo":
                out.put("NrTracks", uri == null ? "0" : "1");
                out.put("MediaDuration", time(durationMs));
                out.put("CurrentURI", uri == null ? "" : uri);
                out.put("CurrentURIMetaData", metadata);
                break;
            case "GetPositionInfo":
                out.put("Track", uri == null ? "0" : "1");
                out.put("TrackDuration", time(durationMs));
                out.put("TrackURI", uri == null ? "" : uri);
                out.put("RelTime", time(now));
                out.put("AbsTime", time(now));
                break;
            default:
                throw new UpnpError(401, "Invalid Action");
        }
        return out;
    }

    private Map<String, String> rendering(String action, Map<String, String> in) {
        Map<String, String> out = new LinkedHashMap<>();
        String channel = in.getOrDefault("Channel", "");
        if (!channel.equals("Master") && !channel.equals("MASTER") && !channel.equals("LF") && !channel.equals("RF")) {
            throw new UpnpError(402, "Invalid Args");
        }
        switch (action) {
            case "GetVolume":
                out.put("CurrentVolume", Integer.toString(volume));
                break;
            case "SetVolume":
                int v;
                try {
                    v = Integer.parseInt(in.getOrDefault("DesiredVolume", ""));
                } catch (NumberFormatException e) {
                    throw new UpnpError(402, "Invalid Args");
                }
                if (v < 0 || v > MAX_VOLUME) throw new UpnpError(402, "Invalid Args");
                volume = v;
                break;
            default:
                throw new UpnpError(401, "Invalid Action");
        }
        return out;
    }

    /** The position now; playing past the end stops the transport. */
    private long position() {
        if (!state.equals("PLAYING")) return positionMs;
        long now = positionMs + SystemClock.uptimeMillis() - playingSince;
        if (durationMs > 0 && now >= durationMs) {
            state = "STOPPED";
            positionMs = 0;
            return 0;
        }
        return now;
    }

    /** The media's duration in ms from a WAV header or the segments of an HLS playlist; 0 if unknown. */
    private static long probeDuration(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            byte[] data;
            try (InputStream in = c.getInputStream()) {
                data = readAll(in);
            }
            String text = new String(data, 0, Math.min(data.length, 7), StandardCharsets.US_ASCII);
            if (data.length >= 44 && text.startsWith("RIFF")) {
                ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                int byteRate = b.getInt(28);
                for (int at = 12; at + 8 <= data.length; at += 8 + b.getInt(at + 4)) {
                    if (new String(data, at, 4, StandardCharsets.US_ASCII).equals("data")) {
                        return byteRate > 0 ? b.getInt(at + 4) * 1000L / byteRate : 0;
                    }
                }
            } else if (text.equals("#EXTM3U")) {
                String playlist = new String(data, StandardCharsets.UTF_8);
                Matcher variant = Pattern.compile("(?m)^#EXT-X-STREAM-INF.*\\R(\\S+)").matcher(playlist);
                if (variant.find()) return probeDuration(new URL(new URL(url), variant.group(1)).toString());
                Matcher segment = Pattern.compile("#EXTINF:\\s*([0-9.]+)").matcher(playlist);
                double seconds = 0;
                while (segment.find()) seconds += Double.parseDouble(segment.group(1));
                return (long) (seconds * 1000);
            }
        } catch (IOException | RuntimeException e) {
            System.err.println("renderer can't read " + url + " : " + e);
        }
        return 0;
    }

    private void subscribe(HttpExchange ex) throws IOException {
        String callback = ex.getRequestHeaders().getFirst("CALLBACK");
        if (callback == null || !"upnp:event".equals(ex.getRequestHeaders().getFirst("NT"))) {
            send(ex, 412, "");
            return;
        }
        String sid = "uuid:" + UUID.randomUUID();
        ex.getResponseHeaders().add("SID", sid);
        // The timeout is only announced and never enforced, since no event follows the initial one
        // for any subscriber.
        ex.getResponseHeaders().add("TIMEOUT", "Second-1800");
        send(ex, 200, "");
        String lastChange;
        synchronized (this) {
            // This initial event is the only one a subscriber ever gets, and it carries
            // TransportState alone. A UPnP AVTransport sends LastChange again whenever its state
            // changes, and RenderingControl does the same for volume. Here Play, Stop, Seek and
            // SetVolume notify no one.
            lastChange = "<Event xmlns=\"urn:schemas-upnp-org:metadata-1-0/AVT/\"><InstanceID val=\"0\">"
                    + "<TransportState val=\"" + transportState() + "\"/></InstanceID></Event>";
        }
        String body = "<?xml version=\"1.0\"?><e:propertyset xmlns:e=\"urn:schemas-upnp-org:event-1-0\"><e:property>"
                + "<LastChange>" + escape(lastChange) + "</LastChange></e:property></e:propertyset>";
        URL to = new URL(callback.replaceAll("^<|>.*$", ""));
        Thread t = new Thread(() -> notify(to, sid, body), "renderer-event");
        t.setDaemon(true);
        t.start();
    }

    private static void notify(URL to, String sid, String body) {
        byte[] content = body.getBytes(StandardCharsets.UTF_8);
        try (Socket s = new Socket(to.getHost(), to.getPort())) {
            s.setSoTimeout(5000);
            OutputStream out = s.getOutputStream();
            out.write(("NOTIFY " + to.getFile() + " HTTP/1.1\r\nHOST: " + to.getHost() + ":" + to.getPort()
                    + "\r\nCONTENT-TYPE: text/xml; charset=\"utf-8\"\r\nNT: upnp:event\r\nNTS: upnp:propchange\r\nSID: " + sid
                    + "\r\nSEQ: 0\r\nCONTENT-LENGTH: " + content.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(content);
            out.flush();
            s.getInputStream().read();
        } catch (IOException e) {
            System.err.println("renderer event not delivered : " + e);
        }
    }

    private String description() {
        return "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\"><specVersion><major>1</major><minor>0</minor></specVersion>"
                + "<device><deviceType>" + DEVICE_TYPE + "</deviceType><friendlyName>" + escape(name) + "</friendlyName>"
                + "<manufacturer>stand-in</manufacturer><modelName>StubRenderer</modelName><UDN>" + udn + "</UDN><serviceList>"
                + service(AVT, "AVTransport") + service(RC, "RenderingControl") + "</serviceList></device></root>";
    }

    private static String service(String type, String name) {
        return "<service><serviceType>" + type + "</serviceType><serviceId>urn:upnp-org:serviceId:" + name + "</serviceId>"
                + "<SCPDURL>/" + name + "/scpd.xml</SCPDURL><controlURL>/" + name + "/control</controlURL>"
                + "<eventSubURL>/" + name + "/event</eventSubURL></service>";
    }

    private static String scpd(String[][] actions) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\"?><scpd xmlns=\"urn:schemas-upnp-org:service-1-0\"><actionList>");
        Map<String, String> variables = new LinkedHashMap<>();
        for (String[] a : actions) {
            sb.append("<action><name>").append(a[0]).append("</name><argumentList>");
            String[] parts = a[1].split("\\|", -1);
            for (int i = 0; i < 2; i++) {
                for (String arg : parts[i].split(",")) {
                    if (arg.isEmpty()) continue;
                    String variable = arg.equals("CurrentVolume") || arg.equals("DesiredVolume") ? "Volume" : "A_ARG_TYPE_" + arg;
                    variables.put(variable, variable.equals("Volume") ? "ui2" : "string");
                    sb.append("<argument><name>").append(arg).append("</name><direction>").append(i == 0 ? "in" : "out")
                            .append("</direction><relatedStateVariable>").append(variable).append("</relatedStateVariable></argument>");
                }
            }
            sb.append("</argumentList></action>");
        }
        sb.append("</actionList><serviceStateTable>");
        for (Map.Entry<String, String> v : variables.entrySet()) {
            // Every state variable is written with sendEvents="no", and no LastChange variable is
            // listed. The standard AVTransport and RenderingControl descriptions declare an
            // evented LastChange variable.
            sb.append("<stateVariable sendEvents=\"no\"><name>").append(v.getKey()).append("</name><dataType>").append(v.getValue()).append("</dataType>");
            if (v.getKey().equals("Volume")) {
                sb.append("<allowedValueRange><minimum>0</minimum><maximum>").append(MAX_VOLUME).append("</maximum><step>1</step></allowedValueRange>");
            }
            sb.append("</stateVariable>");
        }
        return sb.append("</serviceStateTable></scpd>").toString();
    }

    private static Map<String, String> arguments(String soap, String action) {
        Map<String, String> in = new LinkedHashMap<>();
        Matcher body = Pattern.compile("<(?:[\\w.-]+:)?" + Pattern.quote(action) + "[\\s>].*?>(.*)</(?:[\\w.-]+:)?" + Pattern.quote(action) + ">",
                Pattern.DOTALL).matcher(soap);
        if (!body.find()) return in;
        Matcher arg = Pattern.compile("<(\\w+)\\s*(?:/>|>([^<]*)</\\1>)").matcher(body.group(1));
        while (arg.find()) in.put(arg.group(1), arg.group(2) == null ? "" : unescape(arg.group(2)));
        return in;
    }

    private static String envelope(String content) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" "
                + "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>" + content + "</s:Body></s:Envelope>";
    }

    private static long parseTime(String t) {
        if (t == null) return -1;
        Matcher m = Pattern.compile("(\\d+):(\\d{1,2}):(\\d{1,2})(?:\\.(\\d+))?").matcher(t.trim());
        if (!m.matches()) return -1;
        return ((Long.parseLong(m.group(1)) * 60 + Long.parseLong(m.group(2))) * 60 + Long.parseLong(m.group(3))) * 1000;
    }

    private static String time(long ms) {
        long s = ms / 1000;
        return String.format(Locale.ROOT, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] data = body.getBytes(StandardCharsets.UTF_8);
        if (!body.isEmpty()) ex.getResponseHeaders().add("Content-Type", "text/xml; charset=\"utf-8\"");
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) ex.getResponseBody().write(data);
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }
}
