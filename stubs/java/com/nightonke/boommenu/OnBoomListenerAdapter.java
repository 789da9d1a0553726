// Stand-in for the BoomMenu library's OnBoomListenerAdapter: an OnBoomListener that ignores every
// event, for subclasses to override only what they handle.
package com.nightonke.boommenu;

import com.nightonke.boommenu.BoomButtons.BoomButton;

public class OnBoomListenerAdapter implements OnBoomListener {
    @Override
    public void onClicked(int index, BoomButton boomButton) {
        // Nothing by default: subclasses override.
    }
}
