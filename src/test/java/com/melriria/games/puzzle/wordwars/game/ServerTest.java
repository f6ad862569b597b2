/*
 * Runs the game against a GameServer loaded from the data directory and started before each test
 * on two free local ports, one for HTTP and one for WebSocket. The game's player is driven through
 * the harness, while a second player, Opponent, is a plain WebSocket client that sends
 * semicolon-separated protocol lines and reads replies from a queue. Tests cover registration, the
 * daily puzzle, the top list, push tokens, random and friend matches, friends and name changes.
 * Private state of the server and the game is read by reflection through GameHarness.field.
 */
package com.melriria.games.puzzle.wordwars.game;

import com.github.czyzby.websocket.WebSocket;
import com.melriria.games.puzzle.wordwars.GameHarness;
import com.melriria.games.puzzle.wordwars.Main;
import com.melriria.games.puzzle.wordwars.my.CodeManager;
import com.melriria.games.puzzle.wordwars.my.Generic;
import com.melriria.games.puzzle.wordwars.my.Misc;
import com.melriria.games.puzzle.wordwars.my.MyImage;
import com.melriria.games.puzzle.wordwars.my.MyInt;
import com.melriria.games.puzzle.wordwars.my.NetCaller;
import com.melriria.games.puzzle.wordwars.my.PrefManager;
import com.melriria.games.puzzle.wordwars.my.WebSocketManager;
import com.melriria.games.puzzle.wordwars.server.GameServer;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The game's own calls against the server stand-in, started here on free local ports. */
public class ServerTest {
    private GameServer server;
    /**
     * Both ports are picked by freePort before the server starts and are fresh for each test.
     */
    private int httpPort;
    private int wsPort;

    private static int freePort() throws Exception {
        // Binding port 0 lets the system choose an unused port; the socket is closed on return so
        // the server can bind that number.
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
        // The game's endpoints are pointed at the local server here, before any test starts the
        // game.
        Generic.webSite = "http://127.0.0.1:" + httpPort + "/action.aspx";
        Generic.websocketSite = "ws://127.0.0.1:" + wsPort + "/ws.ashx";
    }

    @After
    public void tearDown() throws Exception {
        // The game is stopped first, then the server.
        GameHarness.stop();
        server.stop();
    }

    private static void startRegistered() {
        GameHarness.startAtMainMenu("en", 0);
        // Registration counts as complete once the stored user ID is positive.
        GameHarness.waitFor(() -> PrefManager.getUserID() > 0, 20);
    }

    @Test
    public void registersFetchesTheDailyPuzzleAndReadsTheTopList() throws Exception {
        startRegistered();
        // The daily puzzle fetched from the server must equal one of the lines of
        // data/puzzles-en.txt in the server's data directory.
        List<String> levels = Files.readAllLines(Path.of("data/puzzles-en.txt"));
        GameHarness.run(() -> {
            PrefManager.setCurrentPuzzle(9);
            NetManager.initUser();
        });
        GameHarness.waitFor(() -> levels.contains(PrefManager.getTodayPuzzle()), 20);
        // The day the daily puzzle was fetched must be stored as the current day from
        // Misc.GetCurrentDay.
        assertEquals(Misc.GetCurrentDay(), PrefManager.getLastDailyPuzzleDay());
        int gold = PrefManager.getGold();
        GameHarness.run(Game::startDailyPuzzle);
        // Iterates over a clone of the word array, so playing words cannot change what the loop
        // walks.
        for (String word : GameHarness.currentPuzzle().words.clone()) {
            GameHarness.playWord(word);
        }
        GameHarness.waitFor(PrefManager::getDailyPuzzleCompleted, 10);
        // Completing the daily puzzle must add exactly 100 to the gold held before it started.
        assertEquals(gold + 100, PrefManager.getGold());

        // The rank stored locally must come back as this player's score in the first top-list
        // entry, with user ID 0 in the second entry.
        GameHarness.run(() -> PrefManager.setRank(3));
        GameHarness.run(NetManager::getTopList);
        GameHarness.waitFor(() -> !TopList.topPlayers.isEmpty(), 20);
        TopList.TopPlayerData first = TopList.topPlayers.get(0);
        assertEquals(PrefManager.getUserID(), first.userID);
        assertEquals(3, first.score);
        assertEquals(0, TopList.topPlayers.get(1).userID);
    }

