package androidx.databinding;

/**
 * The app's binding component. The data binding compiler gives it one getter for each class whose
 * binding adapters are instance methods; every adapter this app's bindings call is static, so it
 * declares none.
 */
public interface DataBindingComponent {
}
