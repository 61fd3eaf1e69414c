/*
 * Wraps another RequestBody so that uploading it reports progress. writeTo runs the wrapped body's
 * writeTo through a buffered CountingSink, and each chunk reaching that sink is passed to the
 * shared UploadFileProcessManager. The file name and the body's cached length go along with it.
 * Content type and length come from the wrapped body.
 */
package com.solvolio.common.source.network.request;

import com.solvolio.tool.log.LogUtil;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * describe: Wrap原文件的RequestBody,额外加了一些中间进度信息的存储
 *           使用装饰者模式(Wrapper), 在包装原生RequestBody的基础上,加私有属性,方法
 */

public class UploadFileRequestBody extends RequestBody {

    private String mFileName;
    // 将被代理的原生RequestBody
    private RequestBody mRequestBody;
    private final UploadFileProcessManager mManager;
    private CountingSink mCountingSink;
    // 总大小
    private long mContentLength;

    // 有一点需要注意: Okio的BufferedSink写入和读出是有缓冲机制,
    //                因此每次写一点就可能会触发监听,需要注意判断是否写完.

    public UploadFileRequestBody(String fileName, RequestBody requestBody, UploadFileProcessManager manager) {

        // -1 marks the length as not yet read; contentLength() replaces it on the first call that
        // succeeds.
        mContentLength = -1L;
        mFileName = fileName;
        mRequestBody = requestBody;
        mManager = manager;
        LogUtil.info("UploadFileRequestBody", "UploadFileRequestBody  UploadFileRequestBody");
    }

    /**
     * 返回原生RequestBody媒体类型
     *
     * @return MediaType
     */
    @Override
    public MediaType contentType() {
        return mRequestBody.contentType();
    }

    /**
     * 目的: 自定义Sink(或Source)
     * <p>
     * Okio有拥有写入和读出Buffer各自的功能管理
     *
     * @param sink BufferedSink
     * @throws IOException IOException
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A fresh sink per writeTo call restarts the written-byte count at zero, so a repeated
        // write reports progress from the start again.
        mCountingSink = new CountingSink(sink);

        // info: CountingSink扩展okio的ForwardingSink,
        //       不进行写的处理，而是扩展自己处理写的长度
        //       将自定义的CountingSink写入到okio的Sink中
        BufferedSink bufferedSink = Okio.buffer(mCountingSink);

        //写入
        mRequestBody.writeTo(bufferedSink);

        //必须调用flush，否则最后一部分数据可能不会被写入
        bufferedSink.flush();
    }

    /**
     * 原生RequestBody总长度
     *
     * @return contentLength
     */
    @Override
    public long contentLength() {
        try {
            // If the wrapped body throws, the field stays -1 and -1 is returned, so the next call
            // tries again.
            if (mContentLength == -1) {
                mContentLength = mRequestBody.contentLength();
                return mContentLength;
            }
            return mContentLength;
        } catch (IOException e) {
        }
        return mContentLength;
    }

    /**
     * 装饰者ForwardingSink类(自定义输出Sink)
     * <p>
     * 抽象类,默认实现都是直接调用Sink类的方法
     */
    protected final class CountingSink extends ForwardingSink {

        // 当前写入字节数
        private long mByteWritten;

        public CountingSink(Sink sink) {
            super(sink);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            //开始调用父类的方法进行写入
            super.write(source, byteCount);

            //回调上传接口
            mByteWritten += byteCount;
            // A chunk is counted only after it is written, so a failing write throws before any
            // report. Example: a 100-byte body written as 64 then 36 bytes reports (64, 64, 100)
            // then (36, 100, 100).
            mManager.updateSingleProcess(mFileName, byteCount, mByteWritten, contentLength());
        }
    }
}
