package gameserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * Stand-in for the game server, on 127.0.0.1, reached by the app as its HTTP proxy. It answers
 * the puzzle detail address by id from puzzles.json beside it, draws every image address as a
 * solid square whose colour follows the file's name, answers sound addresses with a short tone,
 * and records each score it is sent.
 */
public class GameServer {

    private final HttpServer server;
    private final JsonObject puzzles;
    private final List<Map<String, String>> scores = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public GameServer() throws IOException {
        puzzles = JsonParser.parseReader(new InputStreamReader(GameServer.class.getResourceAsStream("puzzles.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
    }

    /**
     * Starts the server and returns its port.
     */
    public int start() {
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The scores received so far, each as its query parameters (id, score, attemptCount).
     */
    public List<Map<String, String>> scores() {
        return new ArrayList<>(scores);
    }

    private void answer(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        Map<String, String> query = new LinkedHashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.endsWith("/puzzle/detail")) {
            String id = query.get("id");
            JsonObject puzzle = id == null ? null : puzzles.getAsJsonObject(id);
            send(exchange, 200, "application/json", (puzzle != null ? puzzle.toString()
                    : "{\"code\":404,\"message\":\"No puzzle with id " + id + "\"}").getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("/puzzle/score")) {
            scores.add(query);
            send(exchange, 200, "application/json", "{\"code\":200,\"message\":\"ok\"}".getBytes(StandardCharsets.UTF_8));
        } else if (name.matches(".*\\.(png|jpg|gif)")) {
            send(exchange, 200, "image/png", square(name));
        } else if (name.matches(".*\\.(wav|mp3)")) {
            send(exchange, 200, "audio/wav", tone());
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * A 64 by 64 PNG in one colour, chosen by the file name so that different art looks different.
     */
    private static byte[] square(String name) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(name.getBytes(StandardCharsets.UTF_8));
        Color colour = Color.getHSBColor((crc.getValue() % 360) / 360f, 0.6f, 0.9f);
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, colour.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * A fifth of a second of a 660 Hz tone, as WAV.
     */
    private static byte[] tone() throws IOException {
        byte[] samples = new byte[1600];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (byte) (Math.sin(2 * Math.PI * 660 * i / 8000) * 60);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(samples), new AudioFormat(8000, 8, 1, true, false), samples.length),
                AudioFileFormat.Type.WAVE, out);
        return out.toByteArray();
    }
}
