// Stand-in for the data binding runtime, which no registry serves: a small working replacement
// written from the app's callers. Maps a layout id and its inflated views to a binding.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view,
            int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
            int layoutId);

    /** Nothing here calls this; the app's mapper overrides it. 0 means not handled. */
    public int getLayoutId(String tag) {
        return 0;
    }

    /** Nothing here calls this; the app's mapper overrides it. null means not handled. */
    public String convertBrIdToString(int id) {
        return null;
    }

    /** Mappers of libraries this one relies on; none by default. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
