package com.maxkeppeler.sheets.options.databinding;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Stand-in for the Sheets "options" module's list row binding (the module is not served): a row
 * with an icon, a title and a subtitle, built in code; only the title shows, as the app's options
 * carry only a text.
 */
public final class SheetsOptionsListItemBinding {
    @NonNull public final LinearLayout optionContainer;
    @NonNull public final ImageView icon;
    @NonNull public final TextView title;
    @NonNull public final TextView subtitle;

    private SheetsOptionsListItemBinding(Context context) {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        optionContainer = new LinearLayout(context);
        icon = new ImageView(context);
        icon.setVisibility(View.GONE);
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setPadding(padding, padding, padding, padding);
        subtitle = new TextView(context);
        subtitle.setVisibility(View.GONE);
        optionContainer.addView(icon);
        optionContainer.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        optionContainer.addView(subtitle);
    }

    @NonNull
    public LinearLayout getRoot() {
        return optionContainer;
    }

    @NonNull
    public static SheetsOptionsListItemBinding inflate(@NonNull Context context) {
        return new SheetsOptionsListItemBinding(context);
    }
}
