// Stand-in for AndroidX Fragment's Fragment (not served on Maven Central): a piece of screen
// whose view FragmentTransaction creates inside its activity.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    FragmentActivity activity;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public final FragmentActivity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    /**
     * When detached this throws NullPointerException, where AndroidX throws IllegalStateException.
     */
    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }
}
