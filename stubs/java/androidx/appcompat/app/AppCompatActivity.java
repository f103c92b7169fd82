// Stand-in for AndroidX AppCompat's AppCompatActivity (not served on Maven Central): the
// framework activity with a support action bar that wraps the theme's own action bar.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    public ActionBar getSupportActionBar() {
        // A new wrapper comes back on every call, unlike AppCompat, which keeps one ActionBar per
        // activity.
        return getActionBar() == null ? null : new ActionBar(getActionBar());
    }
}
