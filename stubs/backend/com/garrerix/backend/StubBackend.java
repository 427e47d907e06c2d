// Stands in for the app's backend servers (api.example and the other hosts the clients name): a small HTTP server
// on loopback that answers each request path from a JSON file of a folder the run or test gives it (or, for the file
// host's paths, with the file itself), and records what it was sent. A path with no file gets a failure answer.
// A PUT (the object store's upload) keeps the bytes at its path, where the file host then serves them.
package com.garrerix.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class StubBackend implements AutoCloseable {

    /** One request as the backend received it. */
    public static final class Request {
        public final String method, path, query, body;

        Request(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body);
        }
    }

    private final HttpServer server;
    private final Path data;
    private final List<Request> requests = new ArrayList<>();

    private StubBackend(Path data) throws IOException {
        this.data = data.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** Starts a backend on a free loopback port that answers from the JSON files under {@code data}. */
    public static StubBackend start(Path data) throws IOException {
        return new StubBackend(data);
    }

    /** The base URL to point the app's clients at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String body = new String(raw, StandardCharsets.UTF_8);
        synchronized (this) {
            requests.add(new Request(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(), body));
        }
        // /api/index/home answers from <data>/api/index/home.json; the file holds the whole body (status, code, msg, data).
        // A path that names a file itself (/uploads/contract.pdf) is a download from the file host: its bytes are sent.
        Path asFile = data.resolve(path.replaceAll("^/+", "")).normalize();
        Path file = data.resolve(path.replaceAll("^/+", "").replaceAll("/+$", "") + ".json").normalize();
        int status;
        byte[] out;
        String type = "application/json; charset=utf-8";
        if ("PUT".equals(exchange.getRequestMethod()) && asFile.startsWith(data) && !asFile.equals(data)) {
            Files.createDirectories(asFile.getParent());
            Files.write(asFile, raw);
            status = 200;
            out = new byte[0];
        } else if (asFile.startsWith(data) && Files.isRegularFile(asFile)) {
            status = 200;
            out = Files.readAllBytes(asFile);
            String probed = Files.probeContentType(asFile);
            type = probed != null ? probed : "application/octet-stream";
        } else if (file.startsWith(data) && Files.isRegularFile(file)) {
            status = 200;
            out = Files.readAllBytes(file);
        } else {
            status = 404;
            out = ("{\"status\":0,\"code\":0,\"msg\":\"no data for " + path.replace("\"", "") + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream o = exchange.getResponseBody()) {
            o.write(out);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
