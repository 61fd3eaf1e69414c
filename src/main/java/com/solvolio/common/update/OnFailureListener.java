package com.solvolio.common.update;

/**
 * The listener to record any failed events.
 *
 */
public interface OnFailureListener {

    /**
     * Called when a failure occur.
     * @param error failed event.
     */
    void onFailure(UpdateError error);
}
