/*
 * Request body with one time_type string, null until set, whose toString returns the object's JSON
 * from JsonProvider.
 */
package com.selvalio.lib.body;

import com.selvalio.core.provider.JsonProvider;

public class TimeTypeBody {
    private String time_type;

    public String getTime_type() {
        return time_type;
    }

    public void setTime_type(String time_type) {
        this.time_type = time_type;
    }

    @Override
    public String toString() {
        return JsonProvider.toJson(this);
    }
}
