/*
 * Builds the suspend block that runs one asynchronous module call and settles its promise. The
 * block converts the raw arguments, invokes the module body in its coroutine scope and resolves
 * with the result. Failures are mapped to a coded exception and wrapped with the module and
 * function name, and the outer handler then rejects the promise with the error.
 */
package unnamed

import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.exception.UnexpectedException
import expo.modules.kotlin.jni.PromiseImpl
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal fun asyncFunctionCoroutine(
  promise: PromiseImpl,
  module: ModuleHolder,
  name: String,
  args: Array<out Any?>,
  argsConverter: ArgumentsConverter,
): suspend CoroutineScope.() -> Unit = {
  try {
    try {
      val function = module.body
      val argumentValues = ArgumentConverter.convert(module, args, argsConverter)
      val result = function.invoke(this, argumentValues)
      // Resolves only while the scope is still active, so a result that arrives after cancellation
      // is dropped.
      if (isActive) {
        promise.resolve(result)
      }
    } catch (cancellation: CancellationException) {
      // Cancellation skips the wrapping below so it still propagates as cancellation.
      throw cancellation
    } catch (throwable: Throwable) {
      val codedException = when (throwable) {
        is CodedException -> throwable
        is NativeException -> CodedException(
          "ERR_UNSPECIFIED_ANDROID_EXCEPTION",
          throwable.message,
          throwable.cause
        )
        else -> UnexpectedException(throwable)
      }
      throw ModuleCallException(module.name, name, codedException)
    }
  } catch (throwable: Throwable) {
    // An already settled promise cannot take the failure, and a cancelled coroutine leaves the
    // promise unsettled, so both are rethrown.
    if (promise.a.get() || throwable is CancellationException) {
      throw throwable
    }
    val codedException = when (throwable) {
      is CodedException -> throwable
      is NativeException -> CodedException(
        "ERR_UNSPECIFIED_ANDROID_EXCEPTION",
        throwable.message,
        throwable.cause
      )
      else -> UnexpectedException(throwable)
    }
    promise.reject(codedException)
  }
}
