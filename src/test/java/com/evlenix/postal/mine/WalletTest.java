/*
 * Covers the wallet screen's balance and flow list, and the recharge screen. On that screen,
 * picking a coin amount changes the server balance only after the payment is reported as paid to
 * the backend.
 */
package com.evlenix.postal.mine;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlenix.postal.R;
import com.evlenix.postal.TestBackend;
import com.evlenix.postal.charge.ChargeActivity;
import com.evlenix.postal.money.MyMoneyActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;

/** Wallet balance and flow; recharge pays only when WeChat says paid. */
public class WalletTest extends MineTestBase {

    @Test
    public void balanceFlowAndRechargeOpens() throws Exception {
        // Buying stamp 21 costs 8 coins: the balance falls from 120 to 112 and adds one flow
        // entry.
        call("order/buy-stamp", "stamp_id=21");
        MyMoneyActivity a = open(MyMoneyActivity.class, null);
        TextView balance = a.findViewById(R.id.tv_balance);
        RecyclerView rv = a.findViewById(R.id.rv_data);
        TestBackend.await(() -> "112".equals(balance.getText().toString()) && rv.getAdapter().getItemCount() == 1);
        click(a, R.id.tv_charge);
        assertEquals(ChargeActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void unpaidRechargeAddsNoCoinsPaidOneDoes() {
        ChargeActivity a = open(ChargeActivity.class, null);
        LinearLayout coins = a.findViewById(R.id.ll_coin);
        TextView balance = a.findViewById(R.id.tv_balance);
        TestBackend.await(() -> coins.getChildCount() == 3 && "120".equals(balance.getText().toString()));
        // The payment is not marked paid here, so the first option ends with "payment not
        // finished" and the coins stay at 120.
        coins.getChildAt(0).performClick();
        awaitToast("支付未完成");
        settle();
        assertEquals(120, me().coins);

        // The next payment request is made to report success.
        WXAPIFactory.payNextRequest();
        coins.getChildAt(0).performClick();
        awaitToast("充值成功");
        // The client reports success, but the server balance does not change until the backend is
        // told the order's prepay id was paid.
        assertEquals(120, me().coins);
        java.util.List<java.util.Map<String, Object>> orders = mine().orders;
        mine().wechatPaid(server, (String) orders.get(orders.size() - 1).get("prepay_id"));
        // The first option is worth 60 coins: 120 + 60 = 180.
        assertEquals(180, me().coins);
        TextView reopened = open(ChargeActivity.class, null).findViewById(R.id.tv_balance);
        TestBackend.await(() -> "180".equals(reopened.getText().toString()));
    }
}
