/*
 * Binds a PostEntity into an inflated mail-item row: stamp and postmark images, content, sender
 * nickname, creation time, an unread marker and an optional user avatar. setData reads the avatar
 * flag, so setShowImgUserCover must be called before setData to take effect. Changing the flag
 * afterwards alters nothing until the next setData.
 */
package com.evlenix.postal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evlenix.postal.R;
import com.evlenix.postal.post.entity.PostEntity;
import com.solvolio.common.widget.CircleImageView;
import com.solvolio.tool.image.ImageLoadUtils;

/**
 * @Description: 自定义邮件条目
 */
public class CustomPostView extends LinearLayout {

    private Context mContext;
    private ImageView imgStamp;
    private ImageView imgSeal;
    private TextView tvDesc;
    private TextView tvName;
    private TextView tvTime;
    private TextView tvIsRead;
    private boolean isShowImgUserCover;
    private CircleImageView imgUserCover;

    /**
     * 是否显示用户头像 默认不显示
     *
     * @param showImgUserCover
     */
    public void setShowImgUserCover(boolean showImgUserCover) {
        // Defaults to false, so without this call setData hides the avatar.
        this.isShowImgUserCover = showImgUserCover;
    }

    public CustomPostView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public CustomPostView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.view_post, this);
        imgStamp = view.findViewById(R.id.img_stamp);
        imgSeal = view.findViewById(R.id.img_seal);
        tvDesc = view.findViewById(R.id.tv_desc);
        tvName = view.findViewById(R.id.tv_name);
        tvTime = view.findViewById(R.id.tv_time);
        tvIsRead = view.findViewById(R.id.tv_is_read);
        imgUserCover = view.findViewById(R.id.img_user_cover);
    }

    public void setData(PostEntity entity) {
        ImageLoadUtils.loadImageView(mContext, entity.getStampPictureUrl(), imgStamp);
        ImageLoadUtils.loadImageView(mContext, entity.getPostmarkUrl(), imgSeal);
        // The avatar image is requested only when it is shown. When hidden, any image loaded
        // earlier stays set but invisible.
        if (isShowImgUserCover){
            imgUserCover.setVisibility(VISIBLE);
            ImageLoadUtils.loadImageView(mContext,entity.getUserAvatarUrl(),imgUserCover);
        }else {
            imgUserCover.setVisibility(GONE);
        }

        tvDesc.setText(entity.getContent());
        tvName.setText(entity.getUserNickname());
        tvTime.setText(entity.getCreateDatetime());
        // The unread marker appears only for an isRead of 0, and every other value, including 1,
        // hides it.
        tvIsRead.setVisibility(entity.getIsRead() == 0 ? VISIBLE : GONE);
    }
}
