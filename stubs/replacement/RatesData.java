package replacement;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in data: the replacement rates server's rates file (stubs/replacement/rates.csv: USD-based
 * daily rates, oldest first) and the answers computed from it in each format the app reads. Not
 * part of the app.
 */
final class RatesData {
    final long updated;
    final List<String> codes;
    final List<String> dates = new ArrayList<>();
    final List<double[]> rows = new ArrayList<>();

    private RatesData(long updated, List<String> codes) {
        this.updated = updated;
        this.codes = codes;
    }

    static RatesData load(Path file) throws IOException {
        RatesData data = null;
        long updated = 0L;
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] cells = line.split(",");
            if (cells[0].equals("updated")) {
                updated = Long.parseLong(cells[1]);
            } else if (cells[0].equals("date")) {
                data = new RatesData(updated, Arrays.asList(cells).subList(1, cells.length));
            } else {
                double[] row = new double[cells.length - 1];
                for (int i = 1; i < cells.length; i++) {
                    row[i - 1] = Double.parseDouble(cells[i]);
                }
                data.dates.add(cells[0]);
                data.rows.add(row);
            }
        }
        return data;
    }

    /** Units of code per US dollar on the last day, or -1 when the file has no such code. */
    double latest(String code) {
        int i = codes.indexOf(code);
        return i < 0 ? -1.0 : rows.get(rows.size() - 1)[i];
    }

    /** 1 from = ? to on the last day, or -1 when either is unknown. */
    double cross(String from, String to) {
        double f = latest(from);
        double t = latest(to);
        return f <= 0.0 || t <= 0.0 ? -1.0 : t / f;
    }

    /** 12 significant digits: a cross (the older feed, the quotes) converts as the current rates do. */
    static String number(double value) {
        return new BigDecimal(value).round(new MathContext(12)).stripTrailingZeros().toPlainString();
    }

    /** The current version's rates JSON, read by ExchangeRates.parse. */
    String currentJson() {
        StringBuilder out = new StringBuilder("{\"base\":\"USD\",\"timestamp\":").append(updated).append(",\"rates\":{");
        for (int i = 0; i < codes.size(); i++) {
            out.append(i == 0 ? "" : ",").append('"').append(codes.get(i)).append("\":").append(number(latest(codes.get(i))));
        }
        return out.append("}}").toString();
    }

    /**
     * The older rates JSON: for each code of order, "r0,r1,..." where ri is 1 code = ri order[i]
     * (0 when a code is unknown), plus LAST_UPDATED in ms, all strings.
     */
    String legacyJson(String[] order) {
        StringBuilder out = new StringBuilder("{");
        for (String from : order) {
            out.append('"').append(from).append("\":\"");
            for (int i = 0; i < order.length; i++) {
                out.append(i == 0 ? "" : ",").append(number(Math.max(0.0, cross(from, order[i]))));
            }
            out.append("\",");
        }
        return out.append("\"LAST_UPDATED\":\"").append(updated).append("\"}").toString();
    }

    /** The chart's history JSON, read by RateHistory.fromJson: every day of the file. */
    String historyJson() {
        StringBuilder out = new StringBuilder("{\"base\":\"USD\",\"timestamp\":").append(updated).append(",\"codes\":[");
        for (int i = 0; i < codes.size(); i++) {
            out.append(i == 0 ? "\"" : ",\"").append(codes.get(i)).append('"');
        }
        out.append("],\"dates\":[");
        for (int d = 0; d < dates.size(); d++) {
            out.append(d == 0 ? "\"" : ",\"").append(dates.get(d)).append('"');
        }
        out.append("],\"rates\":[");
        for (int d = 0; d < rows.size(); d++) {
            out.append(d == 0 ? "[" : ",[");
            double[] row = rows.get(d);
            for (int i = 0; i < row.length; i++) {
                out.append(i == 0 ? "" : ",").append(number(row[i]));
            }
            out.append(']');
        }
        return out.append("]}").toString();
    }

    /**
     * The older quote CSV (quotes.csv?s=USDAFN=X,USDALL=X&f=l1): one last-trade rate per requested
     * pair, one line each, in the order asked; N/A for a pair it does not know.
     */
    String quotesCsv(String symbols) {
        StringBuilder out = new StringBuilder();
        for (String symbol : symbols.split(",")) {
            String pair = symbol.trim().replace("=X", "");
            double rate = pair.length() == 6 ? cross(pair.substring(0, 3), pair.substring(3)) : -1.0;
            out.append(rate < 0.0 ? "N/A" : number(rate)).append('\n');
        }
        return out.toString();
    }
}
