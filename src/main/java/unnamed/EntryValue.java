package unnamed;

/**
 * A header map value: its status, its reference, a flag, and whether it was made by a copy.
 */
public final class EntryValue {
    public final StatusValue status;
    public final ValueReference reference;
    public final boolean flag;
    public final boolean copied;

    public EntryValue(StatusValue status, ValueReference reference, boolean flag, boolean copied) {
        this.status = status;
        this.reference = reference;
        this.flag = flag;
        this.copied = copied;
    }
}
