/*
 * Defines a single-method contract that turns a JSON string into formatted text.
 */
package tech.ralvevan.pandora.network;

public interface JsonFormatter {

    /**
     * Callers must handle any checked exception an implementation throws.
     */
    String format(String json) throws Exception;
}
