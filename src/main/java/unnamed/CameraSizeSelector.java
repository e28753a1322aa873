/*
 * Lazily created singleton that picks camera preview and picture sizes. Both selectors sort the
 * caller's list in place by ascending width. Each returns the narrowest size at least minWidth
 * wide whose aspect ratio is within 0.03 of the requested rate. When none qualifies, they fall
 * back to distance rules: screen distance for previews, aspect-ratio distance for pictures.
 */
package unnamed;

import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CameraSizeSelector {

	private static CameraSizeSelector instance = null;
	private CameraSizeComparator sizeComparator;

	private CameraSizeSelector() {
		sizeComparator = new CameraSizeComparator(this);
	}

	public static CameraSizeSelector getInstance() {
		if (instance == null) {
			instance = new CameraSizeSelector();
		}
		return instance;
	}

	/**
	 * A match at index i ends the loop with i below the list size, so it returns sizes.get(i)
	 * directly. Wide sizes that fail the ratio are kept in tempList for the fallback.
	 */
	public Size selectPreviewSize(List<Size> sizes, float titleRate,
			int minWidth, Point screenSize) {
		Collections.sort(sizes, sizeComparator);
		int i = 0;
		List<Size> tempList = new ArrayList<Size>();
		for (Iterator localIterator = sizes.iterator(); localIterator.hasNext();) {
			Camera.Size localSize3 = (Camera.Size) localIterator.next();
			if (localSize3.width >= minWidth) {
				if (isRateMatching(localSize3, titleRate)) {
					Log.i("CameraInt", "PreviewSize:w = " + localSize3.width
							+ "h = " + localSize3.height);
					break;
				} else {
					tempList.add(localSize3);
				}
			}
			i++;
		}

		// Fallback: among the wide sizes, take the one whose width is closest to the screen width,
		// breaking ties by closer height. If no size is wide enough, the narrowest size in the
		// list is returned.
		if (i == sizes.size()) {
			i = 0;
			if (tempList.size() > 1) {
				int wdiff = tempList.get(0).width - screenSize.x;
				int hdiff = tempList.get(0).height - screenSize.y;
				for (int j = 1; j < tempList.size(); j++) {
					if (Math.abs(wdiff) > Math.abs(tempList.get(j).width
							- screenSize.x)) {
						wdiff = tempList.get(j).width - screenSize.x;
						hdiff = tempList.get(j).height - screenSize.y;
						i = j;
					} else if (Math.abs(wdiff) == Math.abs(tempList.get(j).width
							- screenSize.x)) {
						if (Math.abs(hdiff) > Math.abs(tempList.get(j).height
								- screenSize.y)) {
							wdiff = tempList.get(j).width - screenSize.x;
							hdiff = tempList.get(j).height - screenSize.y;
							i = j;
						}
					}

				}
				return tempList.get(i);
			} else if (tempList.size() == 1) {
				return tempList.get(0);
			} else {
				i = 0;
			}
		}
		return sizes.get(i);
	}

	/**
	 * Differs from selectPreviewSize in its fallback. Candidates must cover the target in both
	 * dimensions, and the one with the closest aspect ratio wins. If at most one candidate exists,
	 * the closest ratio is searched across all sizes instead.
	 */
	public Size selectPictureSize(List<Size> sizes, float titleRate,
			int minWidth, Point size) {
		Collections.sort(sizes, sizeComparator);
		int i = 0;
		for (Iterator localIterator = sizes.iterator(); localIterator.hasNext();) {
			Camera.Size localSize3 = (Camera.Size) localIterator.next();
			if ((localSize3.width >= minWidth)
					&& (isRateMatching(localSize3, titleRate))) {
				return sizes.get(i);
			}
			i++;
		}
		if (i == sizes.size()) {
			i = 0;
			ArrayList<Size> tempList = new ArrayList<Size>();
			for (Iterator localIterator = sizes.iterator(); localIterator
					.hasNext();) {
				Camera.Size localSize3 = (Camera.Size) localIterator.next();
				if (localSize3.width >= size.x && localSize3.height >= size.y) {
					tempList.add(localSize3);
				}
			}
			log("==============list.size=" + sizes.size()
					+ ",  tempList.size=" + tempList.size());
			if (tempList.size() > 1) {
				float th = (float) tempList.get(0).width
						/ (float) tempList.get(0).height;
				log("==============sizeRate=" + th + ",  th=" + titleRate
						+ ",  w=" + tempList.get(0).width + ", h="
						+ tempList.get(0).height);
				float td = Math.abs(th - titleRate);
				log("===========rateDiff=" + td);
				for (int j = 1; j < tempList.size(); j++) {
					float sr = (float) tempList.get(j).width
							/ (float) tempList.get(j).height;
					if (Math.abs(sr - titleRate) < td) {
						td = Math.abs(sr - titleRate);
						i = j;
					}
				}
				return tempList.get(i);
			} else {
				float td = (float) sizes.get(i).width
						/ (float) sizes.get(i).height;
				td = Math.abs(td - titleRate);
				for (int j = 1; j < sizes.size(); j++) {
					float sr = (float) sizes.get(j).width
							/ (float) sizes.get(j).height;
					if (Math.abs(sr - titleRate) < td) {
						td = Math.abs(sr - titleRate);
						i = j;
					}
				}
				return sizes.get(i);
			}
		}
		return sizes.get(i);
	}

	/**
	 * Example: 1920x1080 is 1.7778, so a rate of 1.7777 matches. 1280x768 is 1.6667, which misses
	 * 1.7777 by 0.111 and fails the 0.03 tolerance.
	 */
	public boolean isRateMatching(Size size, float rate) {
		float r = (float) size.width / (float) size.height;
		log("=========equalRate======r=" + r + ", rate=" + rate + ", w="
				+ size.width + ", h=" + size.height + ",  diff="
				+ Math.abs(r - rate));
		float diff = Math.abs(r - rate);

		if (diff > 0.03D) {
			return false;
		}
		return true;
	}
	
	private void log(String info) {
	}
}
