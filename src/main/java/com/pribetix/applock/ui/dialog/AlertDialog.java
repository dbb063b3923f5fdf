/*
 * Alert dialog configured entirely by its Builder. In onCreate it reads the builder to show or
 * hide the title, the message and the negative button, and it sets the positive button's text.
 * Either button runs its listener and then dismisses, and any dismissal notifies the builder's
 * dismiss listener. Builder.show only displays the dialog while its Activity is not finishing.
 */
package com.pribetix.applock.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import com.pribetix.applock.R;

public class AlertDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Kept by reference and read both in onCreate and on every click, not copied.
     */
    private final Builder builder;

    public AlertDialog(Context context, Builder builder) {
        super(context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert);
        // Runs after setContentView so the window sizing applies to the inflated layout.
        setupWindow();
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        TextView textTitle = findViewById(R.id.alert_title);
        TextView textMessage = findViewById(R.id.alert_message);
        AppCompatButton btnPositive = findViewById(R.id.alert_positive);
        AppCompatButton btnNegative = findViewById(R.id.alert_nagative);

        // Only a null title hides the view; an empty string still leaves it visible.
        if (builder.title == null) {
            textTitle.setVisibility(View.GONE);
        } else {
            textTitle.setVisibility(View.VISIBLE);
            textTitle.setText(builder.title);
        }

        if (builder.message == null) {
            textMessage.setVisibility(View.GONE);
        } else {
            textMessage.setVisibility(View.VISIBLE);
            textMessage.setText(builder.message);
        }

        // The positive button is always shown, and its text falls back to the platform's OK string
        // when none is set.
        btnPositive.setText(builder.positiveText == null ? getContext().getString(android.R.string.ok) : builder.positiveText);

        if (builder.negativeText == null) {
            btnNegative.setVisibility(View.GONE);
        } else {
            btnNegative.setVisibility(View.VISIBLE);
            btnNegative.setText(builder.negativeText);
        }

        // Both buttons share this listener, and onClick tells them apart by view id.
        btnPositive.setOnClickListener(this);
        btnNegative.setOnClickListener(this);

        // Fires on every dismissal, whether from a button, the back key or an outside touch, so
        // after a button click it runs after that button's listener.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (builder.dismissListener != null) {
                    builder.dismissListener.onDismissed();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The caller's listener runs first, and the dialog is dismissed even when no listener
            // was set.
            case R.id.alert_nagative:
                if (builder.negativeListener != null) {
                    builder.negativeListener.onClick(v);
                }
                dismiss();
                break;
            case R.id.alert_positive:
                if (builder.positiveListener != null) {
                    builder.positiveListener.onClick(v);
                }
                dismiss();
                break;

        }

    }

    public interface OnClickListener {
        void onClick(View v);
    }

    public interface OnDismissListener {
        void onDismissed();
    }

    public static class Builder {

        /**
         * By default, back dismisses the dialog but a touch outside it does not.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = false;
        /**
         * Used to resolve string ids and, in show, cast to Activity.
         */
        private final Context context;

        private String title;
        private String message;
        private String positiveText;
        private String negativeText;

        private OnClickListener positiveListener;
        private OnClickListener negativeListener;
        private OnDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * The string is resolved right away, so a later change of resources does not affect it.
         */
        public Builder setTitle(int id) {
            return setTitle(context.getString(id));
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int id) {
            return setMessage(context.getString(id));
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int id, OnClickListener listener) {
            return setPositiveButton(context.getString(id), listener);
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int id, OnClickListener listener) {
            return setNegativeButton(context.getString(id), listener);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public AlertDialog create() {
            return new AlertDialog(context, this);
        }

        /**
         * The context must be an Activity or the cast throws. If the Activity is finishing, the
         * dialog is still returned but is never shown.
         */
        public AlertDialog show() {
            AlertDialog dialog = create();
            if (!((Activity) context).isFinishing()) {
                dialog.show();
            }
            return dialog;
        }
    }

}
