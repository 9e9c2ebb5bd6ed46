/*
 * Handles a result from ResultCallback4 by switching on the index set at construction. Each of the
 * 29 numbered cases and the default does the same thing: it casts the value to ConsumedItem into a
 * local and breaks, so the index does not change the outcome.
 */
package unnamed;

public final class IndexedConsumer implements ResultCallback4 {
    /**
     * Chooses the switch branch; 0 to 28 have their own case, and any other value, negative ones
     * included, reaches the default.
     */
    public final int index;

    public IndexedConsumer(int i) {
        this.index = i;
    }

    @Override
    public final void onResult(Object value) {
        // The cast throws ClassCastException for a non-null value that is not a ConsumedItem; a
        // null value passes the cast and the method returns normally.
        switch (this.index) {
            case 0: {
                ConsumedItem item = (ConsumedItem) value;
                break;
            }
            case 1: {
                ConsumedItem item = (ConsumedItem) value;
                break;
            }
            case 2: {
                ConsumedItem item = (ConsumedItem) value;
                break;
            }
            case 3: {
                ConsumedItem item = (ConsumedItem) value;
                break;
            }
            case 4: {
                ConsumedItem item = (ConsumedItem) value;
                break;
            }
            case 5: {
                ConsumedItem item = (ConsumedItem) value;
                break;
            }
            case 6: {
                ConsumedItem item = (ConsumedItem) value;
                break;
            }
            case 7: {
                ConsumedItem item = (ConsumedItem) value;
                break;
            }
            case 8: {
                ConsumedItem item = (ConsumedItem) value;
                break;
            }
            case 9: {
                ConsumedItem item = (ConsumedItem) value;
                break;
            }
            case 10: {
                ConsumedItem item = (ConsumedItem) value;
                break;
            }
            case 11: {
                ConsumedItem item = (ConsumedItem) value;
                break;
            }
            case 12: {
                ConsumedItem item = (ConsumedItem) value;
                break;
            }
            case 13: {
                ConsumedItem item = (ConsumedItem) value;
                break;
            }
            case 14: {
                ConsumedItem item = (ConsumedItem) value;
                break;
            }
            case 15: {
                ConsumedItem item = (ConsumedItem) value;
                break;
            }
            case 16: {
                ConsumedItem item = (ConsumedItem) value;
                break;
            }
            case 17: {
                ConsumedItem item = (ConsumedItem) value;
                break;
            }
            case 18: {
                ConsumedItem item = (ConsumedItem) value;
                break;
            }
            case 19: {
                ConsumedItem item = (ConsumedItem) value;
                break;
            }
            case 20: {
                ConsumedItem item = (ConsumedItem) value;
                break;
            }
            case 21: {
                ConsumedItem item = (ConsumedItem) value;
                break;
            }
            case 22: {
                ConsumedItem item = (ConsumedItem) value;
                break;
            }
            case 23: {
                ConsumedItem item = (ConsumedItem) value;
                break;
            }
            case 24: {
                ConsumedItem item = (ConsumedItem) value;
                break;
            }
            case 25: {
                ConsumedItem item = (ConsumedItem) value;
                break;
            }
            case 26: {
                ConsumedItem item = (ConsumedItem) value;
                break;
            }
            case 27: {
                ConsumedItem item = (ConsumedItem) value;
                break;
            }
            case 28: {
                ConsumedItem item = (ConsumedItem) value;
                break;
            }
            // Indexes outside 0 to 28 land here and get the same cast as the numbered cases.
            default: {
                ConsumedItem item = (ConsumedItem) value;
                break;
            }
        }
    }
}
