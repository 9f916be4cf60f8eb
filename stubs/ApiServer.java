// Stand-in for the app's server, which is not part of this code: answers the three endpoints of ApiConfig on
// 127.0.0.1:8080. Any non-empty token is taken (sign-in is not rebuilt); contacts live in memory.
// Start it with `java stubs/ApiServer.java`.
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {
    /** Province and city by the first seven digits of a number. */
    static final Map<String, String> PREFIXES = Map.of("1380013", "北京 北京", "1350252", "广东 深圳",
            "1380571", "浙江 杭州", "1592101", "上海 上海");
    static final Map<String, Map<String, String>> CONTACTS = new HashMap<>();

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
        server.createContext("/api/", exchange -> {
            Map<String, String> body = new HashMap<>();
            Matcher m = Pattern.compile("\"(\\w+)\":\"?([^\",}]*)").matcher(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            while (m.find()) body.put(m.group(1), m.group(2));
            String answer = answer(exchange.getRequestURI().getPath(), body);
            System.out.println(exchange.getRequestURI() + " " + body + " -> " + answer);
            byte[] bytes = answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    static synchronized String answer(String path, Map<String, String> body) {
        if (body.getOrDefault("token", "").isEmpty()) return "{\"status\":0,\"msg\":\"no token\"}";
        if (path.endsWith("requestMobile")) {
            String mobile = body.getOrDefault("mobile", "");
            String place = mobile.matches("1[3-9]\\d{9}") ? PREFIXES.get(mobile.substring(0, 7)) : null;
            return place == null ? "{\"status\":0,\"msg\":\"unknown number\"}" : "{\"status\":1,\"data\":{\"prov\":\"" + place.replace(" ", "\",\"city\":\"") + "\"}}";
        }
        if (path.endsWith("add")) {
            String id = String.valueOf(CONTACTS.size() + 1);
            CONTACTS.put(id, body);
            return "{\"status\":1,\"id\":" + id + "}";
        }
        if (path.endsWith("update") && CONTACTS.replace(body.getOrDefault("id", ""), body) != null) return "{\"status\":1}";
        return "{\"status\":0,\"msg\":\"no such contact\"}";
    }
}
