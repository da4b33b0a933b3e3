/*
 * Lists log levels; Enum order makes NONE rank above all others.
 */
package app.logging;

public enum LogLevel {
    DEBUG,
    INFO,
    ERROR,
    NONE;
}
