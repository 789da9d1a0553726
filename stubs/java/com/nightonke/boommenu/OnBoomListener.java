// Stand-in for the BoomMenu library's OnBoomListener: told which built button was picked.
package com.nightonke.boommenu;

import com.nightonke.boommenu.BoomButtons.BoomButton;

public interface OnBoomListener {
    void onClicked(int index, BoomButton boomButton);
}
