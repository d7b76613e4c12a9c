/*
 * Construction binds a loopback socket and loads the TLS keystore, then has each API class
 * register its routes before the accept thread starts; each connection then gets its own daemon
 * thread. Requests are parsed by hand: the request line, the headers, and a body read by
 * Content-Length or in chunks. A CONNECT is acknowledged, and the same socket is wrapped in
 * server-side TLS and served again with the tunnel's host. dispatch looks for a handler by api.php
 * cl/act, then by path, then the oss route for PUT or POST to oss.* hosts, then a stored file for
 * GET or HEAD, else it answers 404. Handlers run while holding the current State's lock, so they
 * run one at a time per State. An ApiError becomes a JSON failure and any other exception a 500.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Stand-in for the app's backend (every *.example host and the device firmware host): one small
 * server on a loopback port. The JVM's proxy settings send every http and https request of the app
 * here; https comes as CONNECT and is answered with TLS, using the certificate for the backend host
 * names that tools/backend-keys.sh makes at build time. State is kept in memory ({@link State}) and
 * each answer is computed from it and the request.
 */
public final class BackendServer {

    /** A handler answers one endpoint: a JSONObject (sent as JSON) or a {@link Reply}. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    private static BackendServer running;

    private final ServerSocket serverSocket;
    private final SSLContext tls;
    private final Map<String, Handler> routes = new HashMap<>();
    private volatile State state = new State();

    private BackendServer(int port) throws Exception {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        tls = tls();
        CommonApi.register(this);
        WalletApi.register(this);
        OrdersApi.register(this);
        UserStartApi.register(this);
        PolylionApi.register(this);
        BbsApi.register(this);
        ImApi.register(this);
        ShopApi.register(this);
        UserApi.register(this);
        BbsPublishApi.register(this);
        MsgApi.register(this);
        DiscoverApi.register(this);
        OrangeApi.register(this);
        JixiaoApi.register(this);
        OrangeMemberApi.register(this);
        OrangeDetailApi.register(this);
        OrangePublishApi.register(this);
        OrangeShopApi.register(this);
        Thread accept = new Thread(this::acceptLoop, "backend-stand-in");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts the server once per JVM and points the JVM's http and https proxies at it. */
    public static synchronized BackendServer start() {
        if (running == null) {
            try {
                running = new BackendServer(Integer.getInteger("backend.port", 0));
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
            String port = String.valueOf(running.port());
            for (String scheme : new String[]{"http", "https"}) {
                System.setProperty(scheme + ".proxyHost", "127.0.0.1");
                System.setProperty(scheme + ".proxyPort", port);
            }
            System.setProperty("http.nonProxyHosts", "");
        }
        return running;
    }

    public static void main(String[] args) throws Exception {
        System.out.println("backend stand-in listening on 127.0.0.1:" + start().port());
        Thread.currentThread().join();
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    /** The in-memory data, as the requests so far have left it. */
    public State state() {
        return state;
    }

    /** Drops all data and starts again from the seed. */
    public void reset() {
        state = new State();
    }

    /** Registers an endpoint: "cl/act" for api.php, or a path such as "/api_uselog.php". */
    public void route(String key, Handler handler) {
        routes.put(key, handler);
    }

    private SSLContext tls() throws Exception {
        String file = System.getProperty("backend.keystore", "target/backend/server.p12");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private void acceptLoop() {
        while (true) {
            try {
                Socket socket = serverSocket.accept();
                Thread t = new Thread(() -> serve(socket, null), "backend-connection");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Serves the requests of one connection; tunnelHost is set inside a CONNECT tunnel. */
    private void serve(Socket socket, String tunnelHost) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                String line = readLine(in);
                if (line == null || line.isEmpty()) {
                    return;
                }
                String[] parts = line.split(" ");
                Map<String, String> headers = readHeaders(in);
                if ("CONNECT".equals(parts[0])) {
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    String host = parts[1].substring(0, parts[1].lastIndexOf(':'));
                    SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(s, host, s.getPort(), true);
                    ssl.setUseClientMode(false);
                    serve(ssl, host);
                    return;
                }
                byte[] body = readBody(in, headers);
                String target = parts[1];
                String host;
                String pathAndQuery;
                if (target.startsWith("http://") || target.startsWith("https://")) {
                    URI uri = URI.create(target);
                    host = uri.getHost();
                    pathAndQuery = uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
                } else {
                    host = tunnelHost != null ? tunnelHost : headers.getOrDefault("host", "");
                    pathAndQuery = target;
                }
                Reply reply = dispatch(new Call(parts[0], host, pathAndQuery, headers, body));
                reply.writeTo(out, "HEAD".equals(parts[0]));
                if ("close".equalsIgnoreCase(headers.get("connection"))) {
                    return;
                }
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private Reply dispatch(Call call) {
        try {
            State st = state;
            synchronized (st) {
                Handler handler = null;
                if (call.path.endsWith("api.php") && call.query.containsKey("cl")) {
                    handler = routes.get(call.query.get("cl") + "/" + call.query.get("act"));
                }
                if (handler == null) {
                    handler = routes.get(call.path);
                }
                if (handler == null && ("PUT".equals(call.method) || "POST".equals(call.method)) && call.host.startsWith("oss.")) {
                    handler = routes.get("oss");
                }
                if (handler == null && ("GET".equals(call.method) || "HEAD".equals(call.method))) {
                    byte[] file = st.files.get(call.path);
                    if (file != null) {
                        return new Reply(200, contentType(call.path), file);
                    }
                }
                if (handler == null) {
                    return new Reply(404, "text/plain", ("no such endpoint: " + call.host + call.path + " " + call.query).getBytes(StandardCharsets.UTF_8));
                }
                Object answer = handler.handle(call.with(st));
                return answer instanceof Reply ? (Reply) answer : Reply.json((JSONObject) answer);
            }
        } catch (Call.ApiError e) {
            return Reply.json(Json.fail(e.res, e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            return new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static String contentType(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".mp4")) return "video/mp4";
        if (p.endsWith(".html")) return "text/html; charset=utf-8";
        if (p.endsWith(".json")) return "application/json; charset=utf-8";
        return "application/octet-stream";
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        if (c == -1 && line.size() == 0) {
            return null;
        }
        return line.toString("UTF-8");
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        String line;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
        }
        return headers;
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            while (true) {
                String size = readLine(in);
                int n = Integer.parseInt(size.split(";")[0].trim(), 16);
                if (n == 0) {
                    readHeaders(in);
                    break;
                }
                copy(in, body, n);
                readLine(in);
            }
        } else if (headers.containsKey("content-length")) {
            copy(in, body, Long.parseLong(headers.get("content-length")));
        }
        return body.toByteArray();
    }

    private static void copy(InputStream in, OutputStream out, long n) throws IOException {
        byte[] buf = new byte[8192];
        while (n > 0) {
            int r = in.read(buf, 0, (int) Math.min(buf.length, n));
            if (r == -1) {
                throw new IOException("body ended early");
            }
            out.write(buf, 0, r);
            n -= r;
        }
    }

    /** An HTTP answer. */
    public static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(JSONObject json) {
            return new Reply(200, "application/json; charset=utf-8", JSON.toJSONString(json).getBytes(StandardCharsets.UTF_8));
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        void writeTo(OutputStream out, boolean head) throws IOException {
            StringBuilder sb = new StringBuilder("HTTP/1.1 ").append(status).append(status < 400 ? " OK" : " Error").append("\r\n");
            sb.append("Content-Type: ").append(type).append("\r\n");
            sb.append("Content-Length: ").append(body.length).append("\r\n");
            for (Map.Entry<String, String> h : headers.entrySet()) {
                sb.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
            }
            sb.append("\r\n");
            out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
            if (!head) {
                out.write(body);
            }
            out.flush();
        }
    }
}
