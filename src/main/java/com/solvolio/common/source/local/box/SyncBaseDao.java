/*
 * Offers the same insert, delete and query operations on one entity's Box as RxBaseDao, but as
 * direct blocking calls: each runs on the caller's thread and returns its result at once, and any
 * exception reaches the caller instead of an onError.
 */
package com.solvolio.common.source.local.box;

import io.objectbox.BoxStore;
import io.objectbox.Property;

import java.util.List;

/**
 * @Description: 同步操作
 */
public class SyncBaseDao<E> extends BaseDao<E> {

    private static final String TAG = "SyncBaseDao";

    public SyncBaseDao(Class<E> entityClass) {
        super(entityClass);
    }

    private BoxStore getBoxStore() {
        return BoxStoreManager.getBoxStore();
    }

    /**
     * The entity is returned as passed after put, which stores it new or updates it by ID.
     */
    public E insert(E entity) throws Exception {
        getBox().put(entity);
        return entity;
    }

    public List<E> insert(List<E> entities) throws Exception {
        getBox().put(entities);
        return entities;
    }

    public E delete(E entity) throws Exception {
        getBox().remove(entity);
        return entity;
    }

    public List<E> delete(List<E> entities) throws Exception {
        getBox().remove(entities);
        return entities;
    }

    public List<E> query() throws Exception {
        return getBox().getAll();
    }

    public List<E> query(Property property, String value) throws Exception {
        // Builds and runs a fresh Query on every call, matching entities whose property equals
        // value.
        return getBox().query().equal(property, value).build().find();
    }

    public List<E> query(Property property, long value) throws Exception {
        return getBox().query().equal(property, value).build().find();
    }

}
