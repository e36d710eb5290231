package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the ad-config server that MyApp posts its package name to: on 127.0.0.1, it
 * answers {"success":1,"data":[...]} with the configs listed under that package name, and
 * {"success":0} for a package it doesn't know.
 */
public class ConfigServer implements HttpHandler {

    private final JSONObject mConfigs;
    private final HttpServer mServer;

    /**
     * configs: package name to its array of configs.
     */
    public ConfigServer(JSONObject configs) throws IOException {
        mConfigs = configs;
        // Port 0 lets the system pick a free port; getUrl reads back the one that was bound.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this);
        mServer.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JSONArray data = null;
        for (String pair : body.split("&")) {
            String[] keyValue = pair.split("=", 2);
            // If the body repeats packagename, the last pair decides; a body without one gets
            // success 0.
            if (keyValue.length == 2 && keyValue[0].equals("packagename")) {
                data = mConfigs.optJSONArray(URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
        }
        JSONObject reply = new JSONObject();
        try {
            reply.put("success", data == null ? 0 : 1);
            reply.putOpt("data", data);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
