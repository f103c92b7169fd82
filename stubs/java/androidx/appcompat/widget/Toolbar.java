// Stand-in for AndroidX AppCompat's Toolbar (not served on Maven Central): the framework's
// Toolbar under the AppCompat name, so layouts can inflate it.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * AppCompat's Toolbar extends ViewGroup, not this framework class.
 */
public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
