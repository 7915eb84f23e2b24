/*
 * Refresh contract for DomainList and DomainObject: listeners, sync and threaded refresh, status,
 * time.
 */
package com.lanvito.monkey.model;

public interface IDomainRefresh {
	public void registUpdateEvent(IUpdateEvent event);
	public void removeUpdateEvent(IUpdateEvent event);
	public void clearUpdateEvent();
	
	public int refresh();
	public void asyncRefresh();
	public int refreshFromSource();
	
	public int getUpdateStatus();
	public long getLastUpdateTime();
}
