package unnamed

// Suspended task that applies the changeset and completes with Unit.
internal fun applyChangesetTask(
  applier: ChangesetApplier,
  changeset: ChangesetData,
  changesetBytes: ByteArray,
): suspend () -> Unit = {
  applier.applyChangesetAsync(changeset, changesetBytes)
}

// Suspended task that inverts the changeset and completes with the inverted result.
internal fun invertChangesetTask(
  applier: ChangesetApplier,
  changeset: ChangesetData,
  changesetBytes: ByteArray,
): suspend () -> Any? = {
  applier.invertChangesetAsync(changeset, changesetBytes)
}