    @Test
    public void sendsThePushTokensOnce() {
        startRegistered();
        // Waits for both conditions: storepush set to 1 and firetoken changed from its default
        // none.
        GameHarness.waitFor(() -> PrefManager.GetPrefInt("storepush", 0) == 1
                && !PrefManager.GetPrefString("firetoken", "none").equals("none"), 20);
        // Reads the server's private users map, keyed by user ID, and then that user's tokens map;
        // the platform token must be stored under 2000 and the Firebase token under 2100.
        Object user = GameHarness.<Map<?, ?>>field(server, "users").get(PrefManager.getUserID());
        Map<?, ?> stored = GameHarness.field(user, "tokens");
        assertEquals(Main.platformController.getToken(), stored.get("2000"));
        assertEquals(Main.platformController.getFirebaseToken(), stored.get("2100"));
        assertEquals(Main.platformController.getFirebaseToken(), PrefManager.GetPrefString("firetoken", "none"));
    }

    @Test
    public void aNewDayResetsTheDailyHints() {
        GameHarness.startAtMainMenu("en", 0);
        GameHarness.run(() -> {
            // Sets the daily hint counter of the current language to 2, then reports a day one
            // after the last daily puzzle day with a short puzzle line; the counter must drop back
            // to 0.
            PrefManager.SetPrefInt("hinthowmany" + PrefManager.getLanguage() + "daily", 2);
            MainMenu.todayIs(PrefManager.getLastDailyPuzzleDay() + 1, "CAT;CAT,0,0,0");
        });
        // The read uses default 9, so a missing key cannot pass as 0.
        assertEquals(0, (int) GameHarness.onRender(() -> PrefManager.GetPrefInt("hinthowmany" + PrefManager.getLanguage() + "daily", 9)));
    }

    /** A second player that the test drives over the WebSocket. */
    private class Opponent extends WebSocketClient {
        /**
         * Messages arrive on the client's own thread and are queued here for next to take in
         * arrival order.
         */
        final BlockingQueue<String> received = new LinkedBlockingQueue<>();

        /**
         * The server-side user ID this client was built for, used as the friend ID in the friend
         * match test.
         */
        final int id;

        Opponent(int userId, String name) {
            // The ID is encoded with Misc.EncodeID and sent as p1 next to the name as p2 in the
            // connection URI.
            super(URI.create("ws://127.0.0.1:" + wsPort + "/ws.ashx?p1=" + Misc.EncodeID(userId) + "&p2=" + name));
            id = userId;
        }

