package com.melriria.games.puzzle.wordwars.my;

import com.badlogic.gdx.Net;

import java.util.HashMap;

/**
 * One request for NetCaller: its URL, parameters, timeout in seconds and result callbacks.
 */
public abstract class NetInfo {
    public String url;
    public HashMap parameters;
    public float timeOut;

    abstract public void onSuccess(Net.HttpResponse httpResponse);

    abstract public void onFail();

    abstract public void onTimeout();
    public NetInfo(String url, HashMap parameters, float timeOut){
        this.url = url;
        this.parameters = parameters;
        this.timeOut = timeOut;
    }

}
