package com.quaranor.orangecleaner.interfaces;

/**
 * Implemented by the activity that shows FeedbackDialog; called when the user taps send.
 */
public interface FeedbackDialogListener {

    /**
     * emailAddress is what the user typed as their name or address; it heads the mail text.
     */
    void sendFeedbackEmail(String emailAddress, String subject, String text);
}
