/*
 * Stand-in for the app's API server (www.appserver.example), which can't be had here. It answers
 * view_users.php and view_points_info.php (form parameter app_type) from the data file, read on every
 * request, and uploads/<name> from the uploads folder beside it. The app reaches it through the HTTP
 * proxy setting, so requests come in proxy form. Start: java stubs/server/ApiServer.java PORT [DATA_FILE]
 */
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
        start(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : "stubs/server/data.tsv"));
    }

    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> answer(exchange, data));
        server.start();
        return server;
    }

    static void answer(HttpExchange exchange, Path data) throws IOException {
        String name = Paths.get(exchange.getRequestURI().getPath()).getFileName().toString();
        String form = "&" + new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
        String appType = URLDecoder.decode(form.replaceAll(".*&app_type=([^&]*).*", "$1"), "UTF-8");
        Path upload = data.resolveSibling("uploads").resolve(name);
        byte[] body = null;
        if (name.equals("view_users.php")) {
            List<String[]> users = rows(data, "user", appType);
            users.sort((a, b) -> Integer.parseInt(b[5]) - Integer.parseInt(a[5]));
            body = ("{\"result\":" + (users.isEmpty() ? 0 : 1) + ",\"msg\":"
                    + json(users, "seo_users_id", "seo_users_name", "user_image", "user_points", "user_badges") + "}").getBytes("UTF-8");
        } else if (name.equals("view_points_info.php")) {
            List<String[]> rules = rows(data, "rule", appType);
            body = ("{\"response\":" + (rules.isEmpty() ? 0 : 1) + ",\"message\":"
                    + json(rules, "points_remark", "points_score", "points_flag") + "}").getBytes("UTF-8");
        } else if (exchange.getRequestURI().getPath().startsWith("/uploads/") && Files.isRegularFile(upload)) {
            body = Files.readAllBytes(upload);
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    // A line of the data file: kind (user or rule), app_type, then the fields, tab-separated
    static List<String[]> rows(Path data, String kind, String appType) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(data)) {
            if (line.startsWith(kind + "\t" + appType + "\t")) {
                rows.add(line.split("\t"));
            }
        }
        return rows;
    }

    static String json(List<String[]> rows, String... keys) {
        StringJoiner list = new StringJoiner(",", "[", "]");
        for (String[] row : rows) {
            StringJoiner object = new StringJoiner(",", "{", "}");
            for (int i = 0; i < keys.length; i++) {
                object.add("\"" + keys[i] + "\":\"" + row[i + 2].replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
            }
            list.add(object.toString());
        }
        return list.toString();
    }
}
