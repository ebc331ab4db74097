package unnamed

import com.facebook.react.bridge.ReactApplicationContext
import com.rscja.deviceapi.DeviceAPI
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.jni.PromiseImpl
import expo.modules.kotlin.modules.ModuleDefinition
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The start: does the host's part for HsRfidModule under Robolectric and prints every event and
 * result. The system property "tags" lists the tags placed in the stand-in reader's field, as
 * comma-separated EPC:RSSI pairs (see the README).
 */
@RunWith(RobolectricTestRunner::class)
class HsRfidExample {
  @Test
  fun start() {
    val module = HsRfidModule()
    module.appContext = AppContext(ReactApplicationContext(RuntimeEnvironment.getApplication()))
    module.appContext.eventListener = { name, body -> println("event $name $body") }
    val definition = module.definition()
    println("module ${definition.name}, events ${definition.events}, isSupported=${definition.property("isSupported")}")
    val tags = System.getProperty("tags", "").split(",").filter { it.isNotBlank() }
    for (tag in tags) {
      DeviceAPI.getInstance().field.add(DeviceAPI.FieldTag(tag.substringBefore(":"), null, null, tag.substringAfter(":", "")))
    }
    definition.runLifecycle("OnCreate")
    call(definition, "connect")
    call(definition, "startInventory", 1000, null)
    // Lets the reader read the field (a bounded wait), then runs the reader's handler for 500 ms.
    val end = System.nanoTime() + 5_000_000_000L
    while (RfidScanner.tagRssiMap.size < tags.distinctBy { it.substringBefore(":") }.size && System.nanoTime() < end) Thread.sleep(5)
    shadowOf(RfidScanner.handler.looper).idleFor(Duration.ofMillis(500))
    call(definition, "stopInventory")
    call(definition, "disconnect")
    definition.runLifecycle("OnDestroy")
  }

  private fun call(definition: ModuleDefinition, name: String, vararg args: Any?) {
    val promise = PromiseImpl()
    definition.callAsync(name, promise, *args)
    val error = promise.exception
    println("$name(${args.joinToString()}) -> " + if (error != null) "rejected ${error.code}: ${error.message}" else "${promise.value}")
  }
}
