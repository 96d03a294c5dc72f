/*
 * Holds a hand-drawn gift path as a list of strokes of points, capped at maxPoints points in
 * total, together with the canvas size and frame duration it was drawn for. Callers open a stroke
 * with beginStroke before calling addPoint, because addPoint refuses while no stroke exists;
 * trimEmptyStroke then drops a trailing empty stroke. loadFromJson and toJson map the points to
 * and from flat x and y arrays, so stroke boundaries do not survive a round trip, and loading puts
 * every point into one stroke. resize rescales the points to a new canvas size, and clone makes a
 * deep copy.
 */
package app.gift.hand;

import android.graphics.PointF;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.pay.CommonUtils2;

@SuppressWarnings("unused")
public class GiftTrack {
	public int color = 0;
	public String icon = null;
	public int width;
	public int height;
	public String trackId;
	public String label;
	public int frameDuration = 30;
	public final List<List<TrackPoint>> strokes = new ArrayList<List<TrackPoint>>();
	public boolean closed = false;
	
	/**
	 * Counts points across all strokes. Both addPoint and beginStroke refuse once it reaches
	 * maxPoints.
	 */
	public int pointCount = 0;
	public int spare = 0;
	public int maxPoints = 150;
	
	/**
	 * Both constructors set trackId from this object's identity hash, which every point added
	 * later carries.
	 */
	public GiftTrack() {
		initId();
	}
	public GiftTrack(int maxPoints) {
		this.maxPoints = maxPoints;
		initId();
	}
	public final void initId() {
		trackId = "" + System.identityHashCode(this);
	}
	/**
	 * Appends to the stroke taken from the end of the list and tags the point with this track's
	 * id. It returns false, and the point is dropped, when there is no stroke or the cap is
	 * reached.
	 */
	public boolean addPoint(float x, float y) {
		if (strokes.isEmpty()) return false;
		if(pointCount >= maxPoints) return false;
		List<TrackPoint> stroke = (List<TrackPoint>) CommonUtils2.getFromEnd(strokes, 1);
		if (stroke == null) return false;
		TrackPoint point = new TrackPoint(x, y);
		point.trackId = trackId;
		stroke.add(point);
		pointCount ++;
		
		return true;
	}

	/**
	 * Removes trailing null or empty strokes, then appends one fresh empty stroke. The cap check
	 * comes first, so no stroke is opened once the track is full.
	 */
	public boolean beginStroke() {
		if(pointCount >= maxPoints) return false;
		//先把末尾空的stroke删了
		while (!strokes.isEmpty()) {
			int last = strokes.size() - 1;
			List<TrackPoint> stroke = strokes.get(last);
			if (stroke == null ||  stroke.isEmpty()) {
				strokes.remove(last);
			} else {
				break;
			}
		}
		List<TrackPoint> stroke = strokes.isEmpty() ? null : (List<TrackPoint>) CommonUtils2.getFromEnd(strokes, 1);
		if (stroke != null && stroke.isEmpty()) return true; //空轨迹不用再创建
		stroke = new ArrayList<TrackPoint>();
		strokes.add(stroke);
		return true;
	}

	/**
	 * Removes at most one trailing null or empty stroke.
	 */
	public void trimEmptyStroke() {
		if (strokes.isEmpty()) return;
		int last = strokes.size() - 1;
		List<TrackPoint> stroke = strokes.get(last);
		if (stroke == null ||  stroke.isEmpty()) {
			strokes.remove(last);
		}
	}
	
	/**
	 * Zero or less means addPoint and beginStroke will refuse.
	 */
	public int getRemainingPoints(){
		return maxPoints - pointCount;
	}

	/**
	 * Returns false for a non-positive size, a points object without exactly two keys, x and y
	 * arrays of unequal length, or more than 1024 points. Except for the size check, these
	 * failures come after strokes are cleared. addPoint results are ignored, so with the default
	 * cap of 150 a 200-point array loads as 150 points.
	 */
	public boolean loadFromJson(JSONObject jdata) throws JSONException {
		icon = jdata.getString("icon");
		width = jdata.getInt("width");
		height = jdata.getInt("height");
		frameDuration = jdata.getInt("framedur");
		if (width <= 0 || height <= 0) return false;
		pointCount = 0;
		strokes.clear();
		JSONObject jpoints = jdata.getJSONObject("points");
		if (2 != jpoints.length()) return false;
		JSONArray xs = jpoints.getJSONArray("x");
		JSONArray ys = jpoints.getJSONArray("y");
		if (xs.length() != ys.length()) return false;
		final int MAX_COUNT = 1024;
		if (xs.length() > MAX_COUNT) return false;
		beginStroke();
		for (int i = 0; i < xs.length(); i++) {
			addPoint((float) xs.getDouble(i), (float) ys.getDouble(i));
		}
		trimEmptyStroke();
		return true;
	}

