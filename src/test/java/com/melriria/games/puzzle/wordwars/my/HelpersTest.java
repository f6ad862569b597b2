/*
 * Checks small helpers: MyInt's starting value, NetCaller's handling of a first request that fails
 * before any timeout is scheduled, and Misc.downloadImage against a local JDK HttpServer. The
 * server sends zero-filled bodies of 100 KB, or 300 KB for /big.png. A download counts as running
 * while some thread's stack holds a method named download in a nested class of Misc.
 */
package com.melriria.games.puzzle.wordwars.my;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.melriria.games.puzzle.wordwars.GameHarness;
import com.sun.net.httpserver.HttpServer;
import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The score counter, the request queue and the image download. */
public class HelpersTest {
    @After
    public void tearDown() {
        GameHarness.stop();
    }

    @Test
    public void aCounterMadeWithoutAValueStartsAtZero() {
        MyInt counter = new MyInt();
        assertEquals(0, counter.get());
        counter.add(3);
        assertEquals(3, counter.get());
    }

    private static NetInfo request(java.util.Map<String, String> parameters, CompletableFuture<String> result) {
        // Each request targets port 1 on the loopback address, and the future records which of the
        // three callbacks fired.
        return new NetInfo("http://127.0.0.1:1/action.aspx", parameters, 5) {
            public void onSuccess(Net.HttpResponse httpResponse) {
                result.complete("success");
            }

            public void onFail() {
                result.complete("fail");
            }

            public void onTimeout() {
                result.complete("timeout");
            }
        };
    }

    @Test
    public void aFirstRequestThatFailsBeforeItsTimeoutIsSetLetsTheNextOneThrough() throws Exception {
        GameHarness.startAtMainMenu("en", 0);
        // Waits for any start-up request to finish, so the two calls below are the only ones
        // queued.
        GameHarness.waitFor(() -> !GameHarness.<Boolean>field(NetCaller.class, "isInProgress"), 20);
        // As on the first request of the app, no timeout has been scheduled yet.
        Field timer = NetCaller.class.getDeclaredField("timer");
        timer.setAccessible(true);
        // Null is passed as the instance, so the static timer field is cleared.
        timer.set(null, null);
        CompletableFuture<String> first = new CompletableFuture<>();
        CompletableFuture<String> next = new CompletableFuture<>();
        // The first request has null parameters and the second an empty map; both must report
        // fail, so the first failure has to release the queue for the next.
        NetCaller.call(request(null, first));
        NetCaller.call(request(new HashMap<>(), next));
        assertEquals("fail", first.get(10, TimeUnit.SECONDS));
        assertEquals("fail", next.get(10, TimeUnit.SECONDS));
    }

    private static boolean downloading() {
        // Matches any frame whose class name starts with Misc's name followed by a dollar sign and
        // whose method is download.
        return Thread.getAllStackTraces().values().stream().flatMap(java.util.Arrays::stream).anyMatch(frame ->
                frame.getClassName().startsWith(Misc.class.getName() + "$") && frame.getMethodName().equals("download"));
    }

    @Test
    public void anImageIsDownloadedAndOneLargerThanTheBufferEndsTheDownloadUnwritten() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The body length is sent in the response headers before the bytes are written.
            byte[] body = new byte[exchange.getRequestURI().getPath().equals("/big.png") ? 300 * 1024 : 100 * 1024];
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            GameHarness.startAtMainMenu("en", 0);
            String site = "http://127.0.0.1:" + server.getAddress().getPort();
            CompletableFuture<Void> written = new CompletableFuture<>();
            // The callback completes the future once the small image is written, and the file must
            // then hold all 102400 bytes.
            Misc.downloadImage(site + "/small.png", "pref/small.png", () -> written.complete(null));
            written.get(10, TimeUnit.SECONDS);
            assertEquals(100 * 1024, Gdx.files.local("pref/small.png").length());

            // No callback is given for the big image; the test waits until no download frame
            // remains, and the file must not exist.
            Misc.downloadImage(site + "/big.png", "pref/big.png", null);
            GameHarness.sleep(500);
            GameHarness.waitFor(() -> !downloading(), 5);
            assertFalse(Gdx.files.local("pref/big.png").exists());
        } finally {
            // The server is stopped at once, even when an assertion has failed.
            server.stop(0);
        }
    }
}
