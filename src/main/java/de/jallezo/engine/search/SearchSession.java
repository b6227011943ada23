/*
 * The query is null until setQuery is called, and setQuery replaces it whole.
 */
package de.jallezo.engine.search;

/**
 * Holds the current search query.
 */
public class SearchSession {
    private SearchQuery query;

    public SearchQuery getQuery() {
        return query;
    }

    public void setQuery(SearchQuery query) {
        this.query = query;
    }
}
