package unnamed;

/** Marks the Home's navigation listener (HomeActivityHolder). */
public interface ActivityAwareInterface {
}
