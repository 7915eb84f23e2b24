/*
 * Declares two no-argument, no-result step operations that implementers define.
 */
package com.selvalio.core.general.iface;

public interface IMultiActivity {
    void back();

    void next();
}
