/*
 * Callback through which a long task reports an integer progress value.
 */
package com.quaranor.orangecleaner.classes;

public interface ProgressPublisher {
    void onProgress(int progress);
}
