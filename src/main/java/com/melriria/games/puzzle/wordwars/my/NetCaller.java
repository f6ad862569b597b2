/*
 * Runs HTTP requests one at a time from static state: call starts a request when idle and queues
 * it otherwise. Each request runs on its own thread along with a timeout task. On success, failure
 * or timeout the handler cancels the timer, runs the matching NetInfo callback and calls
 * callFinished. callFinished starts the oldest queued request, or marks the caller idle when the
 * queue is empty.
 */
package com.melriria.games.puzzle.wordwars.my;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpParametersUtils;
import com.badlogic.gdx.utils.Timer;

import java.util.ArrayList;

public class NetCaller {

    /**
     * Waiting requests, oldest first; changed only inside the synchronized call and callFinished.
     */
    private static ArrayList<NetInfo> netInfos = new ArrayList<>();
    /**
     * currentInfo and timer belong to the request in flight; the callbacks read them, and
     * callFinished replaces them when it starts the next request.
     */
    private static NetInfo currentInfo;
    private static boolean isInProgress = false;
    private static Timer.Task timer;

    private static void addInfo(NetInfo info) {
        netInfos.add(info);
    }

    private static void callInfo() {
        // Makes the timer's thread here, on the calling thread. Made first on the request thread
        // while the render thread holds the app's lifecycle lock, it would deadlock both.
        Timer.instance();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // GET request with the parameter map encoded as a key=value string in its
                    // content.
                    final Net.HttpRequest httpPost = new Net.HttpRequest("GET");
                    httpPost.setUrl(currentInfo.url);
                    httpPost.setContent(HttpParametersUtils.convertHttpParameters(currentInfo.parameters));
                    // timeOut is in seconds, the unit Timer.schedule takes for its delay.
                    timer = Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            Gdx.net.cancelHttpRequest(httpPost);
                            timer.cancel();
                            currentInfo.onTimeout();
                            callFinished();
                        }
                    }, currentInfo.timeOut);

                    Gdx.net.sendHttpRequest(httpPost, new Net.HttpResponseListener() {
                        @Override
                        public void handleHttpResponse(Net.HttpResponse httpResponse) {
                            timer.cancel();
                            currentInfo.onSuccess(httpResponse);
                            callFinished();
                        }

                        @Override
                        public void failed(Throwable t) {
                            timer.cancel();
                            currentInfo.onFail();
                            callFinished();
                        }

                        @Override
                        public void cancelled() {
                        }
                    });

                } catch (Exception e) {
                    // The first request may fail before any timeout is scheduled.
                    if (timer != null) timer.cancel();
                    currentInfo.onFail();
                    callFinished();
                }
            }
        }).start();
    }

    private static synchronized void callFinished() {
        if (netInfos.size() > 0) {
            currentInfo = netInfos.get(0);
            netInfos.remove(0);
            callInfo();
        } else {
            isInProgress = false;
        }
    }

    /**
     * Synchronized together with callFinished, so the in-progress flag and the queue change as one
     * step.
     */
    public static synchronized void call(NetInfo info) {
        if (isInProgress) {
            addInfo(info);
        } else {
            isInProgress = true;
            currentInfo = info;
            callInfo();
        }
    }
}
