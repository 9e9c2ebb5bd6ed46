/*
 * Objective row of a linear solver, kept as a list of variables whose nine-slot coefficient arrays
 * form the goal's terms. updateFromRow folds a pivoted tableau row into the goal through addToGoal
 * and removeFromGoal, which also keep each variable's inGoal flag current. pickEntering then
 * chooses the next variable to bring in. A shared cursor holder is repointed at each variable as
 * it is handled, so its contents change on every call.
 */
package unnamed;

import java.util.Arrays;

public final class LinearGoal extends SolverRow {
    /**
     * Holder reused by every method to point at the variable in hand; updateFromRow also removes
     * emptied variables through its goal.
     */
    public TaskHolder cursor;
    public SolverVariable[] items;
    public SolverVariable[] sortedItems;
    public int size;

    public LinearGoal(SolverRowPool pool) {
        super(pool);
    }

    @Override
    public boolean isEmpty() { return size == 0; }

    @Override
    public SolverVariable pickEntering(boolean[] avoid) {
        // Slots are read from 8 down to 0, so a higher slot outranks all lower ones. The first
        // candidate counts only if its highest nonzero slot is negative. Later ones replace the
        // best if smaller at the first differing slot, e.g. (slot 8 = 0, slot 7 = -2) loses to
        // (slot 8 = -1). Ties keep the earlier item, and variables flagged in avoid by id are
        // skipped.
        int bestItem = -1;
        scan:
        for (int I = 0; I < size; I++) {
            SolverVariable cursor = items[I];
            if (avoid[cursor.id]) continue;
            this.cursor.variable = cursor;

            if (bestItem != -1) {
                for (int J = 8; J >= 0; J--) {
                    float bestVar = items[bestItem].coefficients[J];
                    float cursorVar = ((SolverVariable) this.cursor.variable).coefficients[J];
                    if (cursorVar == bestVar) continue;
                    if (cursorVar < bestVar) {
                        bestItem = I;
                    }
                    continue scan;
                }
            }
            else {
                for (int J = 8; J >= 0; J--) {
                    float coefficient = ((SolverVariable) this.cursor.variable).coefficients[J];
                    if (coefficient > 0) continue scan;
                    if (coefficient < 0) {
                        bestItem = I;
                        break;
                    }
                }
            }
        }
        return bestItem == -1 ? null : items[bestItem];
    }

    @Override
    public void updateFromRow(
            LinearSystem system,
            SolverRow tableauRow,
            boolean existsInGoal
    ) {
        SolverVariable pivot = tableauRow.pivot;
        if (pivot == null) return;
        RowVariables vars = tableauRow.variables;
        int size = vars.size();
        for (int I = 0; I < size; I++) {
            SolverVariable var = vars.variable(I);
            float val = vars.value(I);
            cursor.variable = var;

            // A variable already in the goal accumulates pivot times val: slot 8 at -1.00005 plus
            // 2 * 0.5 gives -0.00005, which the 0.0001 cutoff zeroes; once all nine slots are zero
            // it is dropped.
            if (var.inGoal) {
                boolean turnedCancelOffZero = true;
                for (int J = 0; J < 9; J++) {
                    ((SolverVariable) cursor.variable).coefficients[J] += (pivot.coefficients[J] * val);
                    float coeff = ((SolverVariable) cursor.variable).coefficients[J];
                    if (Math.abs(coeff) < 0.0001F) {
                        ((SolverVariable) cursor.variable).coefficients[J] = 0;
                    } else turnedCancelOffZero = false;
                }
                if (turnedCancelOffZero) ((LinearGoal) cursor.goal).removeFromGoal((SolverVariable) cursor.variable);
            }
            else {
                // A variable new to the goal takes the scaled pivot coefficients outright, with
                // products under 0.0001 in magnitude set to 0.
                for (int J = 0; J < 9; J++) {
                    float coeff = pivot.coefficients[J];
                    ((SolverVariable) cursor.variable).coefficients[J] = (coeff != 0) ?
                            ((Math.abs(coeff * val) < 0.0001F) ? 0 : coeff * val) :
                            0
                    ;
                }
                addToGoal(var);
            }
            constant += val * tableauRow.constant;
        }
        // The pivot leaves the goal only after its coefficients have been applied to every term.
        removeFromGoal(pivot);
    }

    /** Add a variable to the linear goal. */
    public void addToGoal(SolverVariable variable) {
        if (size + 1 > items.length) {
            items = java.util.Arrays.copyOf(items, items.length * 2);
            sortedItems = java.util.Arrays.copyOf(items, items.length * 2);
        }
        items[size] = variable;
        size += 1;
        if (size > 1 && items[size - 1].id > variable.id) {
            for (int I = 0; I < size; I++) {
                sortedItems[I] = items[I];
            }
            java.util.Arrays.sort(sortedItems, 0, size, new ComparatorImpl(4));
            for (int I = 0; I < size; I++) {
                items[I] = sortedItems[I];
            }
        }
        // Setting inGoal makes a later updateFromRow accumulate into this variable instead of
        // overwriting it.
        variable.inGoal = true;
        variable.addedTo(this);
    }

    /** Remove a variable from the linear goal. */
    public void removeFromGoal(SolverVariable variable) {
        // Search is by identity; later items shift left to keep their order, and a variable not
        // present leaves the goal unchanged.
        for (int I = 0; I < size; I++) {
            if (items[I] == variable) {
                for (int J = I; J < size - 1; J++) {
                    items[J] = items[J + 1];
                }
                size--;
                variable.inGoal = false;
                return;
            }
        }
    }

    @Override
    public String toString() {
        String result = "";
        result += " goal -> (" + constant + ") : ";
        for (int I = 0; I < size; I++) {
            cursor.variable = items[I];
            result += cursor + " ";
        }
        return result;
    }
}
