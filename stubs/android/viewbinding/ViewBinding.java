// Stand-in for android.viewbinding.ViewBinding, which the Android build tools generate and no
// served artifact holds: the one member that the app's binding classes implement.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
