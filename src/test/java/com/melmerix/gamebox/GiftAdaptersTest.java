/*
 * Checks that each gift adapter's onCreateViewHolder inflates a row with its image view, plus a
 * text view for the list adapter, using a bare FrameLayout as the parent and view type 0.
 */
package com.melmerix.gamebox;

import static org.junit.Assert.assertNotNull;

import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GiftAdaptersTest extends AppTestBase {

    @Test
    public void eachAdapterMakesItsRowFromItsLayout() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        GiftBoxItemAdapter box = new GiftBoxItemAdapter();
        assertNotNull(box.onCreateViewHolder(parent, 0).image);

        GiftListItemAdapter list = new GiftListItemAdapter();
        GiftListItemAdapter.GiftListItemViewHolder row = list.onCreateViewHolder(parent, 0);
        assertNotNull(row.image);
        assertNotNull(row.text);
    }
}
