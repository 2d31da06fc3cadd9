package recipeserver;

import com.alibaba.fastjson.JSONArray;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Scanner;

/**
 * Stand-in for the recipe server, which can't be had here: answers POST /menu/getMenu with the
 * recipes in recipes.json whose classid equals the posted form field classid, [] for none.
 */
public class RecipeServer {

    public static HttpServer start(int port) throws IOException {
        final JSONArray recipes = JSONArray.parseArray(read(RecipeServer.class.getResourceAsStream("recipes.json")));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/menu/getMenu", exchange -> {
            String classId = null;
            for (String field : read(exchange.getRequestBody()).split("&")) {
                if (field.startsWith("classid=")) {
                    classId = URLDecoder.decode(field.substring("classid=".length()), "UTF-8");
                }
            }
            JSONArray found = new JSONArray();
            for (int i = 0; i < recipes.size(); i++) {
                if (recipes.getJSONObject(i).getString("classid").equals(classId)) {
                    found.add(recipes.get(i));
                }
            }
            byte[] body = found.toJSONString().getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        return server;
    }

    static String read(InputStream in) {
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }
}
