// Stand-in for the Expo modules runtime: the declared definition of a module, and its builder.
package expo.modules.kotlin.modules

import expo.modules.kotlin.Promise
import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.exception.UnexpectedException

class ModuleDefinition internal constructor() {
  var name: String? = null
    internal set
  val events = mutableListOf<String>()
  internal val properties = LinkedHashMap<String, () -> Any?>()
  internal val lifecycle = HashMap<String, () -> Unit>()
  internal val asyncFunctions = HashMap<String, (Array<out Any?>, Promise) -> Any?>()
  internal val promiseFunctions = HashSet<String>()
  internal val functions = HashMap<String, (Array<out Any?>) -> Any?>()

  fun property(name: String): Any? = properties.getValue(name)()

  /** Runs the block declared for OnCreate, OnDestroy, OnActivityEntersBackground or ...Foreground. */
  fun runLifecycle(event: String) {
    lifecycle[event]?.invoke()
  }

  /** Calls an AsyncFunction: the promise takes its result, or its error as a CodedException. */
  fun callAsync(name: String, promise: Promise, vararg args: Any?) {
    try {
      val result = asyncFunctions.getValue(name)(args, promise)
      if (name !in promiseFunctions) promise.resolve(if (result == Unit) null else result)
    } catch (e: CodedException) {
      promise.reject(e)
    } catch (e: Throwable) {
      promise.reject(UnexpectedException(e))
    }
  }

  fun call(name: String, vararg args: Any?): Any? = functions.getValue(name)(args)

  inner class Builder {
    fun Name(name: String) {
      this@ModuleDefinition.name = name
    }

    fun Events(vararg names: String) {
      events.addAll(names)
    }

    fun Property(name: String, getter: () -> Any?) {
      properties[name] = getter
    }

    fun OnCreate(block: () -> Unit) {
      lifecycle["OnCreate"] = block
    }

    fun OnDestroy(block: () -> Unit) {
      lifecycle["OnDestroy"] = block
    }

    fun OnActivityEntersBackground(block: () -> Unit) {
      lifecycle["OnActivityEntersBackground"] = block
    }

    fun OnActivityEntersForeground(block: () -> Unit) {
      lifecycle["OnActivityEntersForeground"] = block
    }

    fun AsyncFunction(name: String, body: () -> Any?) {
      asyncFunctions[name] = { _, _ -> body() }
    }

    /** A lone Promise parameter receives the call's promise, and the body settles it. */
    inline fun <reified P0> AsyncFunction(name: String, crossinline body: (P0) -> Any?) {
      if (P0::class == Promise::class) {
        addAsync(name, true) { _, promise -> body(promise as P0) }
      } else {
        // The reified cast makes an argument of the wrong class fail as a ClassCastException,
        // which reaches the promise as an UnexpectedException; Expo instead converts arguments to
        // the declared type before calling the body.
        addAsync(name, false) { args, _ -> body(args[0] as P0) }
      }
    }

    // A Promise as the second parameter receives the call's second argument here, not the call's
    // promise; Expo passes its promise to a trailing Promise parameter and lets the body settle
    // it.
    fun <P0, P1> AsyncFunction(name: String, body: (P0, P1) -> Any?) {
      @Suppress("UNCHECKED_CAST")
      addAsync(name, false) { args, _ -> body(args[0] as P0, args[1] as P1) }
    }

    fun addAsync(name: String, takesPromise: Boolean, body: (Array<out Any?>, Promise) -> Any?) {
      asyncFunctions[name] = body
      if (takesPromise) promiseFunctions.add(name)
    }

    fun <P0> Function(name: String, body: (P0) -> Any?) {
      @Suppress("UNCHECKED_CAST")
      functions[name] = { args -> body(args[0] as P0) }
    }
  }
}

fun ModuleDefinition(block: ModuleDefinition.Builder.() -> Unit): ModuleDefinition =
  ModuleDefinition().also { it.Builder().block() }
