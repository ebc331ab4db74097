package unnamed

import expo.modules.kotlin.exception.CodedException

/** A failed call of [functionName] on [moduleName]; it keeps the code of its cause. */
class ModuleCallException(moduleName: String, functionName: String, cause: CodedException) :
  CodedException(
    cause.code,
    "Call to function '$moduleName.$functionName' has been rejected: ${cause.message}",
    cause
  )
