package com.evlenix.postal.mine.setting.data;

import com.solvolio.common.base.BasePresenter;
import com.solvolio.common.base.BaseView;

/**
 * Settings screen and its presenter: one user setting is changed at a time.
 */
public interface SettingContract {

    /**
     * Success reaches onUpdataUserInfo. A failure arrives through showMessage instead.
     */
    interface View extends BaseView<SettingContract.Presenter> {

        /** The change was stored. */
        void onUpdataUserInfo();
    }

    interface Presenter extends BasePresenter {

        /** type picks the user field that value replaces (6: searchable). */
        void upDataUserInfo(int type, String value);
    }
}
