package com.fentalix.screensaver.view.content.custom.bean;

import java.util.Arrays;

/**
 * The part type a module of the DIY screen was made from. The type holds comma-separated codes:
 * "0" not editable, "3" kept below the top module, "5" only one allowed; and the flags "1" no
 * delete, "2" no drag, "3" no rotate, "4" no resize, "6" kept inside the screen. The fixed type
 * is the value written as value_in_web and matched again when the screen is reopened.
 */
public class AssemblyRecord {
    private String id;
    private String type = "";
    private String fixedType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type == null ? "" : type;
    }

    public String getFixedType() {
        return fixedType;
    }

    public void setFixedType(String fixedType) {
        this.fixedType = fixedType;
    }

    public String getWebValue() {
        return fixedType;
    }

    public boolean isType(String code) {
        return Arrays.asList(type.split(",")).contains(code);
    }

    public boolean hasFlag(String flag) {
        return Arrays.asList(type.split(",")).contains(flag);
    }
}
