/*
 * Tests the address search view end to end with the platform Geocoder under Robolectric. setUp
 * builds the view with a hint attribute inside an activity and collects each picked
 * SearchAddressBean. type() clicks the hint area to bring up the edit field, enters a keyword and
 * fires the search IME action on the view itself, returning whether it was handled. Results are
 * preset on the geocoder's shadow, reached by reflection into the view's private search task. The
 * main looper is idled so queued work finishes before the result list is read.
 */
package com.solvolio.common.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Address;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvolio.common.R;
import com.solvolio.common.widget.CustomSearchAddressView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SearchAddressViewTest {

    private CustomSearchAddressView view;
    /**
     * The listener appends to this list in click order; each test gets a fresh list.
     */
    private final List<SearchAddressBean> picked = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new CustomSearchAddressView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.hint_text, "搜索城市").build());
        activity.setContentView(view);
        view.setOnClickItemResultListener(picked::add);
    }

    /**
     * Each Address carries a name, one address line, a fixed locality and coordinates; the tests
     * read back the name and the latitude.
     */
    private static Address place(String name, String line, double lat, double lng) {
        Address a = new Address(Locale.CHINA);
        a.setFeatureName(name);
        a.setAddressLine(0, line);
        a.setLocality("杭州市");
        a.setLatitude(lat);
        a.setLongitude(lng);
        return a;
    }

    private boolean type(String keyword) {
        // Clicking the hint area first is expected to switch to the edit field, whose visibility
        // the first test asserts.
        view.findViewById(R.id.hintLinearLayout).performClick();
        EditText edit = view.findViewById(R.id.editTextView);
        edit.setText(keyword);
        // The cast shows the view is its own OnEditorActionListener; the null KeyEvent mimics an
        // IME action rather than a key press, and the returned flag says whether the action was
        // consumed.
        return ((TextView.OnEditorActionListener) view).onEditorAction(edit, EditorInfo.IME_ACTION_SEARCH, null);
    }

    @Test
    public void foundPlacesAreListedAndATapReportsOne() throws Exception {
        assertEquals("搜索城市", ((TextView) view.findViewById(R.id.hintTextView)).getText().toString());
        // The private field is read by name, so renaming it breaks this test at run time, not at
        // compile time.
        Field task = CustomSearchAddressView.class.getDeclaredField("mSearchAddressTask");
        task.setAccessible(true);
        // Two places are preset on the shadow of the helper's geocoder field, which is read
        // directly from the same package.
        shadowOf(((SearchAddress) task.get(view)).geocoder).setFromLocation(Arrays.asList(
                place("西湖", "浙江省杭州市西湖区", 30.25, 120.14),
                place("西湖文化广场", "浙江省杭州市下城区", 30.28, 120.17)));

        assertTrue(type("西湖"));
        assertEquals(View.VISIBLE, view.findViewById(R.id.editTextView).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = view.findViewById(R.id.addressResult);
        // Two preset places give two rows.
        assertEquals(2, list.getAdapter().getCount());

        // Position 1 with id 1 is the second place, so the reported bean carries its name and
        // latitude 30.28.
        list.performItemClick(null, 1, 1);
        assertEquals("西湖文化广场", picked.get(0).getName());
        assertEquals(30.28, picked.get(0).getLatitude(), 1e-9);
        // After a pick the list's adapter is empty, so the results are cleared once one is chosen.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void theToolImageComesFromTheLayout() {
        CustomSearchAddressView withImage = new CustomSearchAddressView(view.getContext(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.src_tool_image, "@mipmap/ic_close").build());
        ImageView tool = withImage.findViewById(R.id.imageView);
        // getCreatedFromResId shows the drawable was made from the mipmap named in the attribute.
        assertEquals(R.mipmap.ic_close, shadowOf(tool.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void noPlaceFoundEmptiesTheList() {
        // With nothing preset on the shadow, the search is still handled and ends with zero rows.
        assertTrue(type("无此地"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ListView) view.findViewById(R.id.addressResult)).getAdapter().getCount());
    }

    @Test
    public void anEmptyKeywordIsNotSearched() {
        // An empty keyword is not consumed, and the list never receives an adapter: null, not an
        // empty one.
        assertFalse(type(""));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((ListView) view.findViewById(R.id.addressResult)).getAdapter());

        final int[] error = {0};
        // The helper, called directly with an empty keyword, is expected to report through
        // onSearchFail with ERROR_EMPTY_KEYWORD rather than call onSearchAddress.
        SearchAddress search = new SearchAddress(view.getContext());
        search.setOnSearchAddressCallBack(new IOnSearchAddressCallBack() {
            @Override
            public void onSearchAddress(List<SearchAddressBean> list) {
            }

            @Override
            public void onSearchFail(int errorCode, String errorDescription) {
                error[0] = errorCode;
            }
        });
        search.search("", null, 0, 0);
        // Idling lets any callback queued on the main looper run before the error code is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SearchAddress.ERROR_EMPTY_KEYWORD, error[0]);
    }
}
