/*
 * Abstracts the host-platform services the game uses: ads, purchases, sharing, review, email,
 * notifications and user or push tokens. WordWars receives one in its constructor, hands itself
 * back through wordWars, and Main calls it through its static copy.
 */
package com.melriria.games.puzzle.wordwars;

public interface PlatformController{
     public void wordWars(WordWars wordWars);
     void requestReview();
     void share(String message);

     boolean queryProducts(int begin,int end);

     void initPurchase();

     void sendEmail();

     void shareApp(String title,String message);
     void restoreIAP();

     boolean hasVideoReward();

     void showVideoAd();
     void hideBannerAd();
     void showBannerAd();
     void disconnectGoogle();

     void showInterstital(Runnable onFinished);

     void startPurchase(String id);

     /**
      * Main treats the string "none" from getUserID or getFirebaseToken as meaning no value is
      * available yet.
      */
     String getUserID();
     String getToken();

     String getFirebaseToken();

     void notification(String title,String message,int id);

     void resetAdTime();
     void clearNotifications();
     void clearScheduledNotification();

     void loadBannerAd();
     void loadInterstital();

     /**
      * Main's callback reposts its work with Gdx.app.postRunnable before it touches the banner.
      */
     void setOnBannerLoadAction(Runnable action);

    void haltApplication();

     void requestVideoAd();

     String getProductPrice(String id);
}
