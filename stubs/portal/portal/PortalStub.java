// Stand-in for the app's portal server, which can't be had: a small working portal on the JDK's
// HttpServer. It answers from stubs/portal/portal.json (read from the working directory), computed
// from each request; no canned per-test answers. start() binds 127.0.0.1 on a free port and sets
// the system property "portal.address" that native-lib reads.
//
// Requests (as native-lib.cpp sends them; each also carries &code=&mac=&sn=&model=&token=):
//   /login, /restore             {"status":0,"message":...}: the licence check is always refused
//   /update                      {"version":N,"message":...}
//   /bouquets                    [{id,flags,name,icon,back?}]
//   /categories?id=BOUQUET       [{id,type,name,icon,list?:[{id,type,name,icon}]}]
//   /live_categories, /movie_categories, /serie_categories   [{id,name,icon,list?:[{id,name,icon}]}]
//   /live_streams?id=CATEGORY    [{id,name,icon}]
//   /live_epg?id=CHANNEL         {"current":{title,desc,start,end},"next":{...}} (epoch ms)
//   /movie_latest, /movie_streams?id=CATEGORY, /serie_latest, /series?id=CATEGORY
//                                [{id,name,icon,year?,rating}] (rating "" when there is none)
//   /movie_details?id=MOVIE      {id,url,date,genre,cast,director,plot,rating}
//   /serie_details?id=SERIE      {id,date,genre,cast,director,plot,tmdb_id,rating}
//   /serie_episodes?id=SERIE     [{id,name,oname?,icon,season,episode}]
//   /live_link, /movie_link, /episode_link ?id=ID   the media URL as plain text
//   /media/{live,movie,episode}/ID.mp4 a 2 s clip; /img/...png a small picture
// An unknown path or id (or one of the wrong kind) answers 404.
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressWarnings("unchecked")
public final class PortalStub {
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Object> data;
    private final byte[] clip, icon;

