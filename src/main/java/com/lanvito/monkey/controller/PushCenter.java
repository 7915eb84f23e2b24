/*
 * Client for the socket.io "/notification" namespace on a given host, with this class as the
 * library's IOCallback. connect opens the socket. On connect it joins under the stored uid,
 * reports Connected and asks again for the status of each bound presenter. Incoming events are
 * routed by name: "system" goes to the single system handler, "joined" is parsed into a presenter
 * status for the bound listener, and "msg" goes to the handler registered for its "channel" field.
 * isConnected follows the last connect or disconnect callback.
 */
package com.lanvito.monkey.controller;

import android.util.Log;

import io.socket.IOAcknowledge;
import io.socket.IOCallback;
import io.socket.SocketIO;
import io.socket.SocketIOException;

import java.net.MalformedURLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushCenter implements IOCallback {

    private static final String TAG = PushCenter.class.getCanonicalName();
    private SocketIO socket;

    private String mHost;
    private IStatusChangeEvent mStatusChangeEvent;
    /**
     * Holds one handler per channel name, and registering a name again replaces its handler.
     */
    private Map<String, IChannelPushEvent> mChannelEvents = new HashMap<String, PushCenter.IChannelPushEvent>();
    /**
     * Synchronized because onConnect iterates it under its lock while bindPresenter and
     * unBindPresenter may change it.
     */
    private Map<String, IStatusChangeEvent> mBindEvents = Collections.synchronizedMap(new HashMap<String, IStatusChangeEvent>());
    private IChannelPushEvent mSystemChannelPushEvent;
    public void setOnStatusChanged(IStatusChangeEvent statusChangeEvent)
    {
        mStatusChangeEvent=statusChangeEvent;
    }
    public static enum PushCenterStatus{
        Connected,Disconnected
    }
    public static interface IStatusChangeEvent{
        void onStatusChanged(PushCenterStatus status);
    }


    public PushCenter(String host){
        mHost=host;
    }

    public void registChannel(String channel_name, IChannelPushEvent push_event)
    {
        mChannelEvents.put(channel_name,push_event);
    }

    public void unRegistChannel(IChannelPushEvent push_event)
    {
        if(mChannelEvents.values().contains(push_event))
        {
            // Removing through values() writes through to the map, but it removes only one entry,
            // so a handler registered under several channels keeps the rest.
            mChannelEvents.values().remove(push_event);
        }
    }

    public static interface IChannelPushEvent
    {
        void onChannelPush(JSONObject data);
    }

    public void setOnSystemChannel(IChannelPushEvent pushEvent)
    {
        mSystemChannelPushEvent=pushEvent;
    }

    public void unBindPresenter(String presenter_id)
    {
        if(mBindEvents.containsKey(presenter_id))
        {
            mBindEvents.remove(presenter_id);
        }
    }

    public void bindPresenter(String presenter_id,IStatusChangeEvent status_event)
    {
        // An empty or null id, or a null listener, is ignored; otherwise the new listener replaces
        // any earlier one for that id.
        if(presenter_id==null||presenter_id.isEmpty()) return;

        if(status_event==null) return;
        if(mBindEvents.containsKey(presenter_id))
        {
            mBindEvents.remove(presenter_id);
        }
        mBindEvents.put(presenter_id, status_event);
        // Without a socket the status request waits until the next onConnect, which asks for every
        // bound presenter.
        if(socket==null) return;
        socket.emit("req_status",presenter_id);
    }

    private String mConnectName;
    public void connect(String uid) {
        // The uid is stored before the socket is made, because onConnect sends it in the "join"
        // event.
        mConnectName=uid;
        disconnect();
        try {
            socket = new SocketIO("http://" + mHost + "/notification");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if(socket==null) return;
        socket.connect(this);
    }

    public void disconnect() {
        if(socket==null) return;
        socket.disconnect();
    }

    public void sendChannel(String channelName, JSONObject data) {
        if(socket==null) return;
        try {
            // JSONObject.put returns the same object, so the caller's data gets a "channel" key
            // added and is sent as a "msg" event.
            socket.emit("msg", data.put("channel", channelName));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    private boolean isConnected;

    @Override
    public void onMessage(JSONObject json, IOAcknowledge ack) {
    }

    @Override
    public void onDisconnect() {
        isConnected=false;
        if(mStatusChangeEvent!=null)
            mStatusChangeEvent.onStatusChanged(PushCenterStatus.Disconnected);

    }

    @Override
    public void onConnect() {
        // Joining comes before the Connected report, so listeners run after the server has been
        // told who connected.
        socket.emit("join", mConnectName);
        isConnected=true;
        if(mStatusChangeEvent!=null)
            mStatusChangeEvent.onStatusChanged(PushCenterStatus.Connected);

        // ask again for the status of every bound presenter
        synchronized (mBindEvents) {
            for(String key: mBindEvents.keySet()) {
                socket.emit("req_status", key);
            }
        }
    }

    @Override
    public void on(String eventName, IOAcknowledge ack, Object... args) {
        // Only the first argument is read, and events whose first argument is null are ignored.
        JSONObject result = (JSONObject) args[0];
        if (result == null)
            return;

        if (eventName.equals("system")) {
            if (mSystemChannelPushEvent != null)
                mSystemChannelPushEvent.onChannelPush(result);
        } else if (eventName.equals("joined")) {
            String presenter_id;
            PushCenterStatus status;
            try {
                presenter_id = result.getString("uuid");
                // The status text must be exactly "Connected" or "Disconnected" for valueOf to map
                // it onto the enum.
                status=PushCenterStatus.valueOf(result.getString("status"));
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            if(mBindEvents.containsKey(presenter_id))
                mBindEvents.get(presenter_id).onStatusChanged(status);
        } else if (eventName.equals("msg")) {
            // A missing channel leaves the name null, which routes nowhere unless a handler was
            // registered under a null name.
            String channel_name = null;
            try{
                channel_name=result.getString("channel");
            }catch (JSONException e) {
                e.printStackTrace();
            }
            if (mChannelEvents.containsKey(channel_name))
                mChannelEvents.get(channel_name).onChannelPush(result);
        }
    }

    @Override
    public void onError(SocketIOException exception) {
        Log.e(TAG, exception.getMessage());
    }

    @Override
    public void onMessage(String message, IOAcknowledge ack) {
    }

    public boolean isConnected() {
        // False until the first onConnect, and set false again by onDisconnect.
        return isConnected;
    }

    public void reconnect()
    {
        // Needs a socket created by an earlier connect.
        socket.reconnect();
    }
}
