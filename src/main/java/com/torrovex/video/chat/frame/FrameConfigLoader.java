/*
 * Reads an animation's config.txt from a given directory and turns its JSON into a
 * FrameAnimationConfig. loadConfig reads the whole file, then fills per-frame FrameTransform
 * arrays and AvatarConfig or NickNameConfig styles for the host and sender, the main frame list,
 * named sub frames, and layout and playback values. StyleConfig holds the shadow and border keys
 * shared by both style types, so their constructors parse those first through super. A missing
 * required key or a read failure ends in a logged null result rather than a thrown JSON or I/O
 * exception.
 */
package com.torrovex.video.chat.frame;

import com.ralviria.recordlib.service.util.KewlLiveLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置文件加载器
 */

public class FrameConfigLoader {

    /**
     * Avatar box size and corner radius, all read with getInt, so each of the three keys must be
     * present and numeric; a missing one throws JSONException, which loadConfig turns into a null
     * result.
     */
    public static class AvatarConfig extends StyleConfig {
        public int width;
        public int height;
        public int cornerRadius;// 圆角

        public AvatarConfig(JSONObject json) throws JSONException {
            super(json);
            this.width = json.getInt("width");
            this.height = json.getInt("height");
            this.cornerRadius = json.getInt("cornerRadius");
        }
    }

    /**
     * Unlike AvatarConfig, every key here is optional: a missing alignment or nameStyle gives 0
     * and a missing color gives an empty string.
     */
    public static class NickNameConfig extends StyleConfig {
        public int alignment;
        // 字体颜色
        public String color;
        public int nameStyle;

        public NickNameConfig(JSONObject json) throws JSONException {
            super(json);
            this.alignment = json.optInt("alignment");
            this.color = json.optString("color");
            this.nameStyle = json.optInt("nameStyle", 0);
        }
    }

    /**
     * Shadow and border settings read with opt calls, so absent keys leave empty strings for the
     * colors and 0 for the offsets, blur and width instead of failing.
     */
    public static class StyleConfig {
        public String shadowColor;
        // 描边
        public String borderColor;
        public int borderWidth;
        public int shadowBlur;
        public int shadowX;
        public int shadowY;

        public StyleConfig(JSONObject json) throws JSONException {
            this.shadowColor = json.optString("shadowColor");
            this.borderColor = json.optString("borderColor");
            this.shadowX = json.optInt("shadowX");
            this.shadowY = json.optInt("shadowY");
            this.shadowBlur = json.optInt("shadowBlur");
            this.borderWidth = json.optInt("borderWidth");
        }
    }

    /**
     * Position, size, rotation, opacity and scale of one element in one animation frame; all seven
     * keys are required and are read as doubles, then narrowed to float.
     */
    public static class FrameTransform {
        public float rotate; // 旋转角度
        public float alpha;  // 透明度
        public float x;      // x坐标
        public float y;      // y坐标
        public float scale;  // 缩放比例
        public float width;  // 宽度
        public float height; // 高度

        public FrameTransform(JSONObject json) throws JSONException {
            this.rotate = (float) json.getDouble("rotate");
            this.alpha = (float) json.getDouble("alpha");
            this.x = (float) json.getDouble("x");
            this.y = (float) json.getDouble("y");
            this.height = (float) json.getDouble("height");
            this.width = (float) json.getDouble("width");
            this.scale = (float) json.getDouble("scale");
        }

        /**
         * Builds one transform per array element in order, so index i of the result matches
         * element i; a null array, as optJSONArray gives for an absent key, returns null, and any
         * element that is not an object with all seven keys throws.
         */
        public static FrameTransform[] parseArray(JSONArray frames) throws JSONException {
            if (frames == null) {
                return null;
            }
            FrameTransform[] result = new FrameTransform[frames.length()];
            for (int i = 0; i < frames.length(); i++) {
                result[i] = new FrameTransform(frames.getJSONObject(i));
            }
            return result;
        }
    }

    /**
     * Plain holder filled by loadConfig; the initial values here are the ones that remain when the
     * matching key is absent, for example senderInfoStyle 3 and soundIndex -1, while the array and
     * map fields stay null.
     */
    public static class FrameAnimationConfig {
        // 贴图宽度
        public int width;
        // 贴图frameCount
        public int frame;
        public int staticFrame;
        public int[] mainFrames;
        public Map<String, SubFrame> subFrames;
        public int fps;
        public int loopCount = 1; // 循环次数
        public int position = 0;
        public FrameTransform[] hostAvatar; // 房主头像变换
        public FrameTransform[] senderAvatar; // 送礼人头像变换
        public FrameTransform[] hostNickName; // 房主昵称变换
        public FrameTransform[] senderNickName; // 送礼人昵称变换
        public AvatarConfig hostAvatarConfig;
        public AvatarConfig senderAvatarConfig;
        public NickNameConfig hostNickNameConfig;
        public NickNameConfig senderNickNameConfig;
        public int senderInfoStyle = 3;
        public boolean fullScreen;
        public float leftPercent = 0;
        public float topPercent = 0;
        public float widthPercent = 0;
        public int soundIndex = -1;
    }

    /**
     * A named extra element: its style and its per-frame transforms, read from the keys formed by
     * appending c and f to the name.
     */
    public static class SubFrame {
        public AvatarConfig avatarConfig;
        public FrameTransform[] frames;
    }

