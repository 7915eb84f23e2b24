/*
 * Declares a no-result callback and a boolean-returning callback that implementers supply.
 */
package com.selvalio.core.general.iface;

public interface IBackEvent {
	void OnBack();
	boolean back();
}
