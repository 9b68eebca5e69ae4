/*
 * Builds, for each product spec, a vertical row holding the spec name and a horizontal RadioGroup
 * with one button per option. A tap on an option records its id and display value in two maps
 * keyed by spec position, and rebuilding a row checks the button whose id matches the stored one.
 * Callers read the choices through the getters, which return the live maps rather than copies.
 */
package com.fendezo.ixuanzhuang.order.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fendezo.ixuanzhuang.data.model.ProductDetail;

import java.util.HashMap;
import java.util.List;

/**
 * One row per spec of a product: its name and one choice per value. The chosen value's id and
 * text are kept by spec position.
 */
public class SpecAdapter extends BaseAdapter {

    private final Context context;
    private final List<ProductDetail.Spec> specs;
    private final HashMap<Integer, String> selectedIds = new HashMap<Integer, String>();
    private final HashMap<Integer, String> selectedValues = new HashMap<Integer, String>();

    public SpecAdapter(Context context, List<ProductDetail.Spec> specs) {
        this.context = context;
        this.specs = specs;
    }

    /**
     * Has entries only for specs the user has tapped: after choosing in the first row only, it
     * holds just key 0.
     */
    public HashMap<Integer, String> getSelectedIds() {
        return selectedIds;
    }

    public HashMap<Integer, String> getSelectedValues() {
        return selectedValues;
    }

    @Override
    public int getCount() {
        return specs.size();
    }

    @Override
    public Object getItem(int position) {
        return specs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a fresh row is built every time, so the checked state always
        // comes from selectedIds and never from a recycled view.
        ProductDetail.Spec spec = specs.get(position);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(context);
        name.setText(spec.name);
        row.addView(name);
        RadioGroup group = new RadioGroup(context);
        group.setOrientation(LinearLayout.HORIZONTAL);
        for (ProductDetail.Option option : spec.values) {
            RadioButton button = new RadioButton(context);
            button.setText(option.value);
            // With no stored id for this position, equals(null) is false, so no button starts
            // checked.
            button.setChecked(option.id.equals(selectedIds.get(position)));
            button.setOnClickListener(new OptionClickListener(position, option));
            group.addView(button);
        }
        row.addView(group);
        return row;
    }

    class OptionClickListener implements View.OnClickListener {

        private final int position;
        private final ProductDetail.Option option;

        OptionClickListener(int position, ProductDetail.Option option) {
            this.position = position;
            this.option = option;
        }

        @Override
        public void onClick(View v) {
            selectedIds.put(position, option.id);
            selectedValues.put(position, option.value);
        }
    }
}
