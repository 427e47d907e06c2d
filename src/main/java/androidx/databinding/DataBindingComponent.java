package androidx.databinding;

/**
 * The app's binding component. The data-binding compiler generates it per app; the app declares no
 * instance binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
