package unnamed

/** Turns the raw arguments of a call into the values the function body takes. */
fun interface ArgumentsConverter {
  fun convert(args: Array<out Any?>): Array<Any?>
}
