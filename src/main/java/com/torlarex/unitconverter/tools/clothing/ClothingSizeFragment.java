/*
 * Builds one page of the clothing size table from its "page" argument: 1 selects the women's
 * column titles and rows, and any other value selects the men's. The header row gets one bold,
 * centred TextView per title, and the rows go to a vertical RecyclerView through TextRowsAdapter.
 */
package com.torlarex.unitconverter.tools.clothing;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;

import java.util.Arrays;

import unnamed.SizeTables;
import unnamed.TextRowsAdapter;

/**
 * A tab of the clothing sizes screen: page 0 the men's size table, page 1 the women's.
 */
public class ClothingSizeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.form_clothing_page, container, false);
        // requireArguments throws when the fragment was created without arguments, so the page
        // must always be supplied.
        boolean women = requireArguments().getInt("page") == 1;
        String[] titles = getResources().getStringArray(women ? R.array.clothing_women_columns : R.array.clothing_men_columns);
        LinearLayout header = view.findViewById(R.id.ll_clothing_header);
        for (String title : titles) {
            TextView cell = new TextView(requireContext());
            cell.setGravity(Gravity.CENTER);
            cell.setTypeface(Typeface.DEFAULT_BOLD);
            cell.setText(title);
            // Zero width with weight 1 gives every title an equal share of the header's width.
            header.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        RecyclerView table = view.findViewById(R.id.rec_clothing_size);
        table.setLayoutManager(new LinearLayoutManager(requireContext()));
        table.setAdapter(new TextRowsAdapter(Arrays.asList(
                women ? SizeTables.womenClothingRows() : SizeTables.menClothingRows())));
        return view;
    }
}
