package unnamed;

/**
 * The view-model store of an owner, handed in by its host.
 */
public class ModelStore {
}
