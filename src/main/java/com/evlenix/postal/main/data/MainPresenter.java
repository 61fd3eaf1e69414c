package com.evlenix.postal.main.data;

import com.evlenix.postal.main.data.entity.MapUserEntity;
import com.evlenix.postal.main.data.entity.UnReadCountEntity;

/**
 * Sends the map tab's requests and hands the results to the view; failures go to showMessage.
 */
public class MainPresenter implements MainContract.Presenter {

    private final MainContract.View mView;
    private final MainDataSource mDataSource;

    public MainPresenter(MainContract.View view, MainDataSource dataSource) {
        if (view == null || dataSource == null) {
            throw new IllegalArgumentException("view and dataSource must not be empty");
        }
        mView = view;
        mDataSource = dataSource;
        view.setPresenter(this);
    }

    @Override
    public void getMapUser() {
        mDataSource.getMapUser(new MainDataSource.MapUserCallback() {
            @Override
            public void onComplete(MapUserEntity entity) {
                mView.showMapUser(entity);
            }

            @Override
            public void onFailed(int code, String fail) {
                mView.showMessage(fail);
            }
        });
    }

    @Override
    public void getUnReadCount() {
        mDataSource.getUnReadCount(new MainDataSource.UnReadCountCallback() {
            @Override
            public void onComplete(UnReadCountEntity entity) {
                mView.showUnReadMessage(entity);
            }

            @Override
            public void onFailed(int code, String fail) {
                mView.showMessage(fail);
            }
        });
    }

    @Override
    public void create() {
    }

    @Override
    public void destroy() {
    }
}
