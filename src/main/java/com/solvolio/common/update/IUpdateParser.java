package com.solvolio.common.update;

/**
 * The interface to parse checked update info to complex object.
 *
 */
public interface IUpdateParser {

    /**
     * Parse json string to UpdateInfo.
     *
     * @param source json string.
     *
     * @return UpdateInfo
     *
     * @throws Exception Parse exception.
     */
    UpdateInfo parse(String source) throws Exception;

}
