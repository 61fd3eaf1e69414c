/*
 * Connects the home screen's view to a HomeBottomDataSource. Each request method shows loading and
 * starts one data-source call. Both outcomes hide loading, and then either the result goes to the
 * view or the error message is shown. The constructor registers this presenter with the view, and
 * the two references are the only state it holds.
 */
package com.evlenix.postal.home.data;

import androidx.annotation.NonNull;

import com.evlenix.postal.home.entity.HomeBottomEntity;
import com.evlenix.postal.home.entity.HomeDialogEntity;
import com.solvolio.common.source.network.entity.BaseNetEntity;

public class HomeBottomPresenter implements HomeContract.Presenter {

    private HomeBottomDataSource mDataSource;
    private HomeContract.View mView;

    public HomeBottomPresenter(@NonNull HomeContract.View view, @NonNull HomeBottomDataSource dataSource) {

        // @NonNull is only an annotation, so null arguments are checked here at runtime and
        // rejected before any field is set or the view is touched.
        if(view == null || dataSource == null) {
            throw new IllegalArgumentException("view and dataSource must not be empty");
        }
        this.mView = view;
        this.mDataSource = dataSource;
        // Registering last means the view is given a presenter whose view and data source are
        // already in place.
        view.setPresenter(this);
    }

    @Override
    public void getHomeBottomData() {
        // Loading is shown before the call, and both callback paths hide it, so each request is
        // matched by one hide; overlapping requests each show and hide on their own.
        mView.showLoading();
        mDataSource.getHomeBottom(new HomeBottomDataSource.HomeBottomCallback() {
            @Override
            public void onComplete(HomeBottomEntity entity) {
                mView.hideLoading();
                mView.onHomeBottomDataSuccess(entity);
            }

            @Override
            public void onFailed(int code, String errorMessage) {
                mView.hideLoading();
                // The failure code is dropped here; only the message reaches the view.
                mView.showMessage(errorMessage);
            }
        });
    }

    @Override
    public void getHomeDialogData() {
        mView.showLoading();
        mDataSource.getHomeDialog(new HomeBottomDataSource.HomeDialogCallback() {
            @Override
            public void onComplete(HomeDialogEntity entity) {
                mView.hideLoading();
                mView.onHomeDialogDataSuccess(entity);
            }

            @Override
            public void onFailed(int code, String errorMessage) {
                mView.hideLoading();
                mView.showMessage(errorMessage);
            }
        });
    }

    @Override
    public void create() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void clickBottomData(int type) {
        mView.showLoading();
        mDataSource.getHomeClickBottom(type, new HomeBottomDataSource.HomeClickBottomCallback() {
            @Override
            public void onComplete(BaseNetEntity entity) {
                mView.hideLoading();
                // The returned entity is not passed on; the view learns that the call for this
                // tab succeeded.
                mView.clickBottomDataSuccess(type);
            }

            @Override
            public void onFailed(int code, String errorMessage) {
                mView.hideLoading();
                mView.showMessage(errorMessage);
            }
        });
    }
}
