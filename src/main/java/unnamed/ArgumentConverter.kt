package unnamed

import expo.modules.kotlin.exception.CodedException

object ArgumentConverter {
  /**
   * Converts the arguments of a call on [module] with [converter]; a failure that has no code
   * becomes a CodedException.
   */
  fun convert(module: ModuleHolder, args: Array<out Any?>, converter: ArgumentsConverter): Array<Any?> {
    try {
      return converter.convert(args)
    } catch (e: CodedException) {
      throw e
    } catch (e: Exception) {
      throw CodedException(
        "ERR_ARGUMENT_CAST",
        "Cannot convert the arguments of a call on module '${module.name}': ${e.message}",
        e
      )
    }
  }
}
