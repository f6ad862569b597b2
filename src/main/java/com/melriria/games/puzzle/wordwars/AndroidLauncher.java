/*
 * Runs the game as an Android activity and answers the game's PlatformController calls. onCreate
 * sets up websockets and a BillingManager, then hands a new WordWars to libGDX. Purchase, restore
 * and price calls go to that BillingManager, and its success callbacks are posted to the render
 * thread to credit items. Share, mail and review open other apps through intents. Ad calls do
 * nothing, and a rewarded video counts as watched at once. Account, push and firebase ids come
 * from AccountStandIn, one per kind per install.
 */
package com.melriria.games.puzzle.wordwars;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.github.czyzby.websocket.CommonWebSockets;
import com.melriria.games.puzzle.wordwars.game.Market;
import com.melriria.games.puzzle.wordwars.game.Share;
import com.melriria.games.puzzle.wordwars.my.PrefManager;

/**
 * The game on a phone. Purchases go through BillingManager; ads, sign-in and push have no SDK here
 * and get the same plain stand-in as on the desktop.
 */
public class AndroidLauncher extends AndroidApplication implements PlatformController {
    private WordWars wordWars;
    BillingManager billingManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set up before the game is built, so any websocket WordWars opens uses this backend.
        CommonWebSockets.initiate();
        // Created before initialize: every billing method below dereferences billingManager, so it
        // must exist before the game can call them.
        billingManager = new BillingManager(this, this);
        billingManager.setPackageName(getPackageName());
        FaceBookSHA.getSHA(this);
        initialize(new WordWars(this), new AndroidApplicationConfiguration());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the billing manager whatever its request code; AndroidLauncherTest
        // feeds purchase results in here with code 1001.
        billingManager.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The billing connection is closed before the activity itself is torn down.
        billingManager.disconnectGoogle();
        super.onDestroy();
    }

    @Override
    public void wordWars(WordWars wordWars) {
        this.wordWars = wordWars;
    }

    @Override
    public void initPurchase() {
        // Each product gets its own pair of callbacks: the first credits the product and the
        // second is empty. All are registered before connectGoogle and checkConsumedPurchases run.
        for (final String product : Market.inAppItems) {
            billingManager.addProduct(product, true, new Runnable() {
                @Override
                public void run() {
                    // Posted rather than run here, so Market.purchaseItem changes game state on
                    // the libGDX render thread; the test sees the gold only after it draws frames.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            Market.purchaseItem(product, billingManager.getOrderID(product));
                        }
                    });
                }
            }, new Runnable() {
                @Override
                public void run() {
                }
            });
        }
        billingManager.connectGoogle(null);
        billingManager.checkConsumedPurchases();
    }

    @Override
    public boolean queryProducts(int begin, int end) {
        return billingManager.queryProducts(begin, end);
    }

    @Override
    public String getProductPrice(String id) {
        String price = billingManager.getProductPrice(id);
        // A product with no known price reads "-", the same text the desktop always gives.
        return price == null ? "-" : price;
    }

    @Override
    public void startPurchase(String id) {
        // The payload is PrefManager's user id, not getUserID below, which returns a per-install
        // token.
        billingManager.startPurchase(id, String.valueOf(PrefManager.getUserID()));
    }

    @Override
    public void restoreIAP() {
        billingManager.checkConsumedPurchases();
    }

    @Override
    public void disconnectGoogle() {
        billingManager.disconnectGoogle();
    }

    private void send(String title, String message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        // The chooser offers every app that takes plain text and uses the title as its heading.
        startActivity(Intent.createChooser(intent, title));
    }

    @Override
    public void share(String message) {
        send("Word Wars", message);
        // No share SDK reports back here: the stand-in counts the opened sheet as shared.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                Share.shared();
            }
        });
    }

    @Override
    public void shareApp(String title, String message) {
        send(title, message);
    }

    @Override
    public void sendEmail() {
        // A mailto: with no address, so only mail apps answer and the user fills in the recipient.
        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_SUBJECT, "Word Wars"));
    }

    @Override
    public void requestReview() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    @Override
    public void clearNotifications() {
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    @Override
    public void haltApplication() {
        finish();
    }

    @Override
    public boolean hasVideoReward() {
        return true;
    }

    @Override
    public void showVideoAd() {
        // Grants the reward at once, through the game stored by wordWars(WordWars).
        wordWars.videoWatched();
    }

    @Override
    public void requestVideoAd() {
    }

    @Override
    public void hideBannerAd() {
    }

    @Override
    public void showBannerAd() {
    }

    @Override
    public void showInterstital(Runnable onFinished) {
    }

    @Override
    public void loadBannerAd() {
    }

    @Override
    public void loadInterstital() {
    }

    @Override
    public void setOnBannerLoadAction(Runnable action) {
    }

    @Override
    public String getUserID() {
        // "account-" plus a random UUID, made on the first call and read back from preferences
        // afterwards, so it stays the same until the app's data is cleared.
        return AccountStandIn.token("account");
    }

    @Override
    public String getToken() {
        return AccountStandIn.token("push");
    }

    @Override
    public String getFirebaseToken() {
        return AccountStandIn.token("firebase");
    }

    @Override
    public void notification(String title, String message, int id) {
    }

    @Override
    public void resetAdTime() {
    }

    @Override
    public void clearScheduledNotification() {
    }
}
