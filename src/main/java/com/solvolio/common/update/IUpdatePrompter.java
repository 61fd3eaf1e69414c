package com.solvolio.common.update;

/**
 * The interface to tell someone update or not.
 *
 */
public interface IUpdatePrompter {

    /**
     * Tell someone update or not.
     * @param agent update agent
     */
    void prompt(IUpdateAgent agent);
}
