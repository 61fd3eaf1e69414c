package com.solvolio.common.source.local.box;

/**
 * @Description: 如果有需要做一些基类的预处理，可以在这个类里面实现
 */
public class BaseLocalEntity {

}
