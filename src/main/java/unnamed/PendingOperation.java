package unnamed;

import java.util.ArrayList;

/**
 * An operation on a back stack, run when the manager is ready for it.
 */
public interface PendingOperation {
    /**
     * Adds the entries the operation takes to records, each with its flag in isPop; answers
     * whether it added any.
     */
    boolean matches(ArrayList records, ArrayList isPop);
}
