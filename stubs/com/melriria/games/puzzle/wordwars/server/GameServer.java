/*
 * Stand-in for the game's own server, which is not here: HTTP on one local port, WebSocket on the
 * next, state in memory, speaking the protocol the client code speaks (register, sync, top list,
 * daily puzzle, friend names, tokens; random and friend matches). Settings: server.port (HTTP, the
 * WebSocket takes the next port) and server.puzzles (the folder with puzzles-en.txt and
 * puzzles-tr.txt, the same levels PuzzleManager reads).
 */
package com.melriria.games.puzzle.wordwars.server;

import com.melriria.games.puzzle.wordwars.my.Misc;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class GameServer {
    private static final int TOP_LIST = 50;
    private static final int TOP_LIST_PARTS = 70;
    private static final long RACE_MILLIS = 191_000;

    static class User {
        String name = "";
        String confirm;
        Map<String, Integer> rank = new HashMap<>();
        Map<String, String> tokens = new HashMap<>();
    }

    static class Waiting {
        int userId;
        String key;
        int friendId;
    }

    static class Race {
        int id;
        int[] players = new int[2];
        int[] scores = new int[2];
        boolean[] finished = new boolean[2];
        Map<String, Integer> claimed = new HashMap<>();
        long startedAt = System.currentTimeMillis();
        boolean over;

        int slot(int userId) {
            return players[0] == userId ? 0 : 1;
        }

        boolean isOver() {
            return over || System.currentTimeMillis() - startedAt > RACE_MILLIS;
        }
    }

    private final Path puzzles;
    private final Random random = new SecureRandom();
    private final Map<Integer, User> users = new HashMap<>();
    private final Map<Integer, WebSocket> sockets = new HashMap<>();
    private final Map<Integer, Waiting> waiting = new HashMap<>();
    private final Map<Integer, Race> races = new HashMap<>();
    private final Map<Integer, Race> raceOf = new HashMap<>();
    private int nextUserId = 1;
    private int nextRaceId = 1;
    private HttpServer http;
    private WebSocketServer ws;

    public GameServer(Path puzzles) {
        this.puzzles = puzzles;
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(System.getProperty("server.port", "8080"));
        new GameServer(Path.of(System.getProperty("server.puzzles", "data"))).start(port, port + 1);
        System.out.println("game server: HTTP on " + port + ", WebSocket on " + (port + 1));
    }

    public void start(int httpPort, int wsPort) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/", this::handleHttp);
        http.start();
        ws = new WebSocketServer(new InetSocketAddress("127.0.0.1", wsPort)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                opened(conn, handshake.getResourceDescriptor());
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
                closed(conn);
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                received(conn, message);
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
                System.out.println("websocket: " + ex);
            }

            @Override
            public void onStart() {
            }
        };
        ws.setReuseAddr(true);
        ws.start();
    }

    public void stop() throws InterruptedException {
        http.stop(0);
        ws.stop(1000);
    }

    // ---------------------------------------------------------------- HTTP

    private void handleHttp(HttpExchange exchange) throws IOException {
        String reply;
        try {
            reply = answer(query(exchange.getRequestURI().getRawQuery()));
        } catch (RuntimeException e) {
            reply = "NO";
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
        return params;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static int id(Map<String, String> p, String key) {
        return p.containsKey(key) ? Misc.DecodeID(p.get(key)) : -1;
    }

    /** The user behind an id and confirm token, or null. */
    private User confirmed(int userId, String confirm) {
        User user = users.get(userId);
        return user != null && user.confirm.equals(confirm) ? user : null;
    }

    synchronized String answer(Map<String, String> p) {
        if (!p.containsKey("p1")) {
            return p.containsKey("log") ? "OK" : "NO";
        }
        int op = id(p, "p1");
        switch (op) {
            case 1100: {
                User user = new User();
                user.name = clean(p.getOrDefault("p4", ""));
                user.confirm = token();
                int userId = nextUserId++;
                users.put(userId, user);
                return "OK;" + userId + ";" + user.confirm;
            }
            case 1200: {
                User user = confirmed(id(p, "p2"), p.get("p3"));
                if (user == null) {
                    return "NO";
                }
                user.name = clean(p.get("p4"));
                return "OK";
            }
            case 1500: {
                User user = confirmed(id(p, "p3"), p.get("p6"));
                if (user == null) {
                    return "NO";
                }
                user.name = clean(p.get("p2"));
                user.rank.put(p.get("p9"), Math.max(0, id(p, "p5")));
                return "OK;5;0;" + Misc.GetCurrentDay();
            }
            case 1400: {
                int userId = id(p, "p3");
                User user = confirmed(userId, p.get("p5"));
                if (user == null) {
                    return "NO";
                }
                String lang = p.get("p6");
                user.rank.put(lang, Math.max(0, id(p, "p4")));
                return "OK;" + topList(lang);
            }
            case 1600: {
                if (confirmed(id(p, "p2"), p.get("p4")) == null) {
                    return "NO";
                }
                List<String> levels = levels(p.get("p5"));
                return "OK/" + levels.get(Math.floorMod(id(p, "p3"), levels.size()));
            }
            case 3000: {
                User user = users.get(id(p, "p2"));
                return user == null ? "NO" : "OK;" + user.name;
            }
            case 2000:
            case 2100: {
                User user = users.get(id(p, "p2"));
                if (user == null) {
                    return "NO";
                }
                user.tokens.put(String.valueOf(op), p.get("p3"));
                System.out.println("game server: token " + op + " of user " + id(p, "p2") + " stored");
                return "OK";
            }
            default:
                return "NO";
        }
    }

    private String token() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            token.append(chars.charAt(random.nextInt(chars.length())));
        }
        return token.toString();
    }

    /** Players by rank for a language, then empty places, 70 parts in all. */
    private String topList(String lang) {
        List<Map.Entry<Integer, User>> ranked = new ArrayList<>();
        for (Map.Entry<Integer, User> e : users.entrySet()) {
            if (e.getValue().rank.containsKey(lang)) {
                ranked.add(e);
            }
        }
        ranked.sort((a, b) -> Integer.compare(b.getValue().rank.get(lang), a.getValue().rank.get(lang)));
        List<String> parts = new ArrayList<>();
        for (Map.Entry<Integer, User> e : ranked) {
            if (parts.size() == TOP_LIST) {
                break;
            }
            String name = e.getValue().name.replaceAll("[-/]", "");
            parts.add((name.isEmpty() ? "?" : name) + "-" + e.getKey() + "-" + e.getValue().rank.get(lang));
        }
        while (parts.size() < TOP_LIST_PARTS) {
            parts.add("?-0-0");
        }
        return String.join("/", parts);
    }

    private List<String> levels(String lang) {
        try {
            List<String> levels = new ArrayList<>();
            for (String line : Files.readAllLines(puzzles.resolve("puzzles-" + ("tr".equals(lang) ? "tr" : "en") + ".txt"))) {
                if (!line.isBlank()) {
                    levels.add(line.trim());
                }
            }
            return levels;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A name as it may travel: no separators. */
    private static String clean(String name) {
        return name == null ? "" : name.replaceAll("[;/-]", "");
    }

    // ---------------------------------------------------------------- WebSocket

    private synchronized void opened(WebSocket conn, String resource) {
        Map<String, String> p = query(resource.contains("?") ? resource.substring(resource.indexOf('?') + 1) : null);
        int userId = id(p, "p1");
        conn.setAttachment(userId);
        sockets.put(userId, conn);
        waiting.remove(userId);
        String name = clean(p.get("p2"));
        User user = users.get(userId);
        if (user != null && !name.isEmpty()) {
            user.name = name;
        }
        conn.send("Welcome");
    }

    private synchronized void closed(WebSocket conn) {
        Integer userId = conn.getAttachment();
        if (userId != null && sockets.get(userId) == conn) {
            sockets.remove(userId);
            waiting.remove(userId);
        }
    }

    private void send(int userId, String message) {
        WebSocket conn = sockets.get(userId);
        if (conn != null && conn.isOpen()) {
            conn.send(message);
        }
    }

    private synchronized void received(WebSocket conn, String message) {
        int userId = conn.getAttachment();
        String[] f = message.split(";");
        Race race = raceOf.get(userId);
        switch (f[0]) {
            case "join": {
                Waiting w = new Waiting();
                w.userId = userId;
                w.key = "join;" + f[1] + ";" + f[2];
                enqueue(conn, w, f[2]);
                break;
            }
            case "wait": {
                Waiting w = new Waiting();
                w.userId = userId;
                w.friendId = Integer.parseInt(f[3]);
                w.key = "wait;" + Math.min(userId, w.friendId) + ";" + Math.max(userId, w.friendId) + ";" + f[1];
                enqueue(conn, w, f[5]);
                break;
            }
            case "leave":
                waiting.remove(userId);
                if (race != null && !race.isOver() && !race.finished[race.slot(userId)]) {
                    retreat(race, userId);
                }
                conn.send("left");
                break;
            case "toplayers":
                race = races.get(Integer.parseInt(f[3]));
                if (race != null && !race.isOver() && (race.players[0] == userId || race.players[1] == userId)) {
                    scoreWord(race, userId, f[1], Integer.parseInt(f[2]));
                }
                break;
            case "finish":
                if (race != null) {
                    race.finished[race.slot(userId)] = true;
                    race.over |= race.finished[0] && race.finished[1];
                }
                break;
            case "retreat":
                if (race != null && !race.isOver()) {
                    retreat(race, userId);
                }
                break;
            default:
                break;
        }
    }

    /** Queues a player, and starts a match once a partner waits under the same key. */
    private void enqueue(WebSocket conn, Waiting w, String lang) {
        waiting.remove(w.userId);
        conn.send("joined");
        for (Waiting other : waiting.values()) {
            if (other.key.equals(w.key) && other.userId != w.userId
                    && (w.friendId == 0 || (other.friendId == w.userId && w.friendId == other.userId))) {
                waiting.remove(other.userId);
                startRace(other.userId, w.userId, lang);
                return;
            }
        }
        waiting.put(w.userId, w);
    }

    private void startRace(int first, int second, String lang) {
        Race race = new Race();
        race.id = nextRaceId++;
        race.players[0] = first;
        race.players[1] = second;
        races.put(race.id, race);
        raceOf.put(first, race);
        raceOf.put(second, race);
        List<String> levels = levels(lang);
        String message = "start;" + race.id + ";" + first + ";" + name(first) + ";" + second + ";" + name(second) + ";"
                + levels.get(random.nextInt(levels.size()));
        send(first, message);
        send(second, message);
    }

    private String name(int userId) {
        User user = users.get(userId);
        return user == null || user.name.isEmpty() ? "?" : user.name;
    }

    private void scoreWord(Race race, int userId, String word, int points) {
        int me = race.slot(userId);
        int opp = 1 - me;
        Integer owner = race.claimed.get(word);
        if (owner != null) {
            send(userId, "result;" + (owner == userId ? 1 : 0) + ";" + word + ";" + race.scores[me] + ";0;" + race.scores[opp]);
            return;
        }
        race.claimed.put(word, userId);
        int gained = Math.max(0, Math.min(points, word.length()));
        race.scores[me] += gained;
        send(userId, "result;1;" + word + ";" + race.scores[me] + ";" + gained + ";" + race.scores[opp]);
        send(race.players[opp], "toplayers;" + word + ";" + gained + ";" + race.scores[me]);
    }

    private void retreat(Race race, int userId) {
        int opp = 1 - race.slot(userId);
        send(userId, "youlost");
        if (!race.finished[opp]) {
            send(race.players[opp], "youwin");
        }
        race.over = true;
    }
}
