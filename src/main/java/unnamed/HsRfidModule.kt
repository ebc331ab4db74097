package unnamed

import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class HsRfidModule : Module() {
  // Forwards reader events to JavaScript.
  private val eventListener = { name: String, body: Map<String, Any?> ->
    sendEvent(name, body)
  }

  /**
   * Throws rather than returning null, so every caller below either gets a context or fails the
   * call.
   */
  private fun getReactContext(): ReactApplicationContext =
      appContext.reactContext ?: throw MissingContextException(3)

  override fun definition() = ModuleDefinition {
    Name("HsRfid")
    Events("onTags", "onTrigger", "onBarcode")

    Property("isSupported") { ReaderCoordinator.isSupported() }

    OnCreate {
      // The listener is one stored instance, so detach in OnDestroy receives the same object
      // attach was given.
      ReaderCoordinator.attach(getReactContext(), eventListener)
    }

    OnDestroy {
      ReaderCoordinator.detach(eventListener)
    }

    OnActivityEntersBackground {
      ReaderCoordinator.pauseIfNeeded()
    }

    OnActivityEntersForeground {
      ReaderCoordinator.resumeIfNeeded(getReactContext())
    }

    AsyncFunction("connect") { ->
      ReaderCoordinator.connect(getReactContext())
    }
    AsyncFunction("disconnect") { ->
      ReaderCoordinator.disconnect()
    }
    AsyncFunction("startInventory") { max: Int?, tags: List<String>? ->
      ReaderCoordinator.startInventory(max, tags)
    }
    AsyncFunction("stopInventory") { ->
      ReaderCoordinator.stopInventory()
    }
    Function("beep") { code: String? ->
      ReaderCoordinator.beep(code)
    }
    AsyncFunction("setBarcodeKey") { value: Boolean ->
      ReaderCoordinator.setBarcodeKey(getReactContext(), value)
    }
    // Takes the promise itself, so scanBarcode settles the result instead of returning a value.
    AsyncFunction("scanBarcode") { promise: Promise ->
      ReaderCoordinator.scanBarcode(getReactContext(), promise)
    }
  }
}
