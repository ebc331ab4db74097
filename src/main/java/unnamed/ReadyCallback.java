package unnamed;

/**
 * Told once an owner's lifecycle and saved-state registry are ready.
 */
public interface ReadyCallback {
    void run();
}
