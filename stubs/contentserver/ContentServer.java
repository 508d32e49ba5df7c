/*
 * Stand-in for the servers the app calls (app.example, api.example, ...), which can't be had: one small
 * HTTP server on a free port of this machine. The app reaches it with its URLs unchanged, because
 * start() points the JVM's plain-http proxy settings (http.proxyHost/http.proxyPort) at it. A .php path
 * answers the data file named after it (getX.php -> data/getX.json); any other path is the file
 * data/files/<path>. Tests and the start command start it; the app never does.
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ContentServer implements HttpHandler {

    public static final File DATA = new File("stubs/contentserver/data");

    private final HttpServer server;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private ContentServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Starts a server and sends the JVM's plain-http traffic to it. */
    public static ContentServer start() throws IOException {
        ContentServer contentServer = new ContentServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(contentServer.server.getAddress().getPort()));
        return contentServer;
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    /** Answers the .php path of this name with the body instead of its data file. */
    public void answer(String phpName, String body) {
        answers.put(phpName, body);
    }

    /** Every request so far, as path?query. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        readAll(exchange.getRequestBody());
        requests.add(query == null ? path : path + "?" + query);
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] body;
        if (name.endsWith(".php")) {
            String answer = answers.get(name);
            File file = new File(DATA, name.replace(".php", ".json"));
            body = answer != null ? answer.getBytes("UTF-8") : file.isFile() ? readAll(new FileInputStream(file)) : null;
        } else {
            File file = new File(new File(DATA, "files"), path);
            body = file.isFile() ? readAll(new FileInputStream(file)) : null;
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        in.close();
        return out.toByteArray();
    }
}
