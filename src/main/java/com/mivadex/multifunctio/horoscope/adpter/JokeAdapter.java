/*
 * Lists the jokes given to setJokes, one joke_item row per entry showing its content. Tapping a
 * row starts ReadJokeActivity with that content under the "text_content" extra. The adapter starts
 * with an empty list. setJokes swaps in the caller's list reference without calling
 * notifyDataSetChanged, so the caller has to signal the change itself.
 */
package com.mivadex.multifunctio.horoscope.adpter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivadex.multifunctio.horoscope.R;
import com.mivadex.multifunctio.horoscope.bean.JokeBean;
import com.mivadex.multifunctio.horoscope.ui.ReadJokeActivity;

import java.util.ArrayList;
import java.util.List;

public class JokeAdapter extends BaseAdapter {
    private static final String TAG = "JokeAdapter";
    private List<JokeBean> mJokes = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public JokeAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public int getCount() {
        return mJokes.size();
    }

    @Override
    public Object getItem(int position) {
        return mJokes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View item;
        // Inflates and tags a new row only when nothing is recycled; otherwise the holder comes
        // from the row's tag.
        if (convertView == null) {
            item = mLayoutInflater.inflate(R.layout.joke_item, parent, false);
            holder = new ViewHolder(item);
            item.setTag(holder);
        } else {
            item = convertView;
            holder = (ViewHolder) item.getTag();
        }
        JokeBean joke = mJokes.get(position);
        // "&nbsp;" entities are removed rather than turned into spaces, both in the row and in the
        // text passed on.
        holder.textContent.setText(joke.getContent().replaceAll("&nbsp;", ""));
        // Kept in a local so the listener can capture it. Each bind replaces the row's listener,
        // so a recycled row opens the joke now at this position and not the one it showed before.
        String text_content = joke.getContent().replaceAll("&nbsp;", "");
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ReadJokeActivity.class).putExtra("text_content",text_content));
            }
        });
        return item;
    }

    /**
     * Stores the reference, not a copy. The list must be non-null, because getCount calls size on
     * it.
     */
    public void setJokes(List<JokeBean> jokes) {
        mJokes = jokes;
    }

    static class ViewHolder {
        TextView textContent;
        ViewHolder(View view) {
            textContent = view.findViewById(R.id.textContent);
        }
    }
}
