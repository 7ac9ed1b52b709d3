/*
 * Declares the same two callbacks as FriendPicker.FriendPickerHandler: row filtering and the Done
 * event.
 */
package com.bravalix.towerdefense.social.picker;

import com.facebook.model.GraphUser;
import com.facebook.widget.PickerFragment;

public interface FriendPickerCallback
{
    void onDoneButtonClicked(final PickerFragment<?> p0);

    boolean includeItem(final GraphUser p0);
}