	/**
	 * Writes width, height and framedur as strings and truncates points to ints, so 12.7 becomes
	 * 12. loadFromJson reads them back through getInt and getDouble.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject jdata = new JSONObject();
		jdata.put("icon", TextUtils.isEmpty(icon) ? "" : icon);
		jdata.put("width", "" + width);
		jdata.put("height", "" + height);
		jdata.put("framedur", "" + frameDuration);
		JSONObject jpoints = new JSONObject();
		JSONArray xs = new JSONArray();
		JSONArray ys = new JSONArray();
		for (int i = 0; i < strokes.size(); i++) {
			List<TrackPoint> stroke = strokes.get(i);
			for (int j = 0; j < stroke.size(); j++) {
				TrackPoint point = stroke.get(j);
				xs.put((int) point.position.x);
				ys.put((int) point.position.y);
			}
		}
		jpoints.put("x", xs);
		jpoints.put("y", ys);
		jdata.put("points", jpoints);
		return jdata;
	}
	
	/**
	 * Adopts the new size and returns true when the size is unchanged, when scaleStroke is false,
	 * when the new size is not positive and finite, or when there are no points. It returns false
	 * and keeps the old size only when the old size is invalid.
	 */
	public boolean resize(int newWidth, int newHeight, boolean scaleStroke) {
		if (newWidth != width || newHeight != height) {
			boolean normalize = true;
			do {
				if (!scaleStroke || posInvalid(newWidth, newHeight) || pointCount <= 0) {
					break;
				}
				
				float oldWidth = width;
				float oldHeight = height;
				float newWidthF = newWidth;
				float newHeightF = newHeight;
				if (posInvalid(oldWidth, oldHeight)) {
					normalize = false;
					break;
				}
				if (posInvalid(newWidthF, newHeightF)) {
					normalize = false;
					break;
				}
				if(oldWidth != newWidthF || oldHeight != newHeightF){
					if(pointCount > 0){
						// Scales uniformly by the smaller ratio and centres the result. For
						// 100x200 to 300x300 the ratio is 1.5, the box is 150x300 and xOffset is
						// 75, so the point (50,100) maps to (150,150).
						float ratio = Math.min(newWidthF/oldWidth,newHeightF / oldHeight);
						float newWidhtForHeight = ratio * oldWidth;
						float newHeightForHeight = ratio * oldHeight;
						float xOffset = (newWidthF - newWidhtForHeight) / 2 ;
						float yOffset = (newHeightF - newHeightForHeight) / 2;
						for (int i = 0; i < strokes.size(); ++i) {
							List<TrackPoint> stroke = strokes.get(i);
							for (int j = 0; j < stroke.size(); ++j) {
								TrackPoint point = stroke.get(j);
								float x = point.position.x / oldWidth;
								float y = point.position.y / oldHeight;
								point.position.x = x * newWidhtForHeight + xOffset;
								point.position.y = y * newHeightForHeight + yOffset;
								}
						}	
					}
					
				}
			} while (false);
			if (!normalize)	{
				return false;
			}
		}
		width = newWidth;
		height = newHeight;
		return true;
	}

	/**
	 * True when either value is zero, negative, NaN or infinite.
	 */
	private boolean posInvalid(float x, float y){
		return 0 >= x || Float.isNaN(x) || Float.isInfinite(x)
				|| 0 >= y || Float.isNaN(y) || Float.isInfinite(y);
	}
	
	@Override
	public GiftTrack clone() {
		// Each point is copied into a new TrackPoint tagged with the copy's own trackId, so
		// changing the copy never moves this track's points.
		GiftTrack track = new GiftTrack();
		track.color = color;
		track.icon = icon;
		track.width = width;
		track.height = height;
		track.frameDuration = frameDuration;
		
		int strokeCount = strokes.size();
		for (int i = 0; i < strokeCount; i++) {
			List<TrackPoint> stroke = new ArrayList<TrackPoint>();
			List<TrackPoint> strokei = strokes.get(i);
			int pointCount = strokei.size();
			for (int j = 0; j < pointCount; j++) {
    			TrackPoint point0 = strokei.get(j);
    			TrackPoint point = new TrackPoint(new PointF(point0.position.x, point0.position.y));
    			point.trackId = track.trackId;
    			stroke.add(point);
			}
			track.strokes.add(stroke);
		}
		
		// This is this track's field; the loop's local pointCount is out of scope here.
		track.pointCount = pointCount;
		track.spare = spare;
		track.maxPoints = maxPoints;
		track.closed = closed;
		track.label = label;
		return track;
	}
}
