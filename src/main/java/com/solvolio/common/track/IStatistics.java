package com.solvolio.common.track;

/**
 * describe: 统计工具
 */

public interface IStatistics {

    /**
     * 添加数据统计事件
     *
     * @param eventLabel 统计事件id
     */
    void addEventPoint(String eventLabel);

}
