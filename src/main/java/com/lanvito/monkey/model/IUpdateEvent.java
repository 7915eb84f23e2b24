package com.lanvito.monkey.model;

/**
 * status carries one of the status codes of the firing model.
 */
public interface IUpdateEvent {
	public void onUpdateStatusChanged( Object model, final int status );
}
