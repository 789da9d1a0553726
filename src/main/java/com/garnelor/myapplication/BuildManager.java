package com.garnelor.myapplication;

import com.nightonke.boommenu.BoomButtons.TextOutsideCircleButton;

/**
 * Builders for the main menu's boom buttons (menuutama). Each call returns the builder of the next
 * button, in the order menuutama's listener handles them (0 Absensi ... 6 Data Lokal); after the
 * last one the count starts again, so every new menu gets the same seven buttons.
 */
public class BuildManager {
    private static final String[] LABELS = {
            "Absensi", "Data", "Kinerja", "Video", "Channel", "Info", "Data Lokal"
    };
    private static int index = 0;

    public static synchronized TextOutsideCircleButton.Builder getTextOutsideCircleButtonBuilder() {
        TextOutsideCircleButton.Builder builder = new TextOutsideCircleButton.Builder()
                .normalImageRes(R.drawable.logo_menu)
                .normalText(LABELS[index]);
        index = (index + 1) % LABELS.length;
        return builder;
    }
}
