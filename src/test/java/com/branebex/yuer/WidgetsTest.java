/*
 * Robolectric tests of three small views: the feedback screen's empty-text check and thanks toast,
 * the listener calls of the home top-right buttons, and the drawing of the horizontal scroll bar.
 * The scroll bar test records each drawRoundRect call on a Canvas subclass. It compares the track
 * and thumb rectangles with values worked out from the scroll position.
 */
package com.branebex.yuer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.EditText;

import com.branebex.yuer.module.homepage.HomeTopRightView;
import com.branebex.yuer.module.hometab.FeedBackActivity;
import com.branebex.yuer.module.hometab.GrouponHorizontalScrollBar;
import com.mia.commons.utils.UIUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class WidgetsTest extends AppSupport {

    @Test
    public void feedbackRefusesEmptyTextAndClosesAfterThanks() {
        Activity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Empty text only raises a toast and leaves the screen open.
        screen.findViewById(R.id.feed_back_btn).performClick();
        assertEquals("反馈信息不可为空", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        ((EditText) screen.findViewById(R.id.feed_back_et)).setText("很好用");
        screen.findViewById(R.id.feed_back_btn).performClick();
        assertEquals("谢谢你的反馈, 我们会尽快处理", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void topRightButtonsCallTheirListenerMethods() {
        HomeTopRightView view = new HomeTopRightView(app);
        // Tapping before setListener must not throw.
        view.findViewById(R.id.edit_book_shelf).performClick(); // no listener: nothing happens
        List<String> calls = new ArrayList<>();
        view.setListener(new HomeTopRightView.OnClickEditBookShelfListener() {
            @Override
            public void onClickEditBookShelf() {
                calls.add("edit");
            }

            @Override
            public void onUploadFile() {
                calls.add("upload");
            }
        });
        view.findViewById(R.id.upload_file).performClick();
        view.findViewById(R.id.edit_book_shelf).performClick();
        // Calls are recorded in tap order, upload before edit.
        assertEquals(List.of("upload", "edit"), calls);
    }

    @Test
    public void scrollBarThumbIsTheShareOfColumnsAndFollowsTheScroll() {
        GrouponHorizontalScrollBar bar = new GrouponHorizontalScrollBar(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.scrollbar_width, "150px").addAttribute(R.attr.scrollbar_height, "4px")
                .addAttribute(R.attr.scrollbar_round_radius, "2px")
                .addAttribute(R.attr.scrollbar_track_color, "#ffe0e0e0")
                .addAttribute(R.attr.scrollbar_thumb_color, "#ffff4a4a").build());
        bar.fillData(3, 6);
        // The integer division rounds the range down to a multiple of 3. For example, a 1081 px
        // screen gives 1080, the same as a 1080 px one.
        int range = UIUtils.getScreenWidth() / 3 * 3;
        bar.setScrollX(range / 2);
        List<String> drawn = new ArrayList<>();
        bar.draw(new Canvas() {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                drawn.add(rect.toShortString() + " " + rx + " " + Integer.toHexString(paint.getColor()));
            }
        });
        // The thumb is 75 px, half the 150 px track (3 of 6), and its left edge moves over the
        // remaining 75 px in proportion to the scroll. With a range of 1080 and scrollX 540, left
        // is 0.5 × 75 = 37.5.
        float left = (range / 2) / (float) range * 75;
        // The track is drawn first, in full with radius 2, then the thumb on top in its own
        // colour.
        assertEquals(List.of("[0.0,0.0][150.0,4.0] 2.0 ffe0e0e0",
                new RectF(left, 0, left + 75, 4).toShortString() + " 2.0 ffff4a4a"), drawn);
    }
}
