/*
 * Tracks upload progress across several request bodies. The constructor sums every body's content
 * length once. Each updateSingleProcess call, made as a body writes, posts a main-thread callback
 * that reports that file's progress and adds the written increment to a shared running total. The
 * running total and the last-reported marker are only changed inside that callback, and reporting
 * stops once the total equals the sum.
 */
package com.solvolio.common.source.network.request;

import com.solvolio.common.source.network.callback.MultiUploadFileProgressListener;
import com.solvolio.tool.log.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.RequestBody;

/**
 * describe: 多文件上传进度管理类
 */
public class UploadFileProcessManager {

    private static final String TAG = UploadFileProcessManager.class.getSimpleName();

    // 总进度
    private long mTotalByteCount;
    // 当前总进度
    // 使用AtomicLong, 保证值的变化在不同线程间同步
    private AtomicLong mCurrentByteCount = new AtomicLong(0);
    // 同一文件不同进度, 临时标识
    private String mTempMarker = "";
    // 进度监听
    private MultiUploadFileProgressListener mListener;

    /**
     * 构造器
     *
     * @param map      上传文件列表
     * @param listener 进度监听器
     */
    public UploadFileProcessManager(Map<String, RequestBody> map, MultiUploadFileProgressListener listener) {
        // map判空
        if (map == null) {
            // A null map fails here, before the listener is stored or any length is summed.
            throw new IllegalArgumentException("map == null");
        }

        this.mListener = listener;

        // The total is fixed at construction, so bodies put into the map later are never counted.
        computeTotalByteCount(map);
    }

    /**
     * 更新单个进度
     * 触发方式:RequestBody.writeTo()
     *
     * @param fileName     文件名称
     * @param increment    增量
     * @param processCount 当前单个进度
     * @param totalCount   单个文件总进度
     */
    public synchronized void updateSingleProcess(final String fileName, final long increment,
                                                 final long processCount, final long totalCount) {

        // subscribeOn(mainThread) posts the callback to the main thread, so the lock covers only
        // the posting and not the callback. The checks below see the state as it is when the
        // callback runs.
        Observable.just(0).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                if (mListener == null) {
                    return;
                }

                // 当前总进度到达总进度时直接return
                if (mCurrentByteCount.get() == mTotalByteCount) {
                    // Example: with bodies of 100 and 50 bytes the total is 150; once the
                    // increments sum to 150 the done flag is true and every later update is
                    // dropped here.
                    return;
                }

                // 同一文件不同进度, 临时标识值未发生变化
                // 有一点需要注意的是: 文件名相同,且进度相同,这会导致mTempMarker值相同,追加进度不会执行
                if (mTempMarker.equals(fileName + processCount)) {
                    return;
                }

                // 单个上传进度(默认)
                mListener.onSingleUploadProgress(fileName, processCount, totalCount, processCount == totalCount);

                // 多文件上传总进度
                // 当前进度累计
                long tempCurrentCount = mCurrentByteCount.addAndGet(increment);
                // 页面进度回调
                mListener.onAllUploadProgress(tempCurrentCount, mTotalByteCount, mCurrentByteCount.get() == mTotalByteCount);

                // 记录同一文件不同进度, 临时标识值
                mTempMarker = fileName + processCount;
            }
        });

    }

    /**
     * 计算上传文件总进度
     *
     * @param map 上传文件列表
     */
    private void computeTotalByteCount(Map<String, RequestBody> map) {
        // RequestBody.contentLength() returns -1 for an unknown length, and that -1 is added as it
        // is.
        for (String key : map.keySet()) {
            RequestBody body = map.get(key);
            try {
                // 计算累加
                mTotalByteCount += body.contentLength();
            } catch (IOException e) {
                e.printStackTrace();
                // A body whose length throws adds nothing to the total, and the loop carries on
                // with the next body.
                LogUtil.error(TAG, "RequestBody.contentLength() IOException" + LogUtil.getStackTrace(e));
            }
        }
    }

}
