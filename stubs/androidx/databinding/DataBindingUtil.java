// Stand-in for androidx.databinding.DataBindingUtil (data binding is not served as a library):
// sets the layout and builds the binding class named in the layout root's android:tag.
package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

  @SuppressWarnings("unchecked")
  public static <T> T setContentView(Activity activity, int layoutId) {
    activity.setContentView(layoutId);
    View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    try {
      return (T) Class.forName((String) root.getTag()).getConstructor(View.class).newInstance(root);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("No binding for layout tag " + root.getTag(), e);
    }
  }
}
