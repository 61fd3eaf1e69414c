package com.solvolio.common.base;

import java.io.Serializable;

/**
 * base entity define
 */
public class BaseEntity implements Serializable {
}
