package com.example.pdfreaderpro.drive;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

/**
 * Stand-in for Google Drive's files API, which cannot be reached from here: a small HTTP server
 * (JDK only) that answers GET drive/v3/files with the PDF files of a folder in Drive's file list
 * format, at most pageSize of them, and refuses a request without a Bearer token with 401.
 *
 * Usage: java stubs/drive/com/example/pdfreaderpro/drive/DriveStandIn.java PORT FOLDER
 */
public final class DriveStandIn {
    private DriveStandIn() {
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("Drive stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static HttpServer start(int port, Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/drive/v3/files", exchange -> {
            try (exchange) {
                String authorization = exchange.getRequestHeaders().getFirst("Authorization");
                // Any token of the form Bearer plus non-space text passes because the stub never
                // checks it, unlike Drive, which rejects tokens it did not issue with 401.
                if (authorization == null || !authorization.matches("Bearer \\S+")) {
                    send(exchange, 401, "{\"error\":{\"code\":401,\"message\":\"Request had invalid authentication credentials.\"}}");
                } else if (!exchange.getRequestMethod().equals("GET")
                        || !exchange.getRequestURI().getPath().equals("/drive/v3/files")) {
                    send(exchange, 404, "{\"error\":{\"code\":404,\"message\":\"Not found\"}}");
                } else {
                    // The list never carries a nextPageToken, and query parameters other than
                    // pageSize, such as q, are ignored, unlike Drive, which filters by q and pages
                    // past pageSize.
                    send(exchange, 200, fileList(folder, pageSize(exchange.getRequestURI().getRawQuery())));
                }
            }
        });
        server.start();
        return server;
    }

    private static int pageSize(String query) {
        for (String parameter : query == null ? new String[0] : query.split("&")) {
            if (parameter.startsWith("pageSize=")) {
                return Integer.parseInt(parameter.substring("pageSize=".length()));
            }
        }
        return 100;
    }

    private static String fileList(Path folder, int pageSize) throws IOException {
        List<Path> pdfs;
        try (Stream<Path> files = Files.list(folder)) {
            pdfs = files.filter(p -> p.getFileName().toString().toLowerCase().endsWith(".pdf")).sorted().toList();
        }
        StringBuilder json = new StringBuilder("{\"files\":[");
        for (int i = 0; i < Math.min(pageSize, pdfs.size()); i++) {
            Path pdf = pdfs.get(i);
            String name = pdf.getFileName().toString();
            json.append(i == 0 ? "" : ",")
                    .append("{\"id\":\"").append(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)))
                    .append("\",\"name\":\"").append(name.replace("\\", "\\\\").replace("\"", "\\\""))
                    .append("\",\"mimeType\":\"application/pdf\",\"modifiedTime\":\"")
                    .append(Files.getLastModifiedTime(pdf).toInstant())
                    .append("\",\"size\":\"").append(Files.size(pdf)).append("\"}");
        }
        return json.append("]}").toString();
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }
}
