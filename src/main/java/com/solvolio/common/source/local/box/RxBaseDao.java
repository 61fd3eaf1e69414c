/*
 * Exposes insert, delete and query on one entity's Box as RxJava Observables. Each operation is
 * written as a Callable and passed through wrap, which defers it, so nothing touches the database
 * until subscription and every subscription runs it again. A thrown exception reaches the
 * subscriber as onError, except in delete(), which turns it into false. The same entity class also
 * gets a SyncBaseDao for blocking calls.
 */
package com.solvolio.common.source.local.box;

import com.solvolio.tool.log.LogUtil;

import io.objectbox.Property;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * @Description: Rx数据库操作的基类
 */
public class RxBaseDao<E> extends BaseDao<E> {

    private static final String TAG = "RxBaseDao";

    private SyncBaseDao<E> mSyncBaseDao;

    public RxBaseDao(Class<E> entityClass) {
        super(entityClass);
        // A second DAO on the same entity class, for callers that need blocking calls instead of
        // Observables.
        mSyncBaseDao = new SyncBaseDao<>(entityClass);
    }


    /**
     * 插入
     * 将 {@code E} 对象保存到数据库
     *
     * @return
     */
    public Observable<E> insert(final E entity) {
        return wrap(new Callable<E>() {
            @Override
            public E call() throws Exception {
                // Box.put stores a new entity or updates one with an existing ID; the same object
                // is emitted afterwards.
                getBox().put(entity);
                return entity;
            }
        });
    }

    /**
     * 插入
     * 将 {@code E} 对象集合保存到数据库
     *
     * @return
     */
    public Observable<List<E>> insert(final List<E> entities) {
        return wrap(new Callable<List<E>>() {
            @Override
            public List<E> call() throws Exception {
                // The whole list is put in one call and emitted as given.
                getBox().put(entities);
                return entities;
            }
        });
    }

    /**
     * 删除所有数据
     *
     * @return
     */
    public Observable<Boolean> delete() {
        return wrap(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                try {
                    // A failure is logged and emitted as false instead of onError, so subscribers
                    // must check the value.
                    getBox().removeAll();
                } catch (Exception e) {
                    LogUtil.error(TAG, LogUtil.getStackTrace(e));
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * 删除
     *
     * @param entity
     * @return
     */
    public Observable<E> delete(final E entity) {
        return wrap(new Callable<E>() {
            @Override
            public E call() throws Exception {
                // Removal goes by the entity's ID; the same entity object is emitted afterwards.
                getBox().remove(entity);
                return entity;
            }
        });
    }

    /**
     * 删除
     *
     * @param entities
     * @return
     */
    public Observable<List<E>> delete(final List<E> entities) {
        return wrap(new Callable<List<E>>() {
            @Override
            public List<E> call() throws Exception {
                getBox().remove(entities);
                return entities;
            }
        });
    }

    public Observable<Long> delete(final long id) {
        return wrap(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                // Emits the requested id back, not a count of removed rows.
                getBox().remove(id);
                return id;
            }
        });
    }

    /**
     * 查找本地Entity所有数据
     *
     * @return
     */
    public Observable<List<E>> query() {
        return wrap(new Callable<List<E>>() {
            @Override
            public List<E> call() throws Exception {
                // Loads every stored entity on each subscription.
                return getBox().getAll();
            }
        });
    }

    /**
     * 按属性值查找本地Entity数据
     *
     * @return
     */
    public Observable<List<E>> query(final Property property, final String value) {
        return wrap(new Callable<List<E>>() {
            @Override
            public List<E> call() throws Exception {
                // A new Query is built and run on every subscription, because the builder is
                // created inside the call.
                return getBox().query().equal(property, value).build().find();
            }
        });
    }

    /**
     * 按属性值查找本地Entity数据
     *
     * @return
     */
    public Observable<List<E>> query(final Property property, final long value) {
        return wrap(new Callable<List<E>>() {
            @Override
            public List<E> call() throws Exception {
                return getBox().query().equal(property, value).build().find();
            }
        });
    }

    /**
     * Each returned Observable keeps its own Query built from this one builder; synchronized stops
     * two concurrent subscriptions from both building it.
     */
    public Observable<List<E>> query(final QueryBuilder<E> queryBuilder) {
        return wrap(new Callable<List<E>>() {
            private Query<E> mQuery;

            @Override
            public synchronized List<E> call() throws Exception {
                // build() closes the builder, so the Query is built at the first subscription
                // and run again for every later one.
                if (mQuery == null) {
                    mQuery = queryBuilder.build();
                }
                return mQuery.find();
            }
        });
    }

    /**
     * Like the builder form above, but the paging values are fixed when the Observable is created.
     */
    public Observable<List<E>> query(final long offset,
                                                  final long limit,
                                                  final QueryBuilder<E> queryBuilder) {
        return wrap(new Callable<List<E>>() {
            private Query<E> mQuery;

            @Override
            public synchronized List<E> call() throws Exception {
                // offset is the number of results to skip and limit the maximum returned. For
                // example, offset 20 with limit 10 returns results 21 to 30. The Query is built
                // once, as above.
                if (mQuery == null) {
                    mQuery = queryBuilder.build();
                }
                return mQuery.find(offset, limit);
            }
        });
    }

    /**
     * Every operation passes through this protected method, so a subclass can override it to
     * change how each Callable becomes an Observable.
     */
    protected <R> Observable<R> wrap(Callable<R> callable) {
        return fromCallable(callable);
    }

    private <T> Observable<T> fromCallable(final Callable<T> callable) {
        // defer postpones the Callable until subscription and runs it on the subscribing thread,
        // since no scheduler is applied here.
        return Observable.defer(new Callable<ObservableSource<? extends T>>() {
            @Override
            public ObservableSource<? extends T> call() throws Exception {
                try {
                    // just emits one value and completes; a null result makes just throw, which
                    // the catch also turns into onError.
                    return Observable.just(callable.call());
                } catch (Exception e) {
                    return Observable.error(e);
                }
            }
        });
    }

    public SyncBaseDao<E> getSyncBaseDao() {
        return mSyncBaseDao;
    }
}
