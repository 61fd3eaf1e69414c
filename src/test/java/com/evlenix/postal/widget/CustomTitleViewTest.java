/*
 * Checks a title bar view in two ways: built from attributes inside a started activity, and built
 * in code and then measured. In the first test the title text reaches the tv_title child, a
 * right-tool click reaches the listener given to setOnClickRightToolListener, and a click on
 * iv_back finishes the hosting activity. The second test shows that setTitle fills the same child
 * and that a measure pass at a fixed width completes.
 */
package com.evlenix.postal.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evlenix.postal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomTitleViewTest {

    @Test
    public void titleFromAttributesRightToolReportsAndBackClosesTheScreen() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The attribute set takes the place of layout XML, so the constructor's attribute reading
        // runs; the right image is given as a resource reference string.
        CustomTitleView title = new CustomTitleView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.title_text, "我的邮票")
                .addAttribute(R.attr.title_right_image, "@mipmap/ic_close")
                .build());
        // Setting the view as content attaches it to the activity whose isFinishing is checked
        // after the back click.
        activity.setContentView(title);

        assertEquals("我的邮票", ((TextView) title.findViewById(R.id.tv_title)).getText().toString());
        // A one-slot array lets the lambda record the view it receives, since a lambda may only
        // capture effectively final locals.
        View[] clicked = new View[1];
        title.setOnClickRightToolListener(view -> clicked[0] = view);
        // The right tool is expected to be visible when title_right_image is supplied.
        assertEquals(View.VISIBLE, title.getRightTool().getVisibility());
        title.getRightTool().performClick();
        assertEquals(title.getRightTool(), clicked[0]);

        title.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void titleMadeInCodeLaysOutAndTakesItsTitle() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CustomTitleView title = new CustomTitleView(activity);
        title.setTitle("设置");
        // EXACTLY fixes the width at 1080 px, and UNSPECIFIED lets the bar choose its own height,
        // as a parent without a height limit would.
        title.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals("设置", ((TextView) title.findViewById(R.id.tv_title)).getText().toString());
    }
}
