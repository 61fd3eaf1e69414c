/*
 * Tests my postcards and stamps, the stamp album and the avatar library, buying items through call
 * before opening the screens. The "title" extra picks the list: 0 shows postcards and 1 shows
 * stamps. The avatar test pages by calling onLoadMore directly and waits for the row count after
 * each page.
 */
package com.evlenix.postal.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evlenix.postal.R;
import com.evlenix.postal.TestBackend;
import com.evlenix.postal.mine.avatar.UserAvatarActivity;
import com.evlenix.postal.mine.list.MyOwnerPostCardActivity;
import com.evlenix.postal.mine.stampbook.StampBookActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** My postcards/stamps, the stamp album, the avatar library; paging. */
public class ListsTest extends MineTestBase {

    /**
     * Each of these screens puts its list under rv_data.
     */
    private static RecyclerView list(android.app.Activity a) {
        return a.findViewById(R.id.rv_data);
    }

    @Test
    public void myStampsAndPostcardsListWhatWasBought() throws Exception {
        MyOwnerPostCardActivity empty = open(MyOwnerPostCardActivity.class, new Intent().putExtra("title", 0));
        // Before anything is bought, the no-data view shows.
        TestBackend.await(() -> empty.findViewById(R.id.custom_no_data).getVisibility() == View.VISIBLE);
        call("order/buy-stamp", "stamp_id=21");
        call("order/buy-postcard", "postcard_id=11");
        MyOwnerPostCardActivity stamps = open(MyOwnerPostCardActivity.class, new Intent().putExtra("title", 1));
        TestBackend.await(() -> list(stamps).getAdapter().getItemCount() == 1);
        MyOwnerPostCardActivity cards = open(MyOwnerPostCardActivity.class, new Intent().putExtra("title", 0));
        TestBackend.await(() -> list(cards).getAdapter().getItemCount() == 1);
    }

    @Test
    public void stampAlbumShowsEachCollectedStamp() throws Exception {
        call("order/buy-stamp", "stamp_id=21");
        call("order/buy-stamp", "stamp_id=23");
        StampBookActivity a = open(StampBookActivity.class, null);
        // Two bought stamps give two rows in the album.
        TestBackend.await(() -> list(a).getAdapter().getItemCount() == 2);
    }

    @Test
    public void avatarLibraryPagesUntilAnEmptyPageAndPicks() {
        UserAvatarActivity a = open(UserAvatarActivity.class, null);
        RecyclerView rv = list(a);
        // The first page gives 20 rows and the second adds 4, giving 24; the third page comes back
        // empty.
        TestBackend.await(() -> rv.getAdapter().getItemCount() == 20);
        a.onLoadMore(a.findViewById(R.id.refreshLayout));
        TestBackend.await(() -> rv.getAdapter().getItemCount() == 24);
        a.onLoadMore(a.findViewById(R.id.refreshLayout));
        // settle lets the empty page's reply land; one more load then only shows a toast and keeps
        // 24 rows.
        settle();
        ShadowToast.reset();
        a.onLoadMore(a.findViewById(R.id.refreshLayout));
        assertEquals("暂无更多", ShadowToast.getTextOfLatestToast());
        assertEquals(24, rv.getAdapter().getItemCount());

        // Laid out by hand so row views exist; child 2, the third avatar, is picked and must
        // become the user's avatar.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        rv.getChildAt(2).performClick();
        TestBackend.await(a::isFinishing);
        assertEquals(server.db.url("avatar/lib/3.png"), me().avatar);
    }

    @Test
    public void aFailedAvatarPageEndsTheRefreshAndIsAskedForAgain() throws Exception {
        UserAvatarActivity a = open(UserAvatarActivity.class, null);
        RecyclerView rv = list(a);
        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        TestBackend.await(() -> rv.getAdapter().getItemCount() == 20);
        TestBackend.failRefreshAndLoadMore(server, refresh, a);
        a.onLoadMore(refresh); // page 2 again
        // The retry adds page 2's 4 rows, so the failed request did not move the paging on.
        TestBackend.await(() -> rv.getAdapter().getItemCount() == 24);
    }
}
