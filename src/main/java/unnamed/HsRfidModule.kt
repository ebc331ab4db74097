/*
 * Exposes an RFID and barcode reader to JavaScript as the HsRfid module, passing each call on to
 * RfidScanner. The module attaches its event listener on create and detaches it on destroy. It
 * pauses the scanner, if needed, when the activity enters the background and resumes it in the
 * foreground. Most calls run asynchronously, while beep runs synchronously.
 */
package unnamed

import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class HsRfidModule : Module() {
  // Forwards reader events to JavaScript.
  private val eventListener = DefinitionFactory(this)

  /**
   * Throws when the React context is absent, so a hook or function that needs it fails instead of
   * receiving null.
   */
  private fun getReactContext(): ReactApplicationContext =
      appContext.reactContext ?: throw MissingContextException(3)

  override fun definition() = ModuleDefinition {
    Name("HsRfid")
    Events("onTags", "onTrigger", "onBarcode")

    Property("isSupported") { RfidScanner.isReaderEnabled() }

    OnCreate {
      RfidScanner.attach(getReactContext(), eventListener)
    }

    OnDestroy {
      RfidScanner.detach(eventListener)
    }

    OnActivityEntersBackground {
      RfidScanner.pauseIfNeeded()
    }

    OnActivityEntersForeground {
      RfidScanner.resumeIfNeeded(getReactContext())
    }

    AsyncFunction("connect") { ->
      RfidScanner.connect(getReactContext())
    }
    AsyncFunction("disconnect") { ->
      RfidScanner.disconnect()
    }
    AsyncFunction("startInventory") { max: Int?, tags: List<String>? ->
      RfidScanner.startInventory(max, tags)
    }
    AsyncFunction("stopInventory") { ->
      RfidScanner.stopInventory()
    }
    Function("beep") { code: String? ->
      RfidScanner.beep(code)
    }
    AsyncFunction("setBarcodeKey") { value: Boolean ->
      RfidScanner.setBarcodeKey(getReactContext(), value)
    }
    // Receives the promise itself, so RfidScanner decides when to settle it rather than returning
    // a value.
    AsyncFunction("scanBarcode") { promise: Promise ->
      RfidScanner.scanBarcode(getReactContext(), promise)
    }
  }
}
