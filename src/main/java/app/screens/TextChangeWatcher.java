/*
 * Watches the editor's text and toggles the hint placed over it, so the hint and the typed text
 * never show together.
 */
package app.screens;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evtavia.marriagephotoframe.Text_Activity;

public final class TextChangeWatcher implements TextWatcher {
    public final Text_Activity activity;

    public TextChangeWatcher(Text_Activity text_Activity) {
        this.activity = text_Activity;
    }

    /**
     * Only the settled text matters, so the per-change callbacks do nothing.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /** The hint over the editor shows only while the text is empty. */
    @Override
    public final void afterTextChanged(Editable s) {
        // For example, deleting the last character gives length 0 and brings the hint back.
        activity.hintText.setVisibility(s.length() == 0 ? View.VISIBLE : View.GONE);
    }
}
