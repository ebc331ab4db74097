// Stand-in for the Expo modules runtime: what the host gives a module (React context, event sink).
package expo.modules.kotlin

import com.facebook.react.bridge.ReactApplicationContext

class AppContext(var reactContext: ReactApplicationContext?) {
  /** Receives every event a module sends; set by the host. */
  var eventListener: ((name: String, body: Map<String, Any?>?) -> Unit)? = null
}
