package unnamed;

import com.torlarex.unitconverter.R;

/**
 * A logic gate of the gate list. id is the gate's number on its detail screen ("from_and_gate":
 * 1 AND, 2 NAND, 3 OR, 4 NOR, 5 XOR, 6 XNOR, 7 NOT); NOT has one input.
 */
public final class LogicGate {

    public static final LogicGate[] ALL = {
            new LogicGate(1, R.string.and_gate_text), new LogicGate(2, R.string.nand_gate_text),
            new LogicGate(3, R.string.or_gate_text), new LogicGate(4, R.string.nor_gate_text),
            new LogicGate(5, R.string.xor_gate_text), new LogicGate(6, R.string.xnor_gate_text),
            new LogicGate(7, R.string.not_gate_text),
    };

    public final int id;
    public final int nameRes;

    public LogicGate(int id, int nameRes) {
        this.id = id;
        this.nameRes = nameRes;
    }

    public int inputCount() {
        return id == 7 ? 1 : 2;
    }

    /** The output for inputs a and b (b is not read by NOT). */
    public boolean output(boolean a, boolean b) {
        switch (id) {
            case 1:
                return a && b;
            case 2:
                return !(a && b);
            case 3:
                return a || b;
            case 4:
                return !(a || b);
            case 5:
                return a != b;
            case 6:
                return a == b;
            default:
                return !a;
        }
    }
}
