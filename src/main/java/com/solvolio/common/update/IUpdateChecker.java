package com.solvolio.common.update;

/**
 * The interface to check update.
 *
 */
public interface IUpdateChecker {

    /**
     * check update
     * @param agent check agent
     * @param url check info url
     */
    void check(ICheckAgent agent, String url);
}
