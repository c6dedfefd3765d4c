/*
 * A single constant, so any switch on it has only the production case.
 */
package app.core.main.helpers;

/**
 * The server environment the app runs against.
 */
public enum Environment {
    PRODUCTION
}
