/*
 * Tests, without Robolectric, the adapters that turn store transaction and query outcomes into
 * BoxResultCallBack calls. The shared callback records successes and failures in two lists.
 * BooleanTransactionCallback reports a null result as true and passes any other result through
 * unchanged. On error, both it and BaseDataErrorObserver report a FailedLocalEntity with code 0
 * and the exception's message, and report no success.
 */
package com.solvolio.common.source.local.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.solvolio.common.source.local.box.callback.BoxResultCallBack;
import com.solvolio.common.source.local.box.entity.FailedLocalEntity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * How store results reach a BoxResultCallBack. The store itself (ObjectBox's native library) is
 * not run here: it is served for x86-64 only and the tests must pass on Arm too.
 */
public class TransactionCallbackTest {

    private final List<Object> results = new ArrayList<>();
    private final List<FailedLocalEntity> failures = new ArrayList<>();

    /**
     * Each test gets a new instance of this callback and its lists, so both start empty.
     */
    private final BoxResultCallBack<Object> callback = new BoxResultCallBack<Object>() {
        @Override
        public void onSuccess(Object result) {
            results.add(result);
        }

        @Override
        public void onFailure(Throwable throwable, FailedLocalEntity entity) {
            failures.add(entity);
        }
    };

    @Test
    public void aTransactionWithoutResultReportsTrue() {
        // A null result with no error becomes true, while "row" comes back as the very same
        // object, as assertSame checks.
        new BooleanTransactionCallback<Void>(callback).txFinished(null, null);
        new BooleanTransactionCallback<String>(callback).txFinished("row", null);
        assertEquals(true, results.get(0));
        assertSame("row", results.get(1));
        assertEquals(0, failures.size());
    }

    @Test
    public void aFailedTransactionOrQueryReportsCodeZeroAndTheMessage() {
        // An error with a null result gives only a failure, so results stays empty.
        new BooleanTransactionCallback<Void>(callback).txFinished(null, new IllegalStateException("disk full"));
        new BaseDataErrorObserver(callback).onError(new RuntimeException("closed"));
        assertEquals(0, results.size());
        assertEquals(0, failures.get(0).getCode());
        assertEquals("disk full", failures.get(0).getMessage());
        // Failures keep call order: index 0 comes from the transaction, index 1 from the query
        // observer.
        assertEquals("closed", failures.get(1).getMessage());
    }
}
