/*
 * Shrinks and JPEG-encodes a batch of images for a web page and returns them through the JsBridge
 * callback. run walks the parallel arrays by index and decodes each byte array. It then searches
 * the size and quality tables in JsonUtils for the first scaled encoding whose byte length fits
 * that image's maxSize. Results are kept in two maps keyed by image name and then merged into one
 * JSON array that carries each image's Base64 data. The first per-image failure, or a failure
 * while merging, ends the run with a single sendError and no partial result.
 */
package app.jsbridge;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Base64;

import com.app.common.resource.LMBitmapHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageClipTask implements Runnable {
    /**
     * Raw encoded image bytes, one element per name, read as byte[] by the same index.
     */
    public final List imageBytes;
    public final String callbackId;
    public final int[] maxHeights;
    public final int[] maxSizes;
    public final int[] maxWidths;
    public final String[] imageNames;
    public final JsBridge callback;
    public final int[] qualities;

    /**
     * All arrays and the list must hold at least imageNames.length entries, because run reads each
     * of them by the same index and a shorter one throws.
     */
    public ImageClipTask(JsBridge bridge, String[] imageNames, int[] maxSizes, int[] maxWidths, int[] maxHeights, int[] qualities, List imageBytes, String callbackId) {
        this.callback = bridge;
        this.imageNames = imageNames;
        this.maxSizes = maxSizes;
        this.maxWidths = maxWidths;
        this.maxHeights = maxHeights;
        this.qualities = qualities;
        this.imageBytes = imageBytes;
        this.callbackId = callbackId;
    }

    @Override
    public void run() {
        // Both maps are keyed by image name, so a repeated name replaces the earlier image's data
        // and parameters, and the batch then yields fewer entries.
        HashMap<String, byte[]> imageDataMap = new HashMap<String, byte[]>();
        HashMap<String, Map<String, String>> imageParamsMap = new HashMap<String, Map<String, String>>();
        for (int i = 0; i < this.imageNames.length; ++i) {
            int errorCode;
            String imageName = this.imageNames[i];
            int maxSize = this.maxSizes[i];
            int maxWidth = this.maxWidths[i];
            int maxHeight = this.maxHeights[i];
            int maxQuality = this.qualities[i];
            byte[] imageData = (byte[]) this.imageBytes.get(i);
            // -101 means missing or empty bytes. -102 below means the helper returned null or
            // threw, including an Error such as running out of memory.
            if (imageData == null || imageData.length <= 0) {
                errorCode = -101;
            } else {
                Bitmap bitmap;
                try {
                    bitmap = LMBitmapHelper.decodeByteArray(imageData);
                } catch (Exception e) {
                    e.printStackTrace();
                    bitmap = null;
                } catch (Throwable t) {
                    t.getStackTrace();
                    bitmap = null;
                }
                if (bitmap == null) {
                    errorCode = -102;
                } else {
                    // The labelled block lets every outcome leave the nested search with break
                    // clip once errorCode is set. Reaching -50 after the loops means no size and
                    // quality combination fit.
                    clip:
                    {
                        if (TextUtils.isEmpty(imageName)) {
                            errorCode = -1;
                        } else if (bitmap.isRecycled()) {
                            errorCode = -3;
                        } else if (maxSize <= 0) {
                            errorCode = -4;
                        } else if (maxWidth <= 0) {
                            errorCode = -5;
                        } else if (maxHeight <= 0) {
                            errorCode = -6;
                        } else {
                            // The limits are clamped to 32..4096 pixels, so a request of 10000
                            // becomes 4096 and 8 becomes 32. Clamping comes after the positive
                            // checks, so 0 still fails with -5 or -6.
                            if (maxWidth < 32) {
                                maxWidth = 32;
                            } else if (maxWidth > 4096) {
                                maxWidth = 4096;
                            }
                            if (maxHeight < 32) {
                                maxHeight = 32;
                            } else if (maxHeight > 4096) {
                                maxHeight = 4096;
                            }
                            int longSide = bitmap.getWidth() > bitmap.getHeight() ? bitmap.getWidth() : bitmap.getHeight();

                            // start at the smallest size step that is still above the longer side
                            int start = 0;
                            // sizes is descending, so this loop advances while the long side is
                            // still below the step. For a long side of 1000, the steps 1920, 1280
                            // and 1080 are above it and 960 is not, so start is 2 (1080). A long
                            // side of 1920 or more keeps start at 0, and one below 240 ends at 8
                            // (240).
                            for (int idx = 0; idx < JsonUtils.sizes.length && longSide < JsonUtils.sizes[idx]; ++idx) {
                                start = idx;
                            }

                            // Long-side steps are tried largest first from start and capped by
                            // maxWidth, and the short-side step is capped by maxHeight, whatever
                            // the bitmap's orientation. Example with maxWidth 1920 and maxHeight
                            // 720: at 1920 the short steps 1920, 1280 and 1080 all exceed 720; at
                            // 1280 so do 1280, 1080 and 960. The first pair tried is therefore
                            // 1080 with 720.
                            for (int times = start; times < JsonUtils.sizes.length; ++times) {
                                final int px = JsonUtils.sizes[times];
                                if (px > maxWidth) {
                                    continue;
                                }
                                // the shorter side may go down up to two further steps
                                for (int next = times; next < times + 3 && next < JsonUtils.sizes.length; ++next) {
                                    int shortPx = JsonUtils.sizes[next];
                                    if (shortPx > maxHeight) {
                                        continue;
                                    }
                                    // Qualities are 90 and then 80, each skipped when it is above
                                    // maxQuality; a maxQuality below 80 skips every encode and
                                    // ends at -50.
                                    for (int idx = 0; idx < JsonUtils.qualities.length; ++idx) {
                                        float quality = JsonUtils.qualities[idx];
                                        if (quality > (float) maxQuality) {
                                            continue;
                                        }
                                        int width = bitmap.getWidth();
                                        int height = bitmap.getHeight();
                                        float widthScale;
                                        float heightScale = 1.0F;
                                        // Each side's scale is capped at 1, so an image is never
                                        // enlarged. The landscape or square case fits the width to
                                        // px and the height to shortPx; the portrait case swaps
                                        // them.
                                        if (width >= height) {
                                            if (bitmap.getWidth() > px) {
                                                widthScale = (float) px / bitmap.getWidth();
                                            } else {
                                                widthScale = 1.0F;
                                            }
                                            if (bitmap.getHeight() > shortPx) {
                                                heightScale = (float) shortPx / bitmap.getHeight();
                                            }
                                        } else {
                                            if (bitmap.getWidth() > shortPx) {
                                                widthScale = (float) shortPx / bitmap.getWidth();
                                            } else {
                                                widthScale = 1.0F;
                                            }
                                            if (bitmap.getHeight() > px) {
                                                heightScale = (float) px / bitmap.getHeight();
                                            }
                                        }

                                        // The smaller scale wins so that both sides fit. A
                                        // 3000x2000 image at px 1920 and shortPx 1920 gets 0.64
                                        // and 0.96, so 0.64 and about 1920x1280. At shortPx 1080
                                        // it gets 0.54, which gives about 1620x1080.
                                        float scale = widthScale;
                                        if (!(widthScale < heightScale)) {
                                            scale = heightScale;
                                        }

                                        Bitmap scaled;
                                        Matrix matrix = new Matrix();
                                        matrix.postScale(scale, scale);

                                        try {
                                            // Scales the whole bitmap through the matrix with
                                            // filtering. A null result or a throw ends this image
                                            // with -10 rather than trying a smaller step.
                                            scaled = LMBitmapHelper.resizeBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            scaled = null;
                                        } catch (Throwable t) {
                                            t.getStackTrace();
                                            scaled = null;
                                        }

                                        if (scaled == null) {
                                            errorCode = -10;
                                            break clip;
                                        }

                                        int scaledWidth = scaled.getWidth();
                                        int scaledHeight = scaled.getHeight();
                                        byte[] databt = null;
                                        // databt stays null when the scaled bitmap is recycled,
                                        // when the stream can't be created or when compress fails,
                                        // and that ends this image with -11.
                                        if (!scaled.isRecycled() && maxQuality > 0) {
                                            ByteArrayOutputStream byteArrayOutputStream;

                                            try {
                                                byteArrayOutputStream = new ByteArrayOutputStream();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                byteArrayOutputStream = null;
                                            } catch (Throwable t) {
                                                t.getStackTrace();
                                                byteArrayOutputStream = null;
                                            }

                                            if (byteArrayOutputStream != null) {
                                                boolean compressed;

                                                try {
                                                    compressed = scaled.compress(Bitmap.CompressFormat.JPEG, (int) quality, byteArrayOutputStream);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    compressed = false;
                                                } catch (Throwable t) {
                                                    t.getStackTrace();
                                                    compressed = false;
                                                }

                                                if (compressed) {
                                                    try {
                                                        databt = byteArrayOutputStream.toByteArray();
                                                        byteArrayOutputStream.close();
                                                    } catch (IOException ioe) {
                                                        ioe.printStackTrace();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    } catch (Throwable t) {
                                                        t.getStackTrace();
                                                    }
                                                } else {
                                                    try {
                                                        byteArrayOutputStream.close();
                                                    } catch (IOException ioe) {
                                                        ioe.printStackTrace();
                                                    }

                                                    databt = null;
                                                }
                                            }
                                        }

                                        // The scaled copy is recycled after every attempt; each
                                        // later attempt makes a fresh one from the decoded bitmap.
                                        scaled.recycle();
                                        if (databt == null) {
                                            errorCode = -11;
                                            break clip;
                                        }

                                        // The first encoding within maxSize wins. A larger one
                                        // falls through to the next quality, then to the next
                                        // short step, then to the next long step.
                                        if (databt.length <= maxSize) {
                                            Map<String, String> processMap = new HashMap<String, String>();
                                            processMap.put("name", imageName);
                                            processMap.put("size", databt.length + "");
                                            processMap.put("width", scaledWidth + "");
                                            processMap.put("height", scaledHeight + "");
                                            // quality is a float, so this records text such as
                                            // 90.0.
                                            processMap.put("quality", quality + "");
                                            imageParamsMap.put(imageName, processMap);
                                            imageDataMap.put(imageName, databt);
                                            errorCode = 0;
                                            break clip;
                                        }
                                    }
                                }
                            }
                            errorCode = -50;
                        }
                    }
                }
            }
            // One failing image stops the whole batch: earlier successes are dropped, and the page
            // gets -301 with the index and the inner code, for example clip image(1) error(-50).
            if (errorCode != 0) {
                callback.sendError(callbackId, -301, "clip image(" + i + ") error(" + errorCode + ")");
                return;
            }
        }
        // Any mismatch inside the labelled build block leaves imageDataArray null, which falls
        // through to the -302 error below.
        JsonArray imageDataArray = null;
        build:
        if (imageDataMap.size() > 0 && imageParamsMap.size() > 0) {
            JsonArray array = new JsonArray();
            // Builds one JSON object per parameter map, holding name, size, width, height and
            // quality as strings.
            for (String s : imageParamsMap.keySet()) {
                Map<String, String> params = imageParamsMap.get(s);
                JsonObject imageParamsObject = new JsonObject();
                for (String t : params.keySet()) {
                    imageParamsObject.addProperty(t, (String) params.get(t));
                }
                array.add(imageParamsObject);
            }
            // Each image's bytes are attached as Base64 to the object with the same name. Setting
            // paramBytes to null marks the match, so a name with no matching object aborts the
            // build.
            for (String s : imageDataMap.keySet()) {
                byte[] paramBytes = imageDataMap.get(s);
                for (int x = 0; x < array.size(); ++x) {
                    JsonElement imageParamsElement = array.get(x);
                    if (!imageParamsElement.isJsonObject()) {
                        break build;
                    }
                    JsonObject thisImageParamsObject = imageParamsElement.getAsJsonObject();
                    if (thisImageParamsObject == null) {
                        break build;
                    }
                    String name = thisImageParamsObject.get("name").getAsString();
                    if (TextUtils.isEmpty(name)) {
                        break build;
                    }
                    if (!s.contentEquals(name)) {
                        continue;
                    }
                    // Flag 0 is Base64.DEFAULT, which breaks the output into lines; Gson escapes
                    // those newlines inside the JSON string.
                    String encodedImageString = Base64.encodeToString(paramBytes, 0);
                    if (TextUtils.isEmpty(encodedImageString)) {
                        break build;
                    }
                    thisImageParamsObject.addProperty("data", encodedImageString);
                    paramBytes = null;
                    break;
                }
                if (paramBytes != null) {
                    break build;
                }
            }
            imageDataArray = array;
        }
        // The page receives a call to the function named by callbackId, with the JSON text as one
        // single-quoted string, e.g.
        // javascript:cb('{"images":[...],"ver":"1","emsg":"","ecode":"0"}').
        if (imageDataArray != null && imageDataArray.size() > 0) {
            JsonObject resultsObject = new JsonObject();
            resultsObject.add("images", imageDataArray);
            resultsObject.addProperty("ver", "1");
            resultsObject.addProperty("emsg", "");
            resultsObject.addProperty("ecode", "0");
            String resultString = resultsObject.toString();
            StringBuilder jsBuilder = new StringBuilder();
            jsBuilder.append("javascript:");
            jsBuilder.append(callbackId);
            jsBuilder.append("('");
            jsBuilder.append(resultString);
            jsBuilder.append("')");
            String executableJs = jsBuilder.toString();
            JsBridge.runJs(callback, executableJs);
            return;
        }
        // This is also reached when imageNames is empty, because both maps are then empty.
        callback.sendError(callbackId, -302, "gen image result error");
    }
}
