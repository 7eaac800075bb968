// Stands in for the app's backend (the server behind networkModule.Urls.BASE_URL), which can't be
// reached from here. It serves every endpoint of networkModule.ApiCallInterface under /api/, with
// in-memory state (BackendState) and a catalogue from standin-backend-seed.json (Seed).
//
// Start it from a test:   StandInBackend b = StandInBackend.start(0); ... b.baseUrl() ... b.stop();
// or by hand (after `mvn -B -q test-compile`):
//   java -cp target/test-classes:<gson-2.8.9.jar> stubs.backend.StandInBackend 18080
// It binds to 127.0.0.1 only. Business failures are HTTP 200 with success=false; a missing or
// unknown "Authorization: Bearer <token>" is 401. Uploaded and placeholder images are served
// under /media/.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public final class StandInBackend {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final BackendState state;
    /** Uploaded pictures and generated placeholders by path under /media/: {content type, bytes}. */
    private final Map<String, Object[]> media = new ConcurrentHashMap<>();
    private int uploads;

    private StandInBackend(HttpServer server, BackendState state) {
        this.server = server;
        this.state = state;
        this.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-backend");
            t.setDaemon(true);
            return t;
        });
    }

    /** Starts on 127.0.0.1:port (0 picks a free port); prizes drawn with the seed file's random_seed. */
    public static StandInBackend start(int port) {
        return start(port, null);
    }

    /** As start(port), with the prize draw seeded by randomSeed (null: the seed file's random_seed). */
    public static StandInBackend start(int port, Long randomSeed) {
        Seed seed = Seed.load();
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            StandInBackend b = new StandInBackend(http, new BackendState(seed, randomSeed != null ? randomSeed : seed.random_seed));
            b.state.setOrigin("http://127.0.0.1:" + http.getAddress().getPort());
            http.createContext("/", b::handle);
            http.setExecutor(b.executor);
            http.start();
            return b;
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Test hook: the clock behind "today" and the VIP unlock time. */
    public void setClock(Clock clock) {
        state.setClock(clock);
    }

    /** Test hook: reseeds the prize and VIP draws. */
    public void setRandomSeed(long seed) {
        state.setRandomSeed(seed);
    }

    public static void main(String[] args) {
        System.setProperty("java.awt.headless", "true");
        StandInBackend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(b.baseUrl());
    }

    // ---- HTTP ----------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = read(ex.getRequestBody());
            if (path.startsWith("/media/")) {
                serveMedia(ex, path.substring(7));
            } else if (path.startsWith("/api/")) {
                api(ex, path.substring(5).replaceAll("/+$", ""), body);
            } else {
                send(ex, 404, BackendState.fail("Not found"));
            }
        } catch (RuntimeException e) {
            send(ex, 500, BackendState.fail(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String route, byte[] body) throws IOException {
        String method = ex.getRequestMethod();
        String[] parts = route.split("/");
        String name = parts[0];
        Integer id = null;
        if (parts.length == 2) {
            try {
                id = Integer.valueOf(parts[1]);
            } catch (NumberFormatException e) {
                send(ex, 404, BackendState.fail("Not found"));
                return;
            }
        } else if (parts.length > 2) {
            send(ex, 404, BackendState.fail("Not found"));
            return;
        }
        String key = method + " " + name + (id == null ? "" : "/{id}");
        if (key.equals("POST register")) {
            send(ex, 200, state.register(json(body)));
            return;
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        BackendState.User u = state.userForToken(auth);
        if (u == null) {
            send(ex, 401, BackendState.fail("Unauthorized"));
            return;
        }
        Object reply = route(key, u, id, auth, ex, body);
        if (reply == null) send(ex, 404, BackendState.fail("Not found"));
        else send(ex, 200, reply);
    }

    private Object route(String key, BackendState.User u, Integer id, String auth, HttpExchange ex, byte[] body) {
        JsonObject b = json(body);
        switch (key) {
            case "GET details": return state.details(u);
            case "POST referredby": return state.referredBy(u, b);
            case "PUT updatename": return state.updateName(u, b);
            case "POST updateprofilepic": return profilePic(u, ex, body);
            case "POST logout": return state.logout(auth);
            case "GET introscreens": return state.intro();
            case "GET appsettings": return state.appSettings();
            case "GET freecardcategories": return state.freeCards(u);
            case "GET futurefreecardcategory": return state.futureCard(u);
            case "GET diamondfreecardcategories": return state.diamondCards(u);
            case "GET requestcard": {
                Map<String, String> q = query(ex.getRequestURI().getRawQuery());
                return state.requestCard(u, q.get("category"), q.get("card_type"));
            }
            case "PUT requestcard/{id}": return state.claimCard(u, id, b);
            case "GET requestdiamondcard": return state.requestDiamond(u);
            case "PUT requestdiamondcard/{id}": return state.claimDiamond(u, id, b);
            case "GET requestspecialcard": return state.requestSpecial(u);
            case "PUT requestspecialcard/{id}": return state.claimSpecial(u, id);
            case "GET vipcards": return state.vipCards(u);
            case "POST purchasecard": return state.purchase(u, b);
            case "GET purchasedcards": return state.purchased(u);
            case "GET requestvipcard/{id}": return state.vipReveal(u, id);
            case "PUT requestvipcard/{id}": return state.vipComplete(u, id);
            case "GET adsnetwork": return state.ads(u, false);
            case "GET banneradsnetwork": return state.ads(u, true);
            case "POST adrequestlog": return state.adRequestLog(u, b);
            case "PUT adrequestfilledlog/{id}": return state.adLogMark(u, id, false);
            case "PUT adrequestservedlog/{id}": return state.adLogMark(u, id, true);
            case "POST userwatchad": return state.userWatchedAd(u, b);
            case "POST earnwatched": return state.earnWatched(u, b);
            case "GET offerwall": return state.offerWalls();
            case "POST addofferwallreward": return state.offerWallReward(u, b);
            case "POST addpaymentdetails": return state.addPaymentDetails(u, b);
            case "POST requestcashpayment": return state.requestCashPayment(u, b);
            case "POST requestcoincashpayment": return state.requestCoinCashPayment(u, b);
            case "POST convertcoinintocash": return state.convertCoins(u, b);
            default: return null;
        }
    }

    /** Stores the multipart part "image" and points the user's profile_pic at its /media/ URL. */
    private Object profilePic(BackendState.User u, HttpExchange ex, byte[] body) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) return BackendState.fail("multipart/form-data expected");
        String boundary = "--" + type.substring(at + 9).split(";")[0].replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split).toLowerCase();
            if (!head.matches("(?s).*[;\\s]name=\"image\".*")) continue;
            String data = part.substring(split + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            if (data.isEmpty()) break;
            String ext = head.contains(".png") || head.contains("image/png") ? "png" : "jpg";
            String path;
            synchronized (this) {
                path = "uploads/user-" + u.id + "-" + (++uploads) + "." + ext;
            }
            media.put(path, new Object[] {ext.equals("png") ? "image/png" : "image/jpeg",
                    data.getBytes(StandardCharsets.ISO_8859_1)});
            return state.setProfilePic(u, path);
        }
        return BackendState.fail("The part \"image\" is missing");
    }

    /** Uploaded pictures, or for any other .png/.jpg path a solid placeholder whose colour comes from the path. */
    private void serveMedia(HttpExchange ex, String path) throws IOException {
        Object[] file = media.get(path);
        if (file == null && (path.endsWith(".png") || path.endsWith(".jpg"))) {
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            int rgb = 0x404040 | (path.hashCode() & 0xBFBFBF);
            for (int x = 0; x < 96; x++) for (int y = 0; y < 96; y++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            file = new Object[] {"image/png", out.toByteArray()};
            media.put(path, file);
        }
        if (file == null) {
            send(ex, 404, BackendState.fail("Not found"));
            return;
        }
        byte[] bytes = (byte[]) file[1];
        ex.getResponseHeaders().set("Content-Type", (String) file[0]);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void send(HttpExchange ex, int status, Object reply) throws IOException {
        byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** The JSON object of a body; an empty or non-object body reads as {}. */
    private static JsonObject json(byte[] body) {
        try {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
