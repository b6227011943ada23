package de.jallezo.engine.search;

import java.util.HashMap;
import java.util.Map;

/**
 * A search query, holding its options by field name.
 */
public class SearchQuery {
    private Map<String, String> queryOptions = new HashMap<>();

    public String getQueryOption(String field) {
        // Null when no option was set for the field.
        return queryOptions.get(field);
    }

    public void setQueryOption(String field, String value) {
        // Setting a field again replaces its earlier value.
        queryOptions.put(field, value);
    }
}
