/*
 * Shows a feedback form with name, subject and message fields and hands the entered text to the
 * host activity when the send button is pressed. The host is expected to implement
 * FeedbackDialogListener. onCreateDialog builds the form and wires a text watcher, and onShow
 * picks up the send button once the dialog exists. From then on the watcher keeps the button
 * enabled only while name and message are both non-empty.
 */
package com.quaranor.orangecleaner.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quaranor.orangecleaner.R;
import com.quaranor.orangecleaner.interfaces.FeedbackDialogListener;

public class FeedbackDialog extends DialogFragment implements DialogInterface.OnShowListener {

    private FeedbackDialogListener listener;
    private EditText messageEdit;
    private EditText subjectEdit;
    private EditText nameEdit;
    private Button sendButton;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Activity activity = getActivity();
        try {
            // If the activity does not implement the listener, only a warning is logged and
            // listener stays null.
            listener = (FeedbackDialogListener) activity;
        } catch (ClassCastException e) {
            Log.w("OrangeCleaner", String.format("%s not implement OnConfirmDialogListener", activity.toString()));
        }
        LayoutInflater inflater = activity.getLayoutInflater();

        View view = inflater.inflate(R.layout.dialog_feedback, null);

        nameEdit = view.findViewById(R.id.etName);
        subjectEdit = view.findViewById(R.id.etSubject);
        messageEdit = view.findViewById(R.id.etMessage);

        // Shared by the name and message fields; subject is not watched, so it may stay empty.
        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // sendButton is set only in onShow, so edits made before the dialog is shown are
                // skipped here.
                if (sendButton != null) {
                    sendButton.setEnabled(isInputValid());
                }
            }
        };

        nameEdit.addTextChangedListener(textWatcher);
        messageEdit.addTextChangedListener(textWatcher);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle(R.string.feedback)
                .setView(view)
                .setNegativeButton("Thoat",null)
                .setPositiveButton(R.string.send, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Passes the three field values as plain strings; subject may be empty.
                        listener.sendFeedbackEmail(nameEdit.getText().toString(), subjectEdit.getText().toString(),    messageEdit.getText().toString());
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(this);

        return dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The positive button exists only after the dialog is shown, so it is fetched here and its
        // first state is set from the current fields.
        sendButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
        sendButton.setEnabled(isInputValid());
    }

    private boolean isInputValid() {
        // Checks emptiness only, so a name of just spaces counts as valid.
        return !nameEdit.getText().toString().isEmpty() && !messageEdit.getText().toString().isEmpty() ;
    }


}
