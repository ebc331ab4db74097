package unnamed;

public final class StateKeys {
    /** The owner of the saved-state registry. */
    public static final String SAVED_STATE_OWNER = "savedStateOwner";
    /** The owner of the view-model store. */
    public static final String STORE_OWNER = "storeOwner";
    /** The arguments a view model starts from. */
    public static final String DEFAULT_ARGS = "defaultArgs";
}
