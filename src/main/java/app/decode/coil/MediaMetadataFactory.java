package app.decode.coil;

import android.media.MediaMetadataRetriever;

/**
 * Creates objects used in metadata retrieval with {@link MediaMetadataRetriever}.
 */
public abstract class MediaMetadataFactory {

  /**
   * BitmapParams exists only from API level 28, so callers need to check the level first.
   */
  public static MediaMetadataRetriever.BitmapParams newBitmapParams() {
    return new MediaMetadataRetriever.BitmapParams();
  }
}
