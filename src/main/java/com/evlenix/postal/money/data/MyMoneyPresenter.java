/*
 * Connects the view to a data source. Each request method shows the loading indicator, asks the
 * data source, and in either callback hides the indicator before handing the result to the view or
 * showing the failure message. The constructor wires both sides and registers itself with the view
 * through setPresenter, so creating the presenter is enough to connect them; create and destroy
 * have empty bodies.
 */
package com.evlenix.postal.money.data;

import com.evlenix.postal.money.entity.CoinEntity;
import com.evlenix.postal.money.entity.UserCoinFlowListEntity;

import java.util.List;

public class MyMoneyPresenter implements MyMoneyContract.Presenter {
    //数据提供者
    private MyMoneyDataSource mDataSource;
    //视图层
    private MyMoneyContract.View mView;

    //setPresenter在View内部，presenter是相对于view的 这是相互的

    public MyMoneyPresenter(MyMoneyContract.View view, MyMoneyDataSource dataSource) {
        // Both collaborators are required up front because every request uses them without further
        // checks.
        if (view == null || dataSource == null) {
            throw new IllegalArgumentException("view and dataSource must not be empty");
        }
        //赋值
        this.mView = view;
        this.mDataSource = dataSource;
        //和view数据交换
        view.setPresenter(this);
    }

    @Override
    public void create() {

    }

    //获取后台数据的接口
    @Override
    public void getUserCoin() {
        mView.showLoading();
        mDataSource.getMyCoinData(new MyMoneyDataSource.MyCoinDataCallback() {
            @Override
            public void onMyCoinDataComplete(CoinEntity coin) {
                mView.hideLoading();
                mView.onUserCoinDataSuccess(coin);
            }

            @Override
            public void onFailed(int code, String msg) {
                // The error code is dropped here; only the message reaches the view.
                mView.hideLoading();
                mView.showMessage(msg);
            }
        });
    }

    //我的乐币变动
    @Override
    public void getUserCoinFlowList(int page, int perPage) {
        mView.showLoading();
        // perPage is passed on as the page size.
        mDataSource.getMyCoinFlowListData(page, perPage, new MyMoneyDataSource.MyCoinFlowListDataCallback() {
            @Override
            public void onMyCoinFlowListDataComplete(List<UserCoinFlowListEntity.FlowBean> flowList) {
                mView.hideLoading();
                mView.onUserCoinFlowList(flowList);
            }

            @Override
            public void onFailed(int code, String msg) {
                mView.hideLoading();
                mView.showMessage(msg);
            }
        });
    }

    //释放资源
    @Override
    public void destroy() {

    }
}
