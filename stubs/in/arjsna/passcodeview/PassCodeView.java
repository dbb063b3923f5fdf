// Stand-in for the arjsna PassCodeView library: a PIN entry field that reports every change of its digits.
package in.arjsna.passcodeview;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

/** Takes digits from the keyboard, shows them as dots and hands the whole text to the listener on each change. */
public class PassCodeView extends AppCompatEditText {

    public interface TextChangeListener {
        void onTextChanged(String text);
    }

    private TextChangeListener textChangeListener;

    public PassCodeView(Context context) {
        super(context);
        init();
    }

    public PassCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reported after the change, so the listener may reset the view.
                if (textChangeListener != null) {
                    textChangeListener.onTextChanged(s.toString());
                }
            }
        });
    }

    public void setOnTextChangeListener(TextChangeListener listener) {
        this.textChangeListener = listener;
    }

    /** Clears the typed digits. */
    public void reset() {
        setText("");
    }
}
