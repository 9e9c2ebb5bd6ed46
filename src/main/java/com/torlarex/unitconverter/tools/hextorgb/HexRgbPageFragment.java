/*
 * Each instance reads its "page" argument once: 1 shows the three RGB fields and converts them to
 * hex, and any other value shows the hex field and converts it to RGB. convert validates only the
 * visible fields and writes either the text result or a hint. The preview is painted only on
 * success.
 */
package com.torlarex.unitconverter.tools.hextorgb;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.torlarex.unitconverter.R;

import java.util.Locale;

import unnamed.NumberInputParser;

/**
 * A tab of the hex and RGB screen: page 0 turns a hex colour (#RGB or #RRGGBB) into its red,
 * green and blue values, page 1 turns three values from 0 to 255 into the hex colour. The
 * colour is shown beside the result.
 */
public class HexRgbPageFragment extends Fragment {

    public TextInputEditText hexInput;
    public TextInputEditText redInput;
    public TextInputEditText greenInput;
    public TextInputEditText blueInput;
    public TextView resultView;
    public View preview;
    public boolean rgbToHex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.form_hex_rgb_page, container, false);
        rgbToHex = requireArguments().getInt("page") == 1;
        hexInput = view.findViewById(R.id.et_hex);
        redInput = view.findViewById(R.id.et_red);
        greenInput = view.findViewById(R.id.et_green);
        blueInput = view.findViewById(R.id.et_blue);
        resultView = view.findViewById(R.id.tv_hex_rgb_result);
        preview = view.findViewById(R.id.v_color_preview);
        view.findViewById(R.id.ll_hex_input).setVisibility(rgbToHex ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.ll_rgb_input).setVisibility(rgbToHex ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.bt_hex_rgb_convert).setOnClickListener(v -> convert());
        return view;
    }

    private void convert() {
        if (rgbToHex ? NumberInputParser.isEmpty(redInput) || NumberInputParser.isEmpty(greenInput)
                || NumberInputParser.isEmpty(blueInput) : NumberInputParser.isEmpty(hexInput)) {
            NumberInputParser.showToast(1, requireContext(), getString(R.string.validation_finance_hint));
            return;
        }
        int color;
        if (rgbToHex) {
            int red = NumberInputParser.parseInt(redInput);
            int green = NumberInputParser.parseInt(greenInput);
            int blue = NumberInputParser.parseInt(blueInput);
            // A value above 255 stops with a range hint, and the preview keeps its old colour.
            if (red > 255 || green > 255 || blue > 255) {
                resultView.setText(R.string.rgb_range_hint);
                return;
            }
            color = Color.rgb(red, green, blue);
            // Masking drops the alpha byte so that six digits remain; for example, 200, 100, 50
            // gives #C86432.
            resultView.setText(String.format(Locale.US, "#%06X", color & 0xFFFFFF));
        } else {
            // Every '#' is removed, so the prefix is optional.
            String hex = NumberInputParser.getText(hexInput).replace("#", "");
            if (!hex.matches("[0-9a-fA-F]{3}|[0-9a-fA-F]{6}")) {
                resultView.setText(R.string.hex_format_hint);
                return;
            }
            if (hex.length() == 3) {
                // The short form doubles each digit, so F0A becomes FF00AA.
                hex = "" + hex.charAt(0) + hex.charAt(0) + hex.charAt(1) + hex.charAt(1) + hex.charAt(2) + hex.charAt(2);
            }
            // The parsed digits carry no alpha, so the colour is forced opaque: FF00AA gives
            // 0xFFFF00AA and shows RGB(255, 0, 170).
            color = 0xFF000000 | Integer.parseInt(hex, 16);
            resultView.setText(String.format(Locale.US, "RGB(%d, %d, %d)", Color.red(color), Color.green(color), Color.blue(color)));
        }
        preview.setBackgroundColor(color);
    }
}
