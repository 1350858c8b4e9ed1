/*
 * Holds a transform matrix and an image URI, and writes both to a Parcel and reads them back in
 * the same order.
 */
package com.vallerel.photooncake.collage_lib_editor.frame;

import android.graphics.Matrix;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class FrameEntity implements Parcelable {
  public Matrix matrix = new Matrix();
  public Uri imageUri;

  public FrameEntity() {}

  public static final Creator<FrameEntity> CREATOR = new Creator() {
    public FrameEntity createFromParcel(Parcel in) {
      return new FrameEntity(in);
    }

    public FrameEntity[] newArray(int size) {
      return new FrameEntity[size];
    }
  };

  private FrameEntity(Parcel in) {
    // A Matrix holds nine values, so the array sized 9 matches what writeToParcel wrote.
    float[] matrixValues = new float[9];
    in.readFloatArray(matrixValues);
    matrix.setValues(matrixValues);
    // Reads must follow the write order: matrix values first, then the URI.
    imageUri = in.readParcelable(Uri.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    float[] matrixValues = new float[9];
    matrix.getValues(matrixValues);
    dest.writeFloatArray(matrixValues);
    dest.writeParcelable(imageUri, flags);
  }
}
