/*
 * Shows one photo in place of a tip made of an icon and text, and remembers the local file path of
 * that photo. A local path is shown at once. A path starting with "http" is first loaded through
 * ImageLoadUtils; the resulting file is copied on an IO thread into a logos/camera folder under
 * the app storage, and the copy's path is delivered on the main thread and shown. mRequestedPath
 * holds the latest request, and a finished download is shown only if it still matches, so the last
 * setImagePath call wins. getImagePath returns the path last shown, which is a local copy for
 * remote images.
 */
package com.solvolio.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;

import com.solvolio.common.R;
import com.solvolio.tool.file.FileUtils;
import com.solvolio.tool.file.StorageUtils;
import com.solvolio.tool.glide.OnLoadImageFileListener;
import com.solvolio.tool.image.ImageLoadUtils;
import com.solvolio.tool.log.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class CustomTakePhotoView extends LinearLayout{
    private Context mContext;
    private ImageView mImage;
    private String mImagePath;
    /** The path given by the latest setImagePath call; a download for an older one is not shown. */
    private String mRequestedPath;
    private ImageView mTipImage;
    private TextView mTipText;
    /**
     * Holds the tip icon and text. It is hidden for good once showImage runs.
     */
    private LinearLayout mTipLinearLayout;


    public CustomTakePhotoView(@NonNull Context context) {
        this(context, null);
    }

    public CustomTakePhotoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CustomTakePhotoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View inflate = inflater.inflate(R.layout.take_photo_view, this);
        mImage = inflate.findViewById(R.id.iv_image);
        mTipImage = inflate.findViewById(R.id.iv_tip);
        mTipText = inflate.findViewById(R.id.tv_tip);
        mTipLinearLayout = inflate.findViewById(R.id.ll_tip);

    }

    /**
     * A null path throws at startsWith. For a remote path, mImagePath keeps its previous value
     * until the copy finishes.
     */
    public void setImagePath(final String imagePath){
        // Recorded before any loading starts, so callbacks from an older request can tell they are
        // stale.
        mRequestedPath = imagePath;
        //网络url先下载
        if(imagePath.startsWith("http")){
            ImageLoadUtils.loadImageView(mContext, imagePath, new OnLoadImageFileListener() {
                @Override
                public void onLoadSuccess(final File file) {
                    // The copy runs inside the Observable so that observableTransformer can move
                    // it off the main thread.
                    Observable.create(new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(ObservableEmitter<String> e) throws Exception {
                            String path = StorageUtils.getStorage().getAbsolutePath() + "/logos/camera/";
                            // The copy is named after the current time in milliseconds.
                            String name = System.currentTimeMillis()+".jpg";
                            boolean copied = FileUtils.copyFile(file, path, name);
                            // If the copy fails, nothing is emitted and the stream never
                            // completes, so the view stays as it was and onError is not reached.
                            if(copied){
                                e.onNext(path+name);
                            }
                        }
                    })
                            .compose(observableTransformer())
                            .subscribe(new Observer<String>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(String s) {
                                    // Example: a remote path A is set, then a local path B before
                                    // A finishes. mRequestedPath is then B, so A's copy is dropped
                                    // and B stays shown.
                                    if (!imagePath.equals(mRequestedPath)) {
                                        return;
                                    }
                                    mImagePath = s;
                                    showImage(mImagePath);
                                    LogUtil.debug("CustomTakePhotoView", "NetUrl: "+mImagePath);
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }

                @Override
                public void onLoadStarted() {

                }

                // A failed download leaves the tip, or any earlier image, showing.
                @Override
                public void onLoadFailed() {

                }
            });
        }else {
            // Local paths are used as given, with no copy.
            mImagePath = imagePath;
            LogUtil.debug("CustomTakePhotoView", "LocalUrl: "+mImagePath);
            showImage(imagePath);
        }
    }

    /**
     * Subscription work runs on the io scheduler and results arrive on the Android main thread.
     * This keeps file copying off the UI thread while view updates stay on it.
     */
    private <T> ObservableTransformer<T, T> observableTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    private void showImage(Object object){
        // Because the tip is hidden first, it never shows again, even if a later load fails.
        mTipLinearLayout.setVisibility(GONE);
        mImage.setVisibility(VISIBLE);
        ImageLoadUtils.loadImageView(mContext, object, mImage);
    }

    /**
     * Null until a local path is set or the first remote copy finishes.
     */
    public String getImagePath(){
        return mImagePath;
    }
    public void setTipText(String text){
        mTipText.setText(text);
    }
    public void setTipText(@StringRes int resId){
        mTipText.setText(resId);
    }

    /**
     * The tip icon is set as the view background, not as its image source.
     */
    public void setTipImage(@DrawableRes int resId){
        mTipImage.setBackgroundResource(resId);
    }

    /**
     * View.setBackground exists only from API 16, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void setTipImage(Drawable drawable){
        mTipImage.setBackground(drawable);
    }
}
