// Stand-in for the Expo modules runtime: wraps a throwable that had no code.
package expo.modules.kotlin.exception

class UnexpectedException(cause: Throwable) : CodedException("ERR_UNEXPECTED", cause.message, cause)
