package unnamed;

/** The host of the time-zone list: it takes the picked zone. */
public interface ZonePicker extends ZoneSelectionListener {
}
