/*
 * Stand-in for the app's quote server (host quotes-site.example), which can't be had. It runs on
 * 127.0.0.1 and the app reaches it as an HTTP proxy (-Dhttp.proxyHost=127.0.0.1
 * -Dhttp.proxyPort=<port>), so requests are answered by path alone, whatever host they name.
 * From its data folder (default stubs/quotes) it serves:
 *   /stocks/stocksymbols_us.txt                  the symbols list, lines "SYMBOL,Company name"
 *   /app_stockcharts/appstockcharts.php?symbol=S  S's daily history, the file S.csv, oldest row first
 *   /app_stockquote/app_stockchart.php?symbol=S   S's quote, computed from S.csv on each request:
 *                                                 {"stockquote":{"last":"..","change":"..","percent":"..","rating":"N"}}
 * An unknown path or symbol gets 404.
 * Usage: java quoteserver.QuoteServer [port (default 8089, 0 = any free port)] [dataDir]
 */
package quoteserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;

public final class QuoteServer {

    private QuoteServer() {
    }

    /** Starts the stand-in on 127.0.0.1:port (0 = any free port; read server.getAddress().getPort()). */
    public static HttpServer start(int port, Path dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, dataDir);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        HttpServer server = start(port, Paths.get(args.length > 1 ? args[1] : "stubs/quotes"));
        System.out.println(server.getAddress().getPort());
    }

    private static void handle(HttpExchange exchange, Path dir) throws IOException {
        // In proxy form the request URI is absolute (http://host/path?query); only path and query matter.
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        String symbol = query != null && query.startsWith("symbol=") ? query.substring(7) : "";
        // A symbol is letters, digits, dots and dashes, so its file stays inside the data folder.
        Path csv = symbol.matches("[A-Za-z0-9.-]*[A-Za-z0-9][A-Za-z0-9.-]*") ? dir.resolve(symbol + ".csv") : null;
        String body = null;
        if (path.equals("/stocks/stocksymbols_us.txt")) {
            body = Files.readString(dir.resolve("stocksymbols_us.txt"));
        } else if (csv != null && Files.isRegularFile(csv)) {
            if (path.equals("/app_stockcharts/appstockcharts.php")) {
                body = Files.readString(csv);
            } else if (path.equals("/app_stockquote/app_stockchart.php")) {
                body = quoteJson(Files.readAllLines(csv));
            }
        }
        byte[] bytes = (body == null ? "Not found\n" : body).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The quote from a history (header, then oldest row first): last close, change from the
     * previous close, percent change, and a rating 1..5 from that percent change.
     */
    static String quoteJson(List<String> rows) {
        double last = close(rows.get(rows.size() - 1));
        double previous = rows.size() > 2 ? close(rows.get(rows.size() - 2)) : last;
        double percent = (last - previous) / previous * 100;
        int rating = percent <= -2 ? 1 : percent < -0.5 ? 2 : percent <= 0.5 ? 3 : percent < 2 ? 4 : 5;
        return String.format(Locale.ROOT,
                "{\"stockquote\":{\"last\":\"%.2f\",\"change\":\"%.2f\",\"percent\":\"%.2f\",\"rating\":\"%d\"}}",
                last, last - previous, percent, rating);
    }

    /** The Close column of a row "Date,Open,High,Low,Close,Adj Close,Volume". */
    private static double close(String row) {
        return Double.parseDouble(row.split(",")[4]);
    }
}
