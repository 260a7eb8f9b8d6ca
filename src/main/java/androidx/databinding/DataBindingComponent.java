package androidx.databinding;

/**
 * Written as the data-binding annotation processor would write it: the layouts bind no adapters,
 * so the component declares none.
 */
public interface DataBindingComponent {
}
