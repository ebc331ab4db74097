package unnamed

/** A failure raised by native code, without an error code of its own. */
class NativeException(message: String?, cause: Throwable?) : Exception(message, cause)
