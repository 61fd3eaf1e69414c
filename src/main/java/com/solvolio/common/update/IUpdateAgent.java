package com.solvolio.common.update;

/**
 * The interface interactive between the {@link UpdateManager} and {@link IUpdatePrompter}
 *
 */
public interface IUpdateAgent {

    /**
     * @return the UpdateInfo.
     */
    UpdateInfo getInfo();

    /**
     * Update it.
     */
    void update();

    /**
     * ignore
     */
    void ignore();
}
