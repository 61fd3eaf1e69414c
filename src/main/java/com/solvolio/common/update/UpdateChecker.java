/*
 * Performs a blocking GET on the calling thread and reports to the agent: the body text on status
 * 200, CHECK_HTTP_STATUS with the code on any other status, CHECK_NETWORK_IO on an IOException.
 */
package com.solvolio.common.update;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the check URL and hands the body (or the error) to the agent.
 */
class UpdateChecker implements IUpdateChecker {

    @Override
    public void check(ICheckAgent agent, String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.connect();
            // Only 200 counts as success; any other status, other 2xx included, is an error.
            if (conn.getResponseCode() == 200) {
                agent.setInfo(UpdateUtil.readString(conn.getInputStream()));
            } else {
                // The status code becomes the message, e.g. 404 gives "[2005]404".
                agent.setError(new UpdateError(UpdateError.CHECK_HTTP_STATUS, "" + conn.getResponseCode()));
            }
        } catch (IOException e) {
            agent.setError(new UpdateError(UpdateError.CHECK_NETWORK_IO));
        } finally {
            // The connection is closed on every path, including after an error.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
