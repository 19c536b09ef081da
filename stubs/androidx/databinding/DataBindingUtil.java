// Stand-in for the androidx.databinding runtime: sets or binds a layout through the app's
// mapper (androidx.databinding.DataBinderMapperImpl, which the app provides).
package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    private static DataBinderMapper sMapper;

    private static synchronized DataBinderMapper mapper() {
        if (sMapper == null) {
            try {
                sMapper = (DataBinderMapper) Class.forName("androidx.databinding.DataBinderMapperImpl")
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("The app provides no DataBinderMapperImpl", e);
            }
        }
        return sMapper;
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        return (T) mapper().getDataBinder(bindingComponent, root, layoutId);
    }

    /**
     * Sets the layout as the activity's content and binds it. A screen that has just set that
     * layout itself keeps it: the view is bound, not inflated again.
     */
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Unlike the library, which always calls setContentView and inflates again, this reuses an
        // existing single child tagged with this layout and binds it as it stands.
        if (content.getChildCount() == 1 && layoutName(activity, layoutId).equals(content.getChildAt(0).getTag())) {
            return bind(null, content.getChildAt(0), layoutId);
        }
        activity.setContentView(layoutId);
        content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Only the last child is bound, while the library binds every child added from the layout
        // when there are several.
        return bind(null, content.getChildAt(content.getChildCount() - 1), layoutId);
    }

    private static String layoutName(Activity activity, int layoutId) {
        return "layout/" + activity.getResources().getResourceEntryName(layoutId) + "_0";
    }
}
