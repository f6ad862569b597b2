/*
 * Describes one request for NetCaller: its URL, parameter map, timeout in seconds, and the
 * callbacks run on success, failure or timeout.
 */
package com.melriria.games.puzzle.wordwars.my;

import com.badlogic.gdx.Net;

import java.util.Map;

public abstract class NetInfo {
    public String url;
    public Map parameters;
    public float timeOut;

    abstract public void onSuccess(Net.HttpResponse httpResponse);

    abstract public void onFail();

    abstract public void onTimeout();
    public NetInfo(String url, Map parameters, float timeOut){
        this.url = url;
        this.parameters = parameters;
        this.timeOut = timeOut;
    }

}
