/*
 * Checks the coroutine block built by asyncFunctionCoroutine. The helper converts the arguments,
 * runs a suspend body inside runBlocking and hands back the promise, so each test can read how it
 * settled. A result resolves the promise. A thrown exception rejects it with a ModuleCallException
 * whose code follows the cause's type and whose message names module and function.
 */
package unnamed

import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.jni.PromiseImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AsyncFunctionCoroutineTest {
  /**
   * The default converter folds the arguments into one Int, so the fixed arguments 1 and 2 reach
   * the body as a single 3.
   */
  private fun call(
    converter: ArgumentsConverter = ArgumentsConverter { args -> arrayOf(args.sumOf { it as Int }) },
    body: suspend CoroutineScope.(Array<Any?>) -> Any?,
  ): PromiseImpl {
    val promise = PromiseImpl()
    val block = asyncFunctionCoroutine(promise, ModuleHolder("Rfid", body), "read", arrayOf(1, 2), converter)
    runBlocking { launch(block = block) }
    return promise
  }

  @Test
  fun resolvesWithTheBodysResult() {
    // The converter's 3, doubled by the body, gives 6.
    assertEquals(6, call { it[0] as Int * 2 }.value)
  }

  @Test
  fun rejectsNamingModuleAndFunctionWithTheCausesCode() {
    // The last case throws from the converter rather than the body, and a ClassCastException there
    // maps to the argument-cast code.
    val cases = listOf(
      call { throw CodedException("ERR_X", "x", null) } to "ERR_X",
      call { throw NativeException("n", null) } to "ERR_UNSPECIFIED_ANDROID_EXCEPTION",
      call { throw IllegalStateException("s") } to "ERR_UNEXPECTED",
      call({ throw ClassCastException() }) { it } to "ERR_ARGUMENT_CAST",
    )
    for ((promise, code) in cases) {
      val e = promise.exception as ModuleCallException
      assertEquals(code, e.code)
      assertTrue(e.message!!.contains("Rfid.read"))
    }
  }

  @Test
  fun cancelledScopeLeavesThePromiseUnsettled() {
    // The body cancels its own scope and still returns "late", yet the assertion expects the
    // promise left unsettled.
    assertFalse(call { cancel(); "late" }.a.get())
  }
}
