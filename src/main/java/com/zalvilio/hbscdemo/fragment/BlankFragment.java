/*
 * Shows an empty page: onCreateView inflates the blank layout against the container without
 * attaching it, so the fragment manager does the attaching.
 */
package com.zalvilio.hbscdemo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvilio.hbscycdemo.R;

public class BlankFragment extends Fragment {


    public final static String Tag = "page_blank";

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.blank, container, false);
	}
    

    
}
