package unnamed;

import java.util.ArrayList;

/**
 * A back stack of named entries, each with its own id, and the fragment that is navigated first.
 */
public final class FragmentStackManager {
    /** Pops the matched entry too, not only those above it. */
    public static final int POP_INCLUSIVE = 1;

    public final ArrayList<Entry> backStack = new ArrayList<>();
    public HostFragment primaryFragment;
    private int nextId;

    public static final class Entry {
        public final String name;
        public final int id;

        Entry(String name, int id) {
            this.name = name;
            this.id = id;
        }
    }

    /**
     * Puts a new entry on top and answers its id.
     */
    public int push(String name) {
        int id = nextId++;
        backStack.add(new Entry(name, id));
        return id;
    }

    /**
     * With no name and a negative id, the top entry goes. Otherwise the entries above the newest
     * one with that name or id go, and that one too when flags has POP_INCLUSIVE. The popped
     * entries are added to records, top first, each with true in isPop. Answers whether any went.
     */
    public boolean popState(ArrayList records, ArrayList isPop, String name, int id, int flags) {
        int index = backStack.size() - 1;
        if (name != null || id >= 0) {
            while (index >= 0) {
                Entry entry = backStack.get(index);
                if ((name != null && name.equals(entry.name)) || (id >= 0 && id == entry.id)) {
                    break;
                }
                index--;
            }
            if (index < 0) {
                return false;
            }
            if ((flags & POP_INCLUSIVE) == 0) {
                index++;
            }
        }
        if (index < 0 || index >= backStack.size()) {
            return false;
        }
        for (int i = backStack.size() - 1; i >= index; i--) {
            records.add(backStack.remove(i));
            isPop.add(true);
        }
        return true;
    }

    /**
     * Pops at once, as popState does with no name.
     */
    public boolean popImmediate(int id, int flags) {
        return popState(new ArrayList(), new ArrayList(), null, id, flags);
    }
}
