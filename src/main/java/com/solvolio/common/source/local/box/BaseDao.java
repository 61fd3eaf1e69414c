/*
 * Generic base for ObjectBox data access: each instance takes the Box for one entity class from
 * the store held by BoxStoreManager and exposes it with a query builder and a debug dump.
 */
package com.solvolio.common.source.local.box;

import com.solvolio.tool.log.LogUtil;
import com.solvolio.tool.string.StringUtil;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.QueryBuilder;

import java.util.List;

/**
 * @Description: 数据库操作得基类
 */
public abstract class BaseDao<E> {

    private Box<E> mBox = null;

    public BaseDao(Class<E> entityClass) {
        // Fetching the store throws RuntimeException when BoxStoreManager cannot build it, so the
        // store must be set up before any DAO is constructed.
        mBox = getBoxStore().boxFor(entityClass);
    }

    private static BoxStore getBoxStore() {
        return BoxStoreManager.getBoxStore();
    }


    /**
     * 打印表中数据
     */
    public void printTableData(String tag) {
        if (StringUtil.isEmpty(tag)) {
            tag = "printTableData";
        }
        // Loads the whole table into memory before logging one line per entity from its toString.
        List<E> all = mBox.getAll();
        for (E e : all) {
            LogUtil.debug(tag, e.toString());
        }

    }

    public QueryBuilder<E> createQueryBuilder(){
        return getBox().query();
    }

    public Box<E> getBox() {
        return mBox;
    }
}
