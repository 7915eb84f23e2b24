/*
 * Adds a local cache to the remote pager list. Models can be rebuilt from locally stored items
 * when the list is constructed, and each remote page fetched later is passed to a subclass store.
 * Because mClearByRemoting is turned off, an empty first-page fetch leaves the cached rows
 * visible.
 */
package com.selvalio.core.general.model;

import com.lanvito.monkey.model.DomainObject;

import java.util.List;

public abstract class GeneralCachePagerList<E extends DomainObject, T> extends GeneralPagerList<E, T> {
	/**
	 * When false, next pages are still shown but are not passed to saveLocalData.
	 */
	protected boolean mSaveNextPageDate = true;

	public GeneralCachePagerList() {
		this(true);
	}

	public GeneralCachePagerList(boolean bLoadLocalData) {
		// Makes refreshFromSource clear the list only after non-empty remote data arrives.
		this.mClearByRemoting = false;
		if (bLoadLocalData) {
			loadLocalData();
		}
	}

	public void loadLocalData() {
		// Clearing first means a repeated call replaces the models instead of appending
		// duplicates.
		this.mModels.clear();
		List<T> localData = getLocalData();
		if ((localData != null) && (localData.size() != 0)) {
			for (T data : localData) {
				this.mModels.add(createModel(data));
			}
		}
	}

	@Override
    protected void OnAfterLoadFirstPageRemotingData(List<T> paramList) {
		saveLocalData(paramList);
	}

	@Override
    protected void OnAfterLoadNextPageRemotingData(List<T> paramList) {
		if (this.mSaveNextPageDate) {
			saveLocalData(paramList);
		}
	}

	protected abstract List<T> getLocalData();

	protected abstract boolean saveLocalData(List<T> paramList);
}
