// Vehicles part of the stand-in for the app's backend server (see StubServer): vehicles and
// machines, their travels, loans, fuel loads and checks, and the owners admin. Every reply is a
// 200 whose "errors" list says what went wrong, as the vehicle screens read it.
package stubserver;

import static stubserver.StubServer.NO_ACCESS;
import static stubserver.StubServer.NO_SESSION;
import static stubserver.StubServer.errs;
import static stubserver.StubServer.integer;
import static stubserver.StubServer.json;
import static stubserver.StubServer.now;
import static stubserver.StubServer.num;
import static stubserver.StubServer.o;
import static stubserver.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

final class Vehicles {
    private final StubServer s;

    Vehicles(StubServer s) { this.s = s; }

    void addRoutes(Map<String, StubServer.Route> routes) {
        routes.put("POST /vehicles/", r -> s.auth(r) ? json(200, vehiclesResponse(me(r))) : denied());
        routes.put("POST /vehicles/owners/", this::owners);
        routes.put("POST /vehicles/owner/", this::ownerVehicles);
        routes.put("POST /vehicles/owner/remove/", this::removeFromOwner);
        routes.put("POST /vehicles/owner/to/add/", this::toAddToOwner);
        routes.put("POST /vehicles/owner/add/", this::addToOwner);
        routes.put("POST /vehicles/share/users/", this::shareUsers);
        routes.put("POST /vehicles/share/", this::share);
        routes.put("POST /vehicle/shared/", this::sharedHistory);
        routes.put("POST /vehicle/return/", this::returnBorrowed);
        routes.put("POST /vehicle/return/me/", this::returnMine);
        routes.put("POST /vehicle/fuel/history/", r -> history(r, true));
        routes.put("POST /vehicles/checks/history/", r -> history(r, false));
        routes.put("POST /vehicle/check/", this::registrarCheck);
        routes.put("POST /vehicles/travels/add/", this::addTravel);
        routes.put("POST /vehicle/fraccion/", this::fraccion);
        routes.put("POST /vehicles/travel/play/", this::play);
        routes.put("POST /vehicles/travel/stop/", this::stop);
        routes.put("POST /vehicles/traveled/", this::traveled);
    }

    // ------------------------------------------------------------------ state helpers

    static String me(StubServer.Req r) { return str(r.user, "user"); }

    static StubServer.Reply denied() { return fail(NO_SESSION); }

    static StubServer.Reply fail(String error) {
        return json(200, o("errors", errs(error), "current", new JsonObject(), "vehicles", new JsonArray()));
    }

    JsonObject vehicle(int nmovil) { return s.find("vehicles", v -> integer(v, "NMOVIL") == nmovil); }

    JsonObject activeShare(int nmovil) {
        return s.find("shares", x -> integer(x, "NMOVIL") == nmovil && !x.get("finished").getAsBoolean());
    }

    JsonObject startedTravel(int nmovil) {
        return s.find("travels", t -> integer(t, "NMOVIL") == nmovil && t.get("STARTED").getAsBoolean());
    }

    /** Who may drive it: the owner while it is not lent, or the borrower of the active loan. */
    boolean canDrive(String user, JsonObject v) {
        JsonObject sh = activeShare(integer(v, "NMOVIL"));
        return sh == null ? str(v, "OWNER").equals(user) : str(sh, "shared_to").equals(user);
    }

    /** Who sees it in their list: its owner and its current borrower. */
    boolean canSee(String user, JsonObject v) {
        JsonObject sh = activeShare(integer(v, "NMOVIL"));
        return str(v, "OWNER").equals(user) || sh != null && str(sh, "shared_to").equals(user);
    }

    void endShare(JsonObject v) {
        JsonObject sh = activeShare(integer(v, "NMOVIL"));
        if (sh == null) return;
        sh.addProperty("finished", true);
        sh.addProperty("updated_at", now());
    }

    static JsonObject travelOut(JsonObject t) {
        JsonObject o = t.deepCopy();
        o.remove("NMOVIL");
        o.addProperty("PHOTO", ""); // the photo is served at /photo/travels/{ID}.png
        return o;
    }

