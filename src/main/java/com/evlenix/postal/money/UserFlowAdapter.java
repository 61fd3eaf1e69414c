/*
 * Renders coin flow entries as list rows that show the scene, the creation time and the coin
 * amount. The amount is coloured by the entry's type.
 */
package com.evlenix.postal.money;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlenix.postal.R;
import com.evlenix.postal.base.BaseRecyclerAdapter;
import com.evlenix.postal.money.entity.UserCoinFlowListEntity;

public class UserFlowAdapter extends BaseRecyclerAdapter<UserCoinFlowListEntity.FlowBean> {

    public UserFlowAdapter(Context context) {
        super(context, 0);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the single item_user_flow layout, whatever the viewType.
        return new Holder(mInflater.inflate(R.layout.item_user_flow, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, UserCoinFlowListEntity.FlowBean data, int position) {
        Holder myHolder = (Holder) holder;
        myHolder.tvScene.setText(data.getScene());
        myHolder.tvTime.setText(data.getCreateDatetime());
        // Type 1 shows the coin value in describe_color_9 and type 2 shows it in black. Any other
        // type leaves tvType untouched, so it keeps whatever a recycled holder last displayed.
        switch (data.getType()) {
            case 1:
                myHolder.tvType.setText(data.getCoin());
                myHolder.tvType.setTextColor(mContext.getResources().getColor(R.color.describe_color_9));
                break;
            case 2:
                myHolder.tvType.setText(data.getCoin());
                myHolder.tvType.setTextColor(mContext.getResources().getColor(R.color.black));
                break;
            default:
                break;
        }
    }

    private class Holder extends RecyclerView.ViewHolder {
        private TextView tvScene;
        private TextView tvTime;
        private TextView tvType;

        /**
         * The three text views are looked up once, when a row view is created, so binding only has
         * to set their contents.
         */
        Holder(View itemView) {
            super(itemView);
            tvScene = itemView.findViewById(R.id.tv_scene);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvType = itemView.findViewById(R.id.tv_type);
        }

    }
}
