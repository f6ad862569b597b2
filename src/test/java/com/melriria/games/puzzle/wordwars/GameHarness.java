/*
 * Runs the game on a HeadlessApplication whose loop has its own thread. start resets prefs,
 * installs a GL that draws nothing and a 1080x1920 screen, and must come first; stop must run
 * after each test. The test thread reaches the game only through onRender, which posts code and
 * waits up to 20 s for its result; run and waitFor are built on it, and waitFor polls every 100
 * ms. Exceptions on any thread are caught into failure so waitFor can report them. Helpers reach
 * the game's private fields and methods by reflection to type, tap and play words.
 */
package com.melriria.games.puzzle.wordwars;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Timer;
import com.github.czyzby.websocket.CommonWebSockets;
import com.melriria.games.puzzle.wordwars.game.Game;
import com.melriria.games.puzzle.wordwars.game.Puzzle;
import com.melriria.games.puzzle.wordwars.game.PuzzleInfo;
import com.melriria.games.puzzle.wordwars.my.MyKeyboard;
import com.melriria.games.puzzle.wordwars.my.MyLabel;
import com.melriria.games.puzzle.wordwars.my.NetCaller;
import com.melriria.games.puzzle.wordwars.my.PrefManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Runs the real game headless, with the desktop PlatformController and a GL that draws nothing. */
public class GameHarness {
    /**
     * Set by start and cleared by stop.
     */
    public static HeadlessApplication app;
    public static WordWars wordWars;
    /**
     * One GL for every game in the JVM; AndroidLauncherTest uses it too.
     */
    public static final GL20 gl = glStandIn(GL20.class);
    /**
     * Volatile: written on the game's thread by the uncaught handler and read on the test thread.
     */
    private static volatile Throwable failure;

    /** Starts the game on fresh prefs, with the language already chosen. */
    public static void start(String language, int theme) {
        failure = null;
        // Catches exceptions on any thread without its own handler, including the headless loop.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> failure = e);
        // Null, so startAtMainMenu waits for this game's menu and not one left from before.
        Main.mainMenuGroup = null;
        // Set before the application exists, so the pref directory can already be found and
        // deleted.
        Gdx.files = new HeadlessFiles();
        Gdx.files.local("pref").deleteDirectory();
        // A fresh install: no prefs on disk and none cached from an earlier game in this JVM.
        GameHarness.<Map<?, ?>>field(PrefManager.class, "hashMap").clear();
        // Written before the game starts, so create reads them.
        PrefManager.setUserSelectedLanguage(language);
        PrefManager.setTheme(theme);
        // Set before the application starts, so create and its texture loads go through the proxy.
        Gdx.gl = gl;
        Gdx.gl20 = gl;
        CommonWebSockets.initiate();
        wordWars = new WordWars(new DesktopPlatformController()) {
            @Override
            public void create() {
                // Swapped in before super.create, so the layout is computed for 1080x1920.
                Gdx.graphics = portrait(Gdx.graphics);
                super.create();
            }
        };
        // The constructor starts the loop thread that stop later joins.
        app = new HeadlessApplication(wordWars);
    }

