// Stand-in for the androidx.databinding runtime, which is not served: the component type the
// generated bindings name.
package androidx.databinding;

public interface DataBindingComponent {
}
