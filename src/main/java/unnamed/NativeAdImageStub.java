/*
 * Client proxy for a remote image interface over a binder. Each getter writes the interface token,
 * sends a transaction with a fixed code and reads the reply through transactAndReadException. The
 * codes are 1 for the image, 2 for the Uri, 3 for the double value, 4 for the height, 5 for the
 * scale and 6 for the extras. Values are read before the reply parcel is recycled, since a
 * recycled parcel goes back to the pool and must not be read.
 */
package unnamed;

import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;

import java.util.HashMap;
import java.util.Map;

public final class NativeAdImageStub
    extends RemoteStub implements NativeAdImage {
  public NativeAdImageStub(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.ads.internal.formats.client.INativeAdImage", 6);
  }

  @Override
  public final double getDoubleValue() {
    Parcel parcel = transactAndReadException(obtainAndWriteInterfaceToken(), 3);
    double d = parcel.readDouble();
    parcel.recycle();
    return d;
  }

  @Override
  public final int getHeight() {
    Parcel parcel = transactAndReadException(obtainAndWriteInterfaceToken(), 4);
    int readInt = parcel.readInt();
    parcel.recycle();
    return readInt;
  }

  @Override
  public final ObjectWrapper getImage() {
    // The reply is handed to SpecialEffectsUtils.readBinderInterface instead of being read and
    // recycled here.
    return SpecialEffectsUtils.readBinderInterface(transactAndReadException(obtainAndWriteInterfaceToken(), 1));
  }

  @Override
  public final int getScale() {
    Parcel parcel = transactAndReadException(obtainAndWriteInterfaceToken(), 5);
    int readInt = parcel.readInt();
    parcel.recycle();
    return readInt;
  }

  @Override
  public final Map getExtras() {
    Parcel parcel = transactAndReadException(obtainAndWriteInterfaceToken(), 6);
    // ParcelUtils.CLASS_LOADER is used to load the classes of the map's values while unparceling.
    HashMap map = parcel.readHashMap(ParcelUtils.CLASS_LOADER);
    parcel.recycle();
    return map;
  }

  @Override
  public final Uri getUri() {
    Parcel parcel = transactAndReadException(obtainAndWriteInterfaceToken(), 2);
    Uri uri = (Uri) ParcelUtils.readParcelable(parcel, Uri.CREATOR);
    parcel.recycle();
    return uri;
  }
}
