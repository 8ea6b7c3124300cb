// Stand-in for the ip-api.com server: GET /json on 127.0.0.1:80 answers, as ip-api does, with the
// address that the request came from as "query", and its city, regionName and country from the
// table stubs/ipapi.tsv; an address that the table lacks gets "status":"fail".
package com.ipapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class IpApiServer implements HttpHandler {
    private final Map<String, String[]> table = new HashMap<>();

    IpApiServer(String tableFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(tableFile), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#")) {
                String[] row = line.split("\t");
                table.put(row[0], row);
            }
        }
    }

    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/json", new IpApiServer("stubs/ipapi.tsv"));
        server.start();
        return server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // Answers about the requester's own address whatever follows /json, unlike ip-api.com,
        // which answers about an address given as /json/{address}; its success answers also carry
        // more fields than the city, regionName and country set here.
        String address = exchange.getRemoteAddress().getAddress().getHostAddress();
        String[] row = table.get(address);
        JSONObject json = new JSONObject();
        try {
            if (row == null) {
                json.put("status", "fail").put("message", "reserved range");
            } else {
                json.put("status", "success").put("city", row[1]).put("regionName", row[2]).put("country", row[3]);
            }
            json.put("query", address);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
