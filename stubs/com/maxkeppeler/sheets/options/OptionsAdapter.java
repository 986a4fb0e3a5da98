package com.maxkeppeler.sheets.options;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.options.OptionSelectRunnable;

/**
 * Stand-in for the Sheets "options" module's adapter (the module is not served): it holds the
 * sheet's rows, and a row's click (app.options.OptionItemClickListener) selects its option.
 */
public final class OptionsAdapter {
    private final OptionsSheet sheet;

    public OptionsAdapter(@NonNull OptionsSheet sheet) {
        this.sheet = sheet;
    }

    /** Selects the option at [position]: the row shows as selected, and the sheet hands it on and closes. */
    public void d(int position, @Nullable TextView title, @Nullable TextView subtitle, @Nullable ImageView icon, @Nullable View container) {
        if (container != null) container.setSelected(true);
        new OptionSelectRunnable(sheet, position).run();
    }
}
