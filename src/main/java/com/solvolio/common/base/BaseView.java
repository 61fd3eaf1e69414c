/*
 * Contract for a screen that receives its presenter and shows messages and loading.
 */
package com.solvolio.common.base;

/**
 * common BaseView Interface
 */
public interface BaseView<T> {

  void setPresenter(T presenter);

  void showMessage(String toast);

  void showLoading();

  void hideLoading();
}
