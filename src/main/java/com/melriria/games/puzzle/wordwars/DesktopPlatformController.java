/*
 * Implements PlatformController for the desktop, and GameHarness builds the headless test game
 * with it too. Most calls print a line or do nothing. share and showVideoAd call back into the
 * game, so the share reward and the video reward still flow. The user id is the OS account name,
 * while the push and firebase ids are per-install tokens from AccountStandIn.
 */
package com.melriria.games.puzzle.wordwars;

import com.badlogic.gdx.Gdx;
import com.melriria.games.puzzle.wordwars.game.Share;

/**
 * The desktop's plain stand-in for the phone's services. Ads: a rewarded video "plays" at once,
 * there is no banner or interstitial. Billing answers unpaid: no purchase ever completes. Sign-in
 * and push have no account ("none"). Sharing reports success; mail, share sheet and review only
 * print what they would send.
 */
public class DesktopPlatformController implements PlatformController {
    private WordWars wordWars;

    @Override
    public void wordWars(WordWars wordWars) {
        this.wordWars = wordWars;
    }

    @Override
    public void requestReview() {
        System.out.println("review requested");
    }

    @Override
    public void share(String message) {
        System.out.println("share: " + message);
        // Posted so Share.shared runs on the render thread even when a test thread calls share.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                Share.shared();
            }
        });
    }

    @Override
    public boolean queryProducts(int begin, int end) {
        // Reports success with no products, so a price lookup then gets "-".
        return true;
    }

    @Override
    public void initPurchase() {
    }

    @Override
    public void sendEmail() {
        System.out.println("e-mail to the developers");
    }

    @Override
    public void shareApp(String title, String message) {
        System.out.println("share app: " + title + " " + message);
    }

    @Override
    public void restoreIAP() {
    }

    @Override
    public boolean hasVideoReward() {
        return true;
    }

    @Override
    public void showVideoAd() {
        // Needs wordWars(WordWars) to have been called first; the reward reaches the game with no
        // delay.
        wordWars.videoWatched();
    }

    @Override
    public void hideBannerAd() {
    }

    @Override
    public void showBannerAd() {
    }

    @Override
    public void disconnectGoogle() {
    }

    @Override
    public void showInterstital(Runnable onFinished) {
    }

    @Override
    public void startPurchase(String id) {
        System.out.println("purchase of " + id + ": not paid");
    }

    @Override
    public String getUserID() {
        // Every run by the same OS user gets the same id, and tokens below survive between runs in
        // preferences.
        return System.getProperty("user.name");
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
    public void clearNotifications() {
    }

    @Override
    public void clearScheduledNotification() {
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
    public void haltApplication() {
        // Asks libGDX to end the application loop rather than killing the JVM.
        Gdx.app.exit();
    }

    @Override
    public void requestVideoAd() {
    }

    @Override
    public String getProductPrice(String id) {
        return "-";
    }
}
