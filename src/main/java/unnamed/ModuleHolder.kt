package unnamed

import kotlinx.coroutines.CoroutineScope

/** A module by its name, with the body of the async function that is called on it. */
class ModuleHolder(
  val name: String,
  val body: suspend CoroutineScope.(Array<Any?>) -> Any?,
)
