/*
 * Backs a text search field with a selectable option list: the field's current value comes from
 * the session's query, and the options are served per language as JSON. Options are read from a
 * properties file under the products data directory, built into a tree, serialized, and cached per
 * language for the life of this object. Spring injects the data directory and session beans, or
 * callers use the setters. setOptionFile must run before getOptionData.
 */
package de.jallezo.engine.layout.impl;

import de.jallezo.engine.layout.SearchField;
import de.jallezo.engine.product.ProductContextSession;
import de.jallezo.engine.search.SearchSession;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.util.HtmlUtils;

public class TextSearchFieldWithOptions implements SearchField {
    private final static String RENDERER = "textinputwithoptions.jsp";
    
    @Value("${genoa.products.datadir:#{null}}")
    private File productsContentDir;
    
    @Autowired
    private SearchSession searchSession;
    
    @Autowired
    private ProductContextSession productContextSession;
    
    private String field;
    private String key;
    private String toggle;
    private String optionFile;

    /**
     * JSON per lowercased language, never evicted, so later edits to a properties file are not
     * seen by this instance. Two threads missing the same language may both load the file; the
     * later put wins with equal content.
     */
    private Map<String, String> optionData = new ConcurrentHashMap<>();
    
    @Override
    public String getField() {
        return field;
    }

    @Override
    public String getRenderer() {
        return RENDERER;
    }
    

    public void setField(String field) {
        this.field = field;
    }

    @Override
    public String getFieldValue() {
        // Yields the query option for this field, or "" when there is no query or no option, so
        // callers never receive null.
        if (searchSession.getQuery() != null) {
           String queryOption = searchSession.getQuery().getQueryOption(field);
           if (queryOption != null) {
               return queryOption;
           }
        }
        return "";
    }

    public SearchSession getSearchSession() {
        return searchSession;
    }

    public void setSearchSession(SearchSession searchSession) {
        this.searchSession = searchSession;
    }
    
    @Override
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String getToggle() {
        return toggle;
    }

    public void setToggle(String toggle) {
        this.toggle = toggle;
    }

    public String getOptionData(String language) {
        // Lowercasing lets "DE" and "de" share one cache entry and one file name; a null language
        // becomes "null" and yields a "_null" file name.
        language = StringUtils.lowerCase(String.valueOf(language));
        String retVal = optionData.get(language);
        if (retVal != null) {
            return retVal;
        }        
        // Fallback chain, e.g. optionFile "opts" and language "fr": opts_fr.properties, then
        // opts.properties, then opts_it.properties. If none exists, the last path is still handed
        // to TreeObject.
        File f = new File(productsContentDir, optionFile + "_" +language+".properties");
        if (!f.exists()) {
            f = new File(productsContentDir, optionFile + ".properties");
        }
        if (!f.exists()) {
            f = new File(productsContentDir, optionFile + "_it.properties");
        }
        
        TreeObject tree = TreeObject.getTree(f.getAbsolutePath());
        String json = tree.toJSON();
        optionData.put(language, json);
        return json;
    }
    
    public void setOptionFile(String optionFile) {
        // Removing the slashed form first leaves no stray leading slash, so "/WEB-INF/data/opts"
        // becomes "data/opts", resolved against productsContentDir.
        optionFile = StringUtils.remove(optionFile, "/WEB-INF/");
        optionFile = StringUtils.remove(optionFile, "WEB-INF/");
        this.optionFile = optionFile;
    }
    
    public String getOptionFile() {
        return optionFile;
    }

    public void setProductContextSession(ProductContextSession productContextSession) {
        this.productContextSession = productContextSession;
    }
    
    public ProductContextSession getProductContextSession() {
        return productContextSession;
    }

    @Override
    public String getEscapedFieldValue() {
        // Escapes for safe embedding in the page, e.g. "<b>" becomes "&lt;b&gt;".
        return HtmlUtils.htmlEscape(getFieldValue());
    }
}
