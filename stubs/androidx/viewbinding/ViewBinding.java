// Stand-in for androidx.viewbinding (an AAR on Google's repository): the type the generated
// *Binding classes implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
