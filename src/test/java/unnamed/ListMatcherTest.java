/*
 * Checks ListMatcher and FragmentStackManager.popState, which pop entries off the back stack into
 * records, add a flag per pop to isPop and report whether anything was popped. isPop is never
 * reset, so its flags accumulate across steps, while popped() resets records after each check.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.*;
import org.junit.Test;

public class ListMatcherTest {
    FragmentStackManager m = new FragmentStackManager();
    ArrayList records = new ArrayList(), isPop = new ArrayList();

    // popped|left
    String popped() {
        String s = "";
        for (Object e : records) s += ((FragmentStackManager.Entry) e).name;
        s += "|";
        for (FragmentStackManager.Entry e : m.backStack) s += e.name;
        records = new ArrayList();
        return s;
    }

    @Test
    public void popsNamedEntriesOrChildStackFirst() {
        m.push("a");
        int b = m.push("b");
        for (String n : new String[] {"c", "b", "d"}) m.push(n);
        // Stack a b c b d: the name matches the topmost b, so d and b go, top first, leaving a b
        // c.
        assertTrue(new ListMatcher(m, "b", -1).matches(records, isPop));
        assertEquals("db|abc", popped());
        assertEquals(List.of(true, true), isPop);
        // An unknown name pops nothing and answers false.
        assertFalse(new ListMatcher(m, "x", -1).matches(records, isPop));
        // The id from the earlier push finds the first b, so it and c above it go, leaving a.
        assertTrue(new ListMatcher(m, null, b).matches(records, isPop));
        assertEquals("cb|a", popped());
        // Not inclusive: only the entries above go, and none above is no pop.
        m.push("e");
        assertFalse(m.popState(records, isPop, "e", -1, 0));
        assertTrue(m.popState(records, isPop, "a", -1, 0));
        assertEquals("e|a", popped());

        m.push("f");
        m.primaryFragment = new HostFragment(null);
        m.primaryFragment.childManager().push("x");
        // A primary fragment's child stack is popped first: this call empties it, answers false
        // and leaves this stack alone, and only the next call pops f.
        assertFalse(new ListMatcher(m, null, -1).matches(records, isPop));
        assertTrue(m.primaryFragment.childManager().backStack.isEmpty());
        assertEquals("|af", popped());
        assertTrue(new ListMatcher(m, null, -1).matches(records, isPop));
        assertEquals("f|a", popped());
    }
}
