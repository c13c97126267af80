/*
 * Checks under Robolectric at xhdpi that a CustomCheckBox starts unchecked and flips on each click
 * and on setChecked. It also checks that the shown drawable follows the state, telling the two
 * images apart by the colour of pixel (1, 1) and checking the density scaling by the drawable's
 * width.
 */
package com.igaworks.liveops.livepopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class CustomCheckBoxTest {

    /**
     * Expected colours at pixel (1, 1) of the unchecked and checked images; changing those images
     * means changing these.
     */
    private static final int UNCHECKED = Color.rgb(200, 200, 200);
    private static final int CHECKED = Color.rgb(46, 160, 67);

    /**
     * Casts to BitmapDrawable, so any other kind of drawable makes the cast throw.
     */
    private static int shownColour(CustomCheckBox box) {
        return ((BitmapDrawable) box.getDrawable()).getBitmap().getPixel(1, 1);
    }

    @Test
    public void clicksToggleStateAndImage() {
        CustomCheckBox box = new CustomCheckBox(RuntimeEnvironment.getApplication());
        assertFalse(box.isChecked());
        assertEquals(UNCHECKED, shownColour(box));
        // 24 px images keep their size in dp: twice as wide at xhdpi's density 2.
        assertEquals(48, box.getDrawable().getIntrinsicWidth());

        box.performClick();
        assertTrue(box.isChecked());
        assertEquals(CHECKED, shownColour(box));

        // The second click must bring back the unchecked image, which shows that a click toggles
        // the state rather than only setting it.
        box.performClick();
        assertFalse(box.isChecked());
        assertEquals(UNCHECKED, shownColour(box));
    }

    @Test
    public void setCheckedShowsTheCheckedImage() {
        CustomCheckBox box = new CustomCheckBox(RuntimeEnvironment.getApplication());
        box.setChecked(true);
        assertTrue(box.isChecked());
        assertEquals(CHECKED, shownColour(box));
    }
}
