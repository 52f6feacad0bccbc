// Stand-in for the data binding runtime, which no registry serves: a small working replacement
// written from the app's callers. This app uses no custom binding component.
package androidx.databinding;

public interface DataBindingComponent {
}
