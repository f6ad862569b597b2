package com.melriria.games.puzzle.wordwars.game;

import com.melriria.games.puzzle.wordwars.GameHarness;
import com.melriria.games.puzzle.wordwars.Main;
import com.melriria.games.puzzle.wordwars.my.Generic;
import com.melriria.games.puzzle.wordwars.my.Misc;
import com.melriria.games.puzzle.wordwars.my.MyInt;
import com.melriria.games.puzzle.wordwars.my.PrefManager;
import com.melriria.games.puzzle.wordwars.server.GameServer;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The game's own calls against the server stand-in, started here on free local ports. */
public class ServerTest {
    private GameServer server;
    private int httpPort;
    private int wsPort;

    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Before
    public void setUp() throws Exception {
        httpPort = freePort();
        wsPort = freePort();
        server = new GameServer(Path.of("data"));
        server.start(httpPort, wsPort);
        Generic.webSite = "http://127.0.0.1:" + httpPort + "/action.aspx";
        Generic.websocketSite = "ws://127.0.0.1:" + wsPort + "/ws.ashx";
    }

    @After
    public void tearDown() throws Exception {
        GameHarness.stop();
        server.stop();
    }

    private static void startRegistered() {
        GameHarness.startAtMainMenu("en", 0);
        GameHarness.waitFor(() -> PrefManager.getUserID() > 0, 20);
    }

    @Test
    public void registersFetchesTheDailyPuzzleAndReadsTheTopList() throws Exception {
        startRegistered();
        List<String> levels = Files.readAllLines(Path.of("data/puzzles-en.txt"));
        GameHarness.run(() -> {
            PrefManager.setCurrentPuzzle(9);
            NetManager.initUser();
        });
        GameHarness.waitFor(() -> levels.contains(PrefManager.getTodayPuzzle()), 20);
        assertEquals(Misc.GetCurrentDay(), PrefManager.getLastDailyPuzzleDay());
        int gold = PrefManager.getGold();
        GameHarness.run(Game::startDailyPuzzle);
        for (String word : GameHarness.currentPuzzle().words.clone()) {
            GameHarness.playWord(word);
        }
        GameHarness.waitFor(PrefManager::getDailyPuzzleCompleted, 10);
        assertEquals(gold + 100, PrefManager.getGold());

        GameHarness.run(() -> PrefManager.setRank(3));
        GameHarness.run(NetManager::getTopList);
        GameHarness.waitFor(() -> !TopList.topPlayers.isEmpty(), 20);
        TopList.TopPlayerData first = TopList.topPlayers.get(0);
        assertEquals(PrefManager.getUserID(), first.userID);
        assertEquals(3, first.score);
        assertEquals(0, TopList.topPlayers.get(1).userID);
    }

    @Test
    public void sendsThePushTokensOnce() throws Exception {
        startRegistered();
        GameHarness.waitFor(() -> PrefManager.GetPrefInt("storepush", 0) == 1
                && !PrefManager.GetPrefString("firetoken", "none").equals("none"), 20);
        Field users = GameServer.class.getDeclaredField("users");
        users.setAccessible(true);
        Object user = ((Map<?, ?>) users.get(server)).get(PrefManager.getUserID());
        Field tokens = user.getClass().getDeclaredField("tokens");
        tokens.setAccessible(true);
        Map<?, ?> stored = (Map<?, ?>) tokens.get(user);
        assertEquals(Main.platformController.getToken(), stored.get("2000"));
        assertEquals(Main.platformController.getFirebaseToken(), stored.get("2100"));
        assertEquals(Main.platformController.getFirebaseToken(), PrefManager.GetPrefString("firetoken", "none"));
    }

    @Test
    public void aNewDayResetsTheDailyHints() {
        GameHarness.startAtMainMenu("en", 0);
        GameHarness.run(() -> {
            PrefManager.SetPrefInt("hinthowmany" + PrefManager.getLanguage() + "daily", 2);
            MainMenu.todayIs(PrefManager.getLastDailyPuzzleDay() + 1, "CAT;CAT,0,0,0");
        });
        assertEquals(0, (int) GameHarness.onRender(() -> PrefManager.GetPrefInt("hinthowmany" + PrefManager.getLanguage() + "daily", 9)));
    }

    /** A second player that the test drives over the WebSocket. */
    private class Opponent extends WebSocketClient {
        final BlockingQueue<String> received = new LinkedBlockingQueue<>();

        Opponent(int userId, String name) {
            super(URI.create("ws://127.0.0.1:" + wsPort + "/ws.ashx?p1=" + Misc.EncodeID(userId) + "&p2=" + name));
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onMessage(String message) {
            received.add(message);
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception ex) {
        }

        String next() throws InterruptedException {
            String message = received.poll(20, TimeUnit.SECONDS);
            if (message == null) {
                throw new AssertionError("no message from the server");
            }
            return message;
        }
    }

    @Test
    public void playsARandomMatchAgainstASecondPlayer() throws Exception {
        startRegistered();
        GameHarness.run(() -> {
            PrefManager.setUsername("Alice");
            JoinMenu.createWebSocketAction();
            OnlineSelection.openOnlineSelection();
        });
        GameHarness.waitFor(() -> JoinMenu.STATE_CONNECTED == GameHarness.<Integer>field(JoinMenu.class, "connectionState"), 20);
        int gold = PrefManager.getGold();
        GameHarness.run(() -> {
            JoinMenu.playRandom();
            JoinMenu.buttonAction(0);
        });

        String registered = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(
                Generic.webSite + "?p1=" + Misc.EncodeID(1100) + "&p4=Bob")).build(), HttpResponse.BodyHandlers.ofString()).body();
        int bobId = Integer.parseInt(registered.split(";")[1]);
        Opponent bob = new Opponent(bobId, "Bob");
        assertTrue(bob.connectBlocking(10, TimeUnit.SECONDS));
        assertEquals("Welcome", bob.next());
        bob.send("join;0;en");
        assertEquals("joined", bob.next());
        String[] start = bob.next().split(";", 7);
        assertEquals("start", start[0]);
        assertEquals("Alice", start[3]);
        assertEquals("Bob", start[5]);

        GameHarness.waitFor(() -> Game.online && GameHarness.currentPuzzle().letters.equals(start[6].split(";")[0]), 20);
        assertEquals(gold - 10, PrefManager.getGold());
        PuzzleInfo puzzle = GameHarness.currentPuzzle();

        bob.send("toplayers;" + puzzle.words[0] + ";" + puzzle.words[0].length() + ";" + start[1] + ";" + start[2] + ";" + start[4] + ";0");
        assertEquals("result;1;" + puzzle.words[0] + ";" + puzzle.words[0].length() + ";" + puzzle.words[0].length() + ";0", bob.next());
        GameHarness.waitFor(() -> puzzle.found[0], 20);

        GameHarness.playWord(puzzle.words[1]);
        assertTrue(bob.next().startsWith("toplayers;" + puzzle.words[1] + ";"));
        GameHarness.waitFor(() -> puzzle.found[1] && GameHarness.<MyInt>field(Game.class, "myCurrentScore").get() > 0, 20);

        bob.send("retreat;0;0;1;0");
        assertEquals("youlost", bob.next());
        GameHarness.waitFor(() -> PrefManager.getGold() == gold + 10, 20);
        bob.closeBlocking();
    }
}
