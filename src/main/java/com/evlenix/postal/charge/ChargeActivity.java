/*
 * Fills the recharge screen from the server's package list, then runs one purchase as a chain of
 * callbacks. Tapping a row opens an order, the order's number fetches the payment parameters, and
 * those go to the WeChat SDK. The loading dialog covers both requests and is hidden on every path
 * that ends the chain. The balance label loads at start and again after each payment response,
 * whatever its result. Request failures show only as a toast with the message passed to onFailed.
 */
package com.evlenix.postal.charge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlenix.postal.R;
import com.evlenix.postal.base.AppBaseActivity;
import com.evlenix.postal.charge.data.ChargeRemoteDataSource;
import com.evlenix.postal.charge.entity.ChargeCoinListEntity;
import com.evlenix.postal.charge.entity.ChargeNumEntity;
import com.evlenix.postal.charge.entity.WxPayParamsEntity;
import com.evlenix.postal.money.data.MyMoneyDataSource;
import com.evlenix.postal.money.data.MyMoneyRemoteDataSource;
import com.evlenix.postal.money.entity.CoinEntity;
import com.evlenix.postal.widget.CustomTitleView;
import com.evlenix.postal.widget.CustomToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Recharge: pick a coin package, the server opens an order, WeChat pays it. Coins are credited by
 * the server once the payment is confirmed; this screen only reloads the balance.
 */
public class ChargeActivity extends AppBaseActivity implements IWXAPIEventHandler {

    /**
     * One instance serves all three recharge requests; it holds no fields, so sharing it across
     * overlapping requests carries no state between them.
     */
    private final ChargeRemoteDataSource mDataSource = new ChargeRemoteDataSource();
    private TextView mTvBalance;
    private LinearLayout mLlCoin;
    /**
     * Created with a null app id; pay registers the id taken from the server's parameters just
     * before each send.
     */
    private IWXAPI mWxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below, and mTvBalance must be found before
        // loadBalance, whose callback writes to it.
        setContentView(R.layout.activity_charge);
        ((CustomTitleView) findViewById(R.id.title_view)).setTitle("充值");
        mTvBalance = findViewById(R.id.tv_balance);
        mLlCoin = findViewById(R.id.ll_coin);
        mWxApi = WXAPIFactory.createWXAPI(this, null);
        // Passes the launching intent to the SDK with this activity as handler, which is how
        // onResp can be reached.
        mWxApi.handleIntent(getIntent(), this);
        loadBalance();
        mDataSource.getCoinList(new ChargeRemoteDataSource.Callback<ChargeCoinListEntity>() {
            @Override
            public void onComplete(ChargeCoinListEntity result) {
                showCoins(result);
            }

            @Override
            public void onFailed(int code, String message) {
                CustomToastUtil.showToast(message);
            }
        });
    }

    private void loadBalance() {
        new MyMoneyRemoteDataSource().getMyCoinData(new MyMoneyDataSource.MyCoinDataCallback() {
            @Override
            public void onMyCoinDataComplete(CoinEntity entity) {
                mTvBalance.setText(String.valueOf(entity.getCoin()));
            }

            @Override
            public void onFailed(int code, String message) {
                CustomToastUtil.showToast(message);
            }
        });
    }

    /**
     * The list is never null here because deliver turns a null result into onFailed. Old rows are
     * removed first, so a reply whose data is null leaves the container empty.
     */
    private void showCoins(ChargeCoinListEntity list) {
        mLlCoin.removeAllViews();
        if (list.getData() == null) {
            return;
        }
        for (ChargeCoinListEntity.CoinBean bean : list.getData()) {
            TextView item = (TextView) LayoutInflater.from(this).inflate(R.layout.item_charge_coin, mLlCoin, false);
            // For coin 100 and price "6.00" the row shows 100, the unit label, then ¥6.00. The
            // price string is shown as it is.
            item.setText(bean.getCoin() + "乐币  ¥" + bean.getPrice());
            // Each row's lambda captures its own bean, so a tap orders that package's id.
            item.setOnClickListener(v -> charge(bean.getId()));
            mLlCoin.addView(item);
        }
    }

    /**
     * The dialog is shown once here and hidden in each of the three endings: addRecharge failing,
     * getPayParams failing, or getPayParams succeeding just before pay.
     */
    private void charge(int coinId) {
        showLoadingDialog();
        mDataSource.addRecharge(coinId, new ChargeRemoteDataSource.Callback<ChargeNumEntity>() {
            @Override
            public void onComplete(ChargeNumEntity order) {
                // The second request starts only after the order exists, because its parameters
                // need that order's recharge number.
                mDataSource.getPayParams(order.getRechargeNumber(), new ChargeRemoteDataSource.Callback<WxPayParamsEntity>() {
                    @Override
                    public void onComplete(WxPayParamsEntity params) {
                        // Hidden before pay, so the dialog is gone when the SDK takes over the
                        // screen.
                        hideLoadingDialog();
                        pay(params);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        hideLoadingDialog();
                        CustomToastUtil.showToast(message);
                    }
                });
            }

            @Override
            public void onFailed(int code, String message) {
                hideLoadingDialog();
                CustomToastUtil.showToast(message);
            }
        });
    }

    /**
     * Copies the seven server fields one to one into the SDK's PayReq. registerApp uses the same
     * appId as the request, so the two always agree.
     */
    private void pay(WxPayParamsEntity params) {
        PayReq req = new PayReq();
        req.appId = params.getAppId();
        req.partnerId = params.getPartnerId();
        req.prepayId = params.getPrepayId();
        req.packageValue = params.getPackageValue();
        req.nonceStr = params.getNonceStr();
        req.timeStamp = params.getTimeStamp();
        req.sign = params.getSign();
        mWxApi.registerApp(params.getAppId());
        mWxApi.sendReq(req);
    }

    /**
     * Any errCode other than ERR_OK, cancellation included, takes the second branch.
     */
    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            CustomToastUtil.showShort("充值成功");
        } else {
            CustomToastUtil.showShort("支付未完成");
        }
        // Reloaded on both branches, because the server credits the coins and this screen only
        // reads the new balance.
        loadBalance();
    }
}
