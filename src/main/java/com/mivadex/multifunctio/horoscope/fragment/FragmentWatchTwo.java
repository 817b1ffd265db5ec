/*
 * Inflates the tab layout and puts the click listener on its root view itself, so a tap anywhere
 * on the page, not on one child, launches the joke list.
 */
package com.mivadex.multifunctio.horoscope.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mivadex.multifunctio.horoscope.R;
import com.mivadex.multifunctio.horoscope.ui.JokeActivity;

/**
 * The third tab: its one view opens JokeActivity.
 */
public class FragmentWatchTwo extends Fragment {
    /**
     * Set anew on each onCreateView call and returned to the fragment manager; JokesTest clicks
     * this same root through getView().
     */
    View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.f_watch_two, container, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes no extras: JokesTest starts JokeActivity bare, and it loads its first
                // page on its own.
                startActivity(new Intent(getActivity(), JokeActivity.class));
            }
        });
        return view;
    }
}
