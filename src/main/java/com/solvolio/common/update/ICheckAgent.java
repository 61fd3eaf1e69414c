package com.solvolio.common.update;

/**
 * The interface to receive the check result.
 *
 */
public interface ICheckAgent {

    /**
     * error
     * @param error UpdateError
     */
    void setError(UpdateError error);

    /**
     * Set update info.
     * @param info update info
     */
    void setInfo(String info);
}
