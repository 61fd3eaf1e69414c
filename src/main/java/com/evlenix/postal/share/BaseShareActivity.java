/*
 * Base class for the share screens that fills a picture view and an envelope view from one
 * postcard's details. Subclasses call initView after their views are bound, and may call it more
 * than once with different view pairs to fill several copies of the same card from one data
 * object.
 */
package com.evlenix.postal.share;

import android.widget.ImageView;

import com.evlenix.postal.base.AppBaseActivity;
import com.evlenix.postal.received.data.entity.PostcardDetailsEntity;
import com.evlenix.postal.widget.CustomEnvelopeView;
import com.solvolio.tool.image.ImageLoadUtils;

public abstract class BaseShareActivity extends AppBaseActivity {

    protected void initView(PostcardDetailsEntity data, ImageView imageView, CustomEnvelopeView envelope){

        // With no details, both views are left as they are, so a screen opened without the extra
        // shows an empty card instead of crashing here.
        if (data == null){
            return;
        }

        // Resource type 1 shows the cover URL; any other value loads the resource URL itself into
        // the same view.
        if (data.getPostcardResourceType() == 1) {
            ImageLoadUtils.loadImageView(getContext(), data.getPostcardCoverUrl(), imageView);
        } else {
            ImageLoadUtils.loadImageView(getContext(), data.getPostcardResourceUrl(), imageView);
        }

        // 信息传的谁的就显示谁的
        envelope.setName(data.getUserNickname());

        // 显示信封邮戳数据
        envelope.setStampUrl(data.getPostmarkUrl());
        // 显示邮票数据
        envelope.setPostageStampUrl(data.getStampPictureUrl());
    }
}
