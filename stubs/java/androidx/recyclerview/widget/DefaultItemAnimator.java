// Stand-in for AndroidX RecyclerView's DefaultItemAnimator (not served on Maven Central): this
// RecyclerView does not animate, so it has nothing to do.
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
