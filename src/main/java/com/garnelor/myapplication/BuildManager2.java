package com.garnelor.myapplication;

import com.nightonke.boommenu.BoomButtons.HamButton;

/**
 * Builders for the attendance screen's boom buttons (absensi). Each call returns the builder of the
 * next button, in the order absensi's listener handles them (0 check-in, 1 supervisor visit,
 * 2 check-out); after the last one the count starts again, so every new screen gets the same three.
 */
public class BuildManager2 {
    private static final String[] LABELS = {"Absen Masuk", "Kunjungan Pengawas", "Absen Pulang"};
    private static int index = 0;

    public static synchronized HamButton.Builder getPieceCornerRadiusHamButtonBuilder() {
        HamButton.Builder builder = new HamButton.Builder()
                .normalImageRes(R.drawable.logo_menu)
                .normalText(LABELS[index]);
        index = (index + 1) % LABELS.length;
        return builder;
    }
}
