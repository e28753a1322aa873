/*
 * Comparator that orders Camera.Size objects by ascending width only, so sizes of equal width
 * compare as equal whatever their height.
 */
package unnamed;

import android.hardware.Camera;

import java.util.Comparator;

public class CameraSizeComparator implements Comparator{
  final CameraSizeSelector owner;

  public CameraSizeComparator(CameraSizeSelector dealAdapterController) {
    owner = dealAdapterController;
  }

  @Override
  public int compare(Object arg0, Object arg1) {
    return compareSizesByWidth((Camera.Size) arg0, (Camera.Size) arg1);
  }
  
  public int compareSizesByWidth(Camera.Size paramSize1, Camera.Size paramSize2) {
    if (paramSize1.width == paramSize2.width)
      return 0;
    return paramSize1.width > paramSize2.width ? 1 : -1;
  }
}
