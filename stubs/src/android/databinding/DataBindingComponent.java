package android.databinding;

/**
 * Stand-in for the data binding runtime's component interface: the app's bindings need no binding
 * adapters of their own, so it is empty.
 */
public interface DataBindingComponent {
}
