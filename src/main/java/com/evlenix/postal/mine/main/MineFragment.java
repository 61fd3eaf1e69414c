/*
 * Shows the signed-in user's profile summary and lets each field be edited in place. onCreateView
 * builds the presenter on a remote data source and binds the views. Both onResume and
 * onUpdataUserInfo ask the presenter for the summary again. onMineDataSuccess fills the rows and
 * caches the values that later dialogs and navigation read: birthday, id, nickname and the
 * permission flag. Edits go out through the presenter's upDataUserInfo, whose completion brings
 * another reload. The locator and the view bindings are released in onDestroyView.
 */
package com.evlenix.postal.mine.main;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evlenix.postal.R;
import com.evlenix.postal.base.AppBaseFragment;
import com.evlenix.postal.mine.avatar.UserAvatarActivity;
import com.evlenix.postal.mine.list.MyOwnerPostCardActivity;
import com.evlenix.postal.mine.main.data.MineContract;
import com.evlenix.postal.mine.main.data.MinePresenter;
import com.evlenix.postal.mine.main.data.MineRemoteDataSource;
import com.evlenix.postal.mine.main.entity.MineEntity;
import com.evlenix.postal.mine.setting.SettingActivity;
import com.evlenix.postal.mine.stampbook.StampBookActivity;
import com.evlenix.postal.money.MyMoneyActivity;
import com.evlenix.postal.post.PostListActivity;
import com.evlenix.postal.post.PostListFragment;
import com.evlenix.postal.upload.oss.OssManager;
import com.evlenix.postal.widget.CustomMineView;
import com.evlenix.postal.widget.CustomToastUtil;
import com.evlenix.postal.widget.dialog.CustomDataDialog;
import com.evlenix.postal.widget.dialog.CustomEditContentDialog;
import com.evlenix.postal.widget.dialog.CustomListDialog;
import com.solvolio.common.widget.CircleImageView;
import com.solvolio.common.widget.display.DisplayHelper;
import com.solvolio.tool.DateUtil;
import com.solvolio.tool.image.ImageLoadUtils;
import com.solvolio.tool.location.MapLocationOperation;
import com.solvolio.tool.preference.SharePreferenceUtils;
import com.solvolio.tool.string.StringUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

import java.util.ArrayList;

/**
 * Profile page: reloads the user's summary on every resume and edits one field at a time through
 * dialogs. type records which field is being edited and is passed unchanged to upDataUserInfo: 1
 * birthday, 2 sex, 3 nickname, 4 avatar, 5 location (the upload and the fix, which end later,
 * pass 4 and 5 themselves).
 */
