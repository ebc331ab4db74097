// Stand-in for the Expo modules runtime: a promise that keeps its outcome for the host to read.
package expo.modules.kotlin.jni

import expo.modules.kotlin.Promise
import expo.modules.kotlin.exception.CodedException
import java.util.concurrent.atomic.AtomicBoolean

class PromiseImpl : Promise {
  /** True once the promise is settled; a second settle is ignored. */
  val a = AtomicBoolean(false)
  var value: Any? = null
    private set
  var exception: CodedException? = null
    private set

  override fun resolve(value: Any?) {
    if (a.compareAndSet(false, true)) this.value = value
  }

  override fun reject(exception: CodedException) {
    if (a.compareAndSet(false, true)) this.exception = exception
  }
}
