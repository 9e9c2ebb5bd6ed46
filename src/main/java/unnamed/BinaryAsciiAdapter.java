package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The binary table: the 128 ASCII codes in decimal, hexadecimal, octal and 8-bit binary, with the
 * character (the standard name of a control code).
 */
public final class BinaryAsciiAdapter extends TextRowsAdapter {

    private static final String[] CONTROL_NAMES = {"NUL", "SOH", "STX", "ETX", "EOT", "ENQ", "ACK", "BEL", "BS", "HT", "LF",
            "VT", "FF", "CR", "SO", "SI", "DLE", "DC1", "DC2", "DC3", "DC4", "NAK", "SYN", "ETB", "CAN", "EM", "SUB", "ESC",
            "FS", "GS", "RS", "US", "SP"};

    public BinaryAsciiAdapter() {
        super(rows());
    }

    private static List<String[]> rows() {
        List<String[]> rows = new ArrayList<>();
        for (int code = 0; code < 128; code++) {
            String binary = Integer.toBinaryString(code | 0x100).substring(1);
            String character = code < CONTROL_NAMES.length ? CONTROL_NAMES[code] : code == 127 ? "DEL" : String.valueOf((char) code);
            rows.add(new String[]{String.valueOf(code), String.format("%02X", code), Integer.toOctalString(code), binary, character});
        }
        return rows;
    }
}
