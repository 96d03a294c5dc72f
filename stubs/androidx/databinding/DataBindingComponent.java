/*
 * Stand-in for the interface that the data-binding compiler generates into androidx.databinding for each
 * app (the databinding runtime names it but does not hold it; no compiler runs here). The app's binding
 * classes take one; as none of its binding adapters is an instance method, it declares nothing.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
