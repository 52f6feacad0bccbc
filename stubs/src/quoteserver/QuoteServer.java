/*
 * Stand-in for the app's quote server (host quotes-site.example), which can't be had.
 * It runs on 127.0.0.1 and the app reaches it as an HTTP proxy
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>), so requests are answered by
 * path alone, whatever host the request line or Host header names.
 *
 * It serves, from a data folder (default stubs/quotes):
 *   /stocks/stocksymbols_us.txt                  the symbols list file (lines "SYMBOL,Company name"), as text
 *   /app_stockcharts/appstockcharts.php?symbol=S  S's daily history, the file S.csv, as read
 *                                                 (header Date,Open,High,Low,Close,Adj Close,Volume; oldest first)
 *   /app_stockquote/app_stockchart.php?symbol=S   S's quote, computed from S.csv at request time:
 *                                                 {"stockquote":{"last":"..","change":"..","percent":"..","rating":"N"}}
 * Unknown paths, unknown or malformed symbols: 404.
 *
 * Plain Java 17, no dependencies beyond the JDK's com.sun.net.httpserver.
 * Usage: java quoteserver.QuoteServer [port (default 8089, 0 = any free port)] [dataDir (default stubs/quotes)]
 * main prints the bound port on stdout.
 */
package quoteserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public final class QuoteServer {

    public static final int DEFAULT_PORT = 8089;
    public static final String DEFAULT_DATA_DIR = "stubs/quotes";

    static final String SYMBOLS_PATH = "/stocks/stocksymbols_us.txt";
    static final String CHART_PATH = "/app_stockcharts/appstockcharts.php";
    static final String QUOTE_PATH = "/app_stockquote/app_stockchart.php";
    static final String SYMBOLS_FILE = "stocksymbols_us.txt";

    private static final Pattern SYMBOL = Pattern.compile("[A-Za-z0-9.-]+");
    private static final BigDecimal HUNDRED = BigDecimal.valueOf(100);

    private QuoteServer() {
    }

    /** Starts the stand-in on 127.0.0.1:port (0 = any free port; read server.getAddress().getPort()). */
    public static HttpServer start(int port, Path dataDir) throws IOException {
        Path dir = dataDir.toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "quoteserver-worker");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, dir);
            } catch (RuntimeException | IOException e) {
                try {
                    send(exchange, 500, "text/plain; charset=utf-8",
                            ("Internal error: " + e + "\n").getBytes(StandardCharsets.UTF_8));
                } catch (IOException | RuntimeException ignored) {
                    // response already started; nothing more to do
                }
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path dataDir = Paths.get(args.length > 1 ? args[1] : DEFAULT_DATA_DIR);
        HttpServer server = start(port, dataDir);
        int bound = server.getAddress().getPort();
        System.err.println("QuoteServer (stand-in) on http://127.0.0.1:" + bound
                + "/ serving " + dataDir.toAbsolutePath().normalize());
        System.out.println(bound);
        System.out.flush();
    }

    private static void handle(HttpExchange ex, Path dir) throws IOException {
        String method = ex.getRequestMethod();
        if (!"GET".equals(method) && !"HEAD".equals(method)) {
            ex.getResponseHeaders().set("Allow", "GET, HEAD");
            sendText(ex, 405, "Method not allowed\n");
            return;
        }
        // In proxy form the request URI is absolute (http://host/path?query); only path and query matter.
        URI uri = ex.getRequestURI();
        String path = uri.getPath() == null ? "" : uri.getPath();
        switch (path) {
            case SYMBOLS_PATH: {
                byte[] body = readOrNull(dir.resolve(SYMBOLS_FILE));
                if (body == null) {
                    sendText(ex, 404, "Not found\n");
                } else {
                    send(ex, 200, "text/plain; charset=utf-8", body);
                }
                return;
            }
            case CHART_PATH: {
                Path csv = symbolFile(dir, queryParam(uri.getRawQuery(), "symbol"));
                byte[] body = csv == null ? null : readOrNull(csv);
                if (body == null) {
                    sendText(ex, 404, "Unknown symbol\n");
                } else {
                    send(ex, 200, "text/csv; charset=utf-8", body);
                }
                return;
            }
            case QUOTE_PATH: {
                Path csv = symbolFile(dir, queryParam(uri.getRawQuery(), "symbol"));
                byte[] body = csv == null ? null : readOrNull(csv);
                String json = body == null ? null : quoteJson(new String(body, StandardCharsets.UTF_8));
                if (json == null) {
                    sendText(ex, 404, "Unknown symbol\n");
                } else {
                    send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            default:
                sendText(ex, 404, "Not found\n");
        }
    }

    /** The data file for a symbol, or null if the symbol is malformed or has no file. */
    static Path symbolFile(Path dir, String symbol) {
        if (symbol == null || !SYMBOL.matcher(symbol).matches() || symbol.chars().allMatch(c -> c == '.')) {
            return null;
        }
        for (String candidate : new String[] {symbol, symbol.toUpperCase(java.util.Locale.ROOT)}) {
            Path p = dir.resolve(candidate + ".csv").normalize();
            if (dir.equals(p.getParent()) && Files.isRegularFile(p)) {
                return p;
            }
        }
        return null;
    }

    /**
     * Computes the quote JSON from a history CSV (oldest row first): last close, change from the
     * previous close, percent change (two decimals) and a rating 1..5 from that percent change.
     * Returns null if the file holds no usable rows.
     */
    static String quoteJson(String csv) {
        List<BigDecimal> closes = new ArrayList<>();
        int closeCol = -1;
        for (String raw : csv.split("\\r?\\n")) {
            String line = raw.trim();
            if (line.isEmpty()) {
                continue;
            }
            String[] f = line.split(",", -1);
            if (closeCol < 0) {
                for (int i = 0; i < f.length; i++) {
                    if (f[i].trim().equalsIgnoreCase("Close")) {
                        closeCol = i;
                    }
                }
                if (closeCol < 0) {
                    return null; // no header with a Close column
                }
                continue;
            }
            if (f.length <= closeCol) {
                continue;
            }
            try {
                closes.add(new BigDecimal(f[closeCol].trim()));
            } catch (NumberFormatException e) {
                // skip rows without a numeric close (e.g. "null")
            }
        }
        if (closes.isEmpty()) {
            return null;
        }
        BigDecimal last = closes.get(closes.size() - 1);
        BigDecimal prev = closes.size() > 1 ? closes.get(closes.size() - 2) : last;
        BigDecimal change = last.subtract(prev).setScale(2, RoundingMode.HALF_UP);
        BigDecimal percent = prev.signum() == 0
                ? BigDecimal.ZERO.setScale(2)
                : last.subtract(prev).multiply(HUNDRED).divide(prev, 2, RoundingMode.HALF_UP);
        return "{\"stockquote\":{"
                + "\"last\":\"" + last.setScale(2, RoundingMode.HALF_UP).toPlainString() + "\","
                + "\"change\":\"" + change.toPlainString() + "\","
                + "\"percent\":\"" + percent.toPlainString() + "\","
                + "\"rating\":\"" + rating(percent) + "\"}}";
    }

    /** Rating 1..5 from the percent change: <= -2: 1, < -0.5: 2, <= 0.5: 3, < 2: 4, else 5. */
    static int rating(BigDecimal percent) {
        if (percent.compareTo(BigDecimal.valueOf(-2)) <= 0) {
            return 1;
        }
        if (percent.compareTo(new BigDecimal("-0.5")) < 0) {
            return 2;
        }
        if (percent.compareTo(new BigDecimal("0.5")) <= 0) {
            return 3;
        }
        if (percent.compareTo(BigDecimal.valueOf(2)) < 0) {
            return 4;
        }
        return 5;
    }

    static String queryParam(String rawQuery, String name) {
        if (rawQuery == null) {
            return null;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (URLDecoder.decode(key, StandardCharsets.UTF_8).equals(name)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8).trim();
            }
        }
        return null;
    }

    private static byte[] readOrNull(Path p) throws IOException {
        try {
            return Files.isRegularFile(p) ? Files.readAllBytes(p) : null;
        } catch (NoSuchFileException e) {
            return null;
        }
    }

    private static void sendText(HttpExchange ex, int status, String text) throws IOException {
        send(ex, status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", Integer.toString(body.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
