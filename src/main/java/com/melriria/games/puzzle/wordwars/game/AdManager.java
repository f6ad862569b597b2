/*
 * Wraps the platform ad calls so they only run while PrefManager reports ads present. The
 * rewarded-video path skips that check and depends on the platform having a video ready. Showing
 * an interstitial raises the shared startingInterstital flag and shows the wait overlay. A timer
 * clears both after three seconds unless other code has already cleared the flag through the
 * setter.
 */
package com.melriria.games.puzzle.wordwars.game;

import com.badlogic.gdx.utils.Timer;
import com.melriria.games.puzzle.wordwars.Main;
import com.melriria.games.puzzle.wordwars.my.MessageDialog;
import com.melriria.games.puzzle.wordwars.my.PrefManager;
import com.melriria.games.puzzle.wordwars.my.Wait;

public class AdManager {

    /**
     * True from an interstitial's completion callback until the three-second timer or
     * setStartingInterstital clears it; it is read and written only through static access.
     */
    private static boolean startingInterstital;

    public static void showBanner(boolean show) {
        if (PrefManager.isAdsPresent()) {
            if (show)
                Main.platformController.showBannerAd();
            else
                Main.platformController.hideBannerAd();
        }
    }

    public static boolean isStartingInterstital() {
        return startingInterstital;
    }

    public static void setStartingInterstital(boolean startingInterstital) {
        AdManager.startingInterstital = startingInterstital;
    }

    /**
     * The runnable is run inside the platform's interstitial callback, so it never runs when ads
     * are not present.
     */
    public static void showInterstital(Runnable runnable) {
        if (PrefManager.isAdsPresent()) {
            Main.platformController.showInterstital(new Runnable() {
                @Override
                public void run() {
                    startingInterstital = true;
                    Wait.show();
                    // The timer hides the overlay only if the flag is still set, so a caller that
                    // already reset the flag must also have handled hiding the wait overlay.
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            if (startingInterstital) {
                                Wait.hide();
                                startingInterstital = false;
                            }
                        }
                    }, 3);

                    // Runs right after the timer is scheduled, not after the three seconds pass.
                    if (runnable != null) runnable.run();
                }
            });
        }
    }

    public static void showVideoAd() {
        if (Main.platformController.hasVideoReward()) {
            Main.platformController.showVideoAd();
            // Half a second after showing the video, another rewarded video is requested so one
            // can be ready for the next call.
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    Main.platformController.requestVideoAd();
                }
            }, 0.5f);
        } else {
            // With no video available, only a fixed message dialog is shown and nothing is
            // requested.
            MessageDialog.showMessage("Video Yok\n\nLütfen Daha Sonra Deneyin");
        }
    }


}
