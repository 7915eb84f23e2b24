/*
 * List of UavModel items whose refresh loads nothing and returns 0.
 */
package com.selvalio.lib.domain;

import com.lanvito.monkey.model.DomainList;

public class UavModelList extends DomainList<UavModel> {
    @Override
    public int refreshFromSource() {
        return 0;
    }
}
