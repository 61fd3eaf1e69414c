/*
 * Envelope widget showing a name plus two images, a postage stamp and a stamp, bound from the
 * inflated layout. Text is set directly. Each image setter ignores an empty URL and otherwise
 * hands loading to ImageLoadUtils.
 */
package com.evlenix.postal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlenix.postal.R;
import com.solvolio.tool.image.ImageLoadUtils;
import com.solvolio.tool.string.StringUtil;

public class CustomEnvelopeView extends RelativeLayout {
    TextView name;
    ImageView postageStamp;
    ImageView stamp;
    public CustomEnvelopeView(Context context) {
        super(context);
        initView();
    }

    /**
     * Every constructor inflates the layout. The setters rely on the views bound there.
     */
    public CustomEnvelopeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomEnvelopeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){

        View view = inflate(getContext(), R.layout.layout_custom_envelope, this);
        name = view.findViewById(R.id.name);
        postageStamp = view.findViewById(R.id.postage_stamp);
        stamp = view.findViewById(R.id.stamp);
    }

    /**
     * Passes content straight to the TextView; unlike the image setters, there is no empty check.
     */
    public void setName(String content){
        name.setText(content);
    }

    public void setPostageStampUrl(String url){
        // An empty URL returns early, so whatever image the view already shows is kept rather than
        // cleared.
        if(StringUtil.isEmpty(url)){
            return;
        }
        ImageLoadUtils.loadImageView(getContext(),url,postageStamp);
    }

    public void setStampUrl(String url){
        // Same rule as the postage stamp: an empty URL leaves the current image in place.
        if(StringUtil.isEmpty(url)){
            return;
        }
        ImageLoadUtils.loadImageView(getContext(),url,stamp);

    }

}
