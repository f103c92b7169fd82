// Stand-in for AndroidX Fragment's FragmentActivity (not served on Maven Central): an activity
// that hands out a FragmentManager for its own views.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        // A new manager on each call; AndroidX keeps one per activity.
        return new FragmentManager(this);
    }
}
