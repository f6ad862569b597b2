/*
 * Wraps the Google Play in-app billing service, version 3, behind a small API for registering
 * products, reading their prices, buying them and consuming them. connectGoogle binds the service,
 * and the connection callback stores mService and runs the caller's runnable. Query, purchase and
 * consume calls all need mService to be set, and they need setPackageName and addProduct to have
 * been called first. startPurchase launches the buy flow with request code 1001, which the host
 * activity must pass on to handleActivityResult. That method saves the token and order ID in the
 * "billing.manager" SharedPreferences, and checkConsumedPurchases later reads those saved tokens.
 */
package com.melriria.games.puzzle.wordwars;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingManager {
    /**
     * Null until the service connects and again after onServiceDisconnected. queryProducts,
     * startPurchase and the consume thread all call through it.
     */
    public IInAppBillingService mService;
    private Context mContext;
    private Activity mActivity;
    private String packageName;
    /**
     * Product IDs in registration order; queryProducts picks entries from it by index.
     */
    private ArrayList<String> productList = new ArrayList<String>();
    /**
     * Parallel to productList, one entry per addProduct call, holding price, callbacks and the
     * consumable flag.
     */
    private ArrayList<ProductInfo> productInfoList = new ArrayList<ProductInfo>();
    private Runnable onConnectRunnable;
    /**
     * Once true, queryProducts returns true without contacting the service.
     */
    private boolean productsQueried = false;
    public class ProductInfo{
        public String productName;
        public String price;
        public boolean consumable;
        public Runnable onPurchased;
        public Runnable onCancelled;
    }
    public BillingManager(Context context, Activity activity){
        mContext = context;
        mActivity = activity;
    }
    ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            mService = IInAppBillingService.Stub.asInterface(service);

            if(onConnectRunnable != null){
                onConnectRunnable.run();
            }
        }
    };
    /**
     * Binding is asynchronous, so onConnect runs later from onServiceConnected, not within this
     * call; binding exceptions are only printed.
     */
    public void connectGoogle(Runnable onConnect){
        try{
            onConnectRunnable = onConnect;
            Intent serviceIntent =
                    new Intent("com.android.vending.billing.InAppBillingService.BIND");
            serviceIntent.setPackage("com.android.vending");
            mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
        }catch(Exception ex){
            System.out.println(ex.getMessage());
        }
    }
    /**
     * unbindService does not trigger onServiceDisconnected, so mService keeps its value after this
     * call.
     */
    public void disconnectGoogle(){
        if (mService != null) {
            mContext.unbindService(mServiceConn);
        }
    }
    /**
     * Runs on its own thread so the polling sleeps and the blocking consume calls stay off the
     * caller's thread.
     */
    public void checkConsumedPurchases(){
        new Thread(){
            @Override
            public void run() {
                // Wait up to about ten seconds for the billing service to connect
                int waitCnt = 0;
                // The pre-increment stops the loop when waitCnt reaches 10, so there are at most
                // nine one-second sleeps.
                while(mService == null && (++waitCnt < 10)){
                    try {
                        Thread.sleep(1000);
                    }catch(Exception ex){
                    }
                }
                if(mService != null){
                    for(int i = 0; i < productInfoList.size(); i++){
                        ProductInfo pi = productInfoList.get(i);
                        // The string "no" marks a product with no stored purchase token.
                        String token = getPrefString(pi.productName + "_token_", "no");
                        if(!token.equals("no")) {
                            if(pi.consumable){
                                try {
                                    int response = mService.consumePurchase(3, packageName, token);
                                    if (response == mActivity.RESULT_OK) {
                                        // A copy of the token is kept under the "_token_temp" key
                                        // before the main key is reset to "no", so this product is
                                        // skipped on the next run.
                                        setPrefString(pi.productName + "_token_temp", token);
                                        setPrefString(pi.productName + "_token_", "no");
                                    }
                                } catch (Exception ex) {
                                }
                            }
                        }
                    }
                }
            }
        }.start();

    }
    /**
     * Duplicates are not checked; the call order sets the indices that queryProducts uses.
     */
    public void addProduct(String product, boolean consumable, Runnable onPurchased, Runnable onCancelled){
        productList.add(product);
        ProductInfo pi = new ProductInfo();
        pi.productName = product;
        pi.consumable = consumable;
        pi.onPurchased = onPurchased;
        pi.onCancelled = onCancelled;
        productInfoList.add(pi);
    }
    /**
     * Every entry whose name matches gets the token and order ID saved, and then its onPurchased
     * runs; a null callback throws NullPointerException.
     */
    private void productPurchased(String productId, String purchaseToken, String orderId){
        for(int i = 0; i < productInfoList.size(); i++){
            ProductInfo pi = productInfoList.get(i);
            if(pi.productName.equals(productId)){
                setPrefString(productId + "_token_", purchaseToken);
                setPrefString(productId + "_orderID", orderId);
                pi.onPurchased.run();
            }
        }
    }
    /**
     * The cancel result carries no product ID, so the onCancelled of every registered product
     * runs.
     */
    private void productCancelled(){
        for(int i = 0; i < productInfoList.size(); i++){
            ProductInfo pi = productInfoList.get(i);
            pi.onCancelled.run();
        }
    }
    public void setPackageName(String pack){
        packageName = pack;
    }
    private void setProductPrice(String product, String price){
        for(int i = 0; i < productInfoList.size(); i++){
            ProductInfo pi = productInfoList.get(i);
            if(pi.productName.equals(product)){
                pi.price = price;
                productInfoList.set(i, pi);
            }
        }
    }
    /**
     * Returns "" for an unknown product, and null for a registered one whose price has not been
     * filled in yet.
     */
    public String getProductPrice(String product){
        for(int i = 0; i < productInfoList.size(); i++){
            ProductInfo pi = productInfoList.get(i);
            if(pi.productName.equals(product)){
                return pi.price;
            }
        }
        return "";
    }
    /**
     * from and to are inclusive indices into productList; for example, 0 and 2 query the first
     * three products. Both negative marks the query as done without any call. A successful query
     * does not set productsQueried; productsQueried() does that.
     */
    public boolean queryProducts(int from, int to){
        boolean success = false;
        if(from < 0 && to < 0){
            productsQueried = true;
            return  true;
        }
        if(productsQueried){
            return  true;
        }


        ArrayList<String> skuList = new ArrayList<>() ;
        for(int i = from; i <= to; i++) {
            skuList.add(productList.get(i));
        }
        Bundle querySkus = new Bundle();
        querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
        Bundle skuDetails = null;
        int response = 0;
        try {
            // The same ID list is sent as "inapp" and then as "subs", and prices found by either
            // call are written into the matching ProductInfo.
            skuDetails = mService.getSkuDetails(3, packageName, "inapp", querySkus);
            response = skuDetails.getInt("RESPONSE_CODE");
            if (response == 0) {
                ArrayList<String> responseList
                        = skuDetails.getStringArrayList("DETAILS_LIST");

                for (int i = 0; i < responseList.size(); ++i) {
                    String thisResponse = responseList.get(i);
                    JSONObject object = new JSONObject(thisResponse);
                    String sku = object.getString("productId");
                    String price = object.getString("price");
                    setProductPrice(sku, price);
                }
            }
            success = (response == 0);
            skuDetails = mService.getSkuDetails(3, packageName, "subs", querySkus);
            response = skuDetails.getInt("RESPONSE_CODE");
            if (response == 0) {
                ArrayList<String> responseList
                        = skuDetails.getStringArrayList("DETAILS_LIST");

                for (int i = 0; i < responseList.size(); ++i) {
                    String thisResponse = responseList.get(i);
                    JSONObject object = new JSONObject(thisResponse);
                    String sku = object.getString("productId");
                    String price = object.getString("price");
                    setProductPrice(sku, price);
                }
            }
            // Succeeds if either the in-app or the subscription query succeeded
            success = success || (response == 0);
        }catch(Exception ex){
            // Any failure, including a null mService or malformed JSON, reports false even if
            // prices were already stored.
            success = false;
        }

        return success;
    }
    public void productsQueried(){
        productsQueried = true;
    }
    /**
     * 1001 must match the request code checked in handleActivityResult.
     */
    public boolean startPurchase(String product, String userId){
        boolean success = false;
        try {
            Bundle buyIntentBundle = mService.getBuyIntent(3, packageName,
                    product, "inapp", userId);
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            mActivity.startIntentSenderForResult(pendingIntent.getIntentSender(),
                    1001, new Intent(), Integer.valueOf(0), Integer.valueOf(0),
                    Integer.valueOf(0));
        }catch(Exception ex){
        }
        return success;
    }
    /**
     * A RESULT_OK result saves the token and order ID from INAPP_PURCHASE_DATA through
     * productPurchased; a JSON parse failure is only printed.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data){
        if (requestCode == 1001) {


            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");

            if (resultCode == mActivity.RESULT_OK) {
                try {
                    JSONObject jo = new JSONObject(purchaseData);
                    String productId = jo.getString("productId");
                    String token = jo.getString("purchaseToken");
                    String orderId = jo.getString("orderId");
                    productPurchased(productId, token, orderId);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if (resultCode == mActivity.RESULT_CANCELED) {
                productCancelled();
            }
        }
    }
    /**
     * commit() writes synchronously, so the value is on disk before the next read.
     */
    private void setPrefString(String key, String val){
        SharedPreferences preferences = mContext.getSharedPreferences("billing.manager", Context.MODE_PRIVATE);
        preferences.edit().putString(key,val).commit();
    }
    private String getPrefString(String key, String def){
        SharedPreferences preferences = mContext.getSharedPreferences("billing.manager", Context.MODE_PRIVATE);
        return preferences.getString(key, def);
    }
    /**
     * Returns "NoID" when no purchase of this product has been recorded.
     */
    public String getOrderID(String product){
        return getPrefString(product + "_orderID", "NoID");
    }
}
