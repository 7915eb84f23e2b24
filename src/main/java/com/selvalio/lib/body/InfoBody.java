/*
 * Serializable request body holding a single cleartext flag, which defaults to false until set.
 * Its toString returns the JSON that JsonProvider builds from the object.
 */
package com.selvalio.lib.body;

import com.selvalio.core.provider.JsonProvider;

import java.io.Serializable;

/**
 * 描述:修改非敏感信息Body
 * <p>
 *
 */
public class InfoBody implements Serializable {

    private boolean cleartext;

    public boolean isCleartext() {
        return cleartext;
    }

    public void setCleartext(boolean cleartext) {
        this.cleartext = cleartext;
    }

    @Override
    public String toString() {
        return JsonProvider.toJson(this);
    }
}