    /** A GL that draws nothing: 1 for ints, compile and link succeed, OpenGL ES 2.0 as its version. */
    public static <T> T glStandIn(Class<T> type) {
        // Shader and program status queries get 1 written into their buffer, so compile and link
        // checks pass. For example, glGetShaderiv(s, GL_COMPILE_STATUS, buf) leaves buf.get(0) ==
        // 1.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, a) -> {
            if ((m.getName().equals("glGetShaderiv") || m.getName().equals("glGetProgramiv")) && a[2] instanceof IntBuffer
                    && ((int) a[1] == GL20.GL_COMPILE_STATUS || (int) a[1] == GL20.GL_LINK_STATUS)) {
                ((IntBuffer) a[2]).put(0, 1);
            }
            Class<?> r = m.getReturnType();
            // Other calls return defaults by return type: int 1, boolean false, float 0, the
            // version text for strings, and null otherwise.
            return r == int.class ? 1 : r == boolean.class ? false : r == float.class ? 0f : r == String.class ? "OpenGL ES 2.0" : null;
        }));
    }

    /** Headless graphics are 0x0; the game lays out on a 1080x1920 portrait screen. */
    private static Graphics portrait(Graphics clock) {
        // Only size and frame time are overridden; the rest keeps MockGraphics' values.
        return new MockGraphics() {
            @Override
            public int getWidth() {
                return 1080;
            }

            @Override
            public int getHeight() {
                return 1920;
            }

            @Override
            public int getBackBufferWidth() {
                return 1080;
            }

            @Override
            public int getBackBufferHeight() {
                return 1920;
            }

            @Override
            public float getDeltaTime() {
                // Taken from the wrapped headless graphics, so animations and timers advance at
                // real time.
                return clock.getDeltaTime();
            }
        };
    }

    public static void startAtMainMenu(String language, int theme) {
        start(language, theme);
        waitFor(() -> Main.mainMenuGroup != null && Main.mainMenuGroup.isVisible(), 20);
    }

    /** Runs code on the render thread and returns its result. */
    public static <T> T onRender(Callable<T> code) {
        CompletableFuture<T> result = new CompletableFuture<>();
        // The code runs on the loop thread when it next takes posted runnables.
        Gdx.app.postRunnable(() -> {
            try {
                // Results and exceptions both travel back through the future.
                result.complete(code.call());
            } catch (Throwable e) {
                result.completeExceptionally(e);
            }
        });
        try {
            // A timeout or a game exception becomes an AssertionError on the test thread.
            return result.get(20, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static void run(Runnable code) {
        onRender(() -> {
            code.run();
            return null;
        });
    }

    /** Waits until the condition, checked on the render thread, holds; fails on a game exception. */
    public static void waitFor(BooleanSupplier condition, int seconds) {
        // A deadline in ms; each check costs a render round trip plus a 100 ms sleep.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            // Checked first, so a crash reports its cause at once instead of waiting out the time.
            if (failure != null) {
                throw new AssertionError("the game stopped", failure);
            }
            if (onRender(condition::getAsBoolean)) {
                return;
            }
            sleep(100);
        }
        // The cause is attached when there is one; it may be null.
        throw new AssertionError("timed out", failure);
    }

    /** A static field of the game, for what the game keeps private. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Class<?> owner, String name) {
        try {
            // Only fields declared on that very class are found, not inherited ones; f.get(null)
            // reads a static field.
            Field f = owner.getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A field of one of the game's objects. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            // Looks on the object's runtime class, so a field declared in a superclass is not
            // found.
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Types on the game's on-screen keyboard, as its keys would. */
    public static void type(MyKeyboard keyboard, String text) {
        run(() -> {
            try {
                // Sets the keyboard's private text directly, with no key events.
                Field f = MyKeyboard.class.getDeclaredField("text");
                f.setAccessible(true);
                f.set(keyboard, text);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Taps the button in a screen that shows the texture or the text; the game runs its action a frame later. */
    public static void tap(Group screen, String textureOrText) {
        // When there is no texture by that name, only a Label with exactly that text can match.
        Actor button = onRender(() -> find(screen, Main.textureManager.getTexture(textureOrText), textureOrText));
        if (button == null) {
            throw new AssertionError("no button " + textureOrText);
        }
        tap(button);
    }

    public static void tap(Actor button) {
        run(() -> {
            // Calls clicked on every ClickListener with a blank event at 0,0, without touch down
            // or up.
            for (EventListener listener : button.getListeners()) {
                if (listener instanceof ClickListener) {
                    ((ClickListener) listener).clicked(new InputEvent(), 0, 0);
                }
            }
        });
        // An empty round trip on the render thread, so tap returns only after one more frame.
        run(() -> {
        });
    }

    private static Actor find(Group group, Texture texture, String text) {
        for (Actor actor : group.getChildren()) {
            // && binds tighter than ||, so an Image showing the texture or a Label with the text
            // matches. The search is depth-first in child order and returns the first match.
            if (actor instanceof Image && texture != null && ((Image) actor).getDrawable() instanceof TextureRegionDrawable
                    && ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion().getTexture() == texture
                    || actor instanceof Label && ((Label) actor).getText().toString().equals(text)) {
                return actor;
            }
            // A group's children are searched only after the group itself failed to match.
            Actor inside = actor instanceof Group ? find((Group) actor, texture, text) : null;
            if (inside != null) {
                return inside;
            }
        }
        return null;
    }

    /** Forms a word on the letter wheel and lifts the finger: the game checks the selection. */
    public static void playWord(String word) {
        run(() -> {
            // Sets the selection, then calls Game's private static checkSelection with no
            // receiver; both steps run on the render thread.
            GameHarness.<MyLabel>field(Game.class, "selectionText").setText(word);
            try {
                Method check = Game.class.getDeclaredMethod("checkSelection");
                check.setAccessible(true);
                check.invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    public static PuzzleInfo currentPuzzle() {
        // The puzzle is a static field of Game.
        return GameHarness.<Puzzle>field(Game.class, "puzzle").puzzleInfo;
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public static void stop() {
        if (app != null) {
            // The request queue is static: no answer to this game may land in the next one.
            for (int i = 0; i < 400 && GameHarness.<Boolean>field(NetCaller.class, "isInProgress"); i++) {
                sleep(50);
            }
            // exit asks the loop to end; the join then waits up to 10 s for its thread.
            app.exit();
            try {
                Field loop = HeadlessApplication.class.getDeclaredField("mainLoopThread");
                loop.setAccessible(true);
                ((Thread) loop.get(app)).join(10000);
            } catch (ReflectiveOperationException | InterruptedException e) {
                throw new AssertionError(e);
            }
            app = null;
        }
        // The Timer instance is static, so its scheduled tasks are cleared before the next game.
        Timer.instance().clear();
        // Removes this game's prefs from disk.
        Gdx.files.local("pref").deleteDirectory();
    }
}
