package unnamed;

/** Hears which time zone the zone list's user picked (ItemListAdapter's zone mode). */
public interface ZoneSelectionListener extends SelectionCallback {
}
