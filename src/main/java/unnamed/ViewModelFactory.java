/*
 * Calls the public no-argument constructor reflectively and rethrows any reflection failure as
 * IllegalArgumentException naming the class.
 */
package unnamed;

/**
 * Creates view models by their no-argument constructor.
 */
public class ViewModelFactory {
    public <T> T create(Class<T> modelClass) {
        try {
            return modelClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create an instance of " + modelClass, e);
        }
    }
}
