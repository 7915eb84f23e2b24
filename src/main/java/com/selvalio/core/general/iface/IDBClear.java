/*
 * Declares two operations implementers provide: a no-result clear and an int-returning reload.
 */
package com.selvalio.core.general.iface;

public interface IDBClear {
    void clearDBData();

    int reload();
}
