/*
 * Carries a contact photo's id, a code string, two URIs, raw image bytes and a Bitmap. The strings
 * start empty, and the bytes and the Bitmap start as null.
 */
package app.contacts;

import android.graphics.Bitmap;

/** This is part of the main information in ContactEntry. */
public class PhotoInfo {
  private String photoId;
  private String phoneNumberCode;
  private String photoUri;
  private String thumbnailUri;
  private byte[] photoData;
  private Bitmap bitmap;

  public PhotoInfo() {
    this.photoId = "";
    this.phoneNumberCode = "";
    this.photoUri = "";
    this.thumbnailUri = "";
    this.photoData = null;
    this.bitmap = null;
  }  // End of constructor

  /**
   * Returns the held array itself, so writes to it change this object.
   */
  public byte[] getPhotoData() {
    return this.photoData;
  }

  public String getPhotoUri() {
    return photoUri;
  }

  /**
   * Stores its argument in phoneNumberCode, not in photoUri.
   */
  public void setPhoneNumberCode(String photoUri) {
    this.phoneNumberCode = photoUri;
  }
  public void setPhotoData(byte[] photoData) {
    this.photoData = photoData;
  }
  public void setPhotoId(String photoId) {
    this.photoId = photoId;
  }
  public void setPhotoUri(String photoUri) {
    this.photoUri = photoUri;
  }

  public void setThumbnailUri(String thumbnailUri) {
    this.thumbnailUri = thumbnailUri;
  }

  @Override
  public String toString() {
    // Prints the byte count of photoData instead of its contents, and prints nothing after the
    // equals sign when photoData is null.
    return this.getClass().getName() + "[" +
             "strPhotoId=" + this.photoId +
             ",strPhoneNumberCode=" + this.phoneNumberCode +
             ",strPhotoUri=" + this.photoUri +
             ",strThumbnailPhotoUri=" + this.thumbnailUri +
             ",photoData=" + (this.photoData != null ? this.photoData.length : "") +
           "]";
  }
}
