package com.evlenix.postal.mine;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenix.postal.R;
import com.evlenix.postal.TestBackend;
import com.evlenix.postal.mine.avatar.UserAvatarActivity;
import com.evlenix.postal.mine.main.MineFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J14 the profile and its edits (the avatar through OSS: HomeActivityTest), J22 the avatar library as third choice. */
public class MineFragmentTest extends MineTestBase {
    private AppCompatActivity host;
    private MineFragment fragment;

    @Before
    public void showMine() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TestBackend.await(() -> "小鹿".equals(row(R.id.mine_name, R.id.tv_left)));
    }

    private String row(int row, int text) {
        return ((TextView) fragment.getView().findViewById(row).findViewById(text)).getText().toString();
    }

    private void clickListDialogItem(int position) {
        RecyclerView rv = (RecyclerView) dialogView(R.id.recyclerView);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 2000);
        rv.getChildAt(position).performClick();
    }

    @Test
    public void profileShowsAndEditsNicknameAndSex() {
        assertEquals("120", ((TextView) fragment.getView().findViewById(R.id.tv_balance)).getText().toString());
        assertEquals("100001", row(R.id.mine_lu_bai_id, R.id.tv_right));
        fragment.getView().findViewById(R.id.mine_lu_bai_id).performClick();
        settle();
        ClipboardManager cm = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("100001", cm.getPrimaryClip().getItemAt(0).getText().toString());

        fragment.getView().findViewById(R.id.mine_name).performClick();
        settle();
        DialogFragment edit = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("tag");
        ((TextView) edit.getDialog().findViewById(R.id.edit_text)).setText("远方");
        edit.getDialog().findViewById(R.id.confirm).performClick();
        TestBackend.await(() -> "远方".equals(row(R.id.mine_name, R.id.tv_left)));
        assertEquals("远方", me().nickname);

        fragment.getView().findViewById(R.id.mine_sex).performClick();
        clickListDialogItem(1);
        TestBackend.await(() -> "男生".equals(row(R.id.mine_sex, R.id.tv_left)));

        fragment.getView().findViewById(R.id.mine_time).performClick();
        settle();
        DialogFragment birth = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("mChangeBirthDialog");
        ((DatePicker) birth.getDialog().findViewById(R.id.date_picker)).updateDate(1995, 5, 20);
        birth.getDialog().findViewById(R.id.tv_confirm).performClick();
        TestBackend.await(() -> "1995年06月20日".equals(row(R.id.mine_time, R.id.tv_left)));
    }

    @Test
    public void avatarDialogOffersTheLibrary() {
        fragment.getView().findViewById(R.id.fl_user).performClick();
        clickListDialogItem(2);
        assertEquals(UserAvatarActivity.class.getName(), next(host).getComponent().getClassName());
    }
}
