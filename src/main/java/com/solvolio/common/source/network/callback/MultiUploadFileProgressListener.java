/*
 * Upload progress callbacks: per file by identifier, and for all files together.
 */
package com.solvolio.common.source.network.callback;

public interface MultiUploadFileProgressListener {
  void onSingleUploadProgress(String identifier, long bytesLoaded, long bytesTotal, boolean done);
  void onAllUploadProgress(long bytesLoaded, long bytesTotal, boolean done);
}
