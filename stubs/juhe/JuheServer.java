// Stand-in for juhe's web service (v.juhe.cn, web.juhe.cn), which can't be reached here: a small
// HTTP server on 127.0.0.1 that answers the joke and constellation requests from the data files
// beside it. The app reaches it with its URLs unchanged through the JVM's HTTP proxy setting.
// Run from the project's root: java stubs/juhe/JuheServer.java PORT
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

/**
 * Reads both data files once at startup and serves every path from one handler, which chooses an
 * answer by path and query. Each answer is a JSON string built by hand: rows from read become
 * objects through json and quote, failures come from error, and send writes them all with status
 * 200. A request without a non-empty key gets error 10001 before its path is looked at, and an
 * unknown path gets a bare 404.
 */
public class JuheServer {
    static final Path DATA = Path.of("stubs", "juhe");

    public static void main(String[] args) throws IOException {
        List<Map<String, String>> jokes = read("jokes.tsv");
        List<Map<String, String>> fortunes = read("constellation.tsv");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            // The raw query is used so that query() decodes each name and value only after
            // splitting, and an encoded & or = inside a value stays part of that value.
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String path = exchange.getRequestURI().getPath();
            // A missing key falls back to the empty string, so it fails here like an empty one;
            // any non-empty value is accepted.
            if (query.getOrDefault("key", "").isEmpty()) {
                send(exchange, error(10001, "错误的请求KEY"));
            } else if (path.equals("/joke/content/text.php")) {
                int page = Integer.parseInt(query.getOrDefault("page", "1"));
                int size = Integer.parseInt(query.getOrDefault("pagesize", "20"));
                StringJoiner data = new StringJoiner(",", "[", "]");
                // Takes rows (page-1)*size up to page*size-1, cut off at the end of the list: page
                // 2 with size 20 gives rows 20 to 39, while page 0 starts at -20 and yields an
                // empty array.
                for (int i = (page - 1) * size; i >= 0 && i < page * size && i < jokes.size(); i++) {
                    data.add(json(jokes.get(i)));
                }
                send(exchange, "{\"error_code\":0,\"reason\":\"Success\",\"result\":{\"data\":" + data + "}}");
            } else if (path.equals("/constellation/getAll")) {
                // Stays the error unless a row matches; the loop does not stop at a match, so with
                // duplicate rows the last one is sent.
                String found = error(205, "没有该星座或类型的运势");
                for (Map<String, String> row : fortunes) {
                    if (row.get("name").equals(query.get("consName")) && row.get("type").equals(query.get("type"))) {
                        // A copy, so dropping type, which serves only for matching, leaves the
                        // loaded row intact for later requests.
                        Map<String, String> fortune = new LinkedHashMap<>(row);
                        fortune.remove("type");
                        // The object ends in }, so this swaps that brace for ,"error_code":0} to
                        // put the code inside it.
                        found = json(fortune).replaceFirst("\\}$", ",\"error_code\":0}");
                    }
                }
                send(exchange, found);
            } else {
                // A length of -1 sends no body.
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        });
        server.start();
        System.out.println("juhe stand-in on 127.0.0.1:" + args[0]);
    }

    /** A tab-separated file whose first line names the columns. */
    static List<Map<String, String>> read(String file) throws IOException {
        List<String> lines = Files.readAllLines(DATA.resolve(file));
        String[] names = lines.get(0).split("\t");
        List<Map<String, String>> rows = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            // split drops trailing empty cells, so a line with fewer cells than header names,
            // including one whose last cell is empty, throws below.
            String[] cells = line.split("\t");
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < names.length; i++) {
                row.put(names[i], cells[i]);
            }
            rows.add(row);
        }
        return rows;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        // With no query string at all the raw query is null and the map stays empty, so the key
        // check rejects it.
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            // Limit 2 keeps any further = in the value; a pair without = maps its name to an empty
            // string, and a repeated name keeps its last value.
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    static String json(Map<String, String> row) {
        StringJoiner object = new StringJoiner(",", "{", "}");
        row.forEach((name, value) -> object.add(quote(name) + ":" + quote(value)));
        return object.toString();
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static String error(int code, String reason) {
        return "{\"error_code\":" + code + ",\"reason\":" + quote(reason) + ",\"result\":null}";
    }

    static void send(HttpExchange exchange, String body) throws IOException {
        // Content-Length must count UTF-8 bytes, not chars, since each Chinese character of a
        // reason takes three bytes.
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
