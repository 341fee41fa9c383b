// Stand-in for the app's backend server (the real one is not available here). Every endpoint the
// app calls, with real behaviour on in-memory data seeded from stubs/server/data.json: it checks
// logins and tokens, lists what belongs to the token's user, stores what is posted and changes
// state as asked. JDK com.sun.net.httpserver + Gson only; listens on 127.0.0.1.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls()
        .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String NO_SESSION = "Sesión inválida. Vuelva a iniciar sesión.";
    static final String NO_ACCESS = "Actualmente no tienes acceso a este móvil.";

    interface Route { Reply run(Req r); }

    record Reply(int status, String body) {}

    /** One request: its parameters (query string, form or JSON body), base URL and token user. */
    static final class Req {
        final Map<String, Object> p = new LinkedHashMap<>();
        String base;
        String path;
        JsonObject user;

        String s(String k) {
            Object v = p.get(k);
            if (v == null) return "";
            if (v instanceof JsonElement e) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            return v.toString();
        }

        int i(String k) { return (int) Math.round(num(s(k))); }

        List<String> list(String k) {
            Object v = p.get(k);
            List<String> out = new ArrayList<>();
            if (v instanceof List<?> l) l.forEach(x -> out.add(String.valueOf(x)));
            else if (v instanceof JsonArray a) a.forEach(x -> out.add(x.getAsString()));
            else if (v != null && !s(k).isEmpty()) out.add(s(k));
            return out;
        }
    }

    private final HttpServer http;
    private final JsonObject db;
    private final Map<String, List<Map<String, Object>>> stored = new LinkedHashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Integer> hits = new HashMap<>();
    final Vehicles vehicles;

    private StubServer(int port, JsonObject seed) throws IOException {
        this.db = seed;
        this.vehicles = new Vehicles(this);
        // Core and sync
        routes.put("POST /login/", this::login);
        routes.put("GET /test/", r -> json(200, o("status", "ok")));
        routes.put("POST /tracking/", this::tracking);
        routes.put("POST /gis/registrar/", this::registrarGis);
        routes.put("POST /lote/registrar/", this::registrarLote);
        routes.put("POST /mojon/registrar/", this::registrarMojon);
        routes.put("POST /viaje/registrar/", vehicles::registrarViaje);
        routes.put("POST /check/registrar/", vehicles::registrarCheck);
        routes.put("POST /amojonamiento/solicitar/", this::solicitarAmojonamiento);
        // Cobranzas and GIS
        routes.put("GET /cartas/", r -> auth(r) ? json(200, db.get("cartas")) : json(401, o("data", new JsonArray())));
        routes.put("GET /tipomejora/", r -> auth(r) ? json(200, o("data", table("tipomejoras"))) : json(401, o("data", new JsonArray())));
        routes.put("GET /fracciones/", this::fracciones);
        routes.put("GET /fraccion/", this::fraccion);
        routes.put("GET /gis/capas/", r -> auth(r) ? json(200, o("data", table("capas"))) : json(401, o("data", new JsonArray())));
        // Agrimensor and amojonamientos
        routes.put("GET /mojon/cliente/", this::clienteMojon);
        routes.put("GET /mojon/pendiente/", this::mojonPendiente);
        routes.put("POST /estado/cuenta/", this::estadoCuenta);
        routes.put("POST /historial/mojon/", this::historialMojon);
        routes.put("GET /amojonamiento/destinatarios/", r -> auth(r) ? json(200, o("destinatarios", table("recipients"))) : json(401, o("destinatarios", new JsonArray())));
        routes.put("POST /amojonamiento/clientenuevo/", this::clienteNuevo);
        // Ventas
        routes.put("GET /contactos/", this::contactos);
        routes.put("POST /contacto/registrar/", this::setContactoData);
        vehicles.addRoutes(routes);

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    // ------------------------------------------------------------------ API for tests and main

    /** Starts a server on 127.0.0.1 (port 0 = a free port), seeded from the data file. */
    public static StubServer start(int port) {
        Path data = Path.of(System.getProperty("stub.data", "stubs/server/data.json"));
        try {
            JsonObject seed = JsonParser.parseString(Files.readString(data, StandardCharsets.UTF_8)).getAsJsonObject();
            return new StubServer(port, seed);
        } catch (IOException e) {
            throw new IllegalStateException("Stub server could not start (" + data.toAbsolutePath() + "): " + e, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    /** What was posted, in order, per kind: tracking, gis, lotes, mojones, viajes, checks,
     *  amojonamientos, clientesnuevos, contactos. Each entry is the request's parameters plus "user". */
    public synchronized List<Map<String, Object>> stored(String kind) {
        return new ArrayList<>(stored.getOrDefault(kind, List.of()));
    }

    /** A copy of one of the server's list tables (top-level arrays of data.json: users, vehicles,
     *  travels, shares, checks, mojones, mojon_jobs, contacts, fracciones, ...) in its current state. */
    public synchronized List<Map<String, Object>> state(String name) {
        return GSON.fromJson(table(name).deepCopy(), new TypeToken<List<Map<String, Object>>>() {}.getType());
    }

    /** How many requests have reached a route, e.g. "GET /test/". */
    public synchronized int hits(String route) { return hits.getOrDefault(route, 0); }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server listening on http://127.0.0.1:" + s.port() + "/");
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private synchronized void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req r = new Req();
            r.base = "http://" + ex.getRequestHeaders().getFirst("Host");
            r.path = ex.getRequestURI().getPath();
            parseForm(ex.getRequestURI().getRawQuery(), r.p);
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.contains("json") || body.trim().startsWith("{")) {
                JsonParser.parseString(body).getAsJsonObject().entrySet().forEach(e ->
                    r.p.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue()));
            } else {
                parseForm(body, r.p);
            }
            String path = r.path.endsWith("/") ? r.path : r.path + "/";
            Route route = routes.get(ex.getRequestMethod() + " " + path);
            hits.merge(ex.getRequestMethod() + " " + path, 1, Integer::sum);
            if (r.path.startsWith("/photo/") && ex.getRequestMethod().equals("GET")) reply = photo(r.path.substring(7));
            else if (route != null) reply = route.run(r);
            else reply = json(routes.containsKey((ex.getRequestMethod().equals("GET") ? "POST " : "GET ") + path) ? 405 : 404, o("errors", errs("Ruta desconocida: " + r.path)));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = json(400, o("errors", errs("Solicitud inválida: " + e.getMessage()), "message", "Solicitud inválida"));
        }
        byte[] out = reply.body().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.body().startsWith("{") ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        ex.sendResponseHeaders(reply.status(), out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    /** Form or query string as Fuel sends it: list values as key[]=v repeated, blanks as a bare key. */
    @SuppressWarnings("unchecked")
    static void parseForm(String s, Map<String, Object> into) {
        if (s == null || s.isEmpty()) return;
        for (String part : s.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8);
            if (k.endsWith("[]")) ((List<String>) into.computeIfAbsent(k.substring(0, k.length() - 2), x -> new ArrayList<String>())).add(v);
            else into.put(k, v);
        }
    }

    // ------------------------------------------------------------------ helpers

    static Reply json(int status, Object body) { return new Reply(status, GSON.toJson(body instanceof JsonElement e ? e : GSON.toJsonTree(body))); }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2)
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement e ? e : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonArray errs(String... e) {
        JsonArray a = new JsonArray();
        for (String s : e) a.add(s);
        return a;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int integer(JsonObject o, String k) { return (int) Math.round(num(str(o, k))); }

    static double num(String s) {
        try { return s.isBlank() ? 0 : Double.parseDouble(s.trim()); } catch (NumberFormatException e) { return 0; }
    }

    static String now() { return LocalDateTime.now().format(TS); }

    /** "20250315" → "2025-03-15"; other forms are kept. */
    static String isoDate(String d) {
        return d.matches("\\d{8}") ? d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6) : d;
    }

    JsonArray table(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    JsonObject find(String table, Predicate<JsonObject> p) {
        for (JsonElement e : table(table)) if (p.test(e.getAsJsonObject())) return e.getAsJsonObject();
        return null;
    }

    int nextId(String table, String key) {
        int max = 0;
        for (JsonElement e : table(table)) max = Math.max(max, integer(e.getAsJsonObject(), key));
        return max + 1;
    }

    JsonObject userByToken(String token) {
        return token.isEmpty() ? null : find("users", u -> str(u, "token").equals(token));
    }

    /** Sets r.user from the token parameter; false when the token is unknown. */
    boolean auth(Req r) { return auth(r, "token"); }

    boolean auth(Req r, String key) {
        r.user = userByToken(r.s(key));
        return r.user != null;
    }

    void store(String kind, Req r) {
        Map<String, Object> entry = new LinkedHashMap<>();
        r.p.forEach((k, v) -> entry.put(k, v instanceof JsonElement e ? GSON.fromJson(e, Object.class) : v));
        entry.put("user", r.user == null ? "" : str(r.user, "user"));
        stored.computeIfAbsent(kind, k -> new ArrayList<>()).add(entry);
    }

    JsonObject photos() {
        if (!db.has("photos")) db.add("photos", new JsonObject());
        return db.getAsJsonObject("photos");
    }

    /** Stores a Base64 photo under photos/<key>; blank photos are not stored. */
    boolean putPhoto(String key, String base64) {
        if (base64.isBlank()) return false;
        photos().addProperty(key, base64.trim());
        return true;
    }

    /** GET /photo/<key>: the body is the Base64 text of the image, as the screens decode it. */
    Reply photo(String key) {
        if (photos().has(key)) return new Reply(200, str(photos(), key));
        // A travel with no photo: an empty body, which the travel screen leaves blank.
        if (key.matches("travels/\\d+\\.png") && find("travels", t -> key.equals("travels/" + str(t, "ID") + ".png")) != null)
            return new Reply(200, "");
        return new Reply(404, "");
    }

    // ------------------------------------------------------------------ core and sync

    Reply login(Req r) {
        JsonObject u = find("users", x -> str(x, "user").equals(r.s("user")) && str(x, "pass").equals(r.s("pass")));
        if (u == null || !str(db, "api_key").equals(r.s("key"))) return json(200, o("data", false));
        return json(200, o("data", o("token", str(u, "token"), "user_id", u.get("user_id"), "seccion", u.get("seccion"))));
    }

    /** Tracking points: ForegroundService sends user_id without a token, SplashCobranzas both. */
    Reply tracking(Req r) {
        r.user = r.p.containsKey("token") ? userByToken(r.s("token")) : find("users", u -> str(u, "user_id").equals(r.s("user_id")));
        if (r.user == null || !str(r.user, "user_id").equals(r.s("user_id"))) return json(401, o("data", false));
        store("tracking", r);
        return json(201, o("data", true));
    }

    Reply registrarGis(Req r) {
        if (!auth(r)) return json(401, o("data", false, "message", NO_SESSION));
        if (find("capas", c -> str(c, "CAPA_ID").equals(r.s("capa_id"))) == null)
            return json(400, o("data", false, "message", "Capa GIS inexistente: " + r.s("capa_id")));
        store("gis", r);
        return json(201, o("data", true));
    }

    /** A lot form (sync or PostForm): a recorded improvement becomes the lot's MEJORAID. */
    Reply registrarLote(Req r) {
        if (!auth(r)) return json(401, o("data", false, "message", NO_SESSION));
        JsonObject lote = lote(r.s("fml"));
        if (lote == null) return json(404, o("data", false, "message", "Lote inexistente: " + r.s("fml")));
        if (r.i("tipo_mejora") > 0) lote.addProperty("MEJORAID", r.i("tipo_mejora"));
        store("lotes", r);
        return json(200, o("data", true));
    }

    JsonObject fraccionData(String franfra) { return find("fracciones", f -> str(f, "FRANFRA").equals(franfra)); }

    JsonObject lote(String fml) {
        String[] k = fml.split("-");
        JsonObject f = k.length == 3 ? fraccionData(k[0]) : null;
        if (f == null || !f.getAsJsonObject("MANZANAS").has(k[1])) return null;
        JsonObject lotes = f.getAsJsonObject("MANZANAS").getAsJsonObject(k[1]).getAsJsonObject("LOTES");
        return lotes.has(k[2]) ? lotes.getAsJsonObject(k[2]) : null;
    }

    /** A marker job: appears in the history with its photos; done markers close the pending job. */
    Reply registrarMojon(Req r) {
        if (!auth(r)) return json(401, o("data", false, "status", false, "message", NO_SESSION));
        boolean repeated = !r.s("transid").isEmpty() && stored("mojones").stream().anyMatch(m -> r.s("transid").equals(m.get("transid")));
        if (!repeated) {
            store("mojones", r);
            String fml = r.s("fml");
            String[] k = (fml + "--").split("-", -1);
            JsonObject job = find("mojon_jobs", j -> str(j, "FML").equals(fml) && j.get("PENDIENTE").getAsBoolean());
            int id = nextId("mojones", "ID");
            List<String> names = new ArrayList<>();
            for (int i = 0; i < 5; i++)
                if (putPhoto("mojones/m" + id + "_" + i + ".png", r.s("imagen_" + i))) names.add("m" + id + "_" + i + ".png");
            table("mojones").add(o("ID", id, "USER", str(r.user, "user"), "F", k[0], "M", k[1], "L", k[2],
                "FECHA_PEDIDO", job == null ? "" : str(job, "FECHA_PEDIDO"),
                "FECHA_SERVICIO", (isoDate(r.s("fecha")) + " " + r.s("hora")).trim(), "OBS", r.s("obs"),
                "PHOTO", String.join(",", names)));
            if (job != null && r.i("realizado") > 0) job.addProperty("PENDIENTE", false);
        }
        return json(201, o("data", true, "status", true));
    }

    void addPendingJob(String fml, String ci) {
        if (find("mojon_jobs", j -> str(j, "FML").equals(fml) && j.get("PENDIENTE").getAsBoolean()) == null)
            table("mojon_jobs").add(o("FML", fml, "CI", ci, "FECHA_PEDIDO", LocalDate.now().toString(), "PENDIENTE", true));
    }

    /** A marker request of an existing client (sync): it becomes a pending job for the surveyors. */
    Reply solicitarAmojonamiento(Req r) {
        if (!auth(r)) return json(401, o("data", false, "message", NO_SESSION));
        if (r.s("fml").isBlank()) return json(400, o("data", false, "message", "FML requerido"));
        store("amojonamientos", r);
        addPendingJob(r.s("fml"), r.s("documento"));
        return json(201, o("data", true));
    }

    // ------------------------------------------------------------------ cobranzas

    Reply fracciones(Req r) {
        if (!auth(r)) return json(401, o("data", false, "message", NO_SESSION));
        JsonArray out = new JsonArray();
        for (JsonElement e : table("fracciones")) {
            JsonObject f = e.getAsJsonObject();
            out.add(o("FRANFRA", str(f, "FRANFRA"), "FRADESC", str(f, "FRADESC"), "DISDESC", str(f, "DISDESC")));
        }
        return json(200, o("data", out));
    }

    /** One fracción with its blocks, lots and polygons, keyed as CargarFraccionesActivity reads it. */
    Reply fraccion(Req r) {
        if (!auth(r)) return json(401, o("data", false, "message", NO_SESSION));
        JsonObject f = fraccionData(r.s("fraccion"));
        if (f == null) return json(404, o("data", false, "message", "Fracción inexistente: " + r.s("fraccion")));
        JsonObject one = o("NOMBRE", str(f, "FRADESC"), "DISTRITO", str(f, "DISDESC"), "CENTRO", f.get("CENTRO"), "MANZANAS", f.get("MANZANAS"));
        return json(200, o("data", o("FRACCIONES", o(str(f, "FRANFRA"), one))));
    }

    // ------------------------------------------------------------------ agrimensor, amojonamientos

    /** 202 when the client of that FML has that CI; otherwise a 200 whose message is shown. */
    Reply clienteMojon(Req r) {
        if (!auth(r)) return json(200, o("code", "401", "message", NO_SESSION));
        JsonObject c = find("clients", x -> str(x, "FML").equals(r.s("fml")) && str(x, "CI").equals(r.s("ci")));
        if (c == null) return json(200, o("code", "404", "message", "No se encontró un cliente con FML " + r.s("fml") + " y C.I. " + r.s("ci") + "."));
        return json(202, o("code", "202", "message", "Cliente: " + str(c, "NOMBRE")));
    }

    /** 202 when the FML has a pending marker job; otherwise a 200 whose message is shown. */
    Reply mojonPendiente(Req r) {
        if (!auth(r)) return json(200, o("code", "401", "message", NO_SESSION));
        JsonObject j = find("mojon_jobs", x -> str(x, "FML").equals(r.s("fml").trim()) && x.get("PENDIENTE").getAsBoolean());
        if (j == null) return json(200, o("code", "404", "message", "El FML " + r.s("fml") + " no tiene amojonamiento pendiente."));
        return json(202, o("code", "202", "message", "Pedido del " + str(j, "FECHA_PEDIDO")));
    }

    Reply estadoCuenta(Req r) {
        if (!auth(r, "ventas_token")) return json(200, o("errors", errs(NO_SESSION)));
        JsonObject c = find("clients", x -> str(x, "CI").equals(r.s("cedula")));
        if (c == null) return json(200, o("errors", errs("No existe un cliente con C.I. " + r.s("cedula") + ".")));
        int deuda = integer(c, "DEUDA");
        if (deuda > 0) return json(200, o("errors", errs("El cliente tiene " + deuda + " cuota(s) vencida(s).")));
        return json(200, o("errors", new JsonArray()));
    }

    /** The user's recorded marker jobs whose service date is within the range (yyyy/M/d). */
    Reply historialMojon(Req r) {
        if (!auth(r)) return json(401, o("errors", errs(NO_SESSION), "mojones", new JsonArray()));
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy/M/d");
        LocalDate from, to;
        try {
            from = LocalDate.parse(r.s("fecha_inicio").trim(), f);
            to = LocalDate.parse(r.s("fecha_fin").trim(), f);
        } catch (RuntimeException e) {
            return json(200, o("errors", errs("Fechas inválidas"), "mojones", new JsonArray()));
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : table("mojones")) {
            JsonObject m = e.getAsJsonObject();
            LocalDate d;
            try { d = LocalDate.parse(str(m, "FECHA_SERVICIO").substring(0, 10)); } catch (RuntimeException x) { continue; }
            if (str(m, "USER").equals(str(r.user, "user")) && !d.isBefore(from) && !d.isAfter(to)) out.add(m);
        }
        return json(200, o("errors", new JsonArray(), "mojones", out));
    }

    /** A marker request for a new client: stored, and a pending job for its FML. */
    Reply clienteNuevo(Req r) {
        if (!auth(r)) return json(401, o("data", false, "message", NO_SESSION));
        if (find("recipients", x -> str(x, "id").equals(r.s("destinatario"))) == null)
            return json(400, o("data", false, "message", "Destinatario inexistente"));
        store("clientesnuevos", r);
        addPendingJob(r.s("fml"), r.s("ci"));
        return json(200, o("data", true));
    }

    // ------------------------------------------------------------------ ventas

    Reply contactos(Req r) {
        if (!auth(r)) return json(401, o("data", new JsonArray(), "message", NO_SESSION));
        JsonObject c = find("contacts", x -> str(x, "DOCUMENTO").equals(r.s("ci").trim()));
        if (c == null) return json(404, o("data", new JsonArray(), "message", "Contacto no encontrado"));
        JsonArray data = new JsonArray();
        data.add(c);
        return json(200, o("data", data));
    }

    /** New document photos (tipo and imagen, comma lists in the same order) and sketch locations. */
    Reply setContactoData(Req r) {
        if (!auth(r)) return json(401, o("data", false, "message", NO_SESSION));
        JsonObject c = find("contacts", x -> str(x, "DOCUMENTO").equals(r.s("documento")));
        if (c == null) return json(404, o("data", false, "message", "Contacto no encontrado"));
        String[] tipos = r.s("tipo").isEmpty() ? new String[0] : r.s("tipo").split(",");
        String[] imgs = r.s("imagen").split(",");
        JsonArray fotos = c.getAsJsonArray("FOTOS");
        for (int i = 0; i < tipos.length && i < imgs.length; i++) {
            int tipo = (int) num(tipos[i]);
            for (int j = fotos.size() - 1; j >= 0; j--)
                if (integer(fotos.get(j).getAsJsonObject(), "TIPO") == tipo) fotos.remove(j);
            fotos.add(o("TIPO", tipo, "IMAGEN", imgs[i].trim()));
        }
        if (r.p.get("cro_latlng") instanceof JsonObject cro) {
            for (String k : new String[] {"domicilio", "laboral"}) {
                JsonArray in = cro.has(k) ? cro.getAsJsonArray(k) : new JsonArray(), out = new JsonArray();
                if (in.size() == 2 && (in.get(0).getAsDouble() != 0 || in.get(1).getAsDouble() != 0)) {
                    out.add(in.get(0).getAsDouble());
                    out.add(in.get(1).getAsDouble());
                }
                c.getAsJsonObject("CROQUIS").add(k, out);
            }
        }
        store("contactos", r);
        return json(201, o("data", true));
    }

    static Duration between(String a, String b) {
        try { return Duration.between(LocalDateTime.parse(a, TS), LocalDateTime.parse(b, TS)); } catch (RuntimeException e) { return null; }
    }
}
