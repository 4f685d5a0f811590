// Stand-in for the app's API server www.appserver.example, which can't be had: answers its two pages from
// data.tsv, read at each request, and uploads/<name> from the folder beside it. The app reaches it through
// the HTTP proxy setting, so requests come in proxy form. Start: java stubs/server/ApiServer.java PORT
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

public class ApiServer {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Paths.get("stubs/server/data.tsv"));
    }

    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> answer(exchange, data));
        server.start();
        return server;
    }

    static void answer(HttpExchange exchange, Path data) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String form = "&" + new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
        String appType = URLDecoder.decode(form.replaceAll(".*&app_type=([^&]*).*", "$1"), "UTF-8");
        Path upload = data.resolveSibling(path.replaceAll(".*/(uploads/[^/]+)$", "$1"));
        byte[] body = null;
        if (path.endsWith("/view_users.php")) {
            body = json(data, "user\t" + appType, "result", "msg", "seo_users_id", "seo_users_name", "user_image", "user_points", "user_badges");
        } else if (path.endsWith("/view_points_info.php")) {
            body = json(data, "rule\t" + appType, "response", "message", "points_remark", "points_score", "points_flag");
        } else if (path.startsWith("/uploads/") && Files.isRegularFile(upload)) {
            body = Files.readAllBytes(upload);
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    // The rows of that kind and app_type; users highest points first
    static byte[] json(Path data, String kind, String flag, String list, String... keys) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(data)) {
            if (line.startsWith(kind + "\t")) {
                rows.add(line.split("\t"));
            }
        }
        if (kind.startsWith("user")) {
            rows.sort((a, b) -> Integer.parseInt(b[5]) - Integer.parseInt(a[5]));
        }
        StringJoiner objects = new StringJoiner(",", "{\"" + flag + "\":" + (rows.isEmpty() ? 0 : 1) + ",\"" + list + "\":[", "]}");
        for (String[] row : rows) {
            StringJoiner fields = new StringJoiner(",", "{", "}");
            for (int i = 0; i < keys.length; i++) {
                fields.add("\"" + keys[i] + "\":\"" + row[i + 2].replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
            }
            objects.add(fields.toString());
        }
        return objects.toString().getBytes("UTF-8");
    }
}
