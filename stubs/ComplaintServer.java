/*
 * Stand-in for the complaint server and its upload service, which can't be had here.
 * It is not the real server: it keeps the complaints in memory and the uploaded files in a folder.
 *   POST /android/getSrNo.php              -> [{"status":"true","SrCount":"<highest complaint number stored, 0 when none>"}]
 *   POST /android/insertData.php           -> stores the 13 form fields under compNo: {"success":"1","currentSr":"<compNo>"},
 *                                             or success "0" when compNo is already stored
 *   POST /FileUpload/service/uploadFile    -> saves the multipart part "fileVideo": {"status":true,"message":...},
 *                                             or status false when the part is missing or empty
 * Start: java stubs/ComplaintServer.java PORT [UPLOAD_FOLDER]
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class ComplaintServer {
    static final String[] FIELDS = {"nameOfComplnt", "emailAddr", "mobNo", "complntDesc", "radioButton", "radio2", "radio1",
            "age1", "postalAddress", "compNo", "selectedImgPath", "selectedVideoPath", "selectedPDFPath"};

    public final TreeMap<Integer, Map<String, String>> complaints = new TreeMap<>();
    private final HttpServer server;

    public ComplaintServer(int port, Path uploads) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/android/getSrNo.php", exchange -> {
            synchronized (complaints) {
                int count = complaints.isEmpty() ? 0 : complaints.lastKey();
                answer(exchange, "[{\"status\":\"true\",\"SrCount\":\"" + count + "\"}]");
            }
        });
        server.createContext("/android/insertData.php", exchange -> {
            Map<String, String> form = new LinkedHashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            Map<String, String> complaint = new LinkedHashMap<>();
            for (String field : FIELDS) {
                complaint.put(field, form.getOrDefault(field, ""));
            }
            String compNo = complaint.get("compNo");
            String success;
            synchronized (complaints) {
                int number;
                try {
                    number = Integer.parseInt(compNo.trim());
                } catch (NumberFormatException e) {
                    number = -1;
                }
                success = number > 0 && complaints.putIfAbsent(number, complaint) == null ? "1" : "0";
            }
            System.out.println("insertData " + complaint + " -> " + success);
            answer(exchange, "{\"success\":\"" + success + "\",\"currentSr\":\"" + compNo + "\"}");
        });
        server.createContext("/FileUpload/service/uploadFile", exchange -> {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = exchange.getRequestBody().readAllBytes();
            String text = new String(body, StandardCharsets.ISO_8859_1);
            int at = type == null || !type.contains("boundary=") ? -1 : text.indexOf("name=\"fileVideo\"");
            if (at < 0) {
                answer(exchange, "{\"status\":false,\"message\":\"No file in part fileVideo\"}");
                return;
            }
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            int nameAt = text.indexOf("filename=\"", at);
            String name = nameAt < 0 ? "upload" : Paths.get(text.substring(nameAt + 10, text.indexOf('"', nameAt + 10))).getFileName().toString();
            int start = text.indexOf("\r\n\r\n", at) + 4;
            int end = text.indexOf("\r\n" + boundary, start);
            if (end <= start) {
                answer(exchange, "{\"status\":false,\"message\":\"File " + name + " is empty\"}");
                return;
            }
            Files.createDirectories(uploads);
            Files.write(uploads.resolve(name), java.util.Arrays.copyOfRange(body, start, end));
            System.out.println("uploadFile " + name + " (" + (end - start) + " bytes)");
            answer(exchange, "{\"status\":true,\"message\":\"File " + name + " uploaded successfully\"}");
        });
    }

    static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public ComplaintServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        new ComplaintServer(port, Paths.get(args.length > 1 ? args[1] : "uploads")).start();
        System.out.println("Complaint server stand-in on http://127.0.0.1:" + port);
    }
}
