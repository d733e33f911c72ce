// Stand-in for the app's web API (update.funnybone.example, update.funnyapp.example): config, jokes,
// feedback and the banner picture. The app reaches it through its HTTP proxy setting, so it answers
// by path, whatever host a request names. Start: JokeApiServer PORT [FEEDBACK_FILE].
package jokeapi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public final class JokeApiServer implements HttpHandler {
    private static final File DATA = new File("stubs/jokeapi");
    private final File feedback;
    private final Hashtable next = new Hashtable(); // where each phone id's next batch of jokes starts
    private int configs; // configs answered: the banners are taken in turn

    private JokeApiServer(final File feedback) {
        this.feedback = feedback;
    }

    public static HttpServer start(final int port, final File feedback) throws IOException {
        final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new JokeApiServer(feedback));
        server.start();
        return server;
    }

    public static void main(final String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "target/feedback.txt"));
    }

    public synchronized void handle(final HttpExchange exchange) throws IOException {
        final String path = exchange.getRequestURI().getPath();
        final Hashtable form = form(exchange.getRequestBody());
        int status = 200;
        byte[] body;
        if (path.equals("/api/a.php")) {
            final List banners = lines("banners.txt");
            final String[] banner = ((String) banners.get(configs++ % banners.size())).split("\t");
            body = new JSONObject().put("banner", new JSONArray(banner)).toString().getBytes("UTF-8");
        } else if (path.equals("/api/j.php")) {
            final List jokes = lines("jokes.txt");
            final String id = (String) form.get("i");
            final int start = next.containsKey(id) ? ((Integer) next.get(id)).intValue() : 0;
            final JSONArray batch = new JSONArray();
            for (int n = 0; n < 5; n++) {
                batch.put(new JSONObject().put("j", jokes.get((start + n) % jokes.size())).put("l", "en"));
            }
            next.put(id, Integer.valueOf((start + 5) % jokes.size()));
            body = new JSONObject().put("jokes", batch).toString().getBytes("UTF-8");
            for (int n = 0; n < body.length; n++) {
                body[n] ^= 0x0B;
            }
        } else if (path.equals("/api/f.php") && form.get("f") != null) {
            Files.write(feedback.toPath(), (form.get("i") + "\t" + form.get("f") + "\n").getBytes("UTF-8"),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            body = "OK".getBytes();
        } else if (path.equals("/banner.png")) {
            body = Files.readAllBytes(new File(DATA, "banner.png").toPath());
        } else {
            status = path.equals("/api/f.php") ? 400 : 404;
            body = "No such request".getBytes();
        }
        exchange.sendResponseHeaders(status, body.length);
        final OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static List lines(final String name) throws IOException {
        return Files.readAllLines(new File(DATA, name).toPath());
    }

    // the fields of a form body
    private static Hashtable form(final InputStream in) throws IOException {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != -1;) {
            bytes.write(b);
        }
        final Hashtable form = new Hashtable();
        final String[] fields = bytes.toString("UTF-8").split("&");
        for (int n = 0; n < fields.length; n++) {
            final int eq = fields[n].indexOf('=');
            if (eq > 0) {
                form.put(fields[n].substring(0, eq), URLDecoder.decode(fields[n].substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
