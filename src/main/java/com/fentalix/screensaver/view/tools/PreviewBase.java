package com.fentalix.screensaver.view.tools;

import java.util.ArrayList;

/**
 * Preview model of one password type: the keys (buttons), the extra layers (items) and the
 * prompt text in its normal and selected (wrong) form.
 */
public abstract class PreviewBase
{
    private final int type;
    protected ResourceLoader normalItem;
    protected ResourceLoader selectedItem;
    protected ArrayList<ResourceLoader> buttons = new ArrayList<ResourceLoader>();
    protected ArrayList<ResourceLoader> items = new ArrayList<ResourceLoader>();

    protected PreviewBase(int type)
    {
        this.type = type;
    }

    public final int getType()
    {
        return type;
    }

    public abstract void fillDefaults();

    public abstract void setupButtons(int type);

    public abstract void setupItems(int type);

    /**
     * Builds buttons, items and the prompt again from the current skin.
     */
    public void onRefresh()
    {
        setupButtons(type);
        setupItems(type);
        fillDefaults();
    }

    public void onDestroy()
    {
        buttons = new ArrayList<ResourceLoader>();
        items = new ArrayList<ResourceLoader>();
        normalItem = null;
        selectedItem = null;
    }

    public ArrayList<ResourceLoader> getItems()
    {
        return items;
    }
}
