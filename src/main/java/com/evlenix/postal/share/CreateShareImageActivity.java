/*
 * Screen that builds a share picture of a postcard and saves it as soon as it opens. onCreate
 * reads the postcard details from the intent, fills the card and envelope through the base
 * initView, and then starts initData. initData asks the server for QR code info for the card's
 * present id and loads the returned image URL into a bitmap. Once that bitmap arrives, it is
 * placed in the layout and the whole layout is captured and saved. The loading dialog stays up
 * only while the server request runs.
 */
package com.evlenix.postal.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ParseException;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evlenix.postal.R;
import com.evlenix.postal.received.data.entity.PostcardDetailsEntity;
import com.evlenix.postal.share.data.ShareQrCodeDataSource;
import com.evlenix.postal.share.data.ShareQrCodeRemoteDataSource;
import com.evlenix.postal.share.data.entity.ShareQrCodeEntity;
import com.evlenix.postal.widget.CustomEnvelopeView;
import com.evlenix.postal.widget.CustomToastUtil;
import com.solvolio.tool.SavePhoto;
import com.solvolio.tool.glide.OnLoadImageBitmapListener;
import com.solvolio.tool.image.ImageLoadUtils;

@Route(path = "/logos/CreateShareImageActivity")
public class CreateShareImageActivity extends BaseShareActivity {
    @BindView(R.id.image_view)
    ImageView mImageView;
    @BindView(R.id.envelope)
    CustomEnvelopeView mEnvelope;
    @BindView(R.id.qr_code)
    ImageView mQrCode;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.layout)
    ConstraintLayout mLayout;

    /**
     * Postcard details passed in under "intent_postcard_details_entity"; both the card view and
     * the QR request read this field.
     */
    private PostcardDetailsEntity mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share_create_image);

        ButterKnife.bind(this);

        // The extra may be absent, leaving mData null; initView tolerates that.
        Intent intent = getIntent();
        if (intent != null){
            mData = (PostcardDetailsEntity) intent.getSerializableExtra("intent_postcard_details_entity");
        }
        // The views are filled before the request starts, so the card is already drawn when the QR
        // bitmap arrives and the layout is captured.
        initView(mData, mImageView, mEnvelope);
        initData();
    }


    /**
     * Fetches the QR code info, loads its image, and saves a snapshot of mLayout; the dialog is
     * shown here and hidden in both server callbacks.
     */
    private void initData() {
        showLoadingDialog();

        ShareQrCodeRemoteDataSource shareQrCodeRemoteDataSource = new ShareQrCodeRemoteDataSource();
        // The int present id is turned into a string by concatenation, so id 42 is sent as "42".
        shareQrCodeRemoteDataSource.getShareQrCodeInfo(mData.getPresentId() + "",
                new ShareQrCodeDataSource.ShareQrCodeCallback() {
                    @Override
                    public void onComplete(ShareQrCodeEntity data) {

                        // The dialog closes when the server answers, before the QR image download;
                        // a slow or failed image load therefore shows no spinner.
                        hideLoadingDialog();

                        ImageLoadUtils.loadImageView(CreateShareImageActivity.this, data.getUrl(), new OnLoadImageBitmapListener() {
                            @Override
                            public void onLoadStarted() {

                            }

                            @Override
                            public void onLoadSuccess(Bitmap bitmap) {
                                // The QR bitmap must be set before the capture below, otherwise
                                // the saved picture would lack the code.
                                mQrCode.setImageBitmap(bitmap);

                                try {
                                    SavePhoto savePhoto = new SavePhoto(CreateShareImageActivity.this);
                                    // The whole mLayout, with card, envelope, name and QR code, is
                                    // drawn into the saved picture, and the success toast follows.
                                    savePhoto.SaveBitmapFromView(mLayout);
                                    CustomToastUtil.showShort("图片保存成功");
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onLoadFailed() {

                            }
                        });
                    }

                    // On server failure, its message is shown as a toast and nothing is saved.
                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        CustomToastUtil.showShort(errorMsg);
                        hideLoadingDialog();
                    }
                });
    }
}
