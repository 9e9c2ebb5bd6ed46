package unnamed;

/** Callback that is triggered whenever a view event occurs. */
public interface ViewCallback {
  /** Gets called when a view event occurs. */
  void handle(int eventType, Object event);

  void reset();
}
