/*
 * Holds a single model with the same listener and refresh machinery as DomainList: fireUpdateEvent
 * stores the status and posts one callback per listener through AttachController, with the object
 * itself as sender. refresh calls refreshFromSource on the caller's thread and asyncRefresh on a
 * new thread; both return early while the status is UPDATING, and unlike DomainList there is no
 * checkNewRecords step.
 */
package com.lanvito.monkey.model;

import com.lanvito.monkey.controller.AttachController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class DomainObject implements IDomainRefresh {
	/**
	 * Values differ from DomainList's UPDATED and UPDATING.
	 */
	public static final int UPDATED = 0xdd010;
	public static final int UPDATING = 0xdd014;
	
	protected static final String Tag = DomainObject.class.getName();

	List<IUpdateEvent>	mUpdateEvents = new CopyOnWriteArrayList<IUpdateEvent>();
	private int			mUpdateStatus = UPDATED;
	private long 		mUpdatedTime = 0;
	
	public abstract String getModelID();
	public abstract int refreshFromSource();
	
	protected synchronized void fireUpdateEvent( final int status ) {
		mUpdateStatus = status;
		for( int i=0; i<mUpdateEvents.size(); i++) {
			final IUpdateEvent event = mUpdateEvents.get(i);
			// The boolean returned by post is ignored here.
			AttachController.post( new Runnable() {
				@Override
				public void run() {
					event.onUpdateStatusChanged(DomainObject.this, status);
				}
			});
		}
	}
	
	@Override
	public void registUpdateEvent(IUpdateEvent updateEvent) {
		if( mUpdateEvents.contains(updateEvent) )
			return;
		mUpdateEvents.add(updateEvent);
	}
	@Override
	public void removeUpdateEvent(IUpdateEvent event) {
		if( mUpdateEvents.contains(event) )
			mUpdateEvents.remove(event);
	}

	@Override
	public synchronized int refresh() {
		if( mUpdateStatus == UPDATING )
			return 0;
		
		fireUpdateEvent( UPDATING );
		int refreshFromSourceCount = refreshFromSource();
		mUpdatedTime = System.currentTimeMillis(); 
		fireUpdateEvent( UPDATED );
		
		return refreshFromSourceCount;
	}

	@Override
	public void asyncRefresh() {
		if( mUpdateStatus == UPDATING )
			return;
		
		// Runs refreshFromSource on a new thread; listeners still receive UPDATING and UPDATED
		// through AttachController. UPDATING is set before the thread starts, so a second call
		// made meanwhile returns above.
		fireUpdateEvent( UPDATING );
		new Thread( new Runnable() {
			@Override
			public void run() {
				refreshFromSource();
				mUpdatedTime = System.currentTimeMillis(); 
				fireUpdateEvent( UPDATED );
			}
		}).start();
	}

	@Override
	public long getLastUpdateTime() {
		return mUpdatedTime;
	}
	@Override
	public int getUpdateStatus() {
		return mUpdateStatus;
	}
	@Override
	public void clearUpdateEvent() {
		mUpdateEvents.clear();
	}
}
