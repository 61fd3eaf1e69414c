package com.solvolio.common.base;

/**
 * common BasePresenter Interface
 */
public interface BasePresenter {

  /**
   * Presenter lifecycle hooks, with create paired with a later destroy.
   */
  void create();

  void destroy();
}
