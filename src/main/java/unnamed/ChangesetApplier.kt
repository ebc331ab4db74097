package unnamed

/** Applies changesets, and inverts them. */
interface ChangesetApplier {
  suspend fun applyChangesetAsync(changeset: ChangesetData, changesetBytes: ByteArray)

  /** Answers the inverted changeset. */
  suspend fun invertChangesetAsync(changeset: ChangesetData, changesetBytes: ByteArray): Any?
}
