/*
 * Stands in for the app's HTTP services, which cannot be had here: the app API (login as the web
 * login page uses it: app-agw/rbacUser/login {userName, password} -> mtk; app-agw/rbacUser/checkLogin,
 * app-agw/rbacUser/upload), the update service (vcp/v/check, vcp/v/report) and the file host serving
 * uploads, release APKs and any file a page downloads (GET /files/<name>, with Range: bytes=a-b or bytes=a-). Start (arguments [port] [dir] [user:password ...], JDK only):
 *   mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.dormenix.shoplittlecat.stubserver.StubServer -Dexec.arguments=8090,stub-files,demo:demo
 *   java stubs/server/com/dormenix/shoplittlecat/stubserver/StubServer.java 8090 stub-files demo:demo
 * dir (default stub-files) holds the served files; dir/releases.txt lists one release per line:
 *   apkFile|version|versionCode|forced|description
 */
package com.dormenix.shoplittlecat.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    public final Map<String, String> users = new ConcurrentHashMap<>();      // user -> password
    public final Map<String, String> tokens = new ConcurrentHashMap<>();     // mtk -> user
    public final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();
    private final List<String[]> releases = new CopyOnWriteArrayList<>();    // file, version, code, forced, desc
    private final File dir;
    private final HttpServer http;

    public StubServer(int port, File dir) throws IOException {
        this.dir = dir;
        dir.mkdirs();
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** Holds a release; apkFile is a file in dir. */
    public void addRelease(String apkFile, String version, String versionCode, boolean forced, String description) {
        releases.add(new String[]{apkFile, version, versionCode, String.valueOf(forced), description});
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> in = type.contains("json") || type.contains("x-www-form-urlencoded")
                ? fields(new String(body, StandardCharsets.UTF_8)) : new LinkedHashMap<>();
        String mtk = ex.getRequestHeaders().getFirst("mtk");
        if (path.startsWith("/files/")) {
            File f = new File(dir, path.substring(7));
            if (!f.isFile() || !f.getParentFile().equals(dir)) {
                send(ex, 404, "application/octet-stream", new byte[0]);
            } else {
                byte[] data = Files.readAllBytes(f.toPath());
                Matcher range = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
                if (!range.matches()) {
                    send(ex, 200, "application/octet-stream", data);
                    return;
                }
                int from = Integer.parseInt(range.group(1));
                int to = range.group(2).isEmpty() ? data.length - 1 : Math.min(Integer.parseInt(range.group(2)), data.length - 1);
                ex.getResponseHeaders().set("Content-Range", from > to ? "bytes */" + data.length : "bytes " + from + "-" + to + "/" + data.length);
                send(ex, from > to ? 416 : 206, "application/octet-stream", from > to ? new byte[0] : Arrays.copyOfRange(data, from, to + 1));
            }
        } else if (path.equals("/app-agw/rbacUser/login")) {
            String user = in.get("userName");
            if (user == null || !in.getOrDefault("password", "").equals(users.get(user))) {
                json(ex, "{\"resCode\":0,\"resMsg\":[" + msg("100001", "用户名或密码错误") + "]}");
                return;
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, user);
            json(ex, "{\"resCode\":1,\"resData\":{\"mtk\":" + q(token) + ",\"userId\":" + q(user) + "},\"resMsg\":[" + msg("0", "登录成功") + "]}");
        } else if (path.equals("/app-agw/rbacUser/checkLogin")) {
            boolean login = mtk != null && tokens.containsKey(mtk);
            json(ex, "{\"resCode\":" + (login ? 1 : 0) + ",\"resData\":{\"isLogin\":" + login + ",\"brandMenus\":[]},\"resMsg\":["
                    + (login ? msg("0", "已登录") : msg("100002", "未登录")) + "]}");
        } else if (path.equals("/app-agw/rbacUser/upload")) {
            byte[][] file = filePart(body, ex.getRequestHeaders().getFirst("Content-Type"));
            if (mtk == null || !tokens.containsKey(mtk) || file == null) {
                json(ex, "{\"resCode\":0,\"resMsg\":[" + (file == null ? msg("100003", "缺少文件") : msg("100002", "未登录")) + "]}");
                return;
            }
            String name = "upload-" + UUID.randomUUID().toString().substring(0, 8) + "-"
                    + new String(file[0], StandardCharsets.UTF_8).replaceAll("[^A-Za-z0-9._-]", "_");
            Files.write(new File(dir, name).toPath(), file[1]);
            json(ex, "{\"resCode\":1,\"resData\":{\"fileUrl\":" + q(base + "/files/" + name) + "},\"resMsg\":[" + msg("0", "上传成功") + "]}");
        } else if (path.equals("/vcp/v/check")) {
            String current = in.getOrDefault("appVersion", "0");
            String[] newest = null;
            boolean forced = false;
            for (String[] r : releases) {
                if (compare(r[1], current) > 0) {
                    forced |= Boolean.parseBoolean(r[3]);
                    if (newest == null || compare(r[1], newest[1]) > 0) newest = r;
                }
            }
            if (newest == null) {
                json(ex, "{\"resCode\":0,\"resMsg\":[" + msg("400000", "已是最新版本") + "]}");
                return;
            }
            json(ex, "{\"resCode\":1,\"resData\":{\"type\":" + (forced ? 1 : 2) + ",\"list\":[{\"url\":" + q(base + "/files/" + newest[0])
                    + ",\"taskId\":" + (releases.indexOf(newest) + 1) + ",\"versionCode\":" + q(newest[2]) + ",\"version\":" + q(newest[1])
                    + ",\"fileSize\":" + new File(dir, newest[0]).length() + ",\"versionDesc\":" + q(newest[4]) + "}]},\"resMsg\":[" + msg("0", "有新版本") + "]}");
        } else if (path.equals("/vcp/v/report")) {
            reports.add(in);
            json(ex, "{\"resCode\":1,\"resMsg\":[" + msg("0", "上报成功") + "]}");
        } else {
            send(ex, 404, "application/json", "{\"resCode\":0}".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Name and content of the multipart part named "file", or null. */
    private static byte[][] filePart(byte[] body, String contentType) {
        if (contentType == null || !contentType.contains("boundary=")) return null;
        byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        for (int at = indexOf(body, boundary, 0); at >= 0; ) {
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
            int next = indexOf(body, boundary, at + boundary.length);
            if (headEnd < 0 || next < 0) return null;
            String head = new String(body, at, headEnd - at, StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (head.contains("name=\"file\"") && m.find()) {
                byte[] content = new byte[next - 2 - (headEnd + 4)];
                System.arraycopy(body, headEnd + 4, content, 0, content.length);
                return new byte[][]{m.group(1).getBytes(StandardCharsets.UTF_8), content};
            }
            at = next;
        }
        return null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Numeric comparison of dotted versions: 2.10.0 > 2.9.1. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i].trim()) : 0, i < y.length ? Integer.parseInt(y[i].trim()) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    /** The top-level fields of a flat JSON object or a form body, as strings. */
    static Map<String, String> fields(String body) {
        Map<String, String> map = new LinkedHashMap<>();
        Matcher m = Pattern.compile("\"([^\"]+)\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([^,}\\s]*))").matcher(body);
        while (m.find()) map.put(m.group(1), m.group(2) != null ? m.group(2).replaceAll("\\\\(.)", "$1") : m.group(3));
        if (map.isEmpty() && body.contains("=")) {
            for (String kv : body.split("&")) {
                String[] p = kv.split("=", 2);
                try {
                    map.put(java.net.URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? java.net.URLDecoder.decode(p[1], "UTF-8") : "");
                } catch (IOException ignored) {
                }
            }
        }
        return map;
    }

    private static String msg(String code, String text) {
        return "{\"msgCode\":" + q(code) + ",\"msgText\":" + q(text) + "}";
    }

    private static String q(String s) {
        return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }

    private static void json(HttpExchange ex, String json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090, new File(args.length > 1 ? args[1] : "stub-files"));
        for (int i = 2; i < args.length; i++) {
            String[] u = args[i].split(":", 2);
            server.users.put(u[0], u.length > 1 ? u[1] : "");
        }
        File list = new File(server.dir, "releases.txt");
        if (list.isFile()) {
            for (String line : Files.readAllLines(list.toPath(), StandardCharsets.UTF_8)) {
                String[] r = line.split("\\|", 5);
                if (r.length == 5) server.addRelease(r[0], r[1], r[2], Boolean.parseBoolean(r[3]), r[4]);
            }
        }
        System.out.println("Stub server on http://localhost:" + server.http.getAddress().getPort() + ", files in " + server.dir.getAbsolutePath());
    }
}