        /**
         * Open, close and error events are ignored; a failed connection shows up as a missing
         * message in next.
         */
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
            // Waits up to 20 seconds and turns silence into an AssertionError, so a test fails
            // instead of blocking forever.
            String message = received.poll(20, TimeUnit.SECONDS);
            if (message == null) {
                throw new AssertionError("no message from the server");
            }
            return message;
        }
    }

    /** A second player, registered on the server by the test. */
    private static int register(String name) throws Exception {
        // Sends p1 with the encoded value of 1100 and p4 with the name, and parses the user ID
        // from the second semicolon-separated field of the reply; a reply of another shape throws.
        String registered = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(
                Generic.webSite + "?p1=" + Misc.EncodeID(1100) + "&p4=" + name)).build(), HttpResponse.BodyHandlers.ofString()).body();
        return Integer.parseInt(registered.split(";")[1]);
    }

    /** The game's player, Alice by default, is connected to the WebSocket. */
    private static void connectAlice(String name) {
        startRegistered();
        GameHarness.run(() -> {
            // The name and onlinehelp set to 1 are stored before the socket is created and the
            // online selection screen opens.
            PrefManager.setUsername(name);
            PrefManager.SetPrefInt("onlinehelp", 1);
            JoinMenu.createWebSocketAction();
            OnlineSelection.openOnlineSelection();
        });
        // Reads JoinMenu's private connectionState until it equals STATE_CONNECTED.
        GameHarness.waitFor(() -> JoinMenu.STATE_CONNECTED == GameHarness.<Integer>field(JoinMenu.class, "connectionState"), 20);
    }

    private Opponent connectBob(String name) throws Exception {
        // Registers a new user for the name, requires the connection within 10 seconds and Welcome
        // as the first message before handing the client back.
        Opponent bob = new Opponent(register(name), name);
        assertTrue(bob.connectBlocking(10, TimeUnit.SECONDS));
        assertEquals("Welcome", bob.next());
        return bob;
    }

    /**
     * Set by startRandomMatch so a test can close that client at its end; tests that connect their
     * own opponent keep it in a local instead.
     */
    private Opponent bob;

    /** The game's player and Bob, under these names, start a random match; returns its start fields. */
    private String[] startRandomMatch(String alice, String bobName) throws Exception {
        connectAlice(alice);
        // Alice's random match request is sent before Bob connects and joins in English.
        GameHarness.run(() -> {
            JoinMenu.playRandom();
            JoinMenu.buttonAction(0);
        });
        bob = connectBob(bobName);
        return bobStarts(bob, "join;0;en");
    }

    /** Bob sends a request to play and both get the same new match; returns its start fields. */
    private static String[] bobStarts(Opponent bob, String request) throws Exception {
        // The server answers joined and then a start line.
        bob.send(request);
        assertEquals("joined", bob.next());
        // A limit of 7 keeps everything after the sixth semicolon in start[6], whose first field
        // is the level's letters.
        String[] start = bob.next().split(";", 7);
        assertEquals("start", start[0]);
        // The game side is ready once it is online, its raceID equals start[1] and its current
        // puzzle has the same letters.
        GameHarness.waitFor(() -> Game.online && Game.raceID == Integer.parseInt(start[1])
                && GameHarness.currentPuzzle().letters.equals(start[6].split(";")[0]), 20);
        return start;
    }

    @Test
    public void playsARandomMatchAgainstASecondPlayer() throws Exception {
        connectAlice("Alice");
        int gold = PrefManager.getGold();
        GameHarness.run(() -> {
            JoinMenu.playRandom();
            JoinMenu.buttonAction(0);
        });
        Opponent bob = connectBob("Bob");
        String[] start = bobStarts(bob, "join;0;en");
        // Alice's name arrives in start[3] and Bob's in start[5]; joining the match costs Alice 10
        // gold.
        assertEquals("Alice", start[3]);
        assertEquals("Bob", start[5]);
        assertEquals(gold - 10, PrefManager.getGold());
        PuzzleInfo puzzle = GameHarness.currentPuzzle();

        // A level of two words ends the match once both are found, before Bob could retreat.
        if (puzzle.howmany > 2) {
            // Bob plays word 0 with a toplayers line built from the word, its length, start[1],
            // start[2], start[4] and 0; the exact result line he gets back is checked.
            bob.send("toplayers;" + puzzle.words[0] + ";" + puzzle.words[0].length() + ";" + start[1] + ";" + start[2] + ";" + start[4] + ";0");
            assertEquals("result;1;" + puzzle.words[0] + ";" + puzzle.words[0].length() + ";" + puzzle.words[0].length() + ";0", bob.next());
            // The word Bob found must also be marked found on Alice's side.
            GameHarness.waitFor(() -> puzzle.found[0], 20);
        }

        // Word 1 played by Alice must be relayed to Bob as a toplayers line, and her score must
        // rise above 0.
        GameHarness.playWord(puzzle.words[1]);
        assertTrue(bob.next().startsWith("toplayers;" + puzzle.words[1] + ";"));
        GameHarness.waitFor(() -> puzzle.found[1] && GameHarness.<MyInt>field(Game.class, "myCurrentScore").get() > 0, 20);

        // After Bob retreats and is told youlost, Alice's gold must end 10 above where it was
        // before the 10-gold entry.
        bob.send("retreat;0;0;1;0");
        assertEquals("youlost", bob.next());
        GameHarness.waitFor(() -> PrefManager.getGold() == gold + 10, 20);
        bob.closeBlocking();
    }

    @Test
    public void namesWithReservedCharactersOrAKeywordOfTheProtocolStartTheMatch() throws Exception {
        // Alice's name holds spaces, an ampersand and a hash, and Bob is named leftie; both must
        // reach the start line and Game.playerNames unchanged.
        String[] start = startRandomMatch("Ali & Veli #1", "leftie");
        assertEquals("Ali & Veli #1", start[3]);
        assertEquals("leftie", Game.playerNames[1]);
        bob.closeBlocking();
    }

    @Test
    public void aHintThatShowsTheLastHiddenLettersInAMatchKeepsTheMatch() throws Exception {
        String[] start = startRandomMatch("Alice", "Bob");
        int level = PrefManager.getCurrentPuzzle();
        PuzzleInfo puzzle = GameHarness.currentPuzzle();
        // Bob finds every word but the one with the fewest cells of its own, at most the 3 hints
        // of a match.
        int keep = 0;
        // Counts, for each word, the cells no other word covers and keeps the word with the
        // fewest; fewest starts at 99 so word 0 always sets it, and on a tie the earlier word
        // stays. For example with counts 3, 1 and 2 the loop keeps word 1.
        for (int w = 0, fewest = 99; w < puzzle.howmany; w++) {
            Set<Integer> own = PuzzleTest.cellsOf(puzzle, w);
            for (int other = 0; other < puzzle.howmany; other++) {
                // Set.of() removes nothing when other is w, so a word's own cells are never
                // subtracted from themselves.
                own.removeAll(other == w ? Set.of() : PuzzleTest.cellsOf(puzzle, other));
            }
            keep = own.size() < fewest ? w : keep;
            fewest = Math.min(fewest, own.size());
        }
        for (int w = 0; w < puzzle.howmany; w++) {
            if (w == keep) {
                continue;
            }
            // Every other word is found by Bob, and each must be answered with a result line.
            bob.send("toplayers;" + puzzle.words[w] + ";" + puzzle.words[w].length() + ";" + start[1] + ";" + start[2] + ";" + start[4] + ";0");
            assertTrue(bob.next().startsWith("result;"));
        }
        Set<Integer> kept = PuzzleTest.cellsOf(puzzle, keep);
        // Waits until every hidden cell belongs to the kept word, then taps the hint once per
        // hidden cell.
        GameHarness.waitFor(() -> kept.containsAll(PuzzleTest.hiddenCells()), 20);
        int hidden = GameHarness.onRender(PuzzleTest::hiddenCells).size();
        for (int hint = 0; hint < hidden; hint++) {
            GameHarness.tap(Main.gameGroup, "texture/hint");
        }
        assertTrue(GameHarness.onRender(PuzzleTest::hiddenCells).isEmpty());
        // A pause lets any level change take place; the match must then still be online with the
        // same puzzle object and level.
        GameHarness.sleep(1500);
        assertTrue(Game.online);
        assertTrue(puzzle == GameHarness.currentPuzzle());
        assertEquals(level, PrefManager.getCurrentPuzzle());
        bob.closeBlocking();
    }

    /** Bob retreats; Alice wins and taps through the results screen. */
    private static void bobRetreats(Opponent bob, String[] start) throws Exception {
        // This retreat carries the match ID from start[1].
        bob.send("retreat;" + start[1] + ";0;1;0");
        assertEquals("youlost", bob.next());
        // The results image is a private field of Game; tapping it once it shows must open the
        // after-game selection group.
        MyImage results = GameHarness.field(Game.class, "afterGameImage");
        GameHarness.waitFor(() -> results.image.isVisible(), 20);
        GameHarness.tap(results.image);
        GameHarness.waitFor(() -> Main.afterGameSelectionGroup.isVisible(), 20);
    }

    @Test
    public void afterAMatchReplayStartsAnotherAndMainMenuClosesTheSocket() throws Exception {
        String[] first = startRandomMatch("Alice", "Bob");
        bobRetreats(bob, first);

        GameHarness.tap(Main.afterGameSelectionGroup, "texture/replay");
        String[] second = bobStarts(bob, "join;0;en");
        // Replay must start a new match whose ID is higher than the first one's.
        assertTrue(Integer.parseInt(second[1]) > Integer.parseInt(first[1]));
        bobRetreats(bob, second);

        GameHarness.tap(Main.afterGameSelectionGroup, "texture/mainmenu");
        // The socket object is read by reflection after the main menu tap and must end closed,
        // with the after-game group hidden.
        WebSocket socket = GameHarness.field(WebSocketManager.class, "webSocket");
        GameHarness.waitFor(() -> socket.isClosed() && !Main.afterGameSelectionGroup.isVisible(), 20);
        bob.closeBlocking();
    }

    @Test
    public void aFriendMatchStartsWhenBothWaitForEachOther() throws Exception {
        connectAlice("Alice");
        Opponent bob = connectBob("Bob");
        GameHarness.run(() -> {
            // Bob is stored as the only friend in preferences under friendCount, friend_0 and
            // friendID_0 before the friends screen is used.
            PrefManager.SetPrefInt("friendCount", 1);
            PrefManager.SetPrefString("friend_0", "Bob");
            PrefManager.SetPrefInt("friendID_0", bob.id);
        });
        GameHarness.tap(Main.onlineSelectionGroup, "texture/playfriend");
        GameHarness.tap(Main.friendsGroup, "Bob");
        // Bob sends a wait line naming Alice and her user ID; start[2] must then carry Alice's
        // user ID.
        String[] start = bobStarts(bob, "wait;1;Alice;" + PrefManager.getUserID() + ";0;en");
        assertEquals(String.valueOf(PrefManager.getUserID()), start[2]);
        bob.closeBlocking();
    }

    @Test
    public void addsAFriendByCodeIgnoresAnUnknownOneAndRemovesAFriend() throws Exception {
        startRegistered();
        int bobId = register("Bob");
        GameHarness.run(Friends::openFriends);
        // The code for bobId + 100 is tried first and must add nobody; Bob's own code then adds
        // him.
        GameHarness.type(Friends.keyboard, CodeManager.getCode(bobId + 100));
        GameHarness.tap(Main.friendsGroup, "texture/plus");
        GameHarness.type(Friends.keyboard, CodeManager.getCode(bobId));
        GameHarness.tap(Main.friendsGroup, "texture/plus");
        List<Friends.FriendData> friends = GameHarness.field(Friends.class, "friends");
        GameHarness.waitFor(() -> !friends.isEmpty(), 20);
        // Also waits for NetCaller to be idle, so both code lookups have finished before the list
        // size is checked.
        GameHarness.waitFor(() -> !GameHarness.<Boolean>field(NetCaller.class, "isInProgress"), 20);
        assertEquals(1, friends.size());
        assertEquals("Bob", friends.get(0).name);
        assertEquals(bobId, friends.get(0).id);

        // Removal takes effect at once, in the list and in friendCount, which is read with default
        // 1 so a missing key cannot pass as 0.
        GameHarness.tap(Main.friendsGroup, "texture/minus");
        assertTrue(friends.isEmpty());
        assertEquals(0, (int) GameHarness.onRender(() -> PrefManager.GetPrefInt("friendCount", 1)));
    }

    private static String nameOnServer() throws Exception {
        CompletableFuture<String> name = new CompletableFuture<>();
        // Completes the future from NetManager's callback with nameFromServer and waits up to 20
        // seconds for it.
        GameHarness.run(() -> NetManager.getUserName(PrefManager.getUserID(), () -> name.complete(NetManager.nameFromServer)));
        return name.get(20, TimeUnit.SECONDS);
    }

    @Test
    public void aNameOfThreeOrMoreIsStoredOnTheServerAndAShorterOneIsNotSent() throws Exception {
        startRegistered();
        String registered = nameOnServer();
        String name = PrefManager.getUsername();
        GameHarness.run(() -> NameChange.openNameChange(null));
        // A two-letter name must change neither the server's name nor the stored one; the
        // five-letter name that follows must update both.
        GameHarness.type(NameChange.keyboard, "Al");
        GameHarness.tap(Main.nameChangeGroup, "texture/okaybutton");
        assertEquals(registered, nameOnServer());
        assertEquals(name, PrefManager.getUsername());
        GameHarness.type(NameChange.keyboard, "Alice");
        GameHarness.tap(Main.nameChangeGroup, "texture/okaybutton");
        assertEquals("Alice", nameOnServer());
        assertEquals("Alice", PrefManager.getUsername());
    }
}
