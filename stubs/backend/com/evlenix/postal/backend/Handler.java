// Part of the stand-in for the app's server (not the real backend): the interface of one endpoint.
package com.evlenix.postal.backend;

/**
 * Stand-in backend: one endpoint. Returns the envelope's result (Map, List, POJO or null; Gson
 * writes POJO fields in snake_case) or throws ApiError(code, message).
 */
public interface Handler {
    Object handle(Call call) throws Exception;
}
