package com.fentalix.screensaver.view.content.custom.bean;

import java.util.HashMap;

/**
 * One editable attribute of a module: the attribute key (id), the kind of editor (type), its
 * current value, its display name and the module's other attributes (extras).
 */
public class EditBean {
    private String id;
    private String type = "";
    private String value;
    private String name;
    private final HashMap extras = new HashMap();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The attribute key, the same as the id.
     */
    public String getKey() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The title shown above the editor is the attribute's name.
     */
    public String getTitle() {
        return name;
    }

    public HashMap getExtras() {
        return extras;
    }

    /**
     * The attribute that names the editor type; it is not copied into extras.
     */
    public String getTypeKey() {
        return "attribute_type";
    }
}
