// Stand-in for the data binding runtime, which no registry serves: a small working replacement
// written from the app's callers. Sets a TextView's text only when it differs.
package androidx.databinding.adapters;

import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    private TextViewBindingAdapter() {
    }

    /** Null counts as empty text; styled text is compared with its spans. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence current = view.getText();
        if (isEmpty(text) && isEmpty(current)) {
            return;
        }
        boolean same = text instanceof Spanned || current instanceof Spanned
                ? text != null && text.equals(current)
                : TextUtils.equals(text, current);
        if (!same) {
            view.setText(text);
        }
    }

    private static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
