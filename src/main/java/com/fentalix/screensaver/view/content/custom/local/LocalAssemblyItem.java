package com.fentalix.screensaver.view.content.custom.local;

/**
 * One module entry of a DIY screen's id_connection.xml: the part type it was made from
 * (value_in_web). Without that file the entries only have a name, which then serves as the type.
 */
public class LocalAssemblyItem {
    private String name;
    private String valueInWeb;

    public void setName(String name) {
        this.name = name;
    }

    public void setValueInWeb(String valueInWeb) {
        this.valueInWeb = valueInWeb;
    }

    public String getFixedType() {
        return valueInWeb != null ? valueInWeb : name;
    }
}
