package android.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * Stand-in for the data binding runtime's text adapter.
 */
public class TextViewBindingAdapter {

    /**
     * Sets the text only when it differs, so an unchanged field keeps its cursor; null counts as
     * empty.
     */
    public static void setText(TextView view, CharSequence text) {
        CharSequence newText = text == null ? "" : text;
        CharSequence oldText = view.getText() == null ? "" : view.getText();
        if (!TextUtils.equals(newText, oldText)) {
            view.setText(newText);
        }
    }
}
