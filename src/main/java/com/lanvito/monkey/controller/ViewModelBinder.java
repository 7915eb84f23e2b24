/*
 * Ties each view to one model's update events. bind registers the listener on the model once per
 * view, and unBind calls the model's clearUpdateEvent and forgets the view.
 */
package com.lanvito.monkey.controller;

import android.view.View;

import com.lanvito.monkey.model.IDomainRefresh;
import com.lanvito.monkey.model.IUpdateEvent;

import java.util.HashMap;
import java.util.Map;

public class ViewModelBinder {

    private Map<View, IDomainRefresh> bindings = new HashMap<View, IDomainRefresh>();

    public void bind(View view, IDomainRefresh model, IUpdateEvent updateEvent){
        // A view that is already bound keeps its first model, and later binds with another model
        // or listener are ignored.
        if(bindings.containsKey(view)) return;
        model.registUpdateEvent(updateEvent);
        bindings.put(view,model);
    }
    public void unBind(View view){
        if(!bindings.containsKey(view)) return;
        bindings.get(view).clearUpdateEvent();
        bindings.remove(view);
    }
}
