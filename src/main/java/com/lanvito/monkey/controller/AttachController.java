/*
 * Base class for controllers that find their view by resource id, inside a parent view or a parent
 * controller, and so form a tree. Calls are expected in the order attachTo, createView, bindView,
 * then refreshModel, and each one recurses into the child controllers. A static event bus runs on
 * a main-looper Handler. Callbacks are registered per event code with an owner scope, postEvent
 * sends a Message, and handleMessage calls the callbacks whose scope matches. refreshModel loads
 * data on a worker thread and then posts REFRESH_MODEL_EVENT scoped to its own controller, so
 * onDataLoaded runs on the main thread.
 */
package com.lanvito.monkey.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.lanvito.monkey.model.IDomainRefresh;
import com.lanvito.monkey.model.IUpdateEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class AttachController<T>{
    protected static Handler mHandler;
    /**
     * Each constructor adds its instance here, and postOnActivityResult fans results out to the
     * whole list.
     */
    private static List<AttachController> instances=new ArrayList<AttachController>();

    public static boolean post(Runnable r)
    {
        return mHandler.post(r);
    }

    static{
        // Runs once at class load; because the Handler uses the main looper, every callback and
        // posted Runnable runs on the main thread, whatever thread posted it.
        if(mHandler==null)
        {
            mHandler = new Handler(Looper.getMainLooper(),new Handler.Callback()
            {
                @Override
                public boolean handleMessage(Message msg)
                {
                    // The loop returns true as soon as msg.what matches a registered code, even if
                    // no callback's scope matches; returning false leaves unknown codes unhandled.
                    for(int i:mCallbacks.keySet()){
                        if(msg.what==i){
                            HashMap<CallbackEvent, Integer> callbacks = mCallbacks.get(i);
                            for(int j=0;j<callbacks.keySet().size();j++){
                                final CallbackEvent event=(CallbackEvent)callbacks.keySet().toArray()[j];
                                int scope=callbacks.get(event);
                                // A message posted without a sender has no SENDER_SCOPE, and
                                // Bundle.getInt then gives 0, so it reaches only callbacks with a
                                // negative scope or a scope of 0.
                                int sender_scope=msg.getData().getInt(SENDER_SCOPE);
                                // negative scope: callback listens to every sender
                                if(scope<0)
                                {
                                    event.doCallback(msg.getData());
                                }else{
                                    if(scope==sender_scope)
                                    {
                                        event.doCallback(msg.getData());
                                    }
                                }
                            }
                            return true;
                        }
                    }
                    return false;
                }
            });
        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //根据需要覆写
    }
    public static void postOnActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        for(AttachController controller:instances)
        {
            controller.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Registers onDataLoaded under this instance's hashCode as the scope, so a REFRESH_MODEL_EVENT
     * posted with this controller as sender reaches only this controller.
     */
    protected AttachController(){
        registerEventCallback(REFRESH_MODEL_EVENT,this,new CallbackEvent() {
            @Override
            public void doCallback(Bundle b) {
                AttachController.this.onDataLoaded();
            }
        });
        instances.add(this);
    }

    private Context mContext;
    public Context getContext()
    {
        return mContext;
    }

    private T mModel;
    public void setModel(T model)
    {
        mModel=model;
        // Only models that implement IDomainRefresh get mModelEvent, which forwards their status
        // changes to onUpdateStatusChanged.
        if(mModel!=null&&mModel instanceof IDomainRefresh)
        {
            ((IDomainRefresh) mModel).registUpdateEvent(mModelEvent);
        }
    }
    IUpdateEvent mModelEvent=new IUpdateEvent() {
        @Override
        public void onUpdateStatusChanged(Object sender, int status) {
            AttachController.this.onUpdateStatusChanged(sender, status);
        }
    };
    public void destroyModel()
    {
    }


    public T getModel()
    {
        return mModel;
    }

    public View getView()
    {
        return mView;
    }
    public int getResourceID()
    {
        return  mResourceID;
    }



    public abstract void onUpdateStatusChanged(Object sender, int status);


    private View mView;
    private int mResourceID;

    public AttachController(Context context, int resourceID)
    {
        // Chaining to this() keeps the refresh registration and the instances entry for
        // controllers built with a context.
        this();
        mContext=context;
        mResourceID=resourceID;
    }



    public void attachTo(View parent)
    {
        // If no view has mResourceID, mView becomes null, and bindView later returns early.
        mView = parent.findViewById(mResourceID);
        if(mView == null) return;
    }

    private List<AttachController<?>> mControllers=new ArrayList<AttachController<?>>();

    public void attachTo(AttachController<?> controller)
    {
        if (controller == null || controller.getView() == null) return;
        mView = controller.getView().findViewById(mResourceID);
        // A repeated attach still refreshes mView, but the child is recorded only once, so
        // createView, bindView and refreshModel do not run it twice.
        if (controller.mControllers.contains(this)) return;
        controller.mControllers.add(this);
        attachTo(controller.getView());
    }

    public void  createView()
    {
        // A non-null result needs mView set by an earlier attachTo, because the placeholder's
        // parent is read from it.
        View v = onCreateView(mContext);
        if(v!=null) {
            // replace the placeholder view with the created one at the same position
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                // The new view takes the placeholder's id and index, so bindView's lookup of
                // mResourceID and the sibling order stay the same.
                v.setId(mResourceID);
                int index = parent.indexOfChild(mView);
                parent.removeViewInLayout(mView);
                // Layout params are read from the detached placeholder, which still holds them
                // after removeViewInLayout.
                ViewGroup.LayoutParams params = mView.getLayoutParams();
                if (params != null) {
                    parent.addView(v, index, params);
                } else {
                    parent.addView(v, index);
                }
                mView = v;
            }
        }
        // Children re-attach to the possibly replaced view before creating their own, so they look
        // up ids inside the new view.
        for(int i=0;i<mControllers.size();i++)
        {
            AttachController<?> c = mControllers.get(i);
            c.attachTo(getView());
            c.createView();
        }
    }


    public void bindView()
    {
        if(mView == null) return;
        // View.findViewById returns the view itself when its id matches, so mView normally stays
        // the same view here.
        mView = mView.findViewById(mResourceID);
        onBindingView(mView);
        for (AttachController<?> c:mControllers)
        {
            c.bindView();
        }
    }

    public  void destroyView()
    {
    }


    public void refreshModel()
    {
        // Each controller loads on its own new thread, and the children below start theirs at
        // once, so sibling loads run in no fixed order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AttachController.this.asyncDataLoading(mModel);
                AttachController.postEvent(REFRESH_MODEL_EVENT, AttachController.this, null);
            }
        }).start();
        for(AttachController<?> c : mControllers) {
            c.refreshModel();
        }
    }

    public static void postEvent(int event_id)
    {
        postEvent(event_id, null);
    }
    public static interface CallbackEvent{
        void doCallback(Bundle args);
    }
    private static final String SENDER_SCOPE="SENDER_SCOPE";
    static HashMap<Integer,HashMap<CallbackEvent,Integer>> mCallbacks=new HashMap<Integer, HashMap<CallbackEvent,Integer>>();
    public static final int REFRESH_MODEL_EVENT=19076116;

    public static synchronized void registerEventCallback(int event_code, CallbackEvent callback)
    {
        // A scope of -1 makes the callback receive the event from every sender.
        registerEventCallback(event_code,-1, callback);
    }
    public static synchronized void registerEventCallback(int event_code, Object owner, CallbackEvent callback)
    {
        // owner must be non-null; its hashCode becomes the scope that postEvent with the same
        // sender object matches.
        registerEventCallback(event_code,owner.hashCode(),callback);
    }
    public static synchronized void registerEventCallback(int event_code, int owner_scope, CallbackEvent callback)
    {
        if(!mCallbacks.containsKey(event_code))
        {
            // The first registration of a code creates its map, which is keyed by callback
            // instance with the owner scope as the value.
            mCallbacks.put(event_code,new HashMap<CallbackEvent,Integer>());
        }
        if(mCallbacks.get(event_code).values().contains(callback)) return;
        mCallbacks.get(event_code).put(callback,owner_scope);
    }
    public static void unRegisterEvent(int event_code)
    {
        // Drops every callback registered for that code, whatever its scope.
        mCallbacks.remove(event_code);
    }
    public static void postEvent(int event_code, final Bundle args)
    {
        // The message's what is the event code; args are copied into the message's Bundle, so this
        // can be called from any thread.
        Message msg=mHandler.obtainMessage(event_code);
        if(args!=null)
        {
            msg.getData().putAll(args);
        }
        mHandler.sendMessage(msg);
    }
    public static void postEvent(int event_code,Object sender,Bundle args)
    {
        if(sender!=null){
            int sender_scope = sender.hashCode();
            // A given Bundle gets SENDER_SCOPE written into it in place; a null Bundle is replaced
            // by a new one.
            if(args==null) args=new Bundle();
            args.putInt(SENDER_SCOPE,sender_scope);
        }

        postEvent(event_code,args);
    }

    public abstract void asyncDataLoading(T model);

    public void onDataLoaded(){
        //根据需要覆写
    }

    public abstract void onBindingView(View view);

    public View onCreateView(Context context){
        return null;
    }

    public View findViewById(int id) {
        if(getView()!=null)
        {
            return getView().findViewById(id);
        }
        return null;
    }

    public static void runBeforeEvent(final Runnable runnable, final int event_code) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                runnable.run();
                // The event is posted without args only after the runnable finishes on the worker
                // thread.
                AttachController.postEvent(event_code);
            }
        }).start();
    }

    public static void runBackground(final Runnable background, final Runnable callback)
    {
        // A null background task does nothing; the callback, if there is one, runs on the main
        // thread after the background task ends.
        if(background==null) return;
        Thread t=new Thread(new Runnable() {
            @Override
            public void run() {
                background.run();
                if(callback!=null)
                    post(callback);
            }
        });
        t.start();
    }
}
