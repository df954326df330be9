/*
 * Tab fragment that inflates its layout and puts the "menu_sin_cambio" argument string into its
 * single TextView.
 */
package com.zenleren.domiclickapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elravex.domiclickapp.R;

public class Fragment_Tab_1 extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View v = inflater.inflate(R.layout.fragment_tab_1, container, false);
		// The creator is expected to supply arguments with a "menu_sin_cambio" string before the
		// fragment is shown.
		Bundle bundle = getArguments();
		String menu_sin_cambio = bundle.getString("menu_sin_cambio");
		System.out.println(menu_sin_cambio);
		if (bundle != null) {
			System.out.println(menu_sin_cambio);
			TextView tab1 = (TextView) v.findViewById(R.id.tab1);
			tab1.setText(menu_sin_cambio);
		}
		return v;
	}

}