public class MineFragment extends AppBaseFragment implements MineContract.View {
    /**
     * Preference key for the one-time automatic location update. It reads as true until
     * setUserVisibleHint first writes false.
     */
    private static final String SHOW_LOCATION = "show_location";
    @BindView(R.id.img_user_cover)
    CircleImageView mImgUserCover;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.tv_post_num)
    TextView mTvPostNum;
    @BindView(R.id.tv_stamp_num)
    TextView mTvStampNum;
    @BindView(R.id.mine_name)
    CustomMineView mMineName;
    @BindView(R.id.mine_sex)
    CustomMineView mMineSex;
    @BindView(R.id.mine_lu_bai_id)
    CustomMineView mMineLuBaiId;
    @BindView(R.id.mine_location)
    CustomMineView mMineLocation;
    @BindView(R.id.mine_time)
    CustomMineView mMineTime;
    @BindView(R.id.mine_mail)
    CustomMineView mMineMail;
    @BindView(R.id.mine_make)
    CustomMineView mMineMake;
    @BindView(R.id.mine_setting)
    CustomMineView mMineSetting;
    @BindView(R.id.fl_my_post)
    FrameLayout mFlMyPost;
    @BindView(R.id.fl_my_stamp)
    FrameLayout mFlMyStamp;
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.ll_main)
    LinearLayout mLlMain;
    Unbinder unbinder;
    @BindView(R.id.fl_user)
    FrameLayout mFlUser;
    /**
     * Current locator. It is replaced on each setLocation call and destroyed with the view.
     */
    private MapLocationOperation mOperation;

    /**
     * Assigned in onCreateView and again whenever setPresenter is called.
     */
    private MineContract.Presenter mPresenter;
    private int type;
    /**
     * Birthday from the last summary, zero until one loads. DateUtil formats it for the row and
     * splits it into year, month and day for the date dialog.
     */
    private long birthday;
    /**
     * Permission flag from the summary, forwarded unchanged to the settings screen as is_allow. It
     * stays 0 until the first summary loads.
     */
    private int isAllow = 0;
    /**
     * Id copied to the clipboard by the id row; null before the first summary arrives.
     */
    private String lubaiId;
    /**
     * Cached name used to prefill the nickname dialog.
     */
    private String nickName;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout root's own layout attributes are not applied.
        View view = View.inflate(getContext(), R.layout.fragment_mine, null);
        // Each new view hierarchy gets a fresh presenter and remote data source.
        mPresenter = new MinePresenter(this, new MineRemoteDataSource());
        unbinder = ButterKnife.bind(this, view);
        measureTitleBarHeight(mLlMain);
        return view;
    }

    /**
     * Reloads the summary on each resume, including returns from the screens this page starts.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check skips calls that arrive before onCreateView has bound the views.
        if (isVisibleToUser && mMineLocation != null) {
            // The flag is cleared before locating, so the automatic location update runs only the
            // first time this page becomes visible with its views. After that it needs a tap on
            // the location row.
            if (SharePreferenceUtils.getInstance().getBoolean(SHOW_LOCATION, true)) {
                SharePreferenceUtils.getInstance().put(SHOW_LOCATION, false);
                type = 5;
                setLocation();
            }
        }
    }

    /**
     * Single reload path shared by onResume and onUpdataUserInfo.
     */
    private void initData() {
        mPresenter.getMineData();
    }

    /**
     * First caches the fields that later clicks and dialogs read, then fills each row. The post
     * and stamp numbers hide at zero: a stamp count of 0 hides the stamp number, while a count of
     * 3 shows "3".
     */
    @Override
    public void onMineDataSuccess(MineEntity entity) {
        isAllow = entity.getIsAllow();
        lubaiId = entity.getLubaiId();
        nickName = entity.getNickname();
        ImageLoadUtils.loadImageView(getContext(), entity.getUserAvatar(), mImgUserCover);
        // Numbers are turned into text by appending an empty string, because setText with a bare
        // int would be read as a resource id.
        mTvBalance.setText(entity.getCoinAmount() + "");
        mTvPostNum.setText(entity.getPostcardAmount() + "");
        mTvPostNum.setVisibility(entity.getPostcardAmount() == 0 ? View.GONE : View.VISIBLE);
        mTvStampNum.setText(entity.getStampAmount() + "");
        mTvStampNum.setVisibility(entity.getStampAmount() == 0 ? View.GONE : View.VISIBLE);
        mMineName.setLeftText(entity.getNickname());
        mMineSex.setLeftText(entity.getSex());
        mMineLuBaiId.setRightText(entity.getLubaiId());
        mMineLocation.setLeftText(entity.getLocation());
        birthday = entity.getBirthday();
        // Shown through DateUtil.date2String; the same cached value seeds the birthday dialog.
        mMineTime.setLeftText(DateUtil.date2String(birthday));
        mMineMail.setLeftTextBold();
        mMineMake.setLeftTextBold();
        mMineSetting.setLeftTextBold();
        // The make badge is only shown when the count is nonzero; a zero count clears it.
        if (entity.getMakeAmount() != 0) {
            mMineMake.setRightText(entity.getMakeAmount() + "");
            mMineMake.setRightTextBackground(R.drawable.bg_post_num);
        } else {
            mMineMake.setRightText("");
            mMineMake.setRightTextBackground(0);
        }
    }

    /**
     * A completed profile update reloads the whole summary instead of patching only the changed
     * row.
     */
    @Override
    public void onUpdataUserInfo() {
        initData();
    }

    @Override
    public void setPresenter(MineContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Errors from the presenter appear as toasts.
     */
    @Override
    public void showMessage(String error) {
        CustomToastUtil.showToast(error);
    }

    /**
     * Left empty, so neither the presenter nor upDateUserImage shows progress on this page.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A fix arriving after this would reload the profile into unbound views.
        if (mOperation != null) {
            mOperation.destroy();
        }
        // Clears the ButterKnife bindings made in onCreateView; a new view binds again there.
        unbinder.unbind();
    }

    /**
     * Editing rows set type before opening their editor. Navigation and copy rows leave type as it
     * was.
     */
    @OnClick({R.id.mine_location, R.id.fl_my_post, R.id.fl_my_stamp, R.id.tv_balance, R.id.mine_name, R.id.mine_sex, R.id.mine_lu_bai_id, R.id.mine_time, R.id.mine_mail,
            R.id.mine_make, R.id.mine_setting, R.id.fl_user})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.fl_user:
                type = 4;
                showUserPhotoListDialog();
                break;
            case R.id.mine_location:
                type = 5;
                setLocation();
                break;
            case R.id.fl_my_post:
                intent = new Intent(getContext(), MyOwnerPostCardActivity.class);
                // Here title is an int: 0 for the post list and 1 for the stamp list of the same
                // activity. The made-list intent below passes a string title instead.
                intent.putExtra("title", 0);
                startActivity(intent);
                break;
            case R.id.fl_my_stamp:
                intent = new Intent(getContext(), MyOwnerPostCardActivity.class);
                intent.putExtra("title", 1);
                startActivity(intent);
                break;
            case R.id.tv_balance:
                startActivity(new Intent(getContext(), MyMoneyActivity.class));
                break;
            case R.id.mine_name:
                type = 3;
                showNickNameDialog();
                break;
            case R.id.mine_sex:
                type = 2;
                showSexListDialog();
                break;
            case R.id.mine_lu_bai_id:
                // Copies the cached id, which is only set once a summary has loaded.
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(lubaiId);
                CustomToastUtil.showShort("复制成功");
                break;
            case R.id.mine_time:
                type = 1;
                showBirthDialog();
                break;
            case R.id.mine_mail:
                startActivity(new Intent(getContext(), StampBookActivity.class));
                break;
            case R.id.mine_make:
                intent = new Intent(getContext(), PostListActivity.class);
                intent.putExtra("title", "最近制作");
                intent.putExtra("listType", PostListFragment.TYPE_MADE);
                startActivity(intent);
                break;
            case R.id.mine_setting:
                intent = new Intent(getContext(), SettingActivity.class);
                // Passes the flag from the last summary, or 0 if none has loaded.
                intent.putExtra("is_allow", isAllow);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the date picker preset to the cached birthday, split into year, month and day strings.
     * The chosen date goes back as a timestamp string under the current type, which is 1 when the
     * dialog is opened from the birthday row.
     */
    private void showBirthDialog() {
        CustomDataDialog customDataDialog = new CustomDataDialog();
        customDataDialog.setDate(DateUtil.formatDateToString(birthday, "yyyy"), DateUtil.formatDateToString(birthday, "MM"), DateUtil.formatDateToString(birthday, "dd"));
        customDataDialog.setBirthdayListener((year, month, day) -> {
            // The three parts are joined into one string and parsed with the pattern yyyy年MM月dd日,
            // so the parse only matches if the picker's values carry those year, month and day
            // marks. The resulting number is sent as text.
            mPresenter.upDataUserInfo(type, DateUtil.date2TimeStamp(year + month + day, "yyyy年MM月dd日") + "");
        });
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Shown through a fresh fade transaction on the activity's fragment manager, under its own
        // tag.
        customDataDialog.show(transaction, "mChangeBirthDialog");
    }

    /**
     * Starts a low-accuracy locator whose first fix becomes the location field.
     */
    private void setLocation() {
        // A locator still waiting for its fix from an earlier call is released first.
        if (mOperation != null) {
            mOperation.destroy();
        }
        // A new locator is built on each call, tied to this fragment's context.
        mOperation = new MapLocationOperation(getContext());
        //设置定位级别
        mOperation.setAccuracyLevel(MapLocationOperation.AccuracyLevel.LOW);
        // Stops after the first fix, so each call sends one location update (type 5, whatever row
        // was tapped meanwhile). The value is province and city joined by a middle dot.
        mOperation.setMapLocationChangedListener(location -> {
            mPresenter.upDataUserInfo(5, location.getProvince() + "·" + location.getCity());
            mOperation.stop();
        });
        mOperation.start();
    }

    /**
     * Positions follow the list order: 0 camera, 1 gallery, 2 avatar library. The first two start
     * PictureSelector on mActivity with CHOOSE_REQUEST as the request code. The third opens
     * UserAvatarActivity directly.
     */
    private void showUserPhotoListDialog() {
        CustomListDialog customListDialog = new CustomListDialog(getContext());
        ArrayList<String> list = new ArrayList<>();
        list.add("相机");
        list.add("照片库");
        list.add("头像库");
        customListDialog.setData(list);
        customListDialog.setOnItemClickListener(position -> {
            switch (position) {
                case 0:
                    PictureSelector.create(mActivity)
                            .openCamera(PictureMimeType.ofImage())
                            .imageEngine(new PictureGlideEngine())
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                    break;
                case 1:
                    // Gallery picking allows one image only, hides the in-gallery camera entry and
                    // compresses the pick.
                    PictureSelector.create(mActivity)
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(new PictureGlideEngine())
                            .selectionMode(PictureConfig.SINGLE)
                            .isCamera(false)
                            .compress(true)
                            .previewEggs(true)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                    break;
                case 2:
                    startActivity(new Intent(getContext(), UserAvatarActivity.class));
                    break;
                default:
                    break;
            }
        });
        customListDialog.show();
    }

    /**
     * Called with a picked image path. It uploads under the current time, then saves the resulting
     * URL as the avatar (type 4), whatever row was tapped while the upload ran.
     */
    public void upDateUserImage(String imagePath) {
        showLoading();
        // The upload is keyed by the current time in milliseconds. On success the callback
        // receives the stored file name, which is appended to the image host to form the avatar
        // address.
        OssManager.getInstance().initOss().uploadFileImage(System.currentTimeMillis(), imagePath, new OssManager.OnUploadFileCallBack() {
            @Override
            public void onUploadFileSuccess(String fileName) {
                // The system property postal.imageUrl (e.g. the backend stand-in) replaces the default image host.
                mPresenter.upDataUserInfo(4, System.getProperty("postal.imageUrl", "http://image.postal.example/") + fileName);
                // Loading is hidden once the update request has been started, not when it
                // completes.
                hideLoading();
            }

            @Override
            public void onUploadFileFailed(String error) {
                // The error text is appended straight after the fixed prefix in the toast, and no
                // profile update is sent.
                CustomToastUtil.showShort("上传失败" + error);
                hideLoading();
            }
        });
    }

    /**
     * The chosen label itself, not its index, is sent as the sex value under the current type.
     */
    private void showSexListDialog() {
        CustomListDialog customListDialog = new CustomListDialog(getContext());
        ArrayList<String> list = new ArrayList<>();
        list.add("女生");
        list.add("男生");
        customListDialog.setData(list);
        customListDialog.setOnItemClickListener(position -> {
            mPresenter.upDataUserInfo(type, list.get(position));
        });
        customListDialog.show();
    }

    /**
     * Edits the nickname in a 335 by 270 dp dialog, prefilled with the cached name, limited to one
     * line and setMaxFilter(8).
     */
    private void showNickNameDialog() {
        CustomEditContentDialog customDialog = new CustomEditContentDialog();
        customDialog.setWidth(DisplayHelper.dp2px(getContext(), 335));
        customDialog.setHeight(DisplayHelper.dp2px(getContext(), 270));
        customDialog.setMaxFilter(8);
        customDialog.setContentText(nickName);
        customDialog.setTitle("修改昵称");
        customDialog.setButtonText("确认");
        customDialog.setMaxLines(1);
        customDialog.setConfirmListener((view, leaveMessage) -> {
            // Empty input is refused with a toast and nothing is sent. Any other text goes out
            // under the current type, which is 3 when opened from the name row.
            if (StringUtil.isEmpty(leaveMessage)) {
                CustomToastUtil.showToast("昵称不能为空");
                return;
            }
            mPresenter.upDataUserInfo(type, leaveMessage);
        });
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        customDialog.show(transaction, "tag");
    }
}
