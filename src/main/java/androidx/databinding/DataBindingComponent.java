package androidx.databinding;

/**
 * The app's binding component type, which ViewDataBinding and the binding classes are compiled
 * against. The binding adapters in use are static, so it declares no getters.
 */
public interface DataBindingComponent {
}
