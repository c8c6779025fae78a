/*
 * Stand-in for the news feed servers the app calls (every host name in stubs/hosts points at
 * 127.0.0.1): one server on 127.0.0.1, HTTP on port 80 and HTTPS on 443, that answers every path
 * the code calls, whatever the Host header, computing each answer from the request and the small
 * files of its data folder (-Dfeedserver.data=DIR, default stubs/host/data). Logins are answered
 * over HTTPS only. HTTPS uses the key and self-signed certificate in tls.p12 beside that folder
 * (password "feedserver", names app.newsroom.example and api.revista.example), which the tests'
 * JVM trusts as its trust store:
 *   news.txt    news items by section -> section, front page, search and printed-issue feeds (RSS)
 *   covers.txt  printed issues        -> cover catalogue, newest cover image
 *   users.txt   accounts              -> logins, access to printed issues
 *   banners.txt banners               -> banner lists
 *   tweets.txt  posts                 -> twitter feeds (RSS)
 *   NAME.png    images                -> /img/NAME.png
 * Run alone: java stubs/host/java/host/FeedServer.java
 */
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.Normalizer;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class FeedServer {

    /** News items per page of a section or a search; covers per page of the catalogue. */
    static final int PAGE = 3, COVERS = 4;
    static final ZoneOffset ZONE = ZoneOffset.ofHours(-6);
    static final DateTimeFormatter IN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"),
            RSS_DATE = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
    static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
    static final Pattern URL = Pattern.compile("https?://\\S+");

    record Item(String guid, String section, LocalDateTime date, String author, String image,
                String title, String extract, String description, String link) {}

    private static HttpServer server, secure;
    private static Path data;

    public static void main(String[] args) {
        start();
        System.out.println("FeedServer on http://127.0.0.1:80/ and https://127.0.0.1:443/, data in " + data.toAbsolutePath());
    }

    /** Starts the server once; later calls return at once, as does a port already served by another copy. */
    public static synchronized void start() {
        if (server != null) return;
        data = Paths.get(System.getProperty("feedserver.data", "stubs/host/data"));
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            char[] password = "feedserver".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (var in = Files.newInputStream(data.resolveSibling("tls.p12"))) {
                keys.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            ((HttpsServer) secure).setHttpsConfigurator(new HttpsConfigurator(tls));
        } catch (BindException e) {
            return; // another JVM or class loader already runs it
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        for (HttpServer s : List.of(server, secure)) {
            s.createContext("/", FeedServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "feed-server");
                t.setDaemon(true);
                return t;
            }));
            s.start();
        }
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            List<String> p = new ArrayList<>();
            for (String s : ex.getRequestURI().getRawPath().split("/"))
                if (!s.isEmpty()) p.add(URLDecoder.decode(new String(s.getBytes(ISO_8859_1), UTF_8).replace("+", "%2B"), UTF_8));
            Map<String, String> q = form(ex.getRequestURI().getRawQuery());
            q.putAll(form(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
            String key = p.isEmpty() ? "" : p.get(0).equals("twitter") || p.get(0).equals("img") ? p.get(0)
                    : String.join("/", p.subList(0, Math.min(2, p.size())));
            switch (key) {
                case "rss_ios2/categoria" -> {
                    String slug = arg(p, 2);
                    List<Item> items = slug.equals("portada") ? front() : news().stream().filter(i -> i.section.equals(slug)).toList();
                    xml(ex, rss(page(items, num(p, 3), slug.equals("portada") ? items.size() : PAGE)));
                }
                case "rss_ios2/impreso", "win8/impreso" -> xml(ex, rss(issue(arg(p, 2), arg(p, 3))));
                case "busqueda/general" -> xml(ex, rss(page(search(arg(p, 2)), num(p, 3), PAGE)));
                case "win8/portadas", "portada/catalogo" -> xml(ex, catalogue(num(p, 2)));
                case "win8/login", "login" -> {
                    if (!(ex instanceof HttpsExchange)) send(ex, 403, "text/plain; charset=UTF-8", "login over https only\n".getBytes(UTF_8));
                    else text(ex, !known(q) ? "0" : key.equals("login") ? "1" : token(q.get("user")));
                }
                case "portada" -> text(ex, covers().get(0)[3]);
                case "app/Banners_Android.xml", "proceso/Banners_Proceso.xml" -> xml(ex, banners(p.get(0)));
                case "twitter" -> xml(ex, rss(tweets(arg(p, 1).replaceFirst("\\.xml$", ""))));
                case "v3/shorten" -> xml(ex, shorten(q.get("longUrl")));
                case "img" -> {
                    Path file = data.resolve(arg(p, 1));
                    if (p.size() == 2 && p.get(1).matches("[\\w-]+\\.png") && Files.isRegularFile(file))
                        send(ex, 200, "image/png", Files.readAllBytes(file));
                    else send(ex, 404, "text/plain; charset=UTF-8", "no such image\n".getBytes(UTF_8));
                }
                default -> send(ex, 404, "text/plain; charset=UTF-8", "no such path\n".getBytes(UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain; charset=UTF-8", (e + "\n").getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    // ---- answers ----

    /** The front page: the newest item of each section, newest first. */
    static List<Item> front() {
        Map<String, Item> first = new LinkedHashMap<>();
        for (Item i : news()) first.putIfAbsent(i.section, i);
        return new ArrayList<>(first.values());
    }

    /** An issue holds the news of the seven days up to its publication date; only for known users. */
    static List<Item> issue(String number, String user) {
        if (!users().containsKey(user)) return List.of();
        for (String[] c : covers()) {
            if (!c[0].equals(number)) continue;
            LocalDate day = LocalDate.parse(c[1]);
            return news().stream().filter(i -> !i.date.toLocalDate().isAfter(day)
                    && i.date.toLocalDate().isAfter(day.minusDays(7))).toList();
        }
        return List.of();
    }

    /** Items whose title, extract or text hold every word (case and accents ignored). */
    static List<Item> search(String words) {
        String[] w = fold(words).trim().split("\\s+");
        if (w[0].isEmpty()) return List.of();
        return news().stream().filter(i -> {
            String t = fold(i.title + " " + i.extract + " " + i.description.replaceAll("<[^>]*>", " "));
            return Arrays.stream(w).allMatch(t::contains);
        }).toList();
    }

    static String catalogue(int page) {
        StringBuilder b = new StringBuilder(XML + "<catalogo>\n");
        for (String[] c : page(covers(), page, COVERS)) {
            b.append("<portada numero=\"").append(esc(c[0])).append("\" publicacion=\"").append(esc(c[1])).append("\">");
            tags(b, "thumb", c[2], "fullv", c[3], "fullh", c[4]).append("</portada>\n");
        }
        return b.append("</catalogo>\n").toString();
    }

    static String banners(String group) {
        StringBuilder b = new StringBuilder(XML + "<banners>\n");
        int id = 0;
        for (String[] r : rows("banners.txt")) {
            if (!r[0].equals(group)) continue;
            tags(b.append("<banner>"), "id", String.valueOf(++id), "image", r[1], "link", r[2]).append("</banner>\n");
        }
        return b.append("</banners>\n").toString();
    }

    static List<Item> tweets(String feed) {
        List<Item> out = new ArrayList<>();
        for (String[] r : rows("tweets.txt")) {
            if (!r[0].equals(feed)) continue;
            Matcher m = URL.matcher(r[2]);
            out.add(new Item(feed + "-" + (out.size() + 1), feed, LocalDateTime.parse(r[1], IN), "@" + feed, "",
                    r[2], r[2], r[2], m.find() ? m.group() : "http://twitter.com/" + feed));
        }
        out.sort(Comparator.comparing(Item::date).reversed());
        return out;
    }

    /**
     * In this stub every answer is XML and no credentials are checked, unlike Bitly's v3 shorten
     * call, which needs an access token (or a login and API key) and answers in JSON unless
     * format=xml is asked for.
     */
    static String shorten(String longUrl) {
        if (longUrl == null) return "<response><status_code>500</status_code><status_txt>MISSING_ARG_URI</status_txt></response>\n";
        CRC32 crc = new CRC32();
        crc.update(longUrl.getBytes(UTF_8));
        StringBuilder b = new StringBuilder(XML + "<response><status_code>200</status_code><status_txt>OK</status_txt><data>");
        return tags(b, "url", "http://bit.ly/" + Long.toString(crc.getValue(), 36), "long_url", longUrl)
                .append("</data></response>\n").toString();
    }

    static boolean known(Map<String, String> q) {
        String pass = users().get(q.get("user"));
        return pass != null && pass.equals(q.get("pass"));
    }

    static String token(String user) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(user.getBytes(UTF_8))).substring(0, 24);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String rss(List<Item> items) {
        StringBuilder b = new StringBuilder(XML + "<rss version=\"2.0\"><channel>\n");
        for (Item i : items) {
            tags(b.append("<item>"), "title", i.title, "link", i.link, "description", i.description,
                    "category", i.section, "guid", i.guid, "extract", i.extract, "author", i.author,
                    "image", i.image, "pubDate", i.date.atOffset(ZONE).format(RSS_DATE)).append("</item>\n");
        }
        return b.append("</channel></rss>\n").toString();
    }

    // ---- data ----

    /** All news items, newest first; the guid is the line's number among the items. */
    static List<Item> news() {
        List<Item> out = new ArrayList<>();
        for (String[] r : rows("news.txt")) {
            String guid = String.valueOf(out.size() + 1);
            out.add(new Item(guid, r[0], LocalDateTime.parse(r[1], IN), r[2], r[3], r[4], r[5], r[6],
                    "http://www.news-portal.example/nota/" + guid));
        }
        out.sort(Comparator.comparing(Item::date).reversed());
        return out;
    }

    /** Covers, newest publication first. */
    static List<String[]> covers() {
        List<String[]> c = rows("covers.txt");
        c.sort(Comparator.comparing((String[] r) -> r[1]).reversed());
        return c;
    }

    static Map<String, String> users() {
        Map<String, String> m = new HashMap<>();
        for (String[] r : rows("users.txt")) m.put(r[0], r[1]);
        return m;
    }

    static List<String[]> rows(String file) {
        try {
            List<String[]> out = new ArrayList<>();
            for (String line : Files.readAllLines(data.resolve(file), UTF_8))
                if (!line.isBlank() && !line.startsWith("#")) out.add(line.split("\\|", -1));
            return out;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- helpers ----

    /** Page 1 is the first; page 0 (a caller with no page) counts as 1. */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (Math.max(page, 1) - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    static String arg(List<String> p, int i) { return p.size() > i ? p.get(i) : ""; }

    static int num(List<String> p, int i) { return p.size() > i ? Integer.parseInt(p.get(i)) : 1; }

    static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null && !s.isEmpty()) for (String kv : s.split("&")) {
            String[] a = kv.split("=", 2);
            m.put(URLDecoder.decode(a[0], UTF_8), a.length > 1 ? URLDecoder.decode(a[1], UTF_8) : "");
        }
        return m;
    }

    static String fold(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    /** Appends each (name, text) pair as an element with escaped text. */
    static StringBuilder tags(StringBuilder b, String... nameText) {
        for (int k = 0; k < nameText.length; k += 2)
            b.append('<').append(nameText[k]).append('>').append(esc(nameText[k + 1])).append("</").append(nameText[k]).append('>');
        return b;
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static void xml(HttpExchange ex, String body) throws IOException { send(ex, 200, "text/xml; charset=UTF-8", body.getBytes(UTF_8)); }

    static void text(HttpExchange ex, String line) throws IOException { send(ex, 200, "text/plain; charset=UTF-8", (line + "\n").getBytes(UTF_8)); }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }
}
