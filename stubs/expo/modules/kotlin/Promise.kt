// Stand-in for the Expo modules runtime: the promise that settles an async call.
package expo.modules.kotlin

import expo.modules.kotlin.exception.CodedException

interface Promise {
  fun resolve(value: Any?)

  fun reject(exception: CodedException)
}
