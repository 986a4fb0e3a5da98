// Stand-in for CyberLink UPnP (not served by the registry): a plain HTTP/1.1 client over a socket,
// since UPnP needs methods (SUBSCRIBE) that HttpURLConnection refuses.
package org.cybergarage.upnp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class Http {
    static final int TIMEOUT_MS = 5000;

    final int status;
    final Map<String, String> headers;
    final String body;

    private Http(int status, Map<String, String> headers, String body) {
        this.status = status;
        this.headers = headers;
        this.body = body;
    }

    /** Sends one request (Connection: close) and reads the whole answer; header names lower-case. */
    static Http request(String method, String url, Map<String, String> headers, String body) throws IOException {
        URL u = new URL(url);
        byte[] content = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        StringBuilder head = new StringBuilder();
        head.append(method).append(' ').append(u.getFile().isEmpty() ? "/" : u.getFile()).append(" HTTP/1.1\r\n");
        head.append("HOST: ").append(u.getHost()).append(':').append(u.getPort() < 0 ? 80 : u.getPort()).append("\r\n");
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
        }
        if (body != null) head.append("CONTENT-LENGTH: ").append(content.length).append("\r\n");
        head.append("Connection: close\r\n\r\n");
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(u.getHost(), u.getPort() < 0 ? 80 : u.getPort()), TIMEOUT_MS);
            socket.setSoTimeout(TIMEOUT_MS);
            OutputStream out = socket.getOutputStream();
            out.write(head.toString().getBytes(StandardCharsets.UTF_8));
            out.write(content);
            out.flush();
            InputStream in = socket.getInputStream();
            String status = line(in);
            if (status == null || !status.startsWith("HTTP/")) throw new IOException("no HTTP answer from " + url);
            Map<String, String> answer = new HashMap<>();
            String l;
            while ((l = line(in)) != null && !l.isEmpty()) {
                int colon = l.indexOf(':');
                if (colon > 0) answer.put(l.substring(0, colon).trim().toLowerCase(Locale.ROOT), l.substring(colon + 1).trim());
            }
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            String length = answer.get("content-length");
            byte[] buf = new byte[8192];
            int left = length == null ? Integer.MAX_VALUE : Integer.parseInt(length);
            int n;
            while (left > 0 && (n = in.read(buf, 0, Math.min(buf.length, left))) > 0) {
                data.write(buf, 0, n);
                left -= n;
            }
            return new Http(Integer.parseInt(status.split(" ")[1]), answer, data.toString("UTF-8"));
        }
    }

    private static String line(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') sb.append((char) c);
        }
        return c < 0 && sb.length() == 0 ? null : sb.toString();
    }
}
