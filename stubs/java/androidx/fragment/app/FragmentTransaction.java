// Stand-in for AndroidX Fragment's FragmentTransaction (not served on Maven Central): commit
// detaches the fragment it replaces, attaches the new one, creates its view and puts that view in
// the container, at once.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

public class FragmentTransaction {
    private final FragmentManager manager;
    private int containerViewId;
    private Fragment fragment;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        this.containerViewId = containerViewId;
        this.fragment = fragment;
        return this;
    }

    /**
     * Swaps at once and returns 0; AndroidX defers commits to the main thread and returns a
     * negative id without addToBackStack.
     */
    public int commit() {
        ViewGroup container = manager.activity.findViewById(containerViewId);
        if (container.getTag() instanceof Fragment) {
            ((Fragment) container.getTag()).activity = null;
        }
        container.setTag(fragment);
        fragment.activity = manager.activity;
        View view = fragment.onCreateView(manager.activity.getLayoutInflater(), container, null);
        container.removeAllViews();
        if (view != null) {
            container.addView(view);
        }
        return 0;
    }
}
