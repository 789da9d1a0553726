package com.garnelor.myapplication.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnelor.myapplication.R;

/**
 * A plain page of youtube_activity that only shows its tab title. The title is a string resource
 * id passed in the arguments under "title".
 */
public class page_fragment extends Fragment {
    public static final String ARG_TITLE = "title";
    TextView txtpage;

    public page_fragment(){

    }

    public static page_fragment newInstance(int titleRes) {
        page_fragment f = new page_fragment();
        Bundle b = new Bundle();
        b.putInt(ARG_TITLE, titleRes);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_page, container, false);
        txtpage = (TextView) rootView.findViewById(R.id.txtpage);
        Bundle args = getArguments();
        if (args != null && args.getInt(ARG_TITLE, 0) != 0) {
            txtpage.setText(args.getInt(ARG_TITLE));
        }
        return rootView;
    }
}
