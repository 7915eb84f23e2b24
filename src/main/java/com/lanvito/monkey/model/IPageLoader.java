/*
 * Paged loading: next page synchronously or on a thread; current page.
 */
package com.lanvito.monkey.model;

public interface IPageLoader {
	void loadNextPage();
	void asyncLoadNextPage();
	int loadNextPageFromSource();
	int getCurrentPage();
}
