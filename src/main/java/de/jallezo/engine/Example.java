/*
 * Builds a Spring context holding the two session beans and the field, configures the field from
 * the arguments, stores a query carrying the field's value in the session, then prints the
 * renderer, the escaped value and the option JSON.
 */
package de.jallezo.engine;

import de.jallezo.engine.layout.impl.TextSearchFieldWithOptions;
import de.jallezo.engine.product.ProductContextSession;
import de.jallezo.engine.search.SearchQuery;
import de.jallezo.engine.search.SearchSession;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Does the host's part for one field. Arguments: option file, language, field, value; the
 * folder of the option files comes from -Dgenoa.products.datadir.
 */
public class Example {
    public static void main(String[] args) {
        // Try-with-resources closes the context even when an argument is missing.
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(
                SearchSession.class, ProductContextSession.class, TextSearchFieldWithOptions.class)) {
            TextSearchFieldWithOptions field = context.getBean(TextSearchFieldWithOptions.class);
            field.setField(args[2]);
            field.setOptionFile(args[0]);
            SearchQuery query = new SearchQuery();
            // The option is keyed by the field name, args[2], so the field finds its value under
            // it.
            query.setQueryOption(args[2], args[3]);
            field.getSearchSession().setQuery(query);
            System.out.println(field.getRenderer() + " " + field.getEscapedFieldValue());
            System.out.println(field.getOptionData(args[1]));
        }
    }
}
