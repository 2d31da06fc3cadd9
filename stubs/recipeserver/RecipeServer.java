package recipeserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

/**
 * Stand-in for the recipe server, which can't be had here: answers POST /menu/getMenu with the
 * recipes of recipes.json whose classid equals the posted form field classid ([] for none).
 * Start: RecipeServer PORT.
 */
public class RecipeServer {

    public static HttpServer start(int port) throws IOException {
        final JSONArray recipes = JSONArray.parseArray(read(RecipeServer.class.getResourceAsStream("recipes.json")));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/menu/getMenu", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String classId = null;
                for (String pair : read(exchange.getRequestBody()).split("&")) {
                    String[] kv = pair.split("=", 2);
                    if (kv.length == 2 && "classid".equals(URLDecoder.decode(kv[0], "UTF-8"))) {
                        classId = URLDecoder.decode(kv[1], "UTF-8");
                    }
                }
                JSONArray found = new JSONArray();
                for (int i = 0; i < recipes.size(); i++) {
                    JSONObject recipe = recipes.getJSONObject(i);
                    if (recipe.getString("classid").equals(classId)) {
                        found.add(recipe);
                    }
                }
                byte[] body = found.toJSONString().getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return server;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("recipe server on http://127.0.0.1:" + server.getAddress().getPort());
    }
}
