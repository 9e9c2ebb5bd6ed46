/*
 * Runs a keypad calculator whose arithmetic and running result live in static fields of
 * DisplayInput. onCreate binds every view, sets up locale-aware key labels and the toolbar, and
 * makes this activity the click listener for the keys. It then replays any starting value from the
 * caller as key presses. Each key press hands the current input text, the shown symbol and a plain
 * key to DisplayInput.processInput, which updates inputEdit and resultText. Accepting returns
 * DisplayInput.result to the caller, and onDestroy resets the static operands and result to "0".
 */
package com.torlarex.unitconverter.calculator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import unnamed.DisplayInput;

import com.torlarex.unitconverter.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.ContextHost;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import unnamed.ClearOnLongClickListener;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import androidx.core.content.ContextCompat;

/**
 * Shows and handles the calculator functions.
 */
public class CalculatorActivity extends ContextHost implements View.OnClickListener {

    /**
     * True when the default locale writes its decimal separator as a comma. It is set in
     * setupDisplay and chooses both the dot key's symbol and the flag passed to processInput.
     */
    public boolean commaDecimal = false;

    public Toolbar toolbar;

    public TextInputEditText inputEdit;

    public TextInputLayout inputLayout;

    /** Scrolls a result wider than the screen. */
    public HorizontalScrollView displayScroll;

    public TextView zeroText, oneText, twoText, threeText, fourText, fiveText,
            sixText, sevenText, eightText, nineText, dotText, resultText;

    public RelativeLayout zeroButton, oneButton, twoButton, threeButton, fourButton, fiveButton,
            sixButton, sevenButton, eightButton, nineButton, dotButton, plusButton,
            minusButton, backSpaceButton, divideButton,
            multiplyButton, inputButton, resultButton;

