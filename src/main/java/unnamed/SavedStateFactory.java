/*
 * Builds view models by reflection. create tries the (Application, Bundle) constructor only when
 * an application is set, then the (Bundle) constructor. If neither exists, the parent's
 * no-argument path is used. Reflection failures after a constructor is found are rethrown as
 * IllegalArgumentException, with the class named.
 */
package unnamed;

import android.app.Application;
import android.os.Bundle;

/**
 * Creates view models with the application and the fragment's arguments: by a constructor
 * (Application, Bundle) when there is an application, else (Bundle), else the no-argument one.
 */
public final class SavedStateFactory extends ViewModelFactory {
    /**
     * May be null; it is then never passed, even when the class has the (Application, Bundle)
     * constructor.
     */
    public final Application application;
    public final HostFragment fragment;
    public final Bundle args;

    public SavedStateFactory(Application application, HostFragment fragment, Bundle args) {
        this.application = application;
        this.fragment = fragment;
        // Stored as given; a null Bundle is handed on to the chosen constructor unchecked.
        this.args = args;
    }

    @Override
    public <T> T create(Class<T> modelClass) {
        try {
            // With application null, a class having both constructors still gets the Bundle one.
            if (application != null && hasConstructor(modelClass, Application.class, Bundle.class)) {
                return modelClass.getConstructor(Application.class, Bundle.class).newInstance(application, args);
            }
            if (hasConstructor(modelClass, Bundle.class)) {
                return modelClass.getConstructor(Bundle.class).newInstance(args);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create an instance of " + modelClass, e);
        }
        // Reached only when neither Bundle constructor exists, so the class then needs a public
        // no-argument constructor.
        return super.create(modelClass);
    }

    /**
     * getConstructor sees only public constructors, so a non-public match counts as absent.
     */
    private static boolean hasConstructor(Class<?> modelClass, Class<?>... types) {
        try {
            modelClass.getConstructor(types);
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }
}
