/*
 * Runs the second step of making a postcard. The postcard and stamp arrive as Gson JSON strings
 * and are parsed back in onCreate, and the card starts with the postcard's own cover. Picking a
 * photo or video copies it into the cache and uploads it. On success, the card and the fields
 * mUploadType, mPictureUrl, mVideoId and mVideoUrl switch to the upload. The postmark and the
 * blessing words load when the screen opens, and tapping a word replaces the text. next checks the
 * name and text, then forwards every earlier extra plus these values to PreviewPostcardActivity.
 */
package com.evlenix.postal.send;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenix.postal.R;
import com.evlenix.postal.base.AppBaseActivity;
import com.evlenix.postal.postcover.entity.PostCoverEntity;
import com.evlenix.postal.send.data.MakePostcardDataSource;
import com.evlenix.postal.send.data.MakePostcardRemoteDataSource;
import com.evlenix.postal.send.data.entity.CreatePostmarkEntity;
import com.evlenix.postal.send.data.entity.PostcardBlessingEntity;
import com.evlenix.postal.stamp.entity.StampEntity;
import com.evlenix.postal.upload.oss.OssManager;
import com.evlenix.postal.upload.vod.VodManager;
import com.evlenix.postal.widget.CustomPostcardVideoView;
import com.evlenix.postal.widget.CustomToastUtil;
import com.google.gson.Gson;
import com.solvolio.tool.image.ImageLoadUtils;
import com.solvolio.tool.string.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The second step: the postmark, the words (blessing words of the card's category to pick from),
 * who it is for, and the card's picture: the postcard's own design, or my photo (OSS) or video
 * (VOD). Then the preview.
 */
public class MakePostcardActivity extends AppBaseActivity {
    /**
     * Upload type values sent on to the preview: "1" for a video and "2" for a picture, the same
     * numbering as a received postcard's resource type.
     */
    public static final String UPLOAD_TYPE_VIDEO = "1";
    public static final String UPLOAD_TYPE_PICTURE = "2";
    static final String INTENT_POSTCARD = "intent_postcard";
    static final String INTENT_STAMP = "intent_stamp";
    static final String INTENT_TO_USER_ID = "intent_to_user_id";
    /**
     * Picker request codes. onActivityResult uses them to choose the file suffix and the upload
     * path.
     */
    private static final int REQUEST_PHOTO = 1;
    private static final int REQUEST_VIDEO = 2;

    private final MakePostcardDataSource mDataSource = new MakePostcardRemoteDataSource();
    private PostCoverEntity mPostcard;
    private StampEntity mStamp;
    private String mToUserId;
    private String mPostmarkUrl;
    /**
     * Stays a picture until a video upload succeeds.
     */
    private String mUploadType = UPLOAD_TYPE_PICTURE;
    private String mPictureUrl;
    /**
     * Empty rather than null until a video upload, and cleared again by a photo upload.
     */
    private String mVideoId = "";
    /**
     * Null until a video upload succeeds.
     */
    private String mVideoUrl;
    private final List<String> mWords = new ArrayList<>();
    private CustomPostcardVideoView mCardView;
    private EditText mEtToName;
    private EditText mEtContent;

    /**
     * The entities go as JSON strings, so they need not be Serializable. onCreate parses them back
     * with the same Gson mapping.
     */
    public static void startActivity(Activity activity, PostCoverEntity postcard, StampEntity stamp, String toUserId) {
        Gson gson = new Gson();
        Intent intent = new Intent(activity, MakePostcardActivity.class);
        intent.putExtra(INTENT_POSTCARD, gson.toJson(postcard));
        intent.putExtra(INTENT_STAMP, gson.toJson(stamp));
        intent.putExtra(INTENT_TO_USER_ID, toUserId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_postcard);
        Gson gson = new Gson();
        mPostcard = gson.fromJson(getIntent().getStringExtra(INTENT_POSTCARD), PostCoverEntity.class);
        mStamp = gson.fromJson(getIntent().getStringExtra(INTENT_STAMP), StampEntity.class);
        mToUserId = getIntent().getStringExtra(INTENT_TO_USER_ID);
        mCardView = findViewById(R.id.custom_postcard_video_view);
        mEtToName = findViewById(R.id.et_to_name);
        mEtContent = findViewById(R.id.et_content);
        // The postcard's own design until a photo or a video of mine replaces it.
        mPictureUrl = mPostcard.getCoverUrl();
        // TEMPLATE marks the card as the postcard's own design; the upload callbacks switch it to
        // CUSTOM.
        mCardView.setMakeType(CustomPostcardVideoView.MakeType.TEMPLATE);
        mCardView.setResourceType(CustomPostcardVideoView.ResourceType.IMAGE);
        mCardView.setImageView(mPictureUrl);
        findViewById(R.id.tv_photo).setOnClickListener(v -> pick("image/*", REQUEST_PHOTO));
        findViewById(R.id.tv_video).setOnClickListener(v -> pick("video/*", REQUEST_VIDEO));
        findViewById(R.id.tv_next).setOnClickListener(v -> next());
        RecyclerView wordList = findViewById(R.id.rv_blessing);
        wordList.setLayoutManager(new LinearLayoutManager(this));
        wordList.setAdapter(new WordAdapter());
        // mPostmarkUrl stays null until the postmark arrives, and next passes on whatever it holds
        // at that moment.
        loadPostmark();
        loadBlessing();
    }

    private void loadPostmark() {
        mDataSource.getCreatePostmark(new MakePostcardDataSource.CreatePostmarkCallback() {
            @Override
            public void onComplete(CreatePostmarkEntity entity) {
                mPostmarkUrl = entity.getPostmarkUrl();
                // The url is kept for the preview as well as drawn here.
                ImageLoadUtils.loadImageView(MakePostcardActivity.this, mPostmarkUrl, (ImageView) findViewById(R.id.iv_postmark));
            }

            @Override
            public void onFailed(int code, String message) {
                CustomToastUtil.showShort(message);
            }
        });
    }

    private void loadBlessing() {
        // The category id is sent as a decimal string; for example, 12 becomes "12".
        mDataSource.getPostcardBlessing(String.valueOf(mPostcard.getCategoryId()), new MakePostcardDataSource.PostcardBlessingCallback() {
            @Override
            public void onComplete(PostcardBlessingEntity entity) {
                mWords.clear();
                // A null data list leaves no words. The list is redrawn either way, so old words
                // disappear.
                if (entity.getData() != null) {
                    mWords.addAll(entity.getData());
                }
                ((RecyclerView) findViewById(R.id.rv_blessing)).getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code, String message) {
                CustomToastUtil.showShort(message);
            }
        });
    }

    private void pick(String type, int requestCode) {
        // ACTION_GET_CONTENT with a MIME pattern lets the user choose content of that kind from
        // any app that offers it. The answer comes back in onActivityResult under requestCode.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing happens when the user cancels or the picker returns no uri.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The file is first copied to a private cache file so the uploaders get a plain file path.
        // The suffix follows the request: .mp4 for a video, .png otherwise.
        File file = copyToCache(data.getData(), requestCode == REQUEST_VIDEO ? ".mp4" : ".png");
        if (file == null) {
            // A failed copy shows a fixed message and starts no upload.
            CustomToastUtil.showShort("上传失败");
            return;
        }
        // The dialog stays until the upload callback hides it, on success or failure.
        showLoadingDialog();
        if (requestCode == REQUEST_VIDEO) {
            uploadVideo(file);
        } else {
            uploadPhoto(file);
        }
    }

    private void uploadPhoto(File file) {
        // initOss is called before each upload, and the current time in milliseconds is passed as
        // the first argument.
        OssManager.getInstance().initOss().uploadFileImage(System.currentTimeMillis(), file.getPath(), new OssManager.OnUploadFileCallBack() {
            @Override
            public void onUploadFileSuccess(String name) {
                hideLoadingDialog();
                mUploadType = UPLOAD_TYPE_PICTURE;
                // The remote url is the postal.imageUrl system property, or the built-in default
                // when that is unset, followed by the returned object name. The card itself shows
                // the local file, so it does not have to download the picture.
                mPictureUrl = System.getProperty("postal.imageUrl", "http://image.postal.example/") + name;
                // A photo replaces any earlier video: the video id is cleared and the type set to
                // picture.
                mVideoId = "";
                mCardView.setMakeType(CustomPostcardVideoView.MakeType.CUSTOM);
                mCardView.setResourceType(CustomPostcardVideoView.ResourceType.IMAGE);
                mCardView.setImageView(file.getPath());
            }

            @Override
            public void onUploadFileFailed(String msg) {
                hideLoadingDialog();
                CustomToastUtil.showShort(msg);
            }
        });
    }

    private void uploadVideo(File file) {
        // A fresh VodManager is made for each video.
        VodManager vodManager = new VodManager(this);
        vodManager.setOnUploadFile(new VodManager.OnUploadFileCallBack() {
            @Override
            public void onUploadFileSuccess(String videoUrl, String videoId) {
                hideLoadingDialog();
                mUploadType = UPLOAD_TYPE_VIDEO;
                mVideoId = videoId;
                mVideoUrl = videoUrl;
                // A video leaves no picture url, and the card keeps the postcard's cover as its
                // poster image.
                mPictureUrl = "";
                mCardView.setMakeType(CustomPostcardVideoView.MakeType.CUSTOM);
                mCardView.setResourceType(CustomPostcardVideoView.ResourceType.VIDEO);
                mCardView.setCoverImageUrl(mPostcard.getCoverUrl());
            }

            @Override
            public void onUploadFileFailed(String msg) {
                hideLoadingDialog();
                CustomToastUtil.showShort(msg);
            }
        });
        vodManager.upload(file.getPath());
    }

    private File copyToCache(Uri uri, String suffix) {
        // The millisecond timestamp in the name keeps successive picks from overwriting each
        // other's file.
        File file = new File(getCacheDir(), "make_postcard_" + System.currentTimeMillis() + suffix);
        // Both streams close on every exit path, including the early return and any exception.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null for some providers; that counts as a failed copy.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            // read returns -1 at the end, which stops the loop, and each pass writes exactly what
            // was read. For example, a 20000-byte file is copied as 8192 + 8192 + 3616 bytes when
            // each read fills the buffer.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    private void next() {
        String toName = mEtToName.getText().toString().trim();
        String content = mEtContent.getText().toString().trim();
        // Empty after trimming counts as missing. The field's own hint is shown as the prompt, so
        // each field needs a hint in the layout.
        if (StringUtil.isEmpty(toName)) {
            CustomToastUtil.showShort(mEtToName.getHint().toString());
            return;
        }
        if (StringUtil.isEmpty(content)) {
            CustomToastUtil.showShort(mEtContent.getHint().toString());
            return;
        }
        Intent intent = new Intent(this, PreviewPostcardActivity.class);
        // Copies this screen's own extras (the postcard, the stamp and the recipient) so the
        // preview receives them under the same keys.
        intent.putExtras(getIntent());
        intent.putExtra(PreviewPostcardActivity.INTENT_UPLOAD_TYPE, mUploadType);
        intent.putExtra(PreviewPostcardActivity.INTENT_PICTURE_URL, mPictureUrl);
        intent.putExtra(PreviewPostcardActivity.INTENT_VIDEO_ID, mVideoId);
        intent.putExtra(PreviewPostcardActivity.INTENT_VIDEO_URL, mVideoUrl);
        intent.putExtra(PreviewPostcardActivity.INTENT_POSTMARK_URL, mPostmarkUrl);
        intent.putExtra(PreviewPostcardActivity.INTENT_TO_NAME, toName);
        intent.putExtra(PreviewPostcardActivity.INTENT_CONTENT, content);
        startActivity(intent);
    }

    private class WordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
            // ViewHolder is abstract, so an empty anonymous subclass is needed. The item layout's
            // root must be a TextView for the cast in onBindViewHolder.
            return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.layout.item_blessing_word, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView word = (TextView) holder.itemView;
            word.setText(mWords.get(position));
            // Tapping a word replaces whatever text was typed.
            word.setOnClickListener(v -> mEtContent.setText(word.getText()));
        }

        @Override
        public int getItemCount() {
            return mWords.size();
        }
    }
}
