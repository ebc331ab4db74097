package unnamed;

public interface ViewModelStoreProvider {
    ModelStore getViewModelStore();
}
