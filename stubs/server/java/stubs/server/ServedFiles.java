/*
 * Stand-in for the room-display app's cloud API (a small in-memory server for tests and the start
 * command): the files it hands out by URL. The theme zip (theme.json in the form ThemeEngine reads,
 * a font copied from this machine, placeholder PNGs) and plain PNGs.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class ServedFiles {
    private static final String WHITE = "#FFFFFF";

    private ServedFiles() {
    }

    /** A solid w x h RGB PNG with a darker one-pixel border, so placeholders tell themselves apart. */
    static byte[] png(int w, int h, int rgb) {
        int border = (rgb >> 1) & 0x7F7F7F;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int c = x == 0 || y == 0 || x == w - 1 || y == h - 1 ? border : rgb;
                raw.write(c >> 16 & 255);
                raw.write(c >> 8 & 255);
                raw.write(c & 255);
            }
        }
        try {
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
                raw.writeTo(d);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 137, 80, 78, 71, 13, 10, 26, 10});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2)
                    .put((byte) 0).put((byte) 0).put((byte) 0).array());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** The first font found: DejaVu Sans, any other TTF/OTF under /usr/share/fonts, then the app's asset. */
    static Path findFont() {
        Path dejavu = Paths.get("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf");
        if (Files.isRegularFile(dejavu)) return dejavu;
        Path fonts = Paths.get("/usr/share/fonts");
        if (Files.isDirectory(fonts)) {
            try (Stream<Path> s = Files.walk(fonts)) {
                Path any = s.filter(p -> p.toString().endsWith(".ttf") || p.toString().endsWith(".otf"))
                        .sorted().findFirst().orElse(null);
                if (any != null) return any;
            } catch (IOException ignored) {
                // fall through to the app's own asset
            }
        }
        Path asset = Paths.get("src/main/assets/fonts/ProximaNova-Regular.otf");
        return Files.isRegularFile(asset) ? asset : null;
    }

    /** The theme zip: theme.json, the font and the images it names, all at the zip's root. */
    static byte[] themeZip() {
        Path font = findFont();
        String fontName = font == null ? "ThemeFont.ttf" : "ThemeFont" + (font.toString().endsWith(".otf") ? ".otf" : ".ttf");
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                put(zip, "theme.json", themeJson(fontName).toString().getBytes(StandardCharsets.UTF_8));
                if (font != null) put(zip, fontName, Files.readAllBytes(font));
                put(zip, "logo.png", png(64, 64, 0xFFC107));
                put(zip, "button.png", png(120, 48, 0x1565C0));
                put(zip, "menu.png", png(48, 48, 0x455A64));
                put(zip, "header.png", png(200, 24, 0x263238));
                put(zip, "cell.png", png(200, 40, 0x37474F));
                put(zip, "placeholder.png", png(160, 90, 0x6A1B9A));
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void put(ZipOutputStream zip, String name, byte[] data) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }

    /**
     * Every view type once and every button action once. Frames are "left top right bottom" screen
     * fractions, the same for on (vacant) and off (busy); alpha [on, off] hides the meeting views
     * while the room is vacant.
     */
    static JsonObject themeJson(String font) {
        JsonArray views = new JsonArray();
        views.add(view("view", "background", "0 0 1 1", "background_color", list("#2E7D32", "#C62828"), "image_alpha", list(1, 1)));
        views.add(view("image", "logo", "0.02 0.03 0.1 0.15", "image_name", "logo.png", "image_alpha", list(1, 1)));
        views.add(text(view("calendar_name", "room_name", "0.12 0.03 0.6 0.14"), font, 40));
        views.add(text(view("room_description", "room_description", "0.12 0.14 0.6 0.2"), font, 20));
        views.add(text(view("time", "clock", "0.62 0.03 0.98 0.14", "format", "h:mm a", "text_alignment", "right"), font, 40));
        views.add(text(view("date", "date", "0.62 0.14 0.98 0.2", "format", "EEEE, MMMM d", "text_alignment", "right"), font, 18));
        views.add(text(view("date_time", "date_time", "0.62 0.2 0.98 0.25", "format", "MMM d, h:mm a", "text_alignment", "right"), font, 14));
        views.add(text(view("label", "available_label", "0.02 0.26 0.6 0.32", "text", "Available", "alpha", list(1, 0)), font, 28));
        views.add(text(view("event_title", "event_title", "0.02 0.32 0.6 0.42", "alpha", list(0, 1)), font, 32));
        views.add(text(view("event_time", "event_time", "0.02 0.42 0.6 0.48", "alpha", list(0, 1),
                "start_format", "h:mm a", "end_format", "h:mm a", "connector", " - "), font, 20));
        views.add(text(view("event_description", "event_description", "0.02 0.48 0.6 0.6", "alpha", list(0, 1)), font, 16));
        views.add(text(view("event_participants", "event_participants", "0.02 0.6 0.6 0.74", "alpha", list(0, 1)), font, 14));
        views.add(text(view("text_view", "hint", "0.02 0.76 0.6 0.82", "text", "Tap a button below"), font, 14));
        views.add(view("event_list", "event_list", "0.62 0.27 0.98 0.78",
                "header_row_height", 32, "row_height", 60, "header_background_image_name", "header.png",
                "cell_background_image_name", "cell.png",
                "header_font_name", font, "header_font_size", 14, "header_font_color", list(WHITE, WHITE),
                "cell_font_name", font, "cell_font_size", 18, "cell_font_color", list(WHITE, WHITE),
                "cell_detail_font_name", font, "cell_detail_font_size", 14, "cell_detail_font_color", list(WHITE, WHITE)));
        String[][] buttons = {{"quick_event", "Book now"}, {"end_meeting", "End meeting"}, {"get_help", "Get help"},
                {"show_map", "Map"}, {"menu", "Menu"}};
        for (int i = 0; i < buttons.length; i++) {
            String frame = String.format(Locale.ROOT, "%.2f 0.84 %.2f 0.96", 0.02 + i * 0.13, 0.13 + i * 0.13);
            views.add(text(view("button", "button_" + buttons[i][0], frame, "action", buttons[i][0],
                    "image_name", "button.png", "image_alpha", list(1, 1), "text", buttons[i][1]), font, 16));
        }
        views.add(view("menu_button", "menu_button", "0.68 0.86 0.72 0.94", "image_name", "menu.png", "image_alpha", list(1, 1)));
        // The app downloads theme videos over HTTPS only, so no video is served: the placeholder stays.
        views.add(view("video", "video", "0.76 0.8 0.98 0.98", "video_url", "", "placeholder_image_name", "placeholder.png"));
        JsonObject theme = new JsonObject();
        theme.add("views", views);
        return theme;
    }

    private static JsonObject view(String type, String id, String frame, Object... extra) {
        JsonObject v = ReplacementServer.o("type", type, "id", id, "frame", list(frame, frame), "alpha", list(1, 1));
        JsonObject more = ReplacementServer.o(extra);
        more.entrySet().forEach(e -> v.add(e.getKey(), e.getValue()));
        return v;
    }

    private static JsonObject text(JsonObject v, String font, int size) {
        v.addProperty("text_font_name", font);
        v.addProperty("text_font_size", size);
        v.add("text_color", list(WHITE, WHITE));
        return v;
    }

    private static JsonArray list(Object... items) {
        return ReplacementServer.a(items);
    }
}