    JsonObject vehicleOut(JsonObject v, String user) {
        int n = integer(v, "NMOVIL");
        JsonObject sh = activeShare(n), o = v.deepCopy();
        o.addProperty("MINE", str(v, "OWNER").equals(user));
        o.addProperty("SHARED", sh != null);
        o.addProperty("SHARE_ID", sh == null ? 0 : integer(sh, "id"));
        o.addProperty("SHARED_TO", sh == null ? "" : str(sh, "shared_to"));
        o.addProperty("SHARED_NMOVIL", sh == null ? 0 : n);
        o.addProperty("SHARED_AT", sh == null ? "" : str(sh, "created_at"));
        JsonArray open = new JsonArray();
        for (JsonElement e : s.table("travels")) {
            JsonObject t = e.getAsJsonObject();
            if (integer(t, "NMOVIL") == n && str(t, "FECHA_FIN").isEmpty()) open.add(travelOut(t));
        }
        o.add("TRAVELS", open);
        return o;
    }

    JsonArray vehiclesOf(String user) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table("vehicles"))
            if (canSee(user, e.getAsJsonObject())) out.add(vehicleOut(e.getAsJsonObject(), user));
        return out;
    }

    /** VehiclesResponse: errors, the user's travel in progress, and the user's vehicles. */
    JsonObject vehiclesResponse(String user, String... errors) {
        JsonObject current = new JsonObject();
        for (JsonElement e : s.table("vehicles")) {
            JsonObject v = e.getAsJsonObject(), t = startedTravel(integer(v, "NMOVIL"));
            if (t != null && canDrive(user, v) && current.size() == 0) current = travelOut(t);
        }
        return o("errors", errs(errors), "current", current, "vehicles", vehiclesOf(user));
    }

    static String totalTime(String ini, String fin) {
        Duration d = StubServer.between(ini, fin);
        return d == null || d.isNegative() ? "" : String.format("%02d:%02d", d.toHours(), d.toMinutesPart());
    }

    /** Newest first: the tables keep insertion order. */
    static JsonArray reversed(JsonArray a) {
        JsonArray out = new JsonArray();
        for (int i = a.size() - 1; i >= 0; i--) out.add(a.get(i));
        return out;
    }

    JsonObject user(String name) { return s.find("users", u -> str(u, "user").equals(name)); }

    // ------------------------------------------------------------------ admin: owners

    StubServer.Reply owners(StubServer.Req r) {
        if (!s.auth(r)) return denied();
        TreeSet<String> names = new TreeSet<>();
        for (JsonElement e : s.table("vehicles")) if (!str(e.getAsJsonObject(), "OWNER").isEmpty()) names.add(str(e.getAsJsonObject(), "OWNER"));
        JsonArray out = new JsonArray();
        names.forEach(n -> out.add(o("owner", n)));
        return json(200, o("errors", errs(), "owners", out));
    }

    StubServer.Reply ownerVehicles(StubServer.Req r) {
        if (!s.auth(r)) return denied();
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table("vehicles")) {
            JsonObject v = e.getAsJsonObject(), t = startedTravel(integer(v, "NMOVIL"));
            if (str(v, "OWNER").equals(r.s("owner")))
                out.add(o("NMOVIL", integer(v, "NMOVIL"), "DESMOV", str(v, "DESMOV"), "DESTINO", t == null ? "" : str(t, "DESTINO")));
        }
        return json(200, o("errors", errs(), "vehicles", out));
    }

    StubServer.Reply removeFromOwner(StubServer.Req r) {
        if (!s.auth(r)) return denied();
        JsonObject v = vehicle(r.i("nmovil"));
        if (v == null || !str(v, "OWNER").equals(r.s("owner")))
            return fail("El móvil " + r.s("nmovil") + " no pertenece a " + r.s("owner") + ".");
        endShare(v);
        v.addProperty("OWNER", "");
        return json(200, o("errors", errs(), "vehicles", new JsonArray()));
    }

    StubServer.Reply toAddToOwner(StubServer.Req r) {
        if (!s.auth(r)) return denied();
        if (user(r.s("owner")) == null) return fail("El usuario " + r.s("owner") + " no existe.");
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            if (!str(v, "OWNER").equals(r.s("owner")))
                out.add(o("NMOVIL", integer(v, "NMOVIL"), "DESMOV", str(v, "DESMOV"), "IS_MINE", str(v, "OWNER").equals(me(r))));
        }
        return json(200, o("errors", errs(), "vehicles", out));
    }

    StubServer.Reply addToOwner(StubServer.Req r) {
        if (!s.auth(r)) return denied();
        JsonObject v = vehicle(r.i("nmovil"));
        if (user(r.s("owner")) == null) return fail("El usuario " + r.s("owner") + " no existe.");
        if (v == null) return fail("El móvil " + r.s("nmovil") + " no existe.");
        if (str(v, "OWNER").equals(r.s("owner"))) return fail("El móvil " + r.s("nmovil") + " ya pertenece a " + r.s("owner") + ".");
        endShare(v);
        v.addProperty("OWNER", r.s("owner"));
        return json(200, o("errors", errs(), "vehicles", new JsonArray()));
    }

    // ------------------------------------------------------------------ loans

    StubServer.Reply shareUsers(StubServer.Req r) {
        if (!s.auth(r)) return json(200, o("errors", errs(NO_SESSION), "users", new JsonArray()));
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table("users")) out.add(o("USUARIO", str(e.getAsJsonObject(), "user"), "N_CLI", str(e.getAsJsonObject(), "N_CLI")));
        return json(200, o("errors", errs(), "users", out));
    }

    StubServer.Reply share(StubServer.Req r) {
        if (!s.auth(r)) return denied();
        JsonObject v = vehicle(r.i("NMOVIL"));
        String to = r.s("SHARE_TO");
        if (v == null || !str(v, "OWNER").equals(me(r)) || !r.s("OWNER_ID").equals(me(r)))
            return fail("Solo el propietario puede prestar este vehículo.");
        JsonObject sh = activeShare(integer(v, "NMOVIL"));
        if (sh != null) return fail("El vehículo ya está prestado a " + str(sh, "shared_to") + ".");
        if (user(to) == null) return fail("El usuario " + to + " no existe.");
        if (to.equals(me(r))) return fail("No puedes prestarte tu propio vehículo.");
        if (startedTravel(integer(v, "NMOVIL")) != null) return fail("El vehículo tiene un viaje en curso.");
        s.table("shares").add(o("id", s.nextId("shares", "id"), "NMOVIL", integer(v, "NMOVIL"), "owner", me(r), "shared_to", to,
            "created_at", now(), "updated_at", "", "finished", false));
        return json(200, o("errors", errs(), "vehicles", vehiclesOf(me(r))));
    }

    StubServer.Reply sharedHistory(StubServer.Req r) {
        if (!s.auth(r)) return denied();
        JsonObject v = vehicle(r.i("NMOVIL"));
        if (v == null || !canSee(me(r), v)) return fail(NO_ACCESS);
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table("shares")) {
            JsonObject x = e.getAsJsonObject();
            if (integer(x, "NMOVIL") == integer(v, "NMOVIL"))
                out.add(o("id", integer(x, "id"), "shared_to", str(x, "shared_to"), "finished", x.get("finished").getAsBoolean(),
                    "created_at", str(x, "created_at"), "updated_at", str(x, "updated_at")));
        }
        return json(200, o("errors", errs(), "shared", reversed(out)));
    }

    /** The borrower gives the vehicle back (by the loan's SHARE_ID). */
    StubServer.Reply returnBorrowed(StubServer.Req r) {
        if (!s.auth(r)) return denied();
        JsonObject sh = s.find("shares", x -> integer(x, "id") == r.i("SHARE_ID"));
        if (sh == null || sh.get("finished").getAsBoolean() || !str(sh, "shared_to").equals(me(r)))
            return fail("No tienes este vehículo en préstamo.");
        if (startedTravel(integer(sh, "NMOVIL")) != null) return fail("Primero debe parar el viaje actual.");
        endShare(vehicle(integer(sh, "NMOVIL")));
        return json(200, o("errors", errs()));
    }

    /** The owner takes a lent vehicle back (by nmovil). */
    StubServer.Reply returnMine(StubServer.Req r) {
        if (!s.auth(r)) return denied();
        JsonObject v = vehicle(r.i("nmovil"));
        if (v == null || !str(v, "OWNER").equals(me(r))) return fail("Solo el propietario puede recuperar este vehículo.");
        if (activeShare(integer(v, "NMOVIL")) == null) return fail("El vehículo no está prestado.");
        endShare(v);
        return json(200, o("errors", errs()));
    }

    // ------------------------------------------------------------------ fuel loads and checks

    JsonObject checkOut(JsonObject c, String base) {
        JsonObject o = c.deepCopy();
        o.remove("NMOVIL");
        String key = "checks/" + integer(c, "id") + ".png";
        o.addProperty("photo", s.photos().has(key) ? base + "/photo/" + key : "");
        return o;
    }

    JsonObject checkHistory(JsonObject v, String base, boolean fuelOnly) {
        JsonArray checks = new JsonArray(), options = new JsonArray();
        for (JsonElement e : reversed(s.table("checks"))) {
            JsonObject c = e.getAsJsonObject();
            if (integer(c, "NMOVIL") == integer(v, "NMOVIL") && (!fuelOnly || integer(c, "idmovcheck") == 1)) checks.add(checkOut(c, base));
        }
        int tipo = integer(v, "TIPO_MOV") == 3 ? 3 : 1;
        for (JsonElement e : s.table("check_options")) {
            JsonObject c = e.getAsJsonObject();
            if (integer(c, "TIPO_MOV") == tipo)
                options.add(o("id", integer(c, "id"), "nombre", str(c, "nombre"), "timetocheck", integer(c, "timetocheck"), "checked", false));
        }
        return o("errors", errs(), "checks", checks, "options", options);
    }

    StubServer.Reply history(StubServer.Req r, boolean fuelOnly) {
        if (!s.auth(r)) return denied();
        JsonObject v = vehicle(r.i("movil_id"));
        if (v == null || !canSee(me(r), v)) return fail(NO_ACCESS);
        return json(200, checkHistory(v, r.base, fuelOnly));
    }

    void addCheck(StubServer.Req r, JsonObject v, int option, String nombre, int timetocheck, boolean recarga, double rendimiento, String photo) {
        int id = s.nextId("checks", "id");
        s.table("checks").add(o("id", id, "NMOVIL", integer(v, "NMOVIL"), "idmovcheck", option, "nombre", nombre, "obs", r.s("OBS"),
            "id_nmovil", str(v, "NMOVIL"), "usr", str(r.user, "name"), "km", r.i("KM"), "timetocheck", timetocheck,
            "cantidad", r.i("CANTIDAD"), "recarga", recarga, "rendimiento", rendimiento, "created_at", now()));
        s.putPhoto("checks/" + id + ".png", photo);
    }

    /** A fuel load (IDMOVCHECK 1, with PHOTO) or a maintenance/recarga check (CHECK_TYPE, checks[]).
     *  Answers the vehicle's check history, where the new entries appear. */
    StubServer.Reply registrarCheck(StubServer.Req r) {
        if (!s.auth(r)) return denied();
        JsonObject v = vehicle(r.i("NMOVIL"));
        if (v == null || !canDrive(me(r), v)) return fail(NO_ACCESS);
        int km = r.i("KM");
        if (r.s("CHECK_TYPE").isEmpty() || r.s("IDMOVCHECK").equals("1")) {
            if (num(r.s("CANTIDAD")) <= 0) return fail("Debes indicar la cantidad.");
            double rend = 0;
            if (integer(v, "TIPO_MOV") == 3) {
                JsonObject prev = null;
                for (JsonElement e : s.table("checks")) {
                    JsonObject c = e.getAsJsonObject();
                    if (integer(c, "NMOVIL") == integer(v, "NMOVIL") && integer(c, "idmovcheck") == 1 && integer(c, "km") < km) prev = c;
                }
                if (prev != null) rend = Math.round(num(r.s("CANTIDAD")) / (km - integer(prev, "km")) * 100) / 100.0;
            }
            addCheck(r, v, 1, "Carga de combustible", 0, true, rend, r.s("PHOTO"));
        } else {
            List<JsonObject> chosen = new ArrayList<>();
            for (String id : r.list("checks")) {
                JsonObject opt = s.find("check_options", c -> str(c, "id").equals(id));
                if (opt == null) return fail("Opción de chequeo inexistente: " + id);
                chosen.add(opt);
            }
            if (chosen.isEmpty()) return fail("Debes seleccionar una opción.");
            for (JsonObject opt : chosen)
                addCheck(r, v, integer(opt, "id"), str(opt, "nombre"), integer(opt, "timetocheck"), r.s("CHECK_TYPE").equals("Recarga"), 0, "");
        }
        if (km > integer(v, "KMHM")) v.addProperty("KMHM", km);
        s.store("checks", r);
        return json(200, checkHistory(v, r.base, false));
    }

    // ------------------------------------------------------------------ travels

    JsonObject newTravel(int nmovil, String destino, int kmIni, String fechaIni, String obs, boolean started) {
        int id = s.nextId("travels", "ID");
        JsonObject t = o("ID", id, "NMOVIL", nmovil, "DESTINO", destino, "KM_INI", kmIni, "KM_FIN", 0, "TOTAL_KM", 0,
            "FECHA_INI", fechaIni, "FECHA_FIN", "", "TOTAL_TIEMPO", "", "OBS", obs, "STARTED", started);
        s.table("travels").add(t);
        return t;
    }

    void finish(JsonObject t, JsonObject v, int kmFin, String fechaFin, String obs) {
        t.addProperty("KM_FIN", kmFin);
        t.addProperty("TOTAL_KM", kmFin - integer(t, "KM_INI"));
        t.addProperty("FECHA_FIN", fechaFin.isBlank() ? now() : fechaFin);
        t.addProperty("TOTAL_TIEMPO", totalTime(str(t, "FECHA_INI"), str(t, "FECHA_FIN")));
        t.addProperty("STARTED", false);
        if (!obs.isBlank()) t.addProperty("OBS", obs);
        if (kmFin > integer(v, "KMHM")) v.addProperty("KMHM", kmFin);
    }

    /** A travel finished offline, sent by the background sync: goes to the vehicle's history. */
    StubServer.Reply registrarViaje(StubServer.Req r) {
        if (!s.auth(r)) return denied();
        JsonObject v = vehicle(r.i("nmovil"));
        if (v == null || !canDrive(me(r), v)) return json(200, vehiclesResponse(me(r), NO_ACCESS));
        if (r.i("km_fin") < r.i("km_ini")) return json(200, vehiclesResponse(me(r), "El kilometraje final no puede ser inferior al inicial."));
        JsonObject t = newTravel(integer(v, "NMOVIL"), r.s("destino"), r.i("km_ini"), r.s("fecha_ini"), "", true);
        finish(t, v, r.i("km_fin"), r.s("fecha_fin"), r.s("obs"));
        s.putPhoto("travels/" + integer(t, "ID") + ".png", r.s("photo"));
        s.store("viajes", r);
        return json(200, vehiclesResponse(me(r)));
    }

    /** A new travel or work; with km_ini (auto-start) it starts at once. */
    StubServer.Reply addTravel(StubServer.Req r) {
        if (!s.auth(r)) return denied();
        JsonObject v = vehicle(r.i("nmovil"));
        if (v == null || !canDrive(me(r), v)) return json(200, vehiclesResponse(me(r), NO_ACCESS));
        if (r.s("destino").isBlank()) return json(200, vehiclesResponse(me(r), "Debes indicar un destino."));
        boolean auto = r.p.containsKey("km_ini");
        if (auto && startedTravel(integer(v, "NMOVIL")) != null) return json(200, vehiclesResponse(me(r), "El móvil ya tiene un viaje en curso."));
        if (auto && r.i("km_ini") < integer(v, "KMHM"))
            return json(200, vehiclesResponse(me(r), "El kilometraje no puede ser inferior al actual (" + integer(v, "KMHM") + ")."));
        JsonObject t = newTravel(integer(v, "NMOVIL"), r.s("destino"), auto ? r.i("km_ini") : 0, auto ? r.s("fecha_ini") : "", r.s("obs"), auto);
        if (auto) v.addProperty("KMHM", r.i("km_ini"));
        s.putPhoto("travels/" + integer(t, "ID") + ".png", r.s("photo"));
        s.store("viajes", r);
        return json(200, vehiclesResponse(me(r)));
    }

    /** Starts a travel: it becomes the vehicle's (and the user's) current one. */
    StubServer.Reply play(StubServer.Req r) {
        if (!s.auth(r)) return denied();
        JsonObject t = s.find("travels", x -> integer(x, "ID") == r.i("travel_id"));
        if (t == null) return json(200, vehiclesResponse(me(r), "El viaje " + r.s("travel_id") + " no existe."));
        JsonObject v = vehicle(integer(t, "NMOVIL"));
        if (v == null || !canDrive(me(r), v)) return json(200, vehiclesResponse(me(r), NO_ACCESS));
        if (!str(t, "FECHA_FIN").isEmpty()) return json(200, vehiclesResponse(me(r), "El viaje ya fue terminado."));
        if (startedTravel(integer(v, "NMOVIL")) != null) return json(200, vehiclesResponse(me(r), "El móvil ya tiene un viaje en curso."));
        if (r.i("km_ini") < integer(v, "KMHM"))
            return json(200, vehiclesResponse(me(r), "El kilometraje no puede ser inferior al actual (" + integer(v, "KMHM") + ")."));
        t.addProperty("STARTED", true);
        t.addProperty("KM_INI", r.i("km_ini"));
        t.addProperty("FECHA_INI", r.s("fecha_ini").isBlank() ? now() : r.s("fecha_ini"));
        v.addProperty("KMHM", r.i("km_ini"));
        s.putPhoto("travels/" + integer(t, "ID") + ".png", r.s("photo"));
        return json(200, vehiclesResponse(me(r)));
    }

    /** Finishes the travel in progress: it moves to the history and sets the vehicle's km. */
    StubServer.Reply stop(StubServer.Req r) {
        if (!s.auth(r)) return denied();
        JsonObject t = s.find("travels", x -> integer(x, "ID") == r.i("travel_id"));
        if (t == null) return json(200, vehiclesResponse(me(r), "El viaje " + r.s("travel_id") + " no existe."));
        JsonObject v = vehicle(integer(t, "NMOVIL"));
        if (v == null || !canDrive(me(r), v)) return json(200, vehiclesResponse(me(r), NO_ACCESS));
        if (!t.get("STARTED").getAsBoolean()) return json(200, vehiclesResponse(me(r), "El viaje no está iniciado."));
        if (r.i("km_fin") < integer(t, "KM_INI")) return json(200, vehiclesResponse(me(r), "El kilometraje final no puede ser inferior al inicial."));
        finish(t, v, r.i("km_fin"), r.s("fecha_fin"), r.s("OBS"));
        s.putPhoto("travels/" + integer(t, "ID") + ".png", r.s("photo"));
        return json(200, vehiclesResponse(me(r)));
    }

    /** The vehicle's finished travels (newest first) and its travel in progress. */
    StubServer.Reply traveled(StubServer.Req r) {
        if (!s.auth(r)) return json(200, o("errors", errs(NO_SESSION), "current", new JsonObject(), "travels", new JsonArray()));
        JsonObject v = vehicle(r.i("nmovil"));
        if (v == null || !canSee(me(r), v)) return json(200, o("errors", errs(NO_ACCESS), "current", new JsonObject(), "travels", new JsonArray()));
        JsonObject started = startedTravel(integer(v, "NMOVIL"));
        JsonArray done = new JsonArray();
        for (JsonElement e : reversed(s.table("travels"))) {
            JsonObject t = e.getAsJsonObject();
            if (integer(t, "NMOVIL") == integer(v, "NMOVIL") && !str(t, "FECHA_FIN").isEmpty()) done.add(travelOut(t));
        }
        return json(200, o("errors", errs(), "current", started == null ? new JsonObject() : travelOut(started), "travels", done));
    }

    /** A fracción's name for a machine's work destination. */
    StubServer.Reply fraccion(StubServer.Req r) {
        if (!s.auth(r)) return denied();
        JsonObject f = s.fraccionData(r.s("FRANFRA").trim());
        if (f == null) return json(200, o("errors", errs("La fracción " + r.s("FRANFRA") + " no existe."), "fraccion", new JsonObject()));
        return json(200, o("errors", errs(), "fraccion", o("FRANFRA", str(f, "FRANFRA"), "FRADESC", str(f, "FRADESC"))));
    }
}
