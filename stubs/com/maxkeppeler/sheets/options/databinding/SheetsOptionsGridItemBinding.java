package com.maxkeppeler.sheets.options.databinding;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Stand-in for the Sheets "options" module's grid cell binding (the module is not served): a cell
 * with an icon over a title and a subtitle, built in code; only the title shows, as the app's
 * options carry only a text.
 */
public final class SheetsOptionsGridItemBinding {
    @NonNull public final LinearLayout optionContainer;
    @NonNull public final ImageView icon;
    @NonNull public final TextView title;
    @NonNull public final TextView subtitle;

    private SheetsOptionsGridItemBinding(Context context) {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        optionContainer = new LinearLayout(context);
        optionContainer.setOrientation(LinearLayout.VERTICAL);
        optionContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        icon = new ImageView(context);
        icon.setVisibility(View.GONE);
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        title.setGravity(Gravity.CENTER);
        title.setPadding(padding, padding, padding, padding);
        subtitle = new TextView(context);
        subtitle.setVisibility(View.GONE);
        optionContainer.addView(icon);
        optionContainer.addView(title);
        optionContainer.addView(subtitle);
    }

    @NonNull
    public LinearLayout getRoot() {
        return optionContainer;
    }

    @NonNull
    public static SheetsOptionsGridItemBinding inflate(@NonNull Context context) {
        return new SheetsOptionsGridItemBinding(context);
    }
}
