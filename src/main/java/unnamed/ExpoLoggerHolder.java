package unnamed;

public abstract class ExpoLoggerHolder {
    /**
     * Single shared logger whose output is tagged "ExpoModulesCore".
     */
    public static final ModuleLogger logger = new ModuleLogger(ListUtils.listOf(new TaggedLogHandler("ExpoModulesCore")));
}
