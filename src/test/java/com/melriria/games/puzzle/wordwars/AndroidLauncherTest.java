/*
 * Robolectric tests that run a real AndroidLauncher. The @Before step gives the app a fixed
 * signing signature and binds the billing intent to a BillingServiceStandIn that records each SKU
 * asked for. Each test builds the activity, brings up its surface and draws frames by hand until
 * the main menu shows. The tests then check the buying and crediting of gold, the one-time share
 * reward, and the signing-key hash printed at launch.
 */
package com.melriria.games.puzzle.wordwars;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;

import com.android.vending.billing.BillingServiceStandIn;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.melriria.games.puzzle.wordwars.game.LanguageSelection;
import com.melriria.games.puzzle.wordwars.game.Share;
import com.melriria.games.puzzle.wordwars.my.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    /**
     * Fixed bytes, so logsTheSigningKeyHash can compute the expected hash itself.
     */
    private static final byte[] SIGNATURE = {1, 2, 3, 4, 5, 6, 7, 8};
    /**
     * JUnit makes a new test object per test, so this list starts empty each time.
     */
    private final List<String> buyIntentsAsked = new ArrayList<>();

    @Before
    public void phone() {
        // Edits the package info the app's PackageManager hands back, so the launcher reads this
        // signature.
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.signatures = new Signature[]{new Signature(SIGNATURE)};
        // Action and package pin the intent, so Robolectric routes the billing bind to the service
        // given below.
        Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(billing,
                new ComponentName("com.android.vending", "BillingService"), new BillingServiceStandIn() {
                    @Override
                    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
                        buyIntentsAsked.add(sku);
                        // Records the SKU, then keeps the base service's answer.
                        return super.getBuyIntent(apiVersion, packageName, sku, type, payload);
                    }
                });
    }

    /**
     * Static, so a launcher's surface is created once even when drawUntil is called many times for
     * it; a new launcher gets a new surface.
     */
    private static AndroidLauncher surfaced;

    /** Stands in for the GL thread: the surface comes up, then frames are drawn until the condition holds. */
    private static void drawUntil(AndroidLauncher launcher, BooleanSupplier condition) {
        AndroidGraphics graphics = (AndroidGraphics) launcher.getGraphics();
        GL10 gl10 = GameHarness.glStandIn(GL10.class);
        if (surfaced != launcher) {
            surfaced = launcher;
            graphics.onSurfaceCreated(gl10, null);
            // Set after onSurfaceCreated, so the harness GL is what onSurfaceChanged and every
            // later frame use.
            Gdx.gl = Gdx.gl20 = GameHarness.gl;
            graphics.onSurfaceChanged(gl10, 1080, 1920);
        }
        // At most 600 frames with 20 ms sleeps, about 12 s plus draw time. The condition is
        // checked before each frame, so one that already holds draws nothing.
        for (int frame = 0; frame < 600 && !condition.getAsBoolean(); frame++) {
            graphics.onDrawFrame(gl10);
            // Runs tasks posted to the Android main thread between frames.
            shadowOf(Looper.getMainLooper()).idle();
            GameHarness.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A first run on this phone: the language picker's English flag, then the main menu. */
    private static AndroidLauncher startAtMainMenu() {
        // Clears static state from earlier tests. A null menu and a null onClose let the waits
        // below notice this game's picker and menu. An empty prefs cache makes this a first run.
        Main.mainMenuGroup = null;
        LanguageSelection.onClose = null;
        GameHarness.<Map<?, ?>>field(PrefManager.class, "hashMap").clear();
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        drawUntil(launcher, () -> LanguageSelection.onClose != null);
        // Picks English and closes the picker, as the flag tap would.
        LanguageSelection.selectedLanguage = "en";
        LanguageSelection.close();
        drawUntil(launcher, () -> Main.mainMenuGroup != null && Main.mainMenuGroup.isVisible());
        return launcher;
    }

    @Test
    public void purchasesEndUnpaidAndAPaidResultIsCredited() throws Exception {
        AndroidLauncher launcher = startAtMainMenu();
        int gold = PrefManager.getGold();

        Main.platformController.startPurchase("gold1k");
        // Starting a purchase asks the service for exactly one buy intent, for that SKU, and
        // credits nothing yet.
        assertEquals(List.of("gold1k"), buyIntentsAsked);
        drawUntil(launcher, () -> true);
        assertEquals(gold, PrefManager.getGold());

        Intent paid = new Intent().putExtra("INAPP_PURCHASE_DATA",
                "{\"productId\":\"gold1k\",\"purchaseToken\":\"token\",\"orderId\":\"GPA.1234-5678-9012-34567\"}");
        // RESULT_OK with purchase data is how a paid result arrives; gold1k adds 1000 gold once
        // frames run.
        launcher.onActivityResult(1001, Activity.RESULT_OK, paid);
        drawUntil(launcher, () -> PrefManager.getGold() == gold + 1000);

        Intent forged = new Intent().putExtra("INAPP_PURCHASE_DATA",
                "{\"productId\":\"gold5k\",\"purchaseToken\":\"token\",\"orderId\":\"12345\"}");
        launcher.onActivityResult(1001, Activity.RESULT_OK, forged);
        // This order id is not accepted: the game records lastbadpurchase and the gold stays as it
        // was.
        drawUntil(launcher, () -> PrefManager.GetPrefInt("lastbadpurchase", 0) > 0);
        assertEquals(gold + 1000, PrefManager.getGold());
    }

    @Test
    public void theShareRowPaysOnce() {
        AndroidLauncher launcher = startAtMainMenu();
        int gold = PrefManager.getGold();
        // Opens the share screen first.
        Share.openShare();
        Main.platformController.share("tr"); // what the Share row's tap runs
        // The first share pays 500 gold and the second pays nothing.
        drawUntil(launcher, () -> PrefManager.getGold() == gold + 500);
        Main.platformController.share("tr");
        drawUntil(launcher, () -> true);
        assertEquals(gold + 500, PrefManager.getGold());
        // The chooser built by send is what the activity started.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(launcher).getNextStartedActivity().getAction());
    }

    @Test
    public void logsTheSigningKeyHash() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush, so the hash line lands in the log before it is read.
        System.setOut(new PrintStream(log, true));
        try {
            // setup runs onCreate, which prints the line checked below.
            Robolectric.buildActivity(AndroidLauncher.class).setup();
        } finally {
            System.setOut(out);
        }
        // Built with the same Base64.DEFAULT flags, which end the text with a newline, so it
        // matches the printed text exactly.
        String hash = Base64.encodeToString(MessageDigest.getInstance("SHA").digest(SIGNATURE), Base64.DEFAULT);
        assertTrue(log.toString().contains("SHA : " + hash));
    }
}
