/*
 * Progress callback for one upload: bytes written, total length, completion.
 */
package com.solvolio.common.source.network.callback;

public interface UploadFileProgressListener {
  void onUploadProgress(long bytesWritten, long contentLength, boolean done);
}
