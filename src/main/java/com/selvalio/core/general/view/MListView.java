/*
 * Thin subclass of the pull-to-refresh list view. Each constructor only forwards to the parent
 * with the same arguments, and no behavior is added.
 */
package com.selvalio.core.general.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selvalio.core.general.view.pulltorefresh.PullToRefreshListView;

public class MListView extends PullToRefreshListView {

	public MListView(Context context) {
		super(context);
	}

	public MListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MListView(Context context, Mode mode) {
		super(context, mode);
	}

	public MListView(Context context, Mode mode, AnimationStyle animStyle) {
		super(context, mode, animStyle);
	}

}
