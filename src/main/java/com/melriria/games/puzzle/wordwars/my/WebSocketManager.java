/*
 * Owns one static WebSocket and keeps it connected while a connection is wanted. createWebSocket
 * builds the socket and its listener. connect marks the connection as wanted and opens it on a
 * background thread. disconnect clears that flag before closing, so the close callback does not
 * reconnect. Incoming text goes to WebScoketHandler.messageReceived, and sendPeriodic resends one
 * packet on a Timer until stopped.
 */
package com.melriria.games.puzzle.wordwars.my;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;
import com.github.czyzby.websocket.WebSocket;
import com.github.czyzby.websocket.WebSocketAdapter;
import com.github.czyzby.websocket.WebSockets;
import com.github.czyzby.websocket.data.WebSocketCloseCode;
import com.melriria.games.puzzle.wordwars.game.WebScoketHandler;

public class WebSocketManager
{
    /**
     * This is true between connect and disconnect, and onClose and a failed connect attempt
     * reconnect only while it is set.
     */
    private static boolean socketConnection=false;
    private static float reconnectTimeOut;
    public static void setReconnectTimeOut(float t)
    {
        reconnectTimeOut = t;
    }

    private static WebSocket webSocket;
    private static String periodicMessage;
    private static Timer.Task sendTask;

    public static void createWebSocket(String address)
    {
        // Each new socket starts with a 0.02 second retry delay, which setReconnectTimeOut can
        // change afterwards.
        reconnectTimeOut = 0.02f;
        socketConnection = false;
        webSocket = WebSockets.newSocket(address);
        webSocket.addListener(new WebSocketAdapter()
        {
            @Override public boolean onOpen(WebSocket webSocket) {
                System.out.println("WS Connected!");
                return true;
            }
            @Override public boolean onClose(WebSocket webSocket,WebSocketCloseCode code,String s)
            {
                System.out.println("WS Disconnected - status: " + code + ", reason: " + s);
                if(socketConnection) reconnect();
                return true;
            }
            @Override public boolean onMessage(WebSocket webSocket, String packet) {
                WebScoketHandler.messageReceived(packet);
                return true;
            }
            @Override public boolean onError(WebSocket webSocket, Throwable error) {
                System.out.println(error.getMessage());
                return true;
            }
        });
    }

    /**
     * Schedules another connect attempt after reconnectTimeOut seconds, starting the timer from
     * the render thread.
     */
    private static void reconnect()
    {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        connectThread();
                    }
                },reconnectTimeOut);
            }
        });
    }

    public static void connect()
    {
        socketConnection = true;
        connectThread();
    }
    public static void connectThread()
    {
        // Only a closed socket is connected, so a second attempt cannot start while the socket is
        // open. A null socket means createWebSocket has not run.
        if(webSocket!=null && webSocket.isClosed()) {
            Misc.runInThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        webSocket.connect();
                    } catch (Exception e) {
                        System.out.println("Error : " + e.getMessage());
                        if(socketConnection) reconnect();
                    }
                }
            });
        }
    }
    public static void disconnect()
    {
        if(webSocket!=null) {
            socketConnection = false;
            webSocket.close();
        }
    }
    public static void disconnectAndConnect()
    {
        disconnect();
        // The 0.25 second gap lets the close finish before connecting again, since connectThread
        // does nothing unless the socket reports closed.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                connect();
            }
        },0.25f);
    }

    public static void send(String packet)
    {
        // Packets sent while the socket is closed are dropped, not queued.
        if(webSocket!=null && !webSocket.isClosed()) {
            webSocket.send(packet);
            System.out.println("Websocket : " + packet);
        }

    }
    public static void sendPeriodic(String packet,float ms)
    {
        periodicMessage = packet;
        // Only the latest task is kept, so an earlier one is cancelled first.
        stopPeriodicMessage();
        // The first send comes after 0.01 seconds and then repeats every ms seconds, because Timer
        // delays and intervals are in seconds despite the parameter's name.
        sendTask = Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                send(periodicMessage);
            }
        },0.01f, ms);
    }
    public static void stopPeriodicMessage()
    {
        if(sendTask!=null)
            sendTask.cancel();
    }
}
