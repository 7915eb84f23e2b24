/*
 * Paged DomainList of DomainObjects: refresh reloads from page 0 and loadNextPage loads the next
 * page, each on the caller's thread or a new thread. After every load the returned count is
 * compared with the static PAGE_SIZE: a full page advances mCurrentPage, anything less sets
 * mIsNoPageMore. PAGE_UPDATING marks a threaded page load in progress and blocks further page
 * loads and synchronous refreshes.
 */
package com.lanvito.monkey.model;

public abstract class PagerList<E extends DomainObject> extends DomainList<E> implements IPageLoader, IDomainRefresh {
	public static final int PAGE_UPDATING = 0xff140;
	
	/**
	 * Public and not final, so a change applies to every PagerList's full-page test and to
	 * mPageSize of instances created afterwards.
	 */
	public static int PAGE_SIZE = 10;
	
	protected int mCurrentPage = 0;
	protected int mPageSize = PAGE_SIZE;
	
	protected boolean mIsNoPageMore = false;
	
	@Override
	public abstract int loadNextPageFromSource();

	@Override
	public abstract int refreshFromSource();
	
	@Override
	public void loadNextPage() {
		if( mUpdateStatus == PAGE_UPDATING || mUpdateStatus == UPDATING )
			return;

		int loadModelCount = 0;
		loadModelCount = loadNextPageFromSource(); 
		// With PAGE_SIZE 10, a return of 10 moves from page 1 to 2; a return of 7 marks the last
		// page and leaves the page unchanged.
		if( loadModelCount == PAGE_SIZE )
			mCurrentPage++;
		else
			mIsNoPageMore = true;
		
		fireUpdateEvent(UPDATED, PagerList.this);
	}
	@Override
	public void asyncLoadNextPage() {
		if( mUpdateStatus == PAGE_UPDATING || mUpdateStatus == UPDATING )
			return;

		fireUpdateEvent(PAGE_UPDATING, PagerList.this);
		new Thread( new Runnable() {
			@Override
			public void run() {
				int loadModelCount = 0;
				loadModelCount = loadNextPageFromSource(); 
				if( loadModelCount == PAGE_SIZE )
					mCurrentPage++;
				else
					mIsNoPageMore = true;
				fireUpdateEvent(UPDATED, PagerList.this);
			}
		}).start();
	}
	
	@Override
	public synchronized int refresh() {
		if( mUpdateStatus == PAGE_UPDATING || mUpdateStatus == UPDATING )
			return 0;

		// Reset before loading so the first page's count decides again whether more pages exist;
		// if checkNewRecords returns false the count stays 0 and mIsNoPageMore becomes true.
		mCurrentPage = 0;
		mIsNoPageMore = false;
		
		fireUpdateEvent(UPDATING, PagerList.this);

		int refreshFromSourceCount = 0;
		if( checkNewRecords() ) {
			refreshFromSourceCount = refreshFromSource();
		}
		
		if( refreshFromSourceCount == PAGE_SIZE )
			mCurrentPage++;
		else
			mIsNoPageMore = true;
		
		setLastUpdatedTime(System.currentTimeMillis());
		
		// fire update event
		fireUpdateEvent(UPDATED, PagerList.this);
		
		return refreshFromSourceCount;
	}
	@Override
	public void asyncRefresh() {
		if( mUpdateStatus == UPDATING )
			return;

		fireUpdateEvent(UPDATING, PagerList.this);
		new Thread( new Runnable() {
			@Override
			public void run() {
				mCurrentPage = 0;
				mIsNoPageMore = false;

				int refreshFromSourceCount = 0;
				if( checkNewRecords() ) {
					refreshFromSourceCount = refreshFromSource();
				}
				
				if( refreshFromSourceCount == PAGE_SIZE )
					mCurrentPage++;
				else
					mIsNoPageMore = true;
				
				setLastUpdatedTime(System.currentTimeMillis());
				
				// fire update event
				fireUpdateEvent(UPDATED, PagerList.this);
			}
		}).start();
	}
	
	@Override
	public int getCurrentPage() {
		return mCurrentPage;
	}
	
	public boolean isNoPageMore() {
		return mIsNoPageMore;
	}
}
