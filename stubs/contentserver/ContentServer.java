/*
 * Stand-in for the servers the app calls (app.example, api.example, ...), which can't be had: one small
 * HTTP server on a free port of this machine. The app reaches it with its URLs unchanged, because
 * start() points the JVM's plain-http proxy settings (http.proxyHost/http.proxyPort) at it. A .php path
 * answers the data file named after it (getX.php -> data/getX.json); any other path is the file
 * data/files/<path>. Tests and the start command start it; the app never does.
 * Paging: a data file whose object holds "_paging": {"list": "<JSONPath of an array, e.g. J_data>",
 * "first": <number of the first page, 0 or 1>, "size": <page size when the query has none>} answers
 * only the slice of that array for the query's page and size parameters (the "_paging" member left out).
 * Choice by a parameter: a data file {"_by": "<parameter>", "<value>": <answer>, ...} answers the member
 * named by the query's value of that parameter (404 when it has none). A .php path with no data file is
 * served like any other path (a .php that answers an image: data/files/<path>), and one asked for a
 * "text" draws it: the text in colour R, G, B on a clear square, as PNG (made_img/singnername.php).
 */
package contentserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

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
        try {
            answer(exchange);
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        readAll(exchange.getRequestBody());
        requests.add(query == null ? path : path + "?" + query);
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] body = null;
        if (name.endsWith(".php")) {
            String answer = answers.get(name);
            File file = new File(DATA, name.replace(".php", ".json"));
            body = answer != null ? answer.getBytes("UTF-8") : file.isFile() ? readAll(new FileInputStream(file)) : null;
            if (body != null) body = select(new String(body, "UTF-8"), query);
            if (body != null) body = page(new String(body, "UTF-8"), query);
        }
        if (body == null) {
            File file = new File(new File(DATA, "files"), path);
            body = file.isFile() ? readAll(new FileInputStream(file)) : null;
        }
        if (body == null && name.endsWith(".php") && params(query).containsKey("text")) {
            body = drawText(params(query));
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    /** The member of a "_by" body chosen by the query (see the top), null when none; other bodies as they are. */
    private static byte[] select(String body, String query) throws IOException {
        if (!body.contains("\"_by\"")) return body.getBytes("UTF-8");
        JSONObject data = JSON.parseObject(body, Feature.OrderedField);
        Object chosen = data.get(params(query).get(data.getString("_by")));
        return chosen == null ? null : JSON.toJSONString(chosen).getBytes("UTF-8");
    }

    private static byte[] drawText(Map<String, String> params) throws IOException {
        String text = params.get("text");
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Integer.parseInt(params.get("R")), Integer.parseInt(params.get("G")),
                Integer.parseInt(params.get("B"))));
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 48));
        FontMetrics metrics = g.getFontMetrics();
        g.drawString(text, (64 - metrics.stringWidth(text)) / 2, (64 - metrics.getHeight()) / 2 + metrics.getAscent());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> params(String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    /** The body with the paged list cut to the query's page (see the top); other bodies as they are. */
    private static byte[] page(String body, String query) throws IOException {
        if (!body.contains("\"_paging\"")) return body.getBytes("UTF-8");
        JSONObject data = JSON.parseObject(body, Feature.OrderedField);
        JSONObject paging = (JSONObject) data.remove("_paging");
        Map<String, String> params = params(query);
        int first = paging.getIntValue("first");
        int size = params.containsKey("size") ? Integer.parseInt(params.get("size")) : paging.getIntValue("size");
        int page = params.containsKey("page") ? Integer.parseInt(params.get("page")) : first;
        String list = "$." + paging.getString("list");
        List<?> items = (List<?>) JSONPath.eval(data, list);
        int from = Math.min(items.size(), Math.max(0, page - first) * size);
        JSONPath.set(data, list, new ArrayList<Object>(items.subList(from, Math.min(items.size(), from + size))));
        return data.toJSONString().getBytes("UTF-8");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        in.close();
        return out.toByteArray();
    }
}
