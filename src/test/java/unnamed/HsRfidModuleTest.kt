/*
 * Exercises the HsRfidModule definition end to end under Robolectric. The module gets an
 * AppContext whose event listener appends every sent event to events, and async functions are
 * called through PromiseImpl so tests can read how each settled. The DeviceAPI singleton's field
 * list supplies the tags the reading thread sees. Reads are buffered in RfidScanner.tagRssiMap and
 * sent as onTags events when the handler's looper runs. setUp must run OnCreate before any call,
 * and tearDown disconnects, destroys and closes the barcode decoder, so the shared singletons
 * start clean for the next test.
 */
package unnamed

import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.KeyEvent
import com.facebook.react.bridge.ReactApplicationContext
import com.rscja.deviceapi.DeviceAPI
import com.rscja.team.mtk.barcode.broadcast.BroadcastBarcodeDecoder
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.jni.PromiseImpl
import expo.modules.kotlin.modules.ModuleDefinition
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToneGenerator
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class HsRfidModuleTest {
  private val app = RuntimeEnvironment.getApplication()
  private val events = CopyOnWriteArrayList<Pair<String, Map<String, Any?>?>>()
  /**
   * The field belongs to the process-wide DeviceAPI instance and outlives each test, which is why
   * setUp clears it before adding the two tags.
   */
  private val field = DeviceAPI.getInstance().field
  private lateinit var definition: ModuleDefinition

  @Before
  fun setUp() {
    val module = HsRfidModule()
    module.appContext = AppContext(ReactApplicationContext(app))
    module.appContext.eventListener = { name, body -> events.add(name to body) }
    definition = module.definition()
    definition.runLifecycle("OnCreate")
    field.clear()
    // The first tag's RSSI "-61.5" must come out as the number -61.5; the second's "n/a" does not
    // parse and comes out as null.
    field.add(DeviceAPI.FieldTag("E20000000001", "E2801100200000000001", null, "-61.5"))
    field.add(DeviceAPI.FieldTag("E20000000002", "E2801100200000000002", null, "n/a"))
  }

  @After
  fun tearDown() {
    call("disconnect")
    definition.runLifecycle("OnDestroy")
    BroadcastBarcodeDecoder.getInstance().run { if (isOpen) close() }
  }

  /**
   * Returns the promise right after callAsync; tests that depend on work done later idle loopers
   * or wait before reading it.
   */
  private fun call(name: String, vararg args: Any?) = PromiseImpl().also { definition.callAsync(name, it, *args) }

  /** Waits for the reading thread to buffer n distinct reads, then runs the reader's handler for ms. */
  private fun readAndRun(n: Int, ms: Long) {
    // Polls for at most five seconds, in nanoseconds, so a reader that never delivers fails the
    // assertions instead of hanging the run.
    val end = System.nanoTime() + 5_000_000_000L
    while (RfidScanner.tagRssiMap.size < n && System.nanoTime() < end) Thread.sleep(5)
    // Idling the handler's looper for ms of virtual time runs whatever flush the handler has
    // scheduled in that span.
    shadowOf(RfidScanner.handler.looper).idleFor(Duration.ofMillis(ms))
  }

  @Suppress("UNCHECKED_CAST")
  private fun reads() = events.filter { it.first == "onTags" }
    .flatMap { it.second!!["reads"] as List<Map<String, Any?>> }
    .associate { it["epc"] to it["rssi"] }

  @Test
  fun isSupportedWithTheReader() {
    assertEquals(true, definition.property("isSupported"))
  }

  @Test
  fun inventoryReportsEachTagWithNumericRssi() {
    assertEquals(true, call("connect").value)
    assertEquals(true, call("startInventory", null, null).value)
    // One FLUSH_INTERVAL_MS of looper time is enough for the buffered reads to be sent.
    readAndRun(2, IndexedRunnable.FLUSH_INTERVAL_MS)
    assertEquals(mapOf("E20000000001" to -61.5, "E20000000002" to null), reads())
    // With no limit given, the inventory keeps running after the flush.
    assertTrue(RfidScanner.inventoryRunning)
  }

  @Test
  fun inventoryFiltersTagsAndStopsAfterMax() {
    call("connect")
    // Only E20000000002 passes the EPC filter, so the reading thread needs to buffer just one
    // distinct read.
    call("startInventory", 300, listOf("E20000000002"))
    readAndRun(1, 300)
    assertEquals(setOf("E20000000002"), reads().keys)
    assertFalse(RfidScanner.inventoryRunning)
    events.clear()
    // A further second of looper time sends nothing, so stopping left no flush pending.
    shadowOf(RfidScanner.handler.looper).idleFor(Duration.ofSeconds(1))
    assertTrue(events.isEmpty())
  }

  @Test
  fun stopInventoryFlushesOnce() {
    call("connect")
    call("startInventory", null, null)
    readAndRun(2, 0)
    // No looper time has passed, so both reads arrive only because stopInventory flushes them
    // itself; the second stop has nothing left and sends no event.
    call("stopInventory")
    assertEquals(2, reads().size)
    events.clear()
    call("stopInventory")
    assertTrue(events.isEmpty())
  }

  @Test
  fun startInventoryBeforeConnectRejects() {
    val promise = call("startInventory", null, null)
    // Without a prior connect, the promise is rejected with the ERR_NOT_CONNECTED code.
    assertEquals("ERR_NOT_CONNECTED", (promise.exception as CodedException).code)
  }

  @Test
  fun triggerKeyGoesToRfidOrToTheBarcodeScanner() {
    shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.rscja.scanner" })
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // Sends three key-downs with repeat counts 0, 1 and 2, then one key-up, and collects whether
    // the activity consumed each event.
    fun press(code: Int) = listOf(0, 1, 2).map {
      activity.dispatchKeyEvent(KeyEvent(0, 0, KeyEvent.ACTION_DOWN, code, it))
    } + activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
    // Reads the enable extra of the latest BLOCK_SCANKEY broadcast, falling back to true when the
    // extra is absent.
    fun blockScanKey() = shadowOf(app).broadcastIntents.last { it.action == "com.rscja.scanner.action.BLOCK_SCANKEY" }
      .getBooleanExtra("enable", true)

    // Key 293 is consumed in all four events, yet the repeats add no events: only pressed true on
    // the first down and pressed false on the up.
    assertEquals(listOf(true, true, true, true), press(293))
    assertEquals(listOf(mapOf("pressed" to true), mapOf("pressed" to false)), events.map { it.second })
    assertEquals(listOf(false, false, false, false), press(KeyEvent.KEYCODE_A))
    // setBarcodeKey(true) broadcasts enable false, and the activity then lets key 293 pass without
    // sending events.
    call("setBarcodeKey", true)
    assertFalse(blockScanKey())
    assertEquals(listOf(false, false, false, false), press(293))
    call("setBarcodeKey", false)
    assertTrue(blockScanKey())
    // Handing the key back to RFID makes 293 send its two events again, four in total.
    press(293)
    assertEquals(4, events.size)
  }

  @Test
  fun scanBarcodeResolvesWithTheScannerAppsResult() {
    val scan = call("scanBarcode")
    // The result arrives by broadcast, so the promise can only resolve once the main looper runs
    // the receiver.
    app.sendBroadcast(Intent("com.scanner.broadcast").putExtra("data", "6901234567892"))
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals("6901234567892", scan.value)
    assertEquals(listOf("onBarcode" to mapOf("data" to "6901234567892")), events)
    val failed = call("scanBarcode")
    // A failed scan resolves with a null value and sends no onBarcode event, leaving the single
    // event from before.
    app.sendBroadcast(Intent("com.scanner.broadcast").putExtra("SCAN_STATE", "fail"))
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue(failed.a.get())
    assertNull(failed.value)
    assertEquals(1, events.size)
  }

  @Test
  fun beepPlaysAnErrorToneForError() {
    // Only the two tone types are compared, so the error tone must differ from the default one.
    definition.call("beep", null)
    definition.call("beep", "error")
    val tones = ShadowToneGenerator.getPlayedTones()
    assertNotEquals(tones[0].type(), tones[1].type())
  }

  @Test
  fun lifecycleFreesAndReconnectsTheReader() {
    val device = DeviceAPI.getInstance()
    call("connect")
    // Entering the background closes the reader, and returning to the foreground reopens it.
    definition.runLifecycle("OnActivityEntersBackground")
    assertFalse(device.isOpen)
    definition.runLifecycle("OnActivityEntersForeground")
    assertTrue(device.isOpen)
    call("disconnect")
    assertFalse(device.isOpen)
    // After OnDestroy the key handling is gone: trigger presses in a fresh activity send no
    // events.
    definition.runLifecycle("OnDestroy")
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, 293))
    activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, 293))
    assertTrue(events.isEmpty())
  }
}
