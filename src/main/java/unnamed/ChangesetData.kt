package unnamed

/** A changeset, as the applier takes it. */
class ChangesetData
