package unnamed

/** The scope a module's async function runs in. */
typealias CoroutineScopeHolder = kotlinx.coroutines.CoroutineScope