    /**
     * Returns null instead of throwing when the file is missing, cannot be fully read, or its JSON
     * lacks a required key; each such case is printed and logged through logConfigIssue.
     */
    public static FrameAnimationConfig loadConfig(String dir) throws JSONException, IOException {
        try {
            FileInputStream fis = new FileInputStream(new File(dir, "config.txt"));
            // The buffer is sized from available() and a single read must fill it; a shorter read
            // is treated as failure, and the stream is closed before returning null.
            int readSize = fis.available();
            byte[] buffer = new byte[readSize];
            int count = fis.read(buffer);
            if (count != readSize) {
                fis.close();
                logConfigIssue("generateConfig", "count " + readSize);
                return null;
            }
            // The bytes are decoded with the platform default charset.
            JSONObject json = new JSONObject(new String(buffer));

            FrameAnimationConfig config = new FrameAnimationConfig();
            // 解析transform属性
            config.hostAvatar = FrameTransform.parseArray(json.optJSONArray("hostAvatar"));
            config.senderAvatar = FrameTransform.parseArray(json.optJSONArray("senderAvatar"));
            // isNull is true both for a missing key and for an explicit JSON null, so either case
            // leaves the style field null.
            if (!json.isNull("hostAvatarConfig")) {
                config.hostAvatarConfig = new AvatarConfig(json.optJSONObject("hostAvatarConfig"));
            }
            if (!json.isNull("senderAvatarConfig")) {
                config.senderAvatarConfig = new AvatarConfig(json.optJSONObject("senderAvatarConfig"));
            }

            config.hostNickName = FrameTransform.parseArray(json.optJSONArray("hostNickName"));
            config.senderNickName = FrameTransform.parseArray(json.optJSONArray("senderNickName"));
            if (!json.isNull("hostNickNameConfig")) {
                config.hostNickNameConfig = new NickNameConfig(json.optJSONObject("hostNickNameConfig"));
            }
            if (!json.isNull("senderNickNameConfig")) {
                config.senderNickNameConfig = new NickNameConfig(json.optJSONObject("senderNickNameConfig"));
            }

            // height为必填项，其值未使用
            json.getInt("height");
            // width and frame are required; getInt throws if either is absent.
            int configWidth = json.getInt("width");
            config.width = configWidth;
            config.frame = json.getInt("frame");
            if (!json.isNull("static")) {
                config.staticFrame = json.getInt("static");
            }

            // main, when present, must be an array of integers; if it is absent or null,
            // mainFrames stays null.
            if (!json.isNull("main")) {
                JSONArray mainFrames = json.getJSONArray("main");
                int[] array = new int[mainFrames.length()];
                for (int i = 0; i < mainFrames.length(); ++i) {
                    array[i] = mainFrames.getInt(i);
                }
                config.mainFrames = array;
            }

            // sub lists names; for each name k the config must also hold an object kc and an array
            // kf, so a name glow needs glowc and glowf, and a missing one aborts the whole load. A
            // repeated name overwrites the earlier entry in the map.
            if (!json.isNull("sub")) {
                JSONArray ja = json.getJSONArray("sub");
                Map<String, SubFrame> sub = new HashMap<String, SubFrame>(ja.length());
                for (int i = 0; i < ja.length(); ++i) {
                    String key = ja.getString(i);
                    SubFrame subFrame = new SubFrame();
                    subFrame.avatarConfig = new AvatarConfig(json.getJSONObject(key + "c"));
                    subFrame.frames = FrameTransform.parseArray(json.getJSONArray(key + "f"));
                    sub.put(key, subFrame);
                }
                config.subFrames = sub;
            }

            // Only the value 1 turns full screen on; 0, any other number or a missing key leaves
            // it off.
            boolean fullScreen = json.optInt("full_screen", 0) == 1;
            if (!json.isNull("leftPercent")) {
                // Percent values are integers scaled to fractions, so 25 becomes 0.25; 1.f forces
                // float division, because 25 / 100 in integers would give 0.
                config.leftPercent = 1.f * json.getInt("leftPercent") / 100;
            }
            if (!json.isNull("topPercent")) {
                config.topPercent = 1.f * json.getInt("topPercent") / 100;
            }
            if (!json.isNull("widthPercent")) {
                config.widthPercent = 1.f * json.getInt("widthPercent") / 100;
            }

            config.fullScreen = fullScreen;
            // Defaults when absent: 12 fps, one loop, position 12 and soundIndex -1.
            config.fps = json.optInt("fps", 12);
            config.loopCount = json.optInt("loopCount", 1);
            config.position = json.optInt("position", 12);
            // Without the key the field keeps its initial value of 3.
            if (!json.isNull("senderInfoStyle")) {
                config.senderInfoStyle = json.getInt("senderInfoStyle");
            }
            config.soundIndex = json.optInt("soundIndex", -1);
            return config;
        } catch (JSONException e) {
            e.printStackTrace();
            logConfigIssue("generateConfig_JSONException", e.toString());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            logConfigIssue("generateConfig_FileNotFoundException", e.toString());
        } catch (IOException e) {
            e.printStackTrace();
            logConfigIssue("generateConfig_IOException", e.toString());
        }
        return null;
    }

    /**
     * Sends a message tagged with the FrameAnimationConfig:: prefix and the action name; any
     * exception from the logger is swallowed, so logging from loadConfig's catch blocks cannot
     * throw out of it.
     */
    public static void logConfigIssue(String action, String errLog) {
        try {
            KewlLiveLogger.log("FrameAnimationConfig::" + action, "content: " + errLog);
        } catch (Exception e) {
            // ignore
        }
    }
}
