package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class AbstractSavedState implements Parcelable {

  /**
   * Sentinel for "no parent state"; the first constructor stores it as null.
   */
  public static final EmptySavedState EMPTY_STATE =
      new EmptySavedState();

  public final Parcelable superState;

  /** Constructor called by derived classes when creating their saved states. */
  public AbstractSavedState(Parcelable superState) {
    if (superState == null) {
      Errors.fail("superState must not be null");
      // If Errors.fail returns, throwing null still ends construction with a NullPointerException.
      throw null;
    }

    this.superState = superState == EMPTY_STATE ? null : superState;
  }

  /** Constructor used when reading from a {@code Parcel}. */
  public AbstractSavedState(Parcel source, ClassLoader loader) {
    Parcelable superState = source.readParcelable(loader);
    // A null read back becomes EMPTY_STATE, so superState is never null after unparceling.
    this.superState = superState != null ? superState : EMPTY_STATE;
  }

  /** Constructor meant to be used only when creating the object to represent an EMPTY_STATE. */
  public AbstractSavedState() {
    this.superState = null;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(superState, flags);
  }

  public static final Parcelable.Creator<AbstractSavedState> CREATOR =
      new ParcelCreator(0);
}
