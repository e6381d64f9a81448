package app.view.tools;

/**
 * Told that an item of a HorizontalDoubleGridView was clicked.
 */
public interface ItemClickListener {

    public void onClick();
}
