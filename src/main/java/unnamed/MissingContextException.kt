package unnamed

import expo.modules.kotlin.exception.CodedException

/** The React context is gone, so the call cannot run. */
class MissingContextException(val reason: Int) :
  CodedException("ERR_MISSING_CONTEXT", "The React context is no longer available", null)
