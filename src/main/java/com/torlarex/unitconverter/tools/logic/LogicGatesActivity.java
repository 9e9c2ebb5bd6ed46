/*
 * Shows every gate of LogicGate.ALL as an outlined button, each given an ActionClickListener that
 * carries that gate, together with a truth table for the gate held in the gate field.
 * refreshTruthTable rebuilds the table from that field, and the details button sends the field's
 * id to LogicGateDetailActivity.
 */
package com.torlarex.unitconverter.tools.logic;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.tools.logicgates.LogicGateDetailActivity;

import unnamed.ActionClickListener;
import unnamed.ContextHost;
import unnamed.LogicGate;
import unnamed.ThemeHelper;

/**
 * The logic gates: a tap on a gate shows its truth table here; the details button opens the
 * gate's own screen (description, symbol, live inputs).
 */
public class LogicGatesActivity extends ContextHost {

    public LogicGate gate = LogicGate.ALL[0];

    public TextView gateNameView;
    public LinearLayout truthTable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logic_gates);
        ThemeHelper.applySystemBars(this);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        gateNameView = findViewById(R.id.tv_gate_name);
        truthTable = findViewById(R.id.ll_truth_table);

        LinearLayout gates = findViewById(R.id.ll_gates);
        for (LogicGate each : LogicGate.ALL) {
            MaterialButton button = new MaterialButton(this, null, com.google.android.material.R.attr.materialButtonOutlinedStyle);
            button.setText(each.nameRes);
            button.setOnClickListener(new ActionClickListener(this, 7, each));
            gates.addView(button);
        }
        findViewById(R.id.btn_gate_details).setOnClickListener(v -> startActivity(
                new Intent(this, LogicGateDetailActivity.class).putExtra("from_and_gate", gate.id)));
        refreshTruthTable();
    }

    /** Shows the picked gate's truth table: one row per combination of inputs. */
    public void refreshTruthTable() {
        gateNameView.setText(gate.nameRes);
        // Clearing first lets the table be rebuilt for another gate without rows piling up.
        truthTable.removeAllViews();
        boolean oneInput = gate.inputCount() == 1;
        addRow(oneInput ? "A" : "A   B", getString(R.string.logic_output_text));
        int rows = oneInput ? 2 : 4;
        for (int i = 0; i < rows; i++) {
            // Row i holds the inputs in binary: with two inputs, a is the high bit and b the low
            // one, giving 00, 01, 10, 11. A one-input gate gets 0 and 1.
            boolean a = oneInput ? i == 1 : i >= 2;
            boolean b = !oneInput && i % 2 == 1;
            String inputs = oneInput ? bit(a) : bit(a) + "   " + bit(b);
            // output always receives two values, and for one-input gates b is false.
            addRow(inputs, bit(gate.output(a, b)));
        }
    }

    private static String bit(boolean value) {
        return value ? "1" : "0";
    }

    private void addRow(String inputs, String output) {
        TextView row = new TextView(this);
        row.setText(inputs + "   →   " + output);
        row.setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_BodyLarge);
        truthTable.addView(row);
    }
}
