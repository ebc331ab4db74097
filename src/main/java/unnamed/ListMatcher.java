package unnamed;

import java.util.ArrayList;

public final class ListMatcher implements PendingOperation {
    public final FragmentStackManager owner;
    public final String name;
    public final int flags;

    public ListMatcher(FragmentStackManager owner, String name, int flags) {
        this.owner = owner;
        this.name = name;
        this.flags = flags;
    }

    @Override
    public final boolean matches(ArrayList content, ArrayList targets) {
        FragmentStackManager instance = this.owner;
        HostFragment injector = instance.primaryFragment;
        String n = this.name;
        if (injector != null && this.flags < 0 && n == null && injector.childManager().popImmediate(-1, 0)) return false;
        int softMatch = this.flags;
        return this.owner.popState(content, targets, n, softMatch, 1);
    }
}
