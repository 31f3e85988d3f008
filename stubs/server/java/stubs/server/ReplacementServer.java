/*
 * Stand-in for the room-display app's cloud API: a small in-memory server for tests (started
 * in-process) and the start command. It serves the calls the app makes (under api/v4/, listed in
 * route), plus a few /portal/ calls standing for the web portal (activate a pin, add or
 * change reservations and broadcasts, read the state). It makes no licences: no room or device
 * gets a license_id or a future expires_at, so the app's licence check refuses.
 */
package stubs.server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ReplacementServer {
    public static final long ORG_ID = 1, USER_ID = 1001, CAMPUS_ID = 10, BUILDING_ID = 20, FLOOR_ID = 30,
            FLOOR2_ID = 31, MAP_ID = 40, DEVICE_ID = 7, DEVICE_ROOM_ID = 101, NO_CALENDAR_ROOM_ID = 104,
            DEVICE_SETTINGS_ID = 901, THEME_ID = 60;
    public static final String DEVICE_NAME = "Lobby Display", USER_EMAIL = "display-admin@example.com",
            THEME_IDENTIFIER = "default";

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;

    private JsonObject org, user, campus, building, device, defaults;
    private final Map<Long, JsonObject> floors = new LinkedHashMap<>(), rooms = new LinkedHashMap<>(),
            resources = new LinkedHashMap<>(), calendars = new LinkedHashMap<>(), cloudFiles = new LinkedHashMap<>(),
            mapdata = new LinkedHashMap<>(), titlecards = new LinkedHashMap<>(), reservations = new LinkedHashMap<>();
    private final Map<String, JsonObject> themes = new LinkedHashMap<>(), people = new LinkedHashMap<>();
    private final List<JsonObject> broadcasts = new ArrayList<>(), changes = new ArrayList<>(),
            pings = new ArrayList<>(), workRequests = new ArrayList<>();
    private final List<List<String>> idLookups = new ArrayList<>();
    private final Set<Long> deleted = new HashSet<>();
    private int deviceFetches;
    private final Map<String, String[]> pins = new HashMap<>(); // code -> {uuid, issued epoch seconds}
    private final Map<String, JsonObject> activations = new HashMap<>(); // uuid -> token
    private final Map<String, Long> tokens = new HashMap<>(); // key -> device id
    private final Map<String, byte[]> files = new HashMap<>();
    private String latestPin;
    private long nextId = 5000;

    private ReplacementServer(HttpServer http, ExecutorService pool) {
        this.http = http;
        this.pool = pool;
        this.base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        seed();
    }

    /** Starts on 127.0.0.1:port (0 picks a free port), seeded. */
    public static ReplacementServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "replacement-server");
                t.setDaemon(true);
                return t;
            });
            ReplacementServer server = new ReplacementServer(http, pool);
            http.createContext("/", server::handle);
            http.setExecutor(pool);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        ReplacementServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
        System.out.flush();
        Thread.currentThread().join();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---- seed ----

    private void seed() {
        long now = now();
        String orgUuid = UUID.nameUUIDFromBytes("organization-1".getBytes(StandardCharsets.UTF_8)).toString();
        org = o("id", ORG_ID, "uuid", orgUuid, "name", "Example Organization", "subscription_flags", a("beta_adjacent_remainder_ui"));
        user = o("id", USER_ID, "email", USER_EMAIL, "organization_id", ORG_ID);
        campus = o("id", CAMPUS_ID, "name", "Main Campus", "building_ids", a(BUILDING_ID));
        building = o("id", BUILDING_ID, "campus_id", CAMPUS_ID, "name", "North Building");
        floors.put(FLOOR_ID, o("id", FLOOR_ID, "building_id", BUILDING_ID, "name", "Floor 1", "number", 1,
                "description", "Ground floor", "map_data_id", MAP_ID, "room_ids", a()));
        floors.put(FLOOR2_ID, o("id", FLOOR2_ID, "building_id", BUILDING_ID, "name", "Floor 2", "number", 2,
                "description", "Upper floor", "map_data_id", 0, "room_ids", a()));
        cloudFiles.put(41L, cloudFile(41, "map", "floor-30-map.json", "application/json", base + "files/map-30.json"));
        mapdata.put(MAP_ID, o("id", MAP_ID, "cloud_file", o("id", 41, "category", "map", "download_url", base + "files/map-30.json")));

        String[][] res = {{"201", "Projector", "Ceiling projector and HDMI cable"}, {"202", "Whiteboard", "Whiteboard and markers"},
                {"203", "Video conference", "Camera, microphone and screen"}};
        int[] colours = {0xE53935, 0x43A047, 0x1E88E5};
        for (int i = 0; i < res.length; i++) {
            long id = Long.parseLong(res[i][0]);
            files.put("resource-" + id + ".png", ServedFiles.png(48, 48, colours[i]));
            resources.put(id, o("id", id, "name", res[i][1], "description", res[i][2],
                    "image_png_cloud_file", o("id", id + 100, "download_url", base + "files/resource-" + id + ".png"),
                    "image_svg_cloud_file", null));
        }
        room(DEVICE_ROOM_ID, FLOOR_ID, "Lobby Room", "Meeting room by the front desk", 8, 501L, a(201, 202, 203), 911);
        room(102, FLOOR_ID, "Maple", "Small meeting room", 4, 502L, a(202), 912);
        room(103, FLOOR_ID, "Oak", "Large meeting room", 12, 503L, a(201, 203), 913);
        room(NO_CALENDAR_ROOM_ID, FLOOR_ID, "Phone Booth", "One-person booth", 1, null, a(), 914);
        room(111, FLOOR2_ID, "Summit", "Board room", 16, 511L, a(201, 202, 203), 915);
        rooms.get(NO_CALENDAR_ROOM_ID).addProperty("room_type", "focus");

        defaults = o("id", 900, "eventboard", o("active_zombie_hunt", false, "allow_future_bookings", true,
                        "allow_overbooking_events", false, "allow_reservations", true, "allow_work_requests", true,
                        "book_other_rooms", true, "canceling_events", true,
                        "enclosure_tone_frequencies", o("available", 100, "occupied", 100, "check-in", 100),
                        "end_events_early", true, "max_consecutive_cancel_count", 3, "play_tone_when_occupied", false,
                        "require_event_checkin", true, "restrict_booking_length", false, "show_checkin_after_length", 10,
                        "show_checkin_before_length", 5, "show_creator_in_priv_mtg_title", false, "show_event_attendees", true,
                        "show_event_description", true, "show_event_title", true, "show_future_events", true,
                        "show_tentative_events", true, "theme_identifier", THEME_IDENTIFIER, "zombie_action", "none",
                        "zombie_delete_num_instances", 0, "restrict_booking_start_time", false, "default_booking_length", 1800,
                        "max_booking_length", 14400, "theme_variables", o(), "all_day_events_require_checkin", false),
                "display", o("asleep_brightness", 0.1, "awake_brightness", 1.0, "logging", false,
                        "manage_device_power_consumption", false, "mesh_networking", false, "show_unplugged_indicator", true,
                        "show_warning_indicators", true, "sounds", false, "task_lock_mode", false,
                        "task_lock_mode_pins", a("1234"), "colors_primary_action", "#1E88E5"),
                "resource", o("admin_email", "facilities@example.com", "schedules", a()),
                "site", o("periodic_queries", o("calendar_update", 180, "configuration", 900, "ping", 450)));

        device = o("id", DEVICE_ID, "type", "android", "push_notification_token", "", "name", DEVICE_NAME,
                "product", "Room Display", "os", "android", "description", "Display outside the Lobby Room",
                "uuid", UUID.nameUUIDFromBytes("device-7".getBytes(StandardCharsets.UTF_8)).toString(),
                "license_id", null, "created_at", date(now - 86400), "updated_at", date(now), "room_id", DEVICE_ROOM_ID,
                "settings", o("id", DEVICE_SETTINGS_ID, "eventboard", o(), "display", o()), "push_enabled", false,
                "last_ping_at", null, "calendar_id", 501, "health_status", "unknown", "mac_address", null, "serial", null);

        files.put("plain-theme.zip", ServedFiles.themeZip());
        theme(THEME_ID, THEME_IDENTIFIER, "plain-theme");
        theme(61, "classic", "classic-theme");

        person("alice@example.com", "Alice Archer");
        person("bob@example.com", "Bob Baker");
        person("carol@example.com", "Carol Cooper");
        long slot = (now / 900 + 1) * 900;
        JsonObject past = store(DEVICE_ROOM_ID, "Morning stand-up", slot - 4 * 3600, slot - 3 * 3600,
                "alice@example.com", "bob@example.com");
        past.addProperty("checked_in", slot - 4 * 3600);
        store(DEVICE_ROOM_ID, "Design review", slot + 3600, slot + 5400,
                "alice@example.com", "bob@example.com", "carol@example.com").addProperty("description", "Walk through the new lobby signage.");
        store(DEVICE_ROOM_ID, "Planning", slot + 3 * 3600, slot + 4 * 3600, "carol@example.com");
        store(103, "All hands prep", slot, slot + 3600, "bob@example.com");
        long tomorrow = LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        addBroadcast("Welcome to the North Building", tomorrow + 9 * 3600, tomorrow + 17 * 3600, true);
    }

    private void room(long id, long floorId, String name, String description, int capacity, Long calendarId,
                      JsonArray resourceIds, long settingsId) {
        long now = now();
        if (calendarId != null) {
            calendars.put(calendarId, o("id", calendarId, "identifier", name.toLowerCase().replace(' ', '-') + "@resource.example.com",
                    "name", name + " calendar", "color", "#1E88E5", "type", "room"));
        }
        rooms.put(id, o("id", id, "floor_id", floorId, "device_ids", id == DEVICE_ROOM_ID ? a(DEVICE_ID) : a(), "name", name,
                "number", String.valueOf(id), "description", description, "capacity", capacity,
                "is_private", false, "license_id", null, "calendar_name", calendarId == null ? null : name + " calendar",
                "room_resource_ids", resourceIds, "calendar_id", calendarId, "type", "room", "room_type", "conference",
                "settings", o("id", settingsId, "eventboard", o()), "created_at", date(now - 86400), "updated_at", date(now),
                "expires_at", null, "beacon_information", o("uuid", str(org, "uuid", ""), "major", 1, "minor", (int) id),
                "is_booking_restricted", false, "booking_restricted_group_ids", a()));
        floors.get(floorId).getAsJsonArray("room_ids").add(id);
    }

    private void theme(long id, String identifier, String name) {
        themes.put(identifier, o("id", id, "theme_identifier", identifier, "name", name, "version", 1, "thumbnail_url", null,
                "orientation", "landscape", "format_version", 1, "android_theme_file", base + "files/plain-theme.zip",
                "theme_file", null, "variables", a()));
    }

    private JsonObject cloudFile(long id, String category, String filename, String mimetype, String url) {
        return o("id", id, "category", category, "filename", filename, "mimetype", mimetype, "download_url", url);
    }

    /** The participant for an email, created with a stable id the first time it is seen. */
    private JsonObject person(String email, String name) {
        return people.computeIfAbsent(email.toLowerCase(), e -> o("id", 3001 + people.size(), "email", email,
                "name", name != null ? name : email.replaceAll("@.*", ""), "checkin_status", "pending"));
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) {
        int status = 500;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            Req req = new Req(ex);
            Object[] out;
            synchronized (this) {
                out = route(req);
            }
            status = (Integer) out[0];
            if (out[1] instanceof byte[]) {
                body = (byte[]) out[1];
                type = (String) out[2];
            } else {
                body = GSON.toJson((JsonElement) out[1]).getBytes(StandardCharsets.UTF_8);
            }
        } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
            status = 400;
            body = GSON.toJson(o("detail", "Bad request: " + e.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            body = GSON.toJson(o("detail", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        try (OutputStream os = ex.getResponseBody()) {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            os.write(body);
        } catch (IOException ignored) {
            // the client went away
        }
    }

    private Object[] route(Req r) {
        String[] g;
        if ((g = r.match("GET", "files/(.+)")) != null) return file(g[0]);
        if (r.path.startsWith("portal/")) return portal(r);
        if ((g = r.match("GET", "api/v4/devices/pincode/new/([^/]+)/?")) != null) return newPin(g[0]);
        if ((g = r.match("GET", "api/v4/devices/pincode/poll/([^/]+)/?")) != null) return ok(o("token", activations.get(g[0])));
        if (r.match("GET", "api/v4/defaults/settings_defaults\\.json") != null) return ok(o("defaults", defaults));
        if (!r.path.startsWith("api/v4/")) return notFound();
        if (!tokens.containsKey(r.token())) return json(401, o("detail", "Invalid token."));

        if ((g = r.match("GET", "api/v4/deployment/devices/(\\d+)/?")) != null) return getDevice(r, Long.parseLong(g[0]));
        if ((g = r.match("PATCH", "api/v4/deployment/devices/(\\d+)/?")) != null) return patchDevice(r, Long.parseLong(g[0]));
        if ((g = r.match("PATCH", "api/v4/deployment/settings/(\\d+)/?")) != null) return patchSettings(r, Long.parseLong(g[0]));
        if (r.match("GET", "api/v4/accounts/users/me/?") != null) return ok(o("user", user));
        if ((g = r.match("GET", "api/v4/accounts/organizations/(\\d+)/?")) != null) {
            return Long.parseLong(g[0]) == ORG_ID ? ok(o("organization", org)) : notFound();
        }
        if (r.match("GET", "api/v4/accounts/users/id_lookup/?") != null) {
            JsonObject users = new JsonObject();
            idLookups.add(new ArrayList<>(r.all("a[]")));
            for (String email : r.all("a[]")) users.add(email, person(email, null).get("id"));
            return ok(o("users", users));
        }
        if (r.match("GET", "api/v4/deployment/rooms/availability/?") != null) return availability(r);
        if ((g = r.match("GET", "api/v4/deployment/rooms/(\\d+)/?")) != null) return getRoom(r, Long.parseLong(g[0]));
        if (r.match("GET", "api/v4/deployment/rooms/?") != null) return listRooms(r);
        if (r.match("GET", "api/v4/deployment/filter/rooms/?") != null) return filterRooms(r);
        if ((g = r.match("GET", "api/v4/deployment/graph/(\\d+)/?")) != null) {
            return Long.parseLong(g[0]) == ORG_ID ? ok(graph()) : notFound();
        }
        if (r.match("GET", "api/v4/deployment/mapdata/?") != null) {
            JsonObject out = page(r, "mapdata", new ArrayList<>(mapdata.values()), 100);
            JsonArray withMaps = new JsonArray();
            floors.values().stream().filter(f -> num(f, "map_data_id", 0) != 0).forEach(withMaps::add);
            out.add("floors", withMaps);
            return ok(out);
        }
        if ((g = r.match("GET", "api/v4/deployment/mapdata/(\\d+)/?")) != null) return byId(mapdata, "mapdata", g);
        if (r.match("GET", "api/v4/calendars/reservations/?") != null) return listReservations(r);
        if (r.match("POST", "api/v4/calendars/reservations/?") != null) return createReservation(r);
        if ((g = r.match("GET", "api/v4/calendars/reservations/(\\d+)/?")) != null) {
            JsonObject res = active(Long.parseLong(g[0]));
            return res == null ? notFound() : ok(o("reservation", res, "calendars", calendarsOf(res)));
        }
        if ((g = r.match("PATCH", "api/v4/calendars/reservations/(\\d+)/?")) != null) {
            JsonObject res = active(Long.parseLong(g[0]));
            if (res == null) return notFound();
            applyFields(res, r.body.has("reservation") ? r.body.getAsJsonObject("reservation") : r.body);
            return ok(o("reservation", res));
        }
        if ((g = r.match("DELETE", "api/v4/calendars/reservations/(\\d+)/?")) != null) {
            return deleteReservation(Long.parseLong(g[0])) ? ok(o()) : notFound();
        }
        if ((g = r.match("POST", "api/v4/calendars/reservations/(\\d+)/changes/?")) != null) return change(r, Long.parseLong(g[0]));
        if (r.match("POST", "api/v4/pings/pings/?") != null) {
            device.addProperty("last_ping_at", date(now()));
            return keep(pings, r, "ping");
        }
        if (r.match("POST", "api/v4/deployment/sos/?") != null) return keep(workRequests, r, "sos");
        if ((g = r.match("GET", "api/v4/themes/themes/([^/]+)/?")) != null) {
            for (JsonObject t : themes.values()) {
                if (g[0].equalsIgnoreCase(str(t, "theme_identifier", "")) || g[0].equals(str(t, "id", ""))) return ok(o("theme", t));
            }
            return notFound();
        }
        if (r.match("GET", "api/v4/cards/schedules/?") != null) {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject b : broadcasts) {
                if (b.getAsJsonArray("device_ids").contains(GSON.toJsonTree(r.q("device_id")))) mine.add(b);
            }
            return ok(page(r, "schedules", mine, 100));
        }
        if ((g = r.match("GET", "api/v4/cards/titlecards/(\\d+)/?")) != null) return byId(titlecards, "titlecard", g);
        if ((g = r.match("GET", "api/v4/common/cloud_files/(\\d+)/?")) != null) return byId(cloudFiles, "cloud_file", g);
        return notFound();
    }

    private static Object[] byId(Map<Long, JsonObject> map, String key, String[] g) {
        JsonObject found = map.get(Long.parseLong(g[0]));
        return found == null ? notFound() : ok(o(key, found));
    }

    /** Keeps the posted object (pings, work requests) with the time it arrived, and echoes it. */
    private static Object[] keep(List<JsonObject> into, Req r, String key) {
        JsonObject sent = r.body.has(key) ? r.body.getAsJsonObject(key) : new JsonObject();
        sent.addProperty("received_at", now());
        into.add(sent);
        return json(201, o(key, sent));
    }

    private Object[] file(String name) {
        Matcher m = Pattern.compile("map-(\\d+)\\.json").matcher(name);
        if (m.matches() && floors.containsKey(Long.parseLong(m.group(1)))) {
            return new Object[] {200, GSON.toJson(map(Long.parseLong(m.group(1)))).getBytes(StandardCharsets.UTF_8), "application/json"};
        }
        byte[] bytes = files.get(name);
        if (bytes == null) return notFound();
        return new Object[] {200, bytes, name.endsWith(".png") ? "image/png" : "application/zip"};
    }

    private Object[] newPin(String uuid) {
        pins.values().removeIf(p -> p[0].equals(uuid));
        activations.remove(uuid);
        String code;
        do {
            code = String.valueOf(100000 + RANDOM.nextInt(900000));
        } while (pins.containsKey(code));
        pins.put(code, new String[] {uuid, String.valueOf(now())});
        latestPin = code;
        return ok(o("pincode", o("code", Integer.parseInt(code), "poll_secs", 1, "expire_in_seconds", 600, "enabled", true)));
    }

    private Object[] getDevice(Req r, long id) {
        if (id != DEVICE_ID) return notFound();
        deviceFetches++;
        JsonObject room = rooms.get(num(device, "room_id", 0));
        return ok(withIncludes(r, o("device", device, "rooms", a(room)), room));
    }

    /** Keeps every field the app sends except id and settings (settings change through PATCH deployment/settings/{id}). */
    private Object[] patchDevice(Req r, long id) {
        if (id != DEVICE_ID) return notFound();
        JsonObject sent = r.body.has("device") ? r.body.getAsJsonObject("device") : new JsonObject();
        sent.entrySet().forEach(e -> {
            if (!e.getKey().equals("id") && !e.getKey().equals("settings")) device.add(e.getKey(), e.getValue());
        });
        device.addProperty("updated_at", date(now()));
        return ok(o("device", device));
    }

    private Object[] patchSettings(Req r, long id) {
        JsonObject target = settingsById(id);
        if (target == null) return notFound();
        merge(target, r.body.has("setting") ? r.body.getAsJsonObject("setting") : new JsonObject());
        return ok(o("setting", target));
    }

    private JsonObject settingsById(long id) {
        List<JsonObject> all = new ArrayList<>();
        all.add(device.getAsJsonObject("settings"));
        all.add(defaults);
        rooms.values().forEach(room -> all.add(room.getAsJsonObject("settings")));
        return all.stream().filter(s -> num(s, "id", -1) == id).findFirst().orElse(null);
    }

    private Object[] getRoom(Req r, long id) {
        JsonObject room = rooms.get(id);
        if (room == null) return notFound();
        return ok(withIncludes(r, o("room", room, "meta", o("total", 1, "filtered_total", 1, "page", 1)), room));
    }

    private JsonObject withIncludes(Req r, JsonObject out, JsonObject room) {
        if (r.includes("campuses")) out.add("campuses", a(campus));
        if (r.includes("buildings")) out.add("buildings", a(building));
        if (r.includes("floors")) out.add("floors", floorsOf(List.of(room)));
        if (r.includes("room_resources")) out.add("room_resources", resourcesOf(List.of(room)));
        return out;
    }

    /** GET deployment/rooms/: a floor's rooms, or the bookable rooms of a building free over a range. */
    private Object[] listRooms(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject room : rooms.values()) {
            long floorId = num(room, "floor_id", 0);
            if (r.q("floor_id") != null && floorId != r.num("floor_id", -1)) continue;
            if (!r.all("building_id[]").isEmpty()
                    && !r.all("building_id[]").contains(String.valueOf(num(floors.get(floorId), "building_id", 0)))) continue;
            if (!r.all("type[]").isEmpty() && !r.all("type[]").contains(str(room, "type", ""))) continue;
            if ("true".equals(r.q("bookable")) && room.get("calendar_id").isJsonNull()) continue;
            if (r.q("range_start_at") != null && r.q("range_end_at") != null
                    && !isFree(num(room, "id", 0), r.num("range_start_at", 0), r.num("range_end_at", 0))) continue;
            list.add(room);
        }
        JsonObject out = page(r, "rooms", list, 100);
        List<JsonObject> shown = new ArrayList<>();
        out.getAsJsonArray("rooms").forEach(e -> shown.add(e.getAsJsonObject()));
        out.add("floors", floorsOf(shown));
        out.add("room_resources", resourcesOf(shown));
        return ok(out);
    }

    private Object[] filterRooms(Req r) {
        long start = r.num("start", now()), end = r.num("end", start);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject room : rooms.values()) {
            long id = num(room, "id", 0);
            if (r.q("floor_id") != null && num(room, "floor_id", 0) != r.num("floor_id", -1)) continue;
            if ("true".equals(r.q("bookable")) && room.get("calendar_id").isJsonNull()) continue;
            if ("true".equals(r.q("available")) && !isFree(id, start, end)) continue;
            Long next = nextStart(id, end);
            list.add(o("id", id, "name", room.get("name"), "description", room.get("description"),
                    "capacity", room.get("capacity"), "available_for", next == null ? null : next - end));
        }
        return ok(page(r, "rooms", list, 50));
    }

    /** GET deployment/rooms/availability/: whether each room is free over [start, end] (default now), when it is free next and for how long. */
    private Object[] availability(Req r) {
        long start = r.num("start", now()), end = Math.max(r.num("end", start), start);
        DateTimeFormatter utc = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(ZoneOffset.UTC);
        JsonArray out = new JsonArray();
        for (String idText : r.all("id[]")) {
            long id = Long.parseLong(idText);
            if (!rooms.containsKey(id)) continue;
            boolean free = isFree(id, start, end);
            long at = start;
            while (!isFree(id, at, at + (end - start))) {
                long from = at, to = Math.max(at + (end - start), at + 1);
                at = activeIn(id).stream().filter(x -> startOf(x) < to && endOf(x) > from).mapToLong(this::endOf).max().orElse(at + 1);
            }
            Long next = nextStart(id, at + (end - start));
            out.add(o("id", id, "is_available", free, "available_at", utc.format(Instant.ofEpochSecond(at)),
                    "available_end", next == null ? null : utc.format(Instant.ofEpochSecond(next)),
                    "available_for", next == null ? null : (float) (next - at)));
        }
        return ok(o("rooms", out));
    }

    /** GET deployment/graph/{org}: campuses > buildings > floors > rooms. */
    private JsonObject graph() {
        JsonArray fl = new JsonArray();
        for (JsonObject floor : floors.values()) {
            JsonArray rs = new JsonArray();
            for (JsonObject room : rooms.values()) {
                if (num(room, "floor_id", 0) == num(floor, "id", 0)) {
                    rs.add(o("id", room.get("id"), "name", room.get("name"), "type", "room",
                            "room_type", room.get("room_type"), "parent_id", floor.get("id")));
                }
            }
            fl.add(o("id", floor.get("id"), "name", floor.get("name"), "parent_id", floor.get("building_id"), "rooms", rs));
        }
        JsonObject b = o("id", BUILDING_ID, "name", building.get("name"), "sorted_floors", fl);
        JsonObject c = o("id", CAMPUS_ID, "name", campus.get("name"), "sorted_buildings", a(b));
        return o("org", o("id", ORG_ID, "name", org.get("name"), "sorted_campuses", a(c)));
    }

    /** A floor's map file (files/map-{floor}.json): its rooms as rectangles on a 1000 x 600 plan, in the form map_view.html reads. */
    private JsonObject map(long floorId) {
        JsonArray rs = new JsonArray();
        int i = 0;
        for (JsonObject room : rooms.values()) {
            if (num(room, "floor_id", 0) != floorId) continue;
            rs.add(o("id", String.valueOf(num(room, "id", 0)), "name", room.get("name"),
                    "x", 40 + (i % 4) * 240, "y", 60 + (i / 4) * 260, "w", 220, "h", 200));
            i++;
        }
        return o("width", 1000, "height", 600, "rooms", rs);
    }

    /** GET calendars/reservations/: the room's reservations ending from today's local midnight on and starting before range_end_at. */
    private Object[] listReservations(Req r) {
        long roomId = r.num("room_id", -1), midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        long rangeEnd = r.num("range_end_at", Long.MAX_VALUE);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject res : activeIn(roomId)) {
            if (endOf(res) > midnight && startOf(res) < rangeEnd) list.add(res);
        }
        JsonObject out = page(r, "reservations", list, 10);
        JsonArray shown = out.getAsJsonArray("reservations");
        out.add("participants", participantsOf(shown));
        if (r.includes("calendars")) {
            JsonObject cal = calendars.get(num(rooms.getOrDefault(roomId, new JsonObject()), "calendar_id", -1));
            out.add("calendars", cal == null ? a() : a(cal));
        }
        return ok(out);
    }

    private Object[] createReservation(Req r) {
        JsonObject sent = r.body.has("reservation") ? r.body.getAsJsonObject("reservation") : new JsonObject();
        long roomId = r.num("room_id", num(sent, "room_id", -1));
        JsonObject room = rooms.get(roomId);
        if (room == null) return notFound();
        if (room.get("calendar_id").isJsonNull()) return json(400, o("detail", "The room has no calendar."));
        long start = num(sent, "starts_at", 0), end = num(sent, "ends_at", 0);
        if (end <= start) return json(400, o("detail", "ends_at must be after starts_at."));
        JsonObject res = store(roomId, str(sent, "title", null), start, end);
        for (String k : new String[] {"description", "participant_ids", "is_private", "source", "checked_in"}) {
            if (sent.has(k) && !sent.get(k).isJsonNull()) res.add(k, epoch(k, sent.get(k)));
        }
        return json(201, o("reservation", res, "calendars", calendarsOf(res)));
    }

    private Object[] change(Req r, long id) {
        JsonObject res = reservations.get(id);
        if (res == null) return notFound();
        JsonObject c = r.body.has("change") ? r.body.getAsJsonObject("change") : new JsonObject();
        String type = str(c, "type", null);
        if ("checkin".equals(type) || "checkin_automatic".equals(type)) res.addProperty("checked_in", now());
        res.addProperty("updated_at", date(now()));
        changes.add(o("reservation_id", id, "type", type, "at", now()));
        JsonObject out = o("reservations", a(res), "participants", participantsOf(a(res)), "calendars", calendarsOf(res));
        out.add("meta", page(r, "x", List.of(res), 10).get("meta"));
        return json(201, out);
    }

    // ---- portal calls of its own ----

    private Object[] portal(Req r) {
        String[] g;
        if (r.match("POST", "portal/activate/?") != null) {
            if (num(r.body, "device_id", DEVICE_ID) != DEVICE_ID) return notFound();
            JsonObject token = activate(str(r.body, "code", ""));
            return token == null ? json(404, o("detail", "Unknown or expired code.")) : ok(o("token", token));
        }
        if (r.match("POST", "portal/reservations/?") != null) {
            JsonObject b = r.body;
            if (!rooms.containsKey(num(b, "room_id", -1))) return notFound();
            List<String> emails = new ArrayList<>();
            if (b.has("participants")) b.getAsJsonArray("participants").forEach(e -> emails.add(e.getAsString()));
            JsonObject res = store(num(b, "room_id", -1), str(b, "title", null), num(b, "starts_at", 0),
                    num(b, "ends_at", 0), emails.toArray(new String[0]));
            applyFields(res, b);
            return json(201, o("reservation", res));
        }
        if ((g = r.match("PATCH", "portal/reservations/(\\d+)/?")) != null) {
            return patchReservation(Long.parseLong(g[0]), r.body) ? ok(o("reservation", reservations.get(Long.parseLong(g[0])))) : notFound();
        }
        if ((g = r.match("DELETE", "portal/reservations/(\\d+)/?")) != null) {
            return deleteReservation(Long.parseLong(g[0])) ? ok(o()) : notFound();
        }
        if (r.match("POST", "portal/broadcasts/?") != null) {
            JsonObject b = addBroadcast(str(r.body, "title", "Announcement"), num(r.body, "starts_at", now()),
                    num(r.body, "ends_at", now() + 3600), !r.body.has("is_dismissable") || r.body.get("is_dismissable").getAsBoolean());
            return json(201, o("schedule", b, "titlecard", titlecards.get(num(b, "card_id", 0))));
        }
        if (r.match("GET", "portal/state/?") != null) {
            JsonObject pinMap = new JsonObject();
            pins.forEach((code, p) -> pinMap.addProperty(code, p[0]));
            JsonArray all = new JsonArray();
            reservations.values().forEach(res -> all.add(withDeleted(res)));
            return ok(o("device", device, "pins", pinMap, "reservations", all, "changes", list(changes),
                    "pings", list(pings), "work_requests", list(workRequests), "schedules", list(broadcasts)));
        }
        return notFound();
    }

    // ---- Java API for tests ----

    /** The pin code the server issued last, or null. */
    public synchronized String latestPin() {
        return latestPin;
    }

    /** Activates a shown pin for the seeded device, as the web portal would; returns the token key, or null. */
    public synchronized String activatePin(String code) {
        JsonObject token = activate(code);
        return token == null ? null : str(token, "key", null);
    }

    /** A valid device token for the seeded device without going through pairing. */
    public synchronized String issueToken() {
        return str(newToken(), "key", null);
    }

    /** Every issued token becomes invalid: authenticated calls get 401. */
    public synchronized void revokeTokens() {
        tokens.clear();
        activations.clear();
    }

    /** Adds a reservation as the portal would (epoch seconds); returns a copy. */
    public synchronized JsonObject addReservation(long roomId, String title, long startsAt, long endsAt, String... participantEmails) {
        return store(roomId, title, startsAt, endsAt, participantEmails).deepCopy();
    }

    private JsonObject store(long roomId, String title, long startsAt, long endsAt, String... participantEmails) {
        long id = ++nextId, now = now();
        JsonObject room = rooms.get(roomId);
        JsonArray ids = new JsonArray();
        for (String email : participantEmails) ids.add(person(email, null).get("id"));
        JsonObject res = o("id", id, "all_day", false, "checked_in", null, "title", title, "description", "",
                "starts_at", startsAt, "ends_at", endsAt, "calendar_id", room == null ? null : room.get("calendar_id"),
                "room_id", roomId, "identifier", UUID.randomUUID().toString(),
                "creator", o("email", USER_EMAIL, "organization_id", ORG_ID), "creator_email", USER_EMAIL,
                "participant_ids", ids, "is_private", false, "location", room == null ? null : room.get("name"),
                "pending_delete", false, "source", "portal", "tentative", false, "can_checkin_automatically", false,
                "visibility", "public", "created_at", date(now), "updated_at", date(now));
        reservations.put(id, res);
        return res;
    }

    /** Applies title, description, starts_at, ends_at, checked_in, is_private, can_checkin_automatically. */
    public synchronized boolean patchReservation(long id, JsonObject fields) {
        JsonObject res = active(id);
        if (res == null) return false;
        applyFields(res, fields);
        return true;
    }

    public synchronized boolean deleteReservation(long id) {
        if (active(id) == null) return false;
        deleted.add(id);
        return true;
    }

    /** Reservations not deleted, by starts_at (copies). */
    public synchronized List<JsonObject> reservations() {
        List<JsonObject> out = new ArrayList<>();
        reservations.keySet().forEach(id -> {
            if (!deleted.contains(id)) out.add(reservations.get(id).deepCopy());
        });
        out.sort(Comparator.comparingLong(this::startOf));
        return out;
    }

    /** Any reservation ever stored, as a copy with "deleted": true/false, or null. */
    public synchronized JsonObject reservation(long id) {
        JsonObject res = reservations.get(id);
        return res == null ? null : withDeleted(res);
    }

    private JsonObject withDeleted(JsonObject res) {
        JsonObject copy = res.deepCopy();
        copy.addProperty("deleted", deleted.contains(num(res, "id", 0)));
        return copy;
    }

    /** The reservation changes (POST calendars/reservations/{id}/changes/) received: {reservation_id, type, at}. */
    public synchronized List<JsonObject> changes() {
        return copies(changes);
    }

    public synchronized List<JsonObject> pings() {
        return copies(pings);
    }

    /** The emails of each user id lookup (GET accounts/users/id_lookup/) received. */
    public synchronized List<List<String>> idLookups() {
        return new ArrayList<>(idLookups);
    }

    /** Sets a person's checkin_status as the participant lists show it. */
    public synchronized void setCheckInStatus(String email, String status) {
        person(email, null).addProperty("checkin_status", status);
    }

    /** The work requests (POST deployment/sos/) received: {resource_id?, room_id, description, received_at}. */
    public synchronized List<JsonObject> workRequests() {
        return copies(workRequests);
    }

    /** How many times the device (GET deployment/devices/{id}) was fetched. */
    public synchronized int deviceFetches() {
        return deviceFetches;
    }

    public synchronized JsonObject device() {
        return device.deepCopy();
    }

    /** Assigns the device to another room (e.g. NO_CALENDAR_ROOM_ID). */
    public synchronized void setDeviceRoom(long roomId) {
        device.addProperty("room_id", roomId);
        device.add("calendar_id", rooms.get(roomId).get("calendar_id"));
    }

    /** Sets an eventboard key in the device's own settings (wins over the defaults; null falls back to them). */
    public synchronized void setEventBoardSetting(String key, Object value) {
        device.getAsJsonObject("settings").getAsJsonObject("eventboard").add(key, tree(value));
    }

    /** Sets a display key in the device's own settings. */
    public synchronized void setDisplaySetting(String key, Object value) {
        device.getAsJsonObject("settings").getAsJsonObject("display").add(key, tree(value));
    }

    /** Sets a key of a section (eventboard, display, resource, site) of the default settings. */
    public synchronized void setDefaultSetting(String section, String key, Object value) {
        defaults.getAsJsonObject(section).add(key, tree(value));
    }

    /** Sets a floor's map_data_id (0: the floor has no map). */
    public synchronized void setFloorMapDataId(long floorId, long mapDataId) {
        floors.get(floorId).addProperty("map_data_id", mapDataId);
    }

    /** Points a map's cloud file at another URL (a missing file makes the map fail to load). */
    public synchronized void setMapDownloadUrl(long mapId, String url) {
        mapdata.get(mapId).getAsJsonObject("cloud_file").addProperty("download_url", url);
    }

    public synchronized void setOrganizationFlags(String... flags) {
        org.add("subscription_flags", a((Object[]) flags));
    }

    /** Sets (or with null removes) every theme's android_theme_file. */
    public synchronized void setThemeAndroidFile(String url) {
        themes.values().forEach(t -> t.add("android_theme_file", tree(url)));
    }

    /** Adds a title card with a PNG image and schedules it for the device from startsAt to endsAt (epoch seconds). */
    public synchronized JsonObject addBroadcast(String title, long startsAt, long endsAt, boolean dismissable) {
        long fileId = ++nextId, cardId = ++nextId, id = ++nextId;
        files.put("card-" + fileId + ".png", ServedFiles.png(320, 180, 0x00897B));
        cloudFiles.put(fileId, cloudFile(fileId, "image", "card-" + fileId + ".png", "image/png", base + "files/card-" + fileId + ".png"));
        titlecards.put(cardId, o("id", cardId, "cloud_image_id", fileId, "company", org.get("name"), "title", title,
                "image_is_fullscreen", false));
        ZonedDateTime s = Instant.ofEpochSecond(startsAt).atZone(ZoneId.systemDefault());
        ZonedDateTime e = Instant.ofEpochSecond(endsAt).atZone(ZoneId.systemDefault());
        JsonObject b = o("id", id, "start_date", s.toLocalDate().toString(), "end_date", e.toLocalDate().toString(),
                "start_time", s.toLocalTime().toSecondOfDay(), "end_time", e.toLocalTime().toSecondOfDay(),
                "device_ids", a(String.valueOf(DEVICE_ID)), "card_id", cardId, "is_dismissable", dismissable);
        broadcasts.add(b);
        return b.deepCopy();
    }

    // ---- state helpers ----

    private JsonObject activate(String code) {
        String[] pin = pins.get(code == null ? "" : code.trim());
        if (pin == null || now() - Long.parseLong(pin[1]) > 600) return null;
        pins.remove(code.trim());
        JsonObject token = newToken();
        activations.put(pin[0], token);
        return token;
    }

    private JsonObject newToken() {
        String key = UUID.randomUUID().toString().replace("-", "");
        tokens.put(key, DEVICE_ID);
        return o("key", key, "device", DEVICE_ID, "id", ++nextId, "created", date(now()));
    }

    private void applyFields(JsonObject res, JsonObject fields) {
        for (String k : new String[] {"title", "description", "starts_at", "ends_at", "checked_in", "is_private", "can_checkin_automatically"}) {
            if (fields.has(k) && (!fields.get(k).isJsonNull() || k.equals("checked_in"))) res.add(k, epoch(k, fields.get(k)));
        }
        res.addProperty("updated_at", date(now()));
    }

    /** Times are stored as whole epoch seconds, whether the app sent them as numbers or as plain-number strings. */
    private static JsonElement epoch(String key, JsonElement v) {
        return key.endsWith("_at") || key.equals("checked_in") ? v.isJsonNull() ? v : new JsonPrimitive((long) v.getAsDouble()) : v;
    }

    private JsonObject active(long id) {
        return deleted.contains(id) ? null : reservations.get(id);
    }

    private List<JsonObject> activeIn(long roomId) {
        List<JsonObject> out = new ArrayList<>();
        reservations.values().forEach(res -> {
            if (num(res, "room_id", -1) == roomId && !deleted.contains(num(res, "id", 0))) out.add(res);
        });
        out.sort(Comparator.comparingLong(this::startOf));
        return out;
    }

    /** No stored reservation overlaps [start, end); a zero-length range tests the instant start. */
    private boolean isFree(long roomId, long start, long end) {
        long to = Math.max(end, start + 1);
        return activeIn(roomId).stream().noneMatch(res -> startOf(res) < to && endOf(res) > start);
    }

    private Long nextStart(long roomId, long from) {
        return activeIn(roomId).stream().mapToLong(this::startOf).filter(s -> s >= from).boxed().findFirst().orElse(null);
    }

    private long startOf(JsonObject res) {
        return num(res, "starts_at", 0);
    }

    private long endOf(JsonObject res) {
        return num(res, "ends_at", 0);
    }

    private JsonArray calendarsOf(JsonObject res) {
        JsonObject cal = calendars.get(num(res, "calendar_id", -1));
        return cal == null ? a() : a(cal);
    }

    private JsonArray participantsOf(JsonArray reservationList) {
        Set<Long> ids = new LinkedHashSet<>();
        reservationList.forEach(res -> res.getAsJsonObject().getAsJsonArray("participant_ids").forEach(id -> ids.add(id.getAsLong())));
        JsonArray out = new JsonArray();
        people.values().stream().filter(p -> ids.contains(num(p, "id", 0))).forEach(out::add);
        return out;
    }

    private JsonArray floorsOf(List<JsonObject> roomList) {
        Set<Long> ids = new LinkedHashSet<>();
        roomList.forEach(room -> ids.add(num(room, "floor_id", 0)));
        JsonArray out = new JsonArray();
        ids.forEach(id -> out.add(floors.get(id)));
        return out;
    }

    private JsonArray resourcesOf(List<JsonObject> roomList) {
        Set<Long> ids = new LinkedHashSet<>();
        roomList.forEach(room -> room.getAsJsonArray("room_resource_ids").forEach(id -> ids.add(id.getAsLong())));
        JsonArray out = new JsonArray();
        ids.forEach(id -> out.add(resources.get(id)));
        return out;
    }

    /** One page of items under key, with meta (page echoes the request; per_page from the query or defaultPerPage). */
    private static JsonObject page(Req r, String key, List<JsonObject> items, int defaultPerPage) {
        int page = (int) Math.max(1, r.num("page", 1)), per = (int) Math.max(1, r.num("per_page", defaultPerPage));
        int n = items.size(), from = (int) Math.min(n, (long) (page - 1) * per), to = Math.min(n, from + per);
        JsonArray arr = new JsonArray();
        items.subList(from, to).forEach(arr::add);
        return o(key, arr, "meta", o("empty", n == 0 ? 1 : 0, "filtered_total", n, "licensed", 0, "licenses_remaining", 0,
                "page", page, "page_limit", Math.max(1, (n + per - 1) / per), "per_page", per, "total", n, "unlicensed", 0));
    }

    // ---- JSON helpers ----

    /** A JSON object from key/value pairs; values become JSON through Gson (null stays null). */
    static JsonObject o(Object... kv) {
        JsonObject obj = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) obj.add((String) kv[i], tree(kv[i + 1]));
        return obj;
    }

    static JsonArray a(Object... items) {
        JsonArray arr = new JsonArray();
        for (Object item : items) arr.add(tree(item));
        return arr;
    }

    private static JsonElement tree(Object v) {
        return v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v);
    }

    private static void merge(JsonObject into, JsonObject from) {
        from.entrySet().forEach(e -> {
            JsonElement old = into.get(e.getKey());
            if (old != null && old.isJsonObject() && e.getValue().isJsonObject()) merge(old.getAsJsonObject(), e.getValue().getAsJsonObject());
            else into.add(e.getKey(), e.getValue());
        });
    }

    private static long num(JsonObject obj, String key, long def) {
        JsonElement e = obj == null ? null : obj.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsLong();
    }

    private static String str(JsonObject obj, String key, String def) {
        JsonElement e = obj == null ? null : obj.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsString();
    }

    private static JsonArray list(List<JsonObject> items) {
        JsonArray arr = new JsonArray();
        items.forEach(arr::add);
        return arr;
    }

    private static List<JsonObject> copies(List<JsonObject> items) {
        List<JsonObject> out = new ArrayList<>();
        items.forEach(i -> out.add(i.deepCopy()));
        return out;
    }

    /** The app's Date form: 'Z' is a literal and the time is read in the device's zone. */
    private static String date(long epochSeconds) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.000000Z'").format(new Date(epochSeconds * 1000));
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static Object[] ok(JsonObject body) {
        return json(200, body);
    }

    private static Object[] json(int status, JsonObject body) {
        return new Object[] {status, body};
    }

    private static Object[] notFound() {
        return json(404, o("detail", "Not found."));
    }

    /** One request: method, path without the leading slash, query (repeated keys kept), JSON body, token. */
    private static final class Req {
        final String method, path, auth;
        final Map<String, List<String>> query = new HashMap<>();
        final JsonObject body;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod().toUpperCase();
            path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String part : raw.split("&")) {
                    if (part.isEmpty()) continue;
                    int i = part.indexOf('=');
                    String k = decode(i < 0 ? part : part.substring(0, i)), v = i < 0 ? "" : decode(part.substring(i + 1));
                    query.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
                }
            }
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonElement parsed = text.isBlank() ? null : JsonParser.parseString(text);
            body = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            auth = ex.getRequestHeaders().getFirst("Authorization");
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        String[] match(String m, String regex) {
            if (!method.equals(m)) return null;
            Matcher matcher = Pattern.compile(regex).matcher(path);
            if (!matcher.matches()) return null;
            String[] groups = new String[matcher.groupCount()];
            for (int i = 0; i < groups.length; i++) groups[i] = matcher.group(i + 1);
            return groups;
        }

        String q(String key) {
            List<String> v = query.get(key);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        List<String> all(String key) {
            return query.getOrDefault(key, List.of());
        }

        long num(String key, long def) {
            String v = q(key);
            return v == null || v.isEmpty() ? def : Long.parseLong(v);
        }

        boolean includes(String what) {
            return all("include[]").contains(what);
        }

        String token() {
            return auth != null && auth.startsWith("DeviceToken ") ? auth.substring("DeviceToken ".length()).trim() : "";
        }
    }
}
