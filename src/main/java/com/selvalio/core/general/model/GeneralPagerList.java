/*
 * Fills a pager list from a subclass data source. Each raw item becomes a model through
 * createModel. refreshFromSource reloads from page 0 and replaces the contents, while
 * loadNextPageFromSource appends the page at mCurrentPage. The empty hooks let subclasses act on
 * fetched data or after a clear.
 */
package com.selvalio.core.general.model;

import com.lanvito.monkey.model.DomainObject;
import com.lanvito.monkey.model.PagerList;

import java.util.List;

/**
 * 通用远程列表加载模式，远程加载数据，子类处理复杂逻辑
 */
public abstract class GeneralPagerList<E extends DomainObject, T> extends PagerList<E> {
	/**
	 * When true, a refresh clears the list even if the fetch returns nothing. When false, old rows
	 * stay unless new data arrives.
	 */
	protected boolean mClearByRemoting = true;

	/**
	 * A null list adds nothing. Each item is converted by createModel and appended in order.
	 */
	protected void addModelList(List<T> paramList) {
		if (paramList == null) {
			return;
		}
		for (T data : paramList) {
			add(createModel(data));
		}
	}

	protected abstract E createModel(T data);

    protected abstract List<T> getRemotingData(int paramInt1, int paramInt2);

	@Override
    public int refreshFromSource() {
		this.mCurrentPage = 0;
		List<T> remotingData = getRemotingData(this.mCurrentPage, this.mPageSize);
		if (this.mClearByRemoting) {
			OnAfterLoadFirstPageRemotingData(remotingData);
			clear();
			OnAfterClear();
		}
		if ((remotingData == null) || (remotingData.size() == 0)) {
			return 0;
		}
		// Only reached with data, so the non-clearing mode replaces old rows only when a
		// replacement exists.
		if (!this.mClearByRemoting) {
			OnAfterLoadFirstPageRemotingData(remotingData);
			clear();
			OnAfterClear();
		}
		addModelList(remotingData);
		return remotingData.size();
	}

	@Override
    public int loadNextPageFromSource() {
		List<T> remotingData = getRemotingData(this.mCurrentPage, this.mPageSize);
		if ((remotingData == null) || (remotingData.size() == 0)) {
			return 0;
		}
		OnAfterLoadNextPageRemotingData(remotingData);
		addModelList(remotingData);
		return remotingData.size();
	}

	protected void OnAfterClear() {}

	protected void OnAfterLoadFirstPageRemotingData(List<T> paramList) {}

	protected void OnAfterLoadNextPageRemotingData(List<T> paramList) {}
}
