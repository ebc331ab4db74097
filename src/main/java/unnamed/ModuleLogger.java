/*
 * Passes each info, warning or error message to every TaggedLogHandler in its list, in list order.
 * Each method loops over the same list, so which handlers hear a message depends only on that
 * list.
 */
package unnamed;

import java.util.List;

/**
 * Hands each message to every one of its handlers.
 */
public final class ModuleLogger {
    /**
     * The given list is kept as is, not copied, so later changes the owner makes to it change
     * which handlers are called.
     */
    public final List<TaggedLogHandler> handlers;

    public ModuleLogger(List<TaggedLogHandler> handlers) {
        this.handlers = handlers;
    }

    public void info(String message) {
        for (TaggedLogHandler handler : handlers) {
            handler.info(message);
        }
    }

    public void warn(String message) {
        for (TaggedLogHandler handler : handlers) {
            handler.warn(message);
        }
    }

    /**
     * The cause may be null.
     */
    public void error(String message, Throwable cause) {
        for (TaggedLogHandler handler : handlers) {
            handler.error(message, cause);
        }
    }
}
