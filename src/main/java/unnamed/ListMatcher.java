/*
 * Pops a fragment back stack for the given name and id. When the name is null, the id is negative
 * and a primary fragment exists, that fragment's child manager pops first; if it succeeds, false
 * is returned. Otherwise the owner pops inclusively and fills records and isPop.
 */
package unnamed;

import java.util.ArrayList;

public final class ListMatcher implements PendingOperation {
    public final FragmentStackManager owner;
    public final String name;
    public final int id;

    public ListMatcher(FragmentStackManager owner, String name, int id) {
        this.owner = owner;
        this.name = name;
        this.id = id;
    }

    @Override
    public final boolean matches(ArrayList records, ArrayList isPop) {
        HostFragment primaryFragment = this.owner.primaryFragment;
        if (primaryFragment != null && this.id < 0 && this.name == null && primaryFragment.childManager().popImmediate(-1, 0)) return false;
        return this.owner.popState(records, isPop, this.name, this.id, FragmentStackManager.POP_INCLUSIVE);
    }
}
