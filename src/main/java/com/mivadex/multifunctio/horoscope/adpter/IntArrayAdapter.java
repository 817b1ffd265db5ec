/*
 * Backs a spinner-style list with two parallel arrays: a label per row from options and a paired
 * int from values at the same index. The row count follows options, so values must be at least as
 * long, or getItem and getValue throw for the extra rows. getItem and getValue return the int,
 * while the row views show only the label. Closed rows use the layout and text id given to the
 * constructor, but drop-down rows always inflate spinner_drop_item and look up R.id.textTitle.
 */
package com.mivadex.multifunctio.horoscope.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivadex.multifunctio.horoscope.R;

public class IntArrayAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    private String[] mOptions;
    private int[] mValues;
    private int mLayoutId;
    private int mTextId;

    /**
     * Falls back to spinner_item and its textTitle view for the closed row.
     */
    public IntArrayAdapter(Context context, String[] options, int[] values) {
        this(context, options, values, R.layout.spinner_item, R.id.textTitle);
    }

    public IntArrayAdapter(Context context, String[] options, int[] values, int layoutId, int textId) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mOptions = options;
        mValues = values;
        mLayoutId = layoutId;
        mTextId = textId;
    }

    @Override
    public int getCount() {
        return mOptions.length;
    }

    /**
     * Returns the int boxed as an Integer, not the label: with options {"A","B"} and values
     * {10,20}, getItem(1) is 20.
     */
    @Override
    public Object getItem(int position) {
        return mValues[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public String getOption(int position) {
        return mOptions[position];
    }

    public int getValue(int position) {
        return mValues[position];
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View item = convertView;
        // Only a newly inflated row gets a holder. A recycled convertView already carries one in
        // its tag, so the view lookup runs once per row view.
        if (item == null) {
            item = mLayoutInflater.inflate(R.layout.spinner_drop_item, parent, false);
            holder = new ViewHolder();
            holder.textTitle = item.findViewById(R.id.textTitle);
            item.setTag(holder);
        } else {
            holder = (ViewHolder) item.getTag();
        }
        String option = getOption(position);
        // A null label skips the update, so a recycled row keeps whatever text it showed before.
        if (option != null) {
            holder.textTitle.setText(option);
            holder.textTitle.setCompoundDrawablePadding(5);
        }
        return item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View item = convertView;
        if (item == null) {
            item = mLayoutInflater.inflate(mLayoutId, parent, false);
            holder = new ViewHolder();
            holder.textTitle = item.findViewById(mTextId);
            item.setTag(holder);
        } else {
            holder = (ViewHolder) item.getTag();
        }
        String option = getOption(position);
        if (option != null) {
            holder.textTitle.setText(option);
            holder.textTitle.setCompoundDrawablePadding(5);
        }
        return item;
    }

    private class ViewHolder {
        private TextView textTitle;
    }
}
