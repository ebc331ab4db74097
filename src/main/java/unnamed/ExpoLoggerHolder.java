/*
 * Shares one static ModuleLogger whose single handler is tagged ExpoModulesCore.
 */
package unnamed;

import kotlin.collections.CollectionsKt;

public abstract class ExpoLoggerHolder {
    public static final ModuleLogger logger = new ModuleLogger(CollectionsKt.listOf(new TaggedLogHandler("ExpoModulesCore")));
}
