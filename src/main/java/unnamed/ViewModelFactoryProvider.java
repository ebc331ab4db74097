package unnamed;

/**
 * Has a default factory for view models and the extras to create them with.
 */
public interface ViewModelFactoryProvider {
    ViewModelFactory getDefaultViewModelProviderFactory();

    MutableExtras getDefaultViewModelCreationExtras();
}
