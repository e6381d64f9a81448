/*
 * Mutable pair of a name and a string value. Both are null until set, and the setters do no
 * validation.
 */
package com.fentalix.prefs;

public final class NamedPrefValue {
    private String name;
    private String value;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
