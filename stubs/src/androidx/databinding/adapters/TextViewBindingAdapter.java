// Stand-in for the data binding runtime, which no registry serves: a small working replacement
// written from the app's callers. Sets a TextView's text only when it differs.
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    private TextViewBindingAdapter() {
    }

    /** Null counts as empty text. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence current = view.getText();
        if (TextUtils.isEmpty(text) && TextUtils.isEmpty(current)) {
            return;
        }
        if (!TextUtils.equals(text, current)) {
            view.setText(text);
        }
    }
}
