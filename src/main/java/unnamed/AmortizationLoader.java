/*
 * Fills the activity's amortization list on a background thread from its principal, monthly rate,
 * payment and count, then sets a vertical layout and adapter on its RecyclerView on the UI thread.
 * The activity must set those fields before execute; rows are appended to the list and never
 * cleared.
 */
package unnamed;

import com.torlarex.unitconverter.finance.loan.LoanAmortizationActivity;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Builds the loan amortization table away from the main thread, then shows it: one row a payment,
 * {month, principal repaid, interest, balance left}.
 */
public final class AmortizationLoader {

    /**
     * Shared by every loader; one thread, so two executes run one after the other.
     */
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private final LoanAmortizationActivity activity;

    public AmortizationLoader(LoanAmortizationActivity activity) {
        this.activity = activity;
    }

    public void execute() {
        EXECUTOR.execute(() -> {
            double balance = activity.principal;
            for (int month = 1; month <= activity.paymentCount; month++) {
                // For example, balance 1000, rate 0.01 and emi 200 give interest 10, repaid 190
                // and balance 810.
                double interest = balance * activity.monthlyInterest;
                double repaid = activity.emi - interest;
                // Clamped so an overpayment in the final months shows 0, not a negative balance.
                balance = Math.max(0, balance - repaid);
                activity.amortizationList.add(new String[]{String.valueOf(month), activity.mFormat.format(repaid),
                        activity.mFormat.format(interest), activity.mFormat.format(balance)});
            }
            // Views may only be touched on the UI thread, so the list is attached only after all
            // rows are built.
            activity.runOnUiThread(() -> {
                activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                activity.recyclerView.setAdapter(new TextRowsAdapter(activity.amortizationList));
            });
        });
    }
}
