/*
 * Tests the search field through a Spring context built as in the example, with option files
 * written into a fresh temporary folder per test. One test checks that the field's value is its
 * HTML-escaped query option, and empty when unset. The other walks the option data's language
 * fallback as files appear.
 */
package de.jallezo.engine.layout.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import de.jallezo.engine.product.ProductContextSession;
import de.jallezo.engine.search.SearchQuery;
import de.jallezo.engine.search.SearchSession;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class TextSearchFieldWithOptionsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private TextSearchFieldWithOptions field;

    @Before
    public void setUp() {
        // Points the data folder at this test's empty temporary folder before the context creates
        // the field.
        System.setProperty("genoa.products.datadir", folder.getRoot().getPath());
        field = new AnnotationConfigApplicationContext(SearchSession.class, ProductContextSession.class,
                TextSearchFieldWithOptions.class).getBean(TextSearchFieldWithOptions.class);
        field.setField("color");
    }

    @Test
    public void fieldValueIsTheQueryOptionEscaped() {
        // No query is in the session yet, so the value comes back empty.
        assertEquals("", field.getEscapedFieldValue());
        SearchQuery query = new SearchQuery();
        query.setQueryOption("color", "<red>");
        field.getSearchSession().setQuery(query);
        assertEquals("&lt;red&gt;", field.getEscapedFieldValue());
        // The query holds no option for size, so the value is empty again.
        field.setField("size");
        assertEquals("", field.getFieldValue());
    }

    @Test
    public void optionDataFallsBackFromLanguageToItalianToPlainFile() throws IOException {
        // The files are written straight into the data folder as colors_<lang>.properties and
        // colors.properties.
        field.setOptionFile("/WEB-INF/colors");
        try {
            // With no matching file at all, loading throws UncheckedIOException.
            field.getOptionData("fr");
            fail();
        } catch (UncheckedIOException expected) {
        }
        write("colors_de", "red=Rot\nred.dark=Dunkelrot");
        assertEquals("{\"red\":{\"label\":\"Rot\",\"children\":{\"dark\":{\"label\":\"Dunkelrot\","
                + "\"children\":{}}}}}", field.getOptionData("DE"));
        write("colors_it", "red=Rosso");
        assertEquals(json("Rosso"), field.getOptionData("fr"));
        write("colors", "red=Red");
        // With all three files present, en and null get the plain file while FR still gets the
        // Italian one; upper-case codes match the lower-case file names.
        assertEquals(json("Red"), field.getOptionData("en"));
        assertEquals(json("Red"), field.getOptionData(null));
        assertEquals(json("Rosso"), field.getOptionData("FR"));
    }

    private void write(String name, String text) throws IOException {
        Files.write(folder.getRoot().toPath().resolve(name + ".properties"), text.getBytes());
    }

    private static String json(String label) {
        return "{\"red\":{\"label\":\"" + label + "\",\"children\":{}}}";
    }
}
