package com.lanvito.monkey.model;

/**
 * pageUpdated carries one of the status codes of the firing model.
 */
public interface IUpdateEvent {
	public void onUpdateStatusChanged( Object model, final int pageUpdated );
}
