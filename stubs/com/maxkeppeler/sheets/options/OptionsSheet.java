package com.maxkeppeler.sheets.options;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.maxkeppeler.sheets.core.Sheet;
import com.maxkeppeler.sheets.options.databinding.SheetsOptionsGridItemBinding;
import com.maxkeppeler.sheets.options.databinding.SheetsOptionsListItemBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.options.LayoutMode;
import app.options.GridItemClickListener;
import app.options.OptionItemClickListener;
import app.options.OptionItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Stand-in for the Sheets "options" module (com.maxkeppeler.sheets:options), which the registry
 * does not serve. A Sheets-core bottom sheet that lists the options one a row (side by side or
 * one under another as cells in the grid modes); a tap hands the
 * option and its index to the selection listener and closes the sheet. The option and layout-mode
 * types are the app's own copies (app.options.OptionItem, LayoutMode).
 */
public class OptionsSheet extends Sheet {
    private final List<OptionItem> options = new ArrayList<>();
    private LayoutMode mode = LayoutMode.LIST;
    private Function2<? super Integer, ? super OptionItem, Unit> listener;

    public void displayMode(@NonNull LayoutMode mode) {
        this.mode = mode;
    }

    public void with(@NonNull OptionItem... options) {
        this.options.addAll(Arrays.asList(options));
    }

    public void onPositive(@NonNull Function2<? super Integer, ? super OptionItem, Unit> listener) {
        this.listener = listener;
    }

    @Nullable
    public Function2<? super Integer, ? super OptionItem, Unit> getListener() {
        return listener;
    }

    @NonNull
    public List<OptionItem> getOptions() {
        return options;
    }

    /** Sets the sheet up in [ctx] without showing it; {@link #show()} shows it. */
    @NonNull
    public OptionsSheet build(@NonNull Context ctx, @NonNull Function1<? super OptionsSheet, Unit> func) {
        setWindowContext(ctx);
        func.invoke(this);
        return this;
    }

    @NonNull
    public OptionsSheet show(@NonNull Context ctx, @NonNull Function1<? super OptionsSheet, Unit> func) {
        build(ctx, func);
        show();
        return this;
    }

    @NonNull
    @Override
    public View onCreateLayoutView() {
        Context context = requireContext();
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(mode == LayoutMode.GRID_HORIZONTAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        OptionsAdapter adapter = new OptionsAdapter(this);
        for (int i = 0; i < options.size(); i++) {
            if (mode != LayoutMode.LIST) {
                // a grid cell: the whole cell takes its taps
                SheetsOptionsGridItemBinding cell = SheetsOptionsGridItemBinding.inflate(context);
                cell.title.setText(options.get(i).getText());
                cell.getRoot().setOnClickListener(new GridItemClickListener(adapter, i, cell));
                list.addView(cell.getRoot(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                continue;
            }
            SheetsOptionsListItemBinding row = SheetsOptionsListItemBinding.inflate(context);
            row.title.setText(options.get(i).getText());
            // the title fills the row and takes its taps
            row.title.setOnClickListener(new OptionItemClickListener(adapter, i, row));
            list.addView(row.getRoot(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        return list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // a tap on a row selects; only the negative (cancel) button stays
        displayButtonPositive(false, false);
    }
}
