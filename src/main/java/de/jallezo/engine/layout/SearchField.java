package de.jallezo.engine.layout;

/**
 * A field of a search layout, as the layout's view renders it.
 */
public interface SearchField {
    String getField();

    String getRenderer();

    String getFieldValue();

    /**
     * The escaped form for the view, e.g. <red> gives &lt;red&gt;.
     */
    String getEscapedFieldValue();

    String getKey();

    String getToggle();
}
