/*
 * Keeps a list of models whose changes are posted through AttachController and applied when the
 * posted runnable runs, while reads go straight to the backing list. Every change and refresh step
 * goes through fireUpdateEvent, which stores the status in mUpdateStatus and posts one callback
 * per registered listener. refresh runs the subclass's refreshFromSource on the caller's thread
 * and asyncRefresh on a new thread; both are skipped while the status is UPDATING and are gated by
 * checkNewRecords.
 */
package com.lanvito.monkey.model;

import android.util.Log;

import com.lanvito.monkey.controller.AttachController;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class DomainList<E> extends AbstractList<E> implements IDomainRefresh {

	/**
	 * Status codes stored in mUpdateStatus and passed to listeners; firing ITEM_ADDED or
	 * ITEM_REMOVED replaces the stored status too.
	 */
	public static final int UPDATED = 0x10010;
	public static final int UPDATING = 0x11020;
	public static final int ITEM_ADDED = 0x12030;
	public static final int ITEM_REMOVED = 0x12040;

	protected static final String Tag = DomainList.class.getName();

	protected List<E> mModels = new ArrayList<E>();

	List<IUpdateEvent> mUpdateEvents = new CopyOnWriteArrayList<IUpdateEvent>();
	int mUpdateStatus = UPDATED;
	long mUpdatedTime = 0;

	@Override
	public E get(int index) {
		return mModels.get(index);
	}

	@Override
	public int size() {
		return mModels.size();
	}

	@Override
	public void clear() {
		// Clearing is deferred like the other changes and fires no listener event.
		AttachController.post(new Runnable() {
			@Override
			public void run() {
				mModels.clear();
			}
		});
	}

	@Override
	public boolean add(E object) {
		addModel(object);
		// Returns true even when addModel skips a null or already present element; the add itself
		// happens later.
		return true;
	}

	@Override
	public void add(int index, E object) {
		insert(index, object);
	}

	public DomainList<E> addModel(final E modelE) {
		// The contains check runs now and again when the add runs, so two quick adds of the same
		// object add it once.
		if (modelE == null || mModels.contains(modelE))
			return this;

		AttachController.post(new Runnable() {
			@Override
			public void run() {
				if (mModels.contains(modelE))
					return;
				mModels.add(modelE);
				fireUpdateEvent(ITEM_ADDED, modelE);
			}
		});
		
		return this;
	}

	public DomainList<E> removeModel(final E modelE) {
		if (modelE == null || !mModels.contains(modelE))
			return this;

		AttachController.post(new Runnable() {
			@Override
			public void run() {
				mModels.remove(modelE);
				fireUpdateEvent(ITEM_REMOVED, modelE);
			}
		});
		
		return this;
	}

	public DomainList<E> removeModel(final int index) {
		// Checked against the current size, before any pending posted changes are applied.
		if (index < 0 || index >= mModels.size())
			return this;

		// The element is read now and removed by itself later, so an earlier pending change cannot
		// shift which element is removed.
		final E modelE = mModels.get(index);
		AttachController.post(new Runnable() {
			@Override
			public void run() {
				mModels.remove(modelE);
				fireUpdateEvent(ITEM_REMOVED, modelE);
			}
		});
		
		return this;
	}

	public DomainList<E> insert(final int index, final E modelE) {
		if (modelE == null || mModels.contains(modelE))
			return this;

		AttachController.post(new Runnable() {
			@Override
			public void run() {
				if (mModels.contains(modelE))
					return;
				// The index is clamped at run time: with 3 elements, -2 inserts at position 0 and
				// 7 appends at the end.
				if( index < 0 ) {
					mModels.add( 0, modelE );
				}else if( index >= mModels.size() ) {
					mModels.add( modelE );
				} else {
					mModels.add( index, modelE );					
				}
				fireUpdateEvent(ITEM_ADDED, modelE);
			}
		});

		return this;
	}

	@Override
	public abstract int refreshFromSource();

	@Override
	public void asyncRefresh() {
		// Only a status of UPDATING blocks this; it is set before the thread starts, so a second
		// call made meanwhile does not start another refresh.
		if (mUpdateStatus == UPDATING)
			return;

		fireUpdateEvent(UPDATING, DomainList.this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (checkNewRecords())
					refreshFromSource();
				setLastUpdatedTime(System.currentTimeMillis());
				fireUpdateEvent(UPDATED, DomainList.this);
			}
		}).start();
	}

	@Override
	public synchronized int refresh() {
		if (mUpdateStatus == UPDATING)
			return 0;

		fireUpdateEvent(UPDATING, this);
		// Stays 0 when checkNewRecords returns false.
		int refreshFromSourceCount = 0;
		if (checkNewRecords())
			refreshFromSourceCount = refreshFromSource();
		setLastUpdatedTime(System.currentTimeMillis());
		fireUpdateEvent(UPDATED, this);
		
		return refreshFromSourceCount;
	}

	/**
	 * Shares the monitor with refresh, so a status change from another thread waits while a
	 * synchronous refresh runs.
	 */
	protected synchronized void fireUpdateEvent(final int status, final Object sender) {
		mUpdateStatus = status;
		for (int i = 0; i < mUpdateEvents.size(); i++) {
			final IUpdateEvent event = mUpdateEvents.get(i);
			// Each listener gets its own posted callback; a false return from post is only logged.
			if (!AttachController.post(new Runnable() {
				@Override
				public void run() {
					event.onUpdateStatusChanged(sender, status);
				}
			})) {
				Log.w(Tag, "fireUpdateEvent : event post error");
			}
		}
	}

	public void setLastUpdatedTime(long updatedTime) {
		mUpdatedTime = updatedTime;
	}

	@Override
	public void registUpdateEvent(IUpdateEvent updateEvent) {
		// Listeners are compared with equals, so registering the same one twice keeps one entry.
		if (!mUpdateEvents.contains(updateEvent))
			mUpdateEvents.add(updateEvent);
	}

	@Override
	public void removeUpdateEvent(IUpdateEvent event) {
		if (mUpdateEvents.contains(event))
			mUpdateEvents.remove(event);
	}

	@Override
	public void clearUpdateEvent() {
		mUpdateEvents.clear();
	}

	public int getUpdateStatus() {
		return mUpdateStatus;
	}

	public long getLastUpdateTime() {
		return mUpdatedTime;
	}

	/**
	 * The base version always lets refresh run; returning false skips refreshFromSource but still
	 * updates the time and fires UPDATED.
	 */
	public boolean checkNewRecords() {
		return true;
	}

	public E findByID(String id) {
		return null;
	}
}
