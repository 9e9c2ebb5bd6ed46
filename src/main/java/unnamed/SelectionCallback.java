package unnamed;

/**
 * ActionClickListener's default action casts an ItemListAdapter host to this and passes it the
 * clicked time zone.
 */
public interface SelectionCallback {
   void apply2(TimeZoneEntry item);
}
