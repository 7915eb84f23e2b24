/*
 * Holds an ID document type as an id and name pair with getters and setters; toString returns the
 * name, which is null until setName runs.
 */
package cn.selvalio.basic.dto;

import java.io.Serializable;

/**
 * 证件类型
 */
public class IDTypeDTO implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The wheel shows this text.
     */
    @Override
    public String toString() {
        return name;
    }
}