    private PortalStub() throws IOException {
        Path dir = Path.of("stubs/portal");
        try {
            data = (Map<String, Object>) plain(new JSONObject(Files.readString(dir.resolve("portal.json"))));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        clip = Files.readAllBytes(dir.resolve("clip.mp4"));
        icon = Files.readAllBytes(dir.resolve("icon.png"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    public static PortalStub start() throws IOException {
        PortalStub stub = new PortalStub();
        stub.server.start();
        System.setProperty("portal.address", "127.0.0.1:" + stub.server.getAddress().getPort());
        return stub;
    }

    public void stop() {
        System.clearProperty("portal.address");
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), query = ex.getRequestURI().getRawQuery();
        requests.add(query == null ? path : path + "?" + query);
        Object body;
        try {
            int id = -1;
            for (String p : query == null ? new String[0] : query.split("&")) {
                if (p.startsWith("id=")) id = Integer.parseInt(p.substring(3));
            }
            body = answer(path, id, "http://" + ex.getRequestHeaders().getFirst("Host"));
        } catch (RuntimeException e) {
            body = null;
        }
        String type = body instanceof byte[] ? (path.endsWith(".png") ? "image/png" : "video/mp4")
                : body instanceof String ? "text/plain; charset=utf-8" : "application/json; charset=utf-8";
        byte[] bytes = body == null ? null : body instanceof byte[] ? (byte[]) body
                : (body instanceof String ? (String) body : JSONObject.wrap(body).toString())
                        .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
        if (bytes != null) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    private Object answer(String path, int id, String base) {
        Map<String, Object> m;
        List<Object> out = new ArrayList<>();
        switch (path) {
            case "/login":
            case "/restore":
                return obj("status", 0, "message", data.get(path.substring(1)));
            case "/update":
                return data.get("update");
            case "/bouquets":
                for (Map<String, Object> b : list("bouquets")) {
                    m = obj("id", b.get("id"), "flags", b.get("flags"), "name", b.get("name"),
                            "icon", img(base, "bouquet", b));
                    if (b.containsKey("back")) m.put("back", img(base, "back", b));
                    out.add(m);
                }
                return out;
            case "/categories":
                if ((m = find("bouquets", id)) == null) return null;
                for (Object c : (List<Object>) m.get("categories")) out.add(category(find("categories", num(c)), base, true));
                return out;
            case "/live_categories":
                return top(1, base);
            case "/movie_categories":
                return top(2, base);
            case "/serie_categories":
                return top(3, base);
            case "/live_streams":
                if (!isCategory(id, 1)) return null;
                for (Map<String, Object> c : list("channels")) {
                    if (num(c.get("cat")) == id) out.add(obj("id", c.get("id"), "name", c.get("name"), "icon", img(base, "channel", c)));
                }
                return out;
            case "/live_epg":
                if ((m = find("channels", id)) == null) return null;
                long slot = num(m.get("slot")) * 60000L, n = System.currentTimeMillis() / slot;
                return obj("current", programme(m, n, slot), "next", programme(m, n + 1, slot));
            case "/movie_latest":
                return latest("movies", base);
            case "/serie_latest":
                return latest("series", base);
            case "/movie_streams":
                return items("movies", 2, id, base);
            case "/series":
                return items("series", 3, id, base);
            case "/movie_details":
            case "/serie_details":
                boolean movie = path.startsWith("/movie");
                if ((m = find(movie ? "movies" : "series", id)) == null) return null;
                Map<String, Object> d = obj("id", id);
                if (movie) d.put("url", link("movie", id, base));
                d.putAll(obj("date", m.get("date"), "genre", find("categories", num(m.get("cat"))).get("name"),
                        "cast", m.get("cast"), "director", m.get("director"), "plot", m.get("plot")));
                if (!movie) d.put("tmdb_id", String.valueOf(70000 + id));
                d.put("rating", m.get("rating"));
                return d;
            case "/serie_episodes":
                if ((m = find("series", id)) == null) return null;
                List<Object> seasons = (List<Object>) m.get("seasons"), onames = (List<Object>) m.getOrDefault("onames", List.of());
                for (int s = 1; s <= seasons.size(); s++) {
                    for (int e = 1; e <= num(seasons.get(s - 1)); e++) {
                        int eid = id * 100 + s * 10 + e;
                        Map<String, Object> ep = obj("id", eid, "name", "Episode " + e);
                        if (out.size() < onames.size()) ep.put("oname", onames.get(out.size()));
                        ep.putAll(obj("icon", base + "/img/episode/" + eid + ".png", "season", s, "episode", e));
                        out.add(ep);
                    }
                }
                return out;
            case "/live_link":
                return link("live", id, base);
            case "/movie_link":
                return link("movie", id, base);
            case "/episode_link":
                return link("episode", id, base);
        }
        String[] p = path.split("[/.]");
        if (path.startsWith("/img/")) return icon;
        // "", "media", kind, id, "mp4": served when it is the link the portal gives for that id
        if (p.length == 5 && p[1].equals("media") && (base + path).equals(link(p[2], Integer.parseInt(p[3]), base))) return clip;
        return null;
    }

    private String link(String kind, int id, String base) {
        Map<String, Object> m;
        switch (kind) {
            case "live":
                if ((m = find("channels", id)) == null) return null;
                if (m.containsKey("youtube")) return "https://www.youtube.com/watch?v=" + m.get("youtube");
                break;
            case "movie":
                if (find("movies", id) == null) return null;
                break;
            case "episode":
                m = find("series", id / 100);
                int season = id / 10 % 10, e = id % 10;
                List<Object> seasons = m == null ? List.of() : (List<Object>) m.get("seasons");
                if (season < 1 || season > seasons.size() || e < 1 || e > num(seasons.get(season - 1))) return null;
                break;
            default:
                return null;
        }
        return base + "/media/" + kind + "/" + id + ".mp4";
    }

    private Map<String, Object> programme(Map<String, Object> channel, long n, long slot) {
        List<Object> titles = (List<Object>) channel.get("epg");
        String title = (String) titles.get((int) (n % titles.size()));
        return obj("title", title, "desc", title + " on " + channel.get("name") + ".", "start", n * slot, "end", (n + 1) * slot);
    }

    private List<Object> top(int type, String base) {
        List<Object> subs = new ArrayList<>(), out = new ArrayList<>();
        for (Map<String, Object> c : list("categories")) subs.addAll((List<Object>) c.getOrDefault("list", List.of()));
        for (Map<String, Object> c : list("categories")) {
            if (num(c.get("type")) == type && !subs.contains(c.get("id"))) out.add(category(c, base, false));
        }
        return out;
    }

    private Map<String, Object> category(Map<String, Object> c, String base, boolean withType) {
        Map<String, Object> m = obj("id", c.get("id"));
        if (withType) m.put("type", c.get("type"));
        m.putAll(obj("name", c.get("name"), "icon", img(base, "category", c)));
        if (c.containsKey("list")) {
            List<Object> sub = new ArrayList<>();
            for (Object id : (List<Object>) c.get("list")) sub.add(category(find("categories", num(id)), base, withType));
            m.put("list", sub);
        }
        return m;
    }

    private List<Object> items(String kind, int type, int category, String base) {
        if (!isCategory(category, type)) return null;
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : list(kind)) {
            if (num(m.get("cat")) == category) out.add(item(m, kind, base));
        }
        return out;
    }

    private List<Object> latest(String kind, String base) {
        List<Object> out = new ArrayList<>();
        for (Object id : (List<Object>) data.get(kind.substring(0, 5) + "_latest")) out.add(item(find(kind, num(id)), kind, base));
        return out;
    }

    private Map<String, Object> item(Map<String, Object> m, String kind, String base) {
        Map<String, Object> i = obj("id", m.get("id"), "name", m.get("name"), "icon", img(base, kind.equals("movies") ? "movie" : "serie", m));
        String date = (String) m.get("date");
        if (!date.isEmpty()) i.put("year", date.substring(0, 4));
        i.put("rating", m.get("rating"));
        return i;
    }

    private boolean isCategory(int id, int type) {
        Map<String, Object> c = find("categories", id);
        return c != null && num(c.get("type")) == type;
    }

    private static String img(String base, String kind, Map<String, Object> m) {
        return base + "/img/" + kind + "/" + m.get("id") + ".png";
    }

    private List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) data.get(key);
    }

    private Map<String, Object> find(String key, int id) {
        for (Map<String, Object> m : list(key)) {
            if (num(m.get("id")) == id) return m;
        }
        return null;
    }

    private static int num(Object o) {
        return ((Number) o).intValue();
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    // The data file as maps and lists (org.json from the Android library reads and writes it).
    private static Object plain(Object o) throws JSONException {
        if (o instanceof JSONObject j) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Iterator<String> keys = j.keys(); keys.hasNext(); ) {
                String key = keys.next();
                m.put(key, plain(j.get(key)));
            }
            return m;
        }
        if (o instanceof JSONArray a) {
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) l.add(plain(a.get(i)));
            return l;
        }
        return o;
    }
}