    /**
     * Pattern "0" prints a whole number with the default locale's symbols; it is used for both the
     * key labels and the digits sent to processInput, so the two always match.
     */
    public final DecimalFormat integerFormat = new DecimalFormat("0");

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_calculator);

            // Order matters: the views must be bound before setupDisplay and setClickListeners use
            // them, and commaDecimal must be set in setupDisplay before startFrom replays the
            // start value.
            bindViews();
            Bundle extras = getIntent().getExtras();

            setupDisplay();
            setClickListeners();
            startFrom(extras);

            try {
                // Sets a private TextInputLayout field by reflection to the primary edit-text
                // colour; if the field cannot be found or set, the error is logged and the screen
                // carries on.
                Field field = TextInputLayout.class.getDeclaredField("j3");
                field.setAccessible(true);
                field.set(inputLayout, ContextCompat.getColor(this, R.color.units_edit_text_primary_color));
             } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Adds the accept action, which onOptionsItemSelected handles as action_accept.
        getMenuInflater().inflate(R.menu.menu_accept, menu);
        return true;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Each digit key sends its formatted digit together with the plain digit string, so
        // processInput gets both the shown form and the ASCII form.
        final NumberFormat format = integerFormat;
        if (viewId == R.id.rl_zero) {
            try {
                DisplayInput.processInput(inputEdit.getText().toString(), format.format(0), "0", false, inputEdit, resultText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.rl_one) {
            try {
                DisplayInput.processInput(inputEdit.getText().toString(), format.format(1), "1", false, inputEdit, resultText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.rl_two) {
            try {
                DisplayInput.processInput(inputEdit.getText().toString(), format.format(2), "2", false, inputEdit, resultText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.rl_three) {
            try {
                DisplayInput.processInput(inputEdit.getText().toString(), format.format(3), "3", false, inputEdit, resultText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.rl_four) {
            try {
                DisplayInput.processInput(inputEdit.getText().toString(), format.format(4), "4", false, inputEdit, resultText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.rl_five) {
            try {
                DisplayInput.processInput(inputEdit.getText().toString(), format.format(5), "5", false, inputEdit, resultText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.rl_six) {
            try {
                DisplayInput.processInput(inputEdit.getText().toString(), format.format(6), "6", false, inputEdit, resultText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.rl_seven) {
            try {
                DisplayInput.processInput(inputEdit.getText().toString(), format.format(7), "7", false, inputEdit, resultText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.rl_eight) {
            try {
                DisplayInput.processInput(inputEdit.getText().toString(), format.format(8), "8", false, inputEdit, resultText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.rl_nine) {
            try {
                DisplayInput.processInput(inputEdit.getText().toString(), format.format(9), "9", false, inputEdit, resultText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.rl_dot) {
            try {
                // In a comma locale the shown separator is a comma, the key stays "." and the flag
                // is true; otherwise both strings are "." and the flag is false.
                if (commaDecimal) {
                    DisplayInput.processInput(inputEdit.getText().toString(), ",", ".", true, inputEdit, resultText);
                } else {
                    DisplayInput.processInput(inputEdit.getText().toString(), ".", ".", false, inputEdit, resultText);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.rl_back_space) {
            try {
                // Backspace sends the word del for both arguments rather than a single character.
                DisplayInput.processInput(inputEdit.getText().toString(), "del", "del", false, inputEdit, resultText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.rl_plus) {
            try {
                DisplayInput.processInput(inputEdit.getText().toString(), "+", "+", false, inputEdit, resultText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.rl_minus) {
            try {
                DisplayInput.processInput(inputEdit.getText().toString(), "-", "-", false, inputEdit, resultText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.rl_multiply) {
            try {
                // Multiply and divide use the × and ÷ signs, which are the same ones appendInput
                // maps * and / to.
                DisplayInput.processInput(inputEdit.getText().toString(), "\u00D7", "\u00D7", false, inputEdit, resultText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.rl_divide) {
            try {
                DisplayInput.processInput(inputEdit.getText().toString(), "\u00F7", "\u00F7", false, inputEdit, resultText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.rl_input) {
            // The input and result keys open a dialog with the full text, for content too wide for
            // the display; its only button closes the dialog.
            try {
                MaterialAlertDialogBuilder alertBuilder = new MaterialAlertDialogBuilder(CalculatorActivity.this);
                alertBuilder.setMessage(inputEdit.getText().toString());
                alertBuilder.setPositiveButton(getResources().getString(R.string.common_go_back_text), null);
                alertBuilder.show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.rl_result) {
            try {
                MaterialAlertDialogBuilder alertBuilder = new MaterialAlertDialogBuilder(CalculatorActivity.this);
                alertBuilder.setMessage(resultText.getText().toString());
                alertBuilder.setPositiveButton(getResources().getString(R.string.common_go_back_text), null);
                alertBuilder.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Move the cursor to the end of the input
        inputEdit.setSelection(inputEdit.getText().length());
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {

            // Hide the keyboard
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // Only a focused view has a window token to hide the keyboard from; with nothing
            // focused, the activity just finishes.
            final View view = getCurrentFocus();
            if (view != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            finish();
        }

        if (itemId == R.id.action_accept) {
            Intent returnIntent = new Intent();
            // Returns the result twice: as text under calculator_result and parsed as a double
            // under calc_result, e.g. "12.5" gives 12.5.
            returnIntent.putExtra("calculator_result", DisplayInput.result);
            returnIntent.putExtra("calc_result", Double.parseDouble(DisplayInput.result));
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // These fields are static, so they outlive this activity; resetting them here stops a
        // later calculator from starting with this session's values.
        DisplayInput.firstOperand = "0";
        DisplayInput.secondOperand = "0";
        DisplayInput.result = "0";
    }

    public final void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        inputLayout = (TextInputLayout) findViewById(R.id.tip_input);
        inputEdit = (TextInputEditText) findViewById(R.id.et_input);
        resultText = (TextView) findViewById(R.id.tv_result);
        displayScroll = (HorizontalScrollView) findViewById(R.id.hsv_display);
        zeroText = (TextView) findViewById(R.id.tv_zero);
        oneText = (TextView) findViewById(R.id.tv_one);
        twoText = (TextView) findViewById(R.id.tv_two);
        threeText = (TextView) findViewById(R.id.tv_three);
        fourText = (TextView) findViewById(R.id.tv_four);
        fiveText = (TextView) findViewById(R.id.tv_five);
        sixText = (TextView) findViewById(R.id.tv_six);
        sevenText = (TextView) findViewById(R.id.tv_seven);
        eightText = (TextView) findViewById(R.id.tv_eight);
        nineText = (TextView) findViewById(R.id.tv_nine);
        dotText = (TextView) findViewById(R.id.tv_dot);
        zeroButton = (RelativeLayout) findViewById(R.id.rl_zero);
        oneButton = (RelativeLayout) findViewById(R.id.rl_one);
        twoButton = (RelativeLayout) findViewById(R.id.rl_two);
        threeButton = (RelativeLayout) findViewById(R.id.rl_three);
        fourButton = (RelativeLayout) findViewById(R.id.rl_four);
        fiveButton = (RelativeLayout) findViewById(R.id.rl_five);
        sixButton = (RelativeLayout) findViewById(R.id.rl_six);
        sevenButton = (RelativeLayout) findViewById(R.id.rl_seven);
        eightButton = (RelativeLayout) findViewById(R.id.rl_eight);
        nineButton = (RelativeLayout) findViewById(R.id.rl_nine);
        dotButton = (RelativeLayout) findViewById(R.id.rl_dot);
        plusButton = (RelativeLayout) findViewById(R.id.rl_plus);
        minusButton = (RelativeLayout) findViewById(R.id.rl_minus);
        backSpaceButton = (RelativeLayout) findViewById(R.id.rl_back_space);
        divideButton = (RelativeLayout) findViewById(R.id.rl_divide);
        multiplyButton = (RelativeLayout) findViewById(R.id.rl_multiply);
        inputButton = (RelativeLayout) findViewById(R.id.rl_input);
        resultButton = (RelativeLayout) findViewById(R.id.rl_result);
        RelativeLayout.class.cast(findViewById(R.id.rl_calculator_container_top));
    }

    public final void setupDisplay() {
        String currentResult = DisplayInput.result;
        // Formats 1.23 in the default locale to detect its decimal separator: English gives 1.23
        // and German gives 1,23, so commaDecimal is true only for the latter.
        DecimalFormat format = new DecimalFormat("0.00");
        String formatted = format.format(1.23);
        commaDecimal = formatted.contains(",");
        // TYPE_NULL keeps the soft keyboard from editing these fields, so text changes only
        // through the keypad.
        inputEdit.setInputType(InputType.TYPE_NULL);
        resultText.setInputType(InputType.TYPE_NULL);
        try {
            setSupportActionBar(toolbar);
            setTitle("");
            getSupportActionBar().show();
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
            toolbar.setTitleTextColor(Color.WHITE);

        } catch (Exception e) {
            e.printStackTrace();
        }

        NumberFormat numberFormat = integerFormat;
        // Key labels use the same formatter as the digits sent in onClick, so each key shows the
        // locale's form of its digit.
        zeroText.setText(numberFormat.format(0));
        oneText.setText(numberFormat.format(1));
        twoText.setText(numberFormat.format(2));
        threeText.setText(numberFormat.format(3));
        fourText.setText(numberFormat.format(4));
        fiveText.setText(numberFormat.format(5));
        sixText.setText(numberFormat.format(6));
        sevenText.setText(numberFormat.format(7));
        eightText.setText(numberFormat.format(8));
        nineText.setText(numberFormat.format(9));
        // The dot key keeps its layout text unless the locale uses a comma.
        if (commaDecimal) {
            dotText.setText(",");
        }
    }

    public final void setClickListeners() {
        oneButton.setOnClickListener(this);
        twoButton.setOnClickListener(this);
        threeButton.setOnClickListener(this);
        fourButton.setOnClickListener(this);
        fiveButton.setOnClickListener(this);
        sixButton.setOnClickListener(this);
        sevenButton.setOnClickListener(this);
        eightButton.setOnClickListener(this);
        nineButton.setOnClickListener(this);
        zeroButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        backSpaceButton.setOnClickListener(this);
        minusButton.setOnClickListener(this);
        multiplyButton.setOnClickListener(this);
        divideButton.setOnClickListener(this);
        dotButton.setOnClickListener(this);
        inputButton.setOnClickListener(this);
        resultButton.setOnClickListener(this);

        // Backspace also gets a long-press handler: ClearOnLongClickListener, created with code 0
        // and this activity.
        backSpaceButton.setOnLongClickListener(new ClearOnLongClickListener(0, this));
    }

    /**
     * The converters open the calculator on their value and the operator key that was pressed:
     * value_from_arithmetic 1 to 4 (+ - × ÷) after unit_from_value, or calc_initial, the value
     * followed by its operator. The start is typed in as keys (appendInput), so the result shows
     * at once.
     */
    public final void startFrom(Bundle extras) {
        // With no extras, or with neither start key set, the calculator opens empty.
        if (extras == null) {
            return;
        }
        String start = extras.getString("calc_initial");
        int arithmetic = extras.getInt("value_from_arithmetic", 0);
        // calc_initial wins when both keys are present; a value_from_arithmetic outside 1 to 4 is
        // ignored.
        if (start == null && arithmetic >= 1 && arithmetic <= 4) {
            // Double.toString then BigDecimal gives a plain string without trailing zeros: 100.0
            // becomes 100 rather than 1E+2, 2.50 becomes 2.5, and 1.0E10 becomes 10000000000. With
            // arithmetic 3, index 2 picks ×, giving 2.5×.
            start = new java.math.BigDecimal(Double.toString(extras.getDouble("unit_from_value", 0)))
                    .stripTrailingZeros().toPlainString() + "+-\u00D7\u00F7".charAt(arithmetic - 1);
        }
        if (start == null) {
            return;
        }
        appendInput(start);
    }

    /**
     * Types text in as the keys would: digits, the decimal point (. or ,) and + - × ÷ (or * /);
     * other characters are skipped. The start value and the current version's keys come this way.
     */
    public final void appendInput(String text) {
        // * and / are mapped to × and ÷ first, so typed ASCII operators reach processInput in the
        // keypad's form.
        for (char c : text.replace('*', '\u00D7').replace('/', '\u00F7').toCharArray()) {
            String key = String.valueOf(c);
            if (Character.isDigit(c)) {
                // c - '0' turns the digit character into its value, which integerFormat renders as
                // on the key label; e.g. '7' gives 7.
                DisplayInput.processInput(inputEdit.getText().toString(), integerFormat.format(c - '0'), key, false, inputEdit, resultText);
            } else if (c == '.' || c == ',') {
                // Either separator is sent as the locale's separator with the matching flag,
                // exactly as the dot key does in onClick.
                DisplayInput.processInput(inputEdit.getText().toString(), commaDecimal ? "," : ".", ".", commaDecimal, inputEdit, resultText);
            } else if ("+-\u00D7\u00F7".indexOf(c) >= 0) {
                // Characters that are not digits, separators or the four operators fall through
                // every branch and are dropped.
                DisplayInput.processInput(inputEdit.getText().toString(), key, key, false, inputEdit, resultText);
            }
        }
        // Puts the cursor at the end, as onClick does after each key.
        inputEdit.setSelection(inputEdit.getText().length());
    }
}
