package de.jallezo.engine.product;

/**
 * The session's product context; the search field only needs a bean of it to autowire.
 */
public class ProductContextSession {
}
