/*
 * Builds live-stream push settings keyed by beam_type from a JSON config, with defaultConfigJson
 * as the built-in starting point. getInstance lazily creates one shared instance whose constructor
 * parses that default; later parseConfig calls with other JSON add to or overwrite entries in the
 * static liveTypeConfigs map. Each video_config entry becomes a LivePushConfigByLiveType holding
 * audience, host and host-HD LivePushConfigData, with every "W*H" string split into integer width
 * and height. parseConfig also copies audience timeouts into PrefsStore and sets instance flags
 * and the collection size, while getLiveTypeConfig and getLiveConfig read the map back.
 */
package app.ui.toast;

import app.context.AppState;
import app.util2.PrefsStore;
import app.params.ParamEncoder;
import app.util4.ConfigHelper;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LivePushConfig {

    /**
     * Static and shared by every instance, keyed by the integer beam_type of each video_config
     * entry. parseConfig only puts into it and never clears it, so a type missing from a later
     * config keeps the values from an earlier parse, and a repeated beam_type in one array leaves
     * the last entry.
     */
    public static HashMap<Integer, LivePushConfigByLiveType> liveTypeConfigs = new HashMap<Integer, LivePushConfigByLiveType>();
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a partly built instance.
     */
    public static volatile LivePushConfig instance = null;

    /**
     * Parsed by the constructor, so the map always starts with seven beam types: 3, 0, 10, 6, 9,
     * 11 and 8. Only types 0 and 11 carry an hd_push block. Every value is a JSON string; optInt
     * and getInt in parseConfig turn numeric strings such as "200" or "15" into ints.
     */
    public static String defaultConfigJson = "{\n" +
            "\t\"status\": \"200\",\n" +
            "\t\"msg\": \"\",\n" +
            "\t\"data\": {\n" +
            "\t\t\"ddconfig\": {\n" +
            "\t\t\t\"audience_config\": {\n" +
            "\t\t\t\t\"first_frame_timeout\": \"9\",\n" +
            "\t\t\t\t\"multiple_init_time_limit\": \"6\",\n" +
            "\t\t\t\t\"multi_domain\": \"\",\n" +
            "\t\t\t\t\"multiple_stream_empty_time_limit\": \"12\",\n" +
            "\t\t\t\t\"timeout\": \"45\"\n" +
            "\t\t\t},\n" +
            "\t\t\t\"cm_texture_input\": \"0\",\n" +
            "\t\t\t\"col_resolution\": \"720*960\",\n" +
            "\t\t\t\"texture_input\": \"1\",\n" +
            "\t\t\t\"video_config\": [{\n" +
            "\t\t\t\t\"audience\": {\n" +
            "\t\t\t\t\t\"push\": {\n" +
            "\t\t\t\t\t\t\"bitrate\": \"800\",\n" +
            "\t\t\t\t\t\t\"resolution\": \"368*640\",\n" +
            "\t\t\t\t\t\t\"role\": \"lmunitedguest\"\n" +
            "\t\t\t\t\t}\n" +
            "\t\t\t\t},\n" +
            "\t\t\t\t\"beam_type\": \"3\",\n" +
            "\t\t\t\t\"host\": {\n" +
            "\t\t\t\t\t\"push\": {\n" +
            "\t\t\t\t\t\t\"mix_bitrate\": \"1000\",\n" +
            "\t\t\t\t\t\t\"mix_frame_rate\": \"15\",\n" +
            "\t\t\t\t\t\t\"mix_resolution\": \"544*960\",\n" +
            "\t\t\t\t\t\t\"push_frame_rate\": \"15\",\n" +
            "\t\t\t\t\t\t\"rec_vbr\": \"500\",\n" +
            "\t\t\t\t\t\t\"rec_vbr_max\": \"600\",\n" +
            "\t\t\t\t\t\t\"rec_vbr_max_slow\": \"400\",\n" +
            "\t\t\t\t\t\t\"rec_vbr_min\": \"300\",\n" +
            "\t\t\t\t\t\t\"rec_vbr_min_slow\": \"300\",\n" +
            "\t\t\t\t\t\t\"rec_vbr_slow\": \"300\",\n" +
            "\t\t\t\t\t\t\"resolution\": \"368*640\",\n" +
            "\t\t\t\t\t\t\"role\": \"livemelow\"\n" +
            "\t\t\t\t\t}\n" +
            "\t\t\t\t},\n" +
            "\t\t\t\t\"streamer_index\": \"0\"\n" +
            "\t\t\t}, {\n" +
            "\t\t\t\t\"audience\": {\n" +
            "\t\t\t\t\t\"push\": {\n" +
            "\t\t\t\t\t\t\"bitrate\": \"300\",\n" +
            "\t\t\t\t\t\t\"resolution\": \"240*320\",\n" +
            "\t\t\t\t\t\t\"role\": \"lmnormalguest\"\n" +
            "\t\t\t\t\t}\n" +
            "\t\t\t\t},\n" +
            "\t\t\t\t\"beam_type\": \"0\",\n" +
            "\t\t\t\t\"host\": {\n" +
            "\t\t\t\t\t\"hd_push\": {\n" +
            "\t\t\t\t\t\t\"mix_bitrate\": \"2000\",\n" +
            "\t\t\t\t\t\t\"mix_frame_rate\": \"15\",\n" +
            "\t\t\t\t\t\t\"mix_resolution\": \"720*1280\",\n" +
            "\t\t\t\t\t\t\"push_frame_rate\": \"15\",\n" +
            "\t\t\t\t\t\t\"rec_vbr\": \"2000\",\n" +
            "\t\t\t\t\t\t\"rec_vbr_max\": \"2000\",\n" +
            "\t\t\t\t\t\t\"rec_vbr_max_slow\": \"2000\",\n" +
            "\t\t\t\t\t\t\"rec_vbr_min\": \"300\",\n" +
            "\t\t\t\t\t\t\"rec_vbr_min_slow\": \"2000\",\n" +
            "\t\t\t\t\t\t\"rec_vbr_slow\": \"2000\",\n" +
            "\t\t\t\t\t\t\"resolution\": \"720*1280\",\n" +
            "\t\t\t\t\t\t\"role\": \"zhubo720\"\n" +
            "\t\t\t\t\t},\n" +
            "\t\t\t\t\t\"push\": {\n" +
            "\t\t\t\t\t\t\"mix_bitrate\": \"800\",\n" +
            "\t\t\t\t\t\t\"mix_frame_rate\": \"15\",\n" +
            "\t\t\t\t\t\t\"mix_resolution\": \"544*960\",\n" +
            "\t\t\t\t\t\t\"push_frame_rate\": \"15\",\n" +
            "\t\t\t\t\t\t\"rec_vbr\": \"800\",\n" +
            "\t\t\t\t\t\t\"rec_vbr_max\": \"800\",\n" +
            "\t\t\t\t\t\t\"rec_vbr_max_slow\": \"700\",\n" +
            "\t\t\t\t\t\t\"rec_vbr_min\": \"300\",\n" +
            "\t\t\t\t\t\t\"rec_vbr_min_slow\": \"300\",\n" +
            "\t\t\t\t\t\t\"rec_vbr_slow\": \"600\",\n" +
            "\t\t\t\t\t\t\"resolution\": \"368*640\",\n" +
            "\t\t\t\t\t\t\"role\": \"livemehigh\"\n" +
            "\t\t\t\t\t}\n" +
            "\t\t\t\t},\n" +
            "\t\t\t\t\"streamer_index\": \"0\"\n" +
            "\t\t\t}, {\n" +
            "\t\t\t\t\"audience\": {\n" +
            "\t\t\t\t\t\"push\": {\n" +
            "\t\t\t\t\t\t\"bitrate\": \"50\",\n" +
            "\t\t\t\t\t\t\"resolution\": \"144*192\",\n" +
            "\t\t\t\t\t\t\"role\": \"9beamaudio\"\n" +
            "\t\t\t\t\t}\n" +
            "\t\t\t\t},\n" +
            "\t\t\t\t\"beam_type\": \"10\",\n" +
            "\t\t\t\t\"host\": {\n" +
            "\t\t\t\t\t\"push\": {\n" +
            "\t\t\t\t\t\t\"mix_bitrate\": \"400\",\n" +
            "\t\t\t\t\t\t\"mix_frame_rate\": \"15\",\n" +
            "\t\t\t\t\t\t\"mix_resolution\": \"368*640\",\n" +
            "\t\t\t\t\t\t\"push_frame_rate\": \"15\",\n" +
            "\t\t\t\t\t\t\"rec_vbr\": \"500\",\n" +
            "\t\t\t\t\t\t\"rec_vbr_max\": \"500\",\n" +
            "\t\t\t\t\t\t\"rec_vbr_max_slow\": \"500\",\n" +
            "\t\t\t\t\t\t\"rec_vbr_min\": \"300\",\n" +
            "\t\t\t\t\t\t\"rec_vbr_min_slow\": \"300\",\n" +
            "\t\t\t\t\t\t\"rec_vbr_slow\": \"500\",\n" +
            "\t\t\t\t\t\t\"resolution\": \"368*640\",\n" +
            "\t\t\t\t\t\t\"role\": \"3zhubo\",\n" +
            "\t\t\t\t\t\t\"voice_num\": \"5\"\n" +
            "\t\t\t\t\t}\n" +
            "\t\t\t\t},\n" +
            "\t\t\t\t\"streamer_index\": \"4\"\n" +
            "\t\t\t}, {\n" +
            "\t\t\t\t\"audience\": {\n" +
            "\t\t\t\t\t\"push\": {\n" +
            "\t\t\t\t\t\t\"bitrate\": \"500\",\n" +
            "\t\t\t\t\t\t\"resolution\": \"368*640\",\n" +
            "\t\t\t\t\t\t\"role\": \"livemelow\"\n" +
            "\t\t\t\t\t}\n" +
            "\t\t\t\t},\n" +
            "\t\t\t\t\"beam_type\": \"6\",\n" +
            "\t\t\t\t\"host\": {\n" +
            "\t\t\t\t\t\"push\": {\n" +
            "\t\t\t\t\t\t\"mix_bitrate\": \"1000\",\n" +
            "\t\t\t\t\t\t\"mix_frame_rate\": \"15\",\n" +
            "\t\t\t\t\t\t\"mix_resolution\": \"544*960\",\n" +
            "\t\t\t\t\t\t\"push_frame_rate\": \"15\",\n" +
            "\t\t\t\t\t\t\"rec_vbr\": \"500\",\n" +
            "\t\t\t\t\t\t\"rec_vbr_max\": \"600\",\n" +
            "\t\t\t\t\t\t\"rec_vbr_max_slow\": \"400\",\n" +
            "\t\t\t\t\t\t\"rec_vbr_min\": \"300\",\n" +
            "\t\t\t\t\t\t\"rec_vbr_min_slow\": \"300\",\n" +
            "\t\t\t\t\t\t\"rec_vbr_slow\": \"300\",\n" +
            "\t\t\t\t\t\t\"resolution\": \"368*640\",\n" +
            "\t\t\t\t\t\t\"role\": \"livemelow\"\n" +
            "\t\t\t\t\t}\n" +
            "\t\t\t\t},\n" +
            "\t\t\t\t\"streamer_index\": \"0\"\n" +
            "\t\t\t}, {\n" +
            "\t\t\t\t\"audience\": {\n" +
            "\t\t\t\t\t\"push\": {\n" +
            "\t\t\t\t\t\t\"bitrate\": \"50\",\n" +
            "\t\t\t\t\t\t\"resolution\": \"144*192\",\n" +
            "\t\t\t\t\t\t\"role\": \"9beamaudio\"\n" +
            "\t\t\t\t\t}\n" +
            "\t\t\t\t},\n" +
            "\t\t\t\t\"beam_type\": \"9\",\n" +
            "\t\t\t\t\"host\": {\n" +
            "\t\t\t\t\t\"push\": {\n" +
            "\t\t\t\t\t\t\"mix_bitrate\": \"400\",\n" +
            "\t\t\t\t\t\t\"mix_frame_rate\": \"15\",\n" +
            "\t\t\t\t\t\t\"mix_resolution\": \"368*640\",\n" +
            "\t\t\t\t\t\t\"push_frame_rate\": \"15\",\n" +
            "\t\t\t\t\t\t\"rec_vbr\": \"500\",\n" +
            "\t\t\t\t\t\t\"rec_vbr_max\": \"500\",\n" +
            "\t\t\t\t\t\t\"rec_vbr_max_slow\": \"500\",\n" +
            "\t\t\t\t\t\t\"rec_vbr_min\": \"300\",\n" +
            "\t\t\t\t\t\t\"rec_vbr_min_slow\": \"300\",\n" +
            "\t\t\t\t\t\t\"rec_vbr_slow\": \"500\",\n" +
            "\t\t\t\t\t\t\"resolution\": \"368*640\",\n" +
            "\t\t\t\t\t\t\"role\": \"3zhubo\"\n" +
            "\t\t\t\t\t}\n" +
            "\t\t\t\t},\n" +
            "\t\t\t\t\"streamer_index\": \"4\"\n" +
            "\t\t\t}, {\n" +
            "\t\t\t\t\"audience\": {\n" +
            "\t\t\t\t\t\"push\": {\n" +
            "\t\t\t\t\t\t\"bitrate\": \"1200\",\n" +
            "\t\t\t\t\t\t\"resolution\": \"544*960\",\n" +
            "\t\t\t\t\t\t\"role\": \"lmnormalguest\"\n" +
            "\t\t\t\t\t}\n" +
            "\t\t\t\t},\n" +
            "\t\t\t\t\"beam_type\": \"11\",\n" +
            "\t\t\t\t\"host\": {\n" +
            "\t\t\t\t\t\"hd_push\": {\n" +
            "\t\t\t\t\t\t\"mix_bitrate\": \"2000\",\n" +
            "\t\t\t\t\t\t\"mix_frame_rate\": \"15\",\n" +
            "\t\t\t\t\t\t\"mix_resolution\": \"720*1280\",\n" +
            "\t\t\t\t\t\t\"push_frame_rate\": \"15\",\n" +
            "\t\t\t\t\t\t\"rec_vbr\": \"2000\",\n" +
            "\t\t\t\t\t\t\"rec_vbr_max\": \"2000\",\n" +
            "\t\t\t\t\t\t\"rec_vbr_max_slow\": \"2000\",\n" +
            "\t\t\t\t\t\t\"rec_vbr_min\": \"300\",\n" +
            "\t\t\t\t\t\t\"rec_vbr_min_slow\": \"2000\",\n" +
            "\t\t\t\t\t\t\"rec_vbr_slow\": \"2000\",\n" +
            "\t\t\t\t\t\t\"resolution\": \"720*1280\",\n" +
            "\t\t\t\t\t\t\"role\": \"zhubo720\"\n" +
            "\t\t\t\t\t},\n" +
            "\t\t\t\t\t\"push\": {\n" +
            "\t\t\t\t\t\t\"mix_bitrate\": \"800\",\n" +
            "\t\t\t\t\t\t\"mix_frame_rate\": \"15\",\n" +
            "\t\t\t\t\t\t\"mix_resolution\": \"544*960\",\n" +
            "\t\t\t\t\t\t\"push_frame_rate\": \"15\",\n" +
            "\t\t\t\t\t\t\"rec_vbr\": \"800\",\n" +
            "\t\t\t\t\t\t\"rec_vbr_max\": \"800\",\n" +
            "\t\t\t\t\t\t\"rec_vbr_max_slow\": \"700\",\n" +
            "\t\t\t\t\t\t\"rec_vbr_min\": \"300\",\n" +
            "\t\t\t\t\t\t\"rec_vbr_min_slow\": \"300\",\n" +
            "\t\t\t\t\t\t\"rec_vbr_slow\": \"600\",\n" +
            "\t\t\t\t\t\t\"resolution\": \"368*640\",\n" +
            "\t\t\t\t\t\t\"role\": \"livemehigh\"\n" +
            "\t\t\t\t\t}\n" +
            "\t\t\t\t},\n" +
            "\t\t\t\t\"streamer_index\": \"0\"\n" +
            "\t\t\t}, {\n" +
            "\t\t\t\t\"audience\": {\n" +
            "\t\t\t\t\t\"push\": {\n" +
            "\t\t\t\t\t\t\"bitrate\": \"200\",\n" +
            "\t\t\t\t\t\t\"resolution\": \"144*192\",\n" +
            "\t\t\t\t\t\t\"two_bitrate\": \"1000\",\n" +
            "\t\t\t\t\t\t\"two_resolution\": \"368*640\",\n" +
            "\t\t\t\t\t\t\"role\": \"7beamtest2\"\n" +
            "\t\t\t\t\t}\n" +
            "\t\t\t\t},\n" +
            "\t\t\t\t\"beam_type\": \"8\",\n" +
            "\t\t\t\t\"host\": {\n" +
            "\t\t\t\t\t\"push\": {\n" +
            "\t\t\t\t\t\t\"mix_bitrate\": \"700\",\n" +
            "\t\t\t\t\t\t\"mix_frame_rate\": \"15\",\n" +
            "\t\t\t\t\t\t\"mix_resolution\": \"368*640\",\n" +
            "\t\t\t\t\t\t\"push_frame_rate\": \"15\",\n" +
            "\t\t\t\t\t\t\"rec_vbr\": \"2000\",\n" +
            "\t\t\t\t\t\t\"rec_vbr_max\": \"2000\",\n" +
            "\t\t\t\t\t\t\"rec_vbr_max_slow\": \"2000\",\n" +
            "\t\t\t\t\t\t\"rec_vbr_min\": \"300\",\n" +
            "\t\t\t\t\t\t\"rec_vbr_min_slow\": \"2000\",\n" +
            "\t\t\t\t\t\t\"rec_vbr_slow\": \"2000\",\n" +
            "\t\t\t\t\t\t\"resolution\": \"720*1280\",\n" +
            "\t\t\t\t\t\t\"two_bitrate\": \"1000\",\n" +
            "\t\t\t\t\t\t\"two_resolution\": \"368*640\",\n" +
            "\t\t\t\t\t\t\"role\": \"zhubo720\"\n" +
            "\t\t\t\t\t}\n" +
            "\t\t\t\t},\n" +
            "\t\t\t\t\"streamer_index\": \"4\"\n" +
            "\t\t\t}]\n" +
            "\t\t}\n" +
            "\t},\n" +
            "\t\"gdelay\": \"14\"\n" +
            "}";

    /**
     * Width and height of col_resolution. They stay 0 until a parse finds a well-formed value; the
     * default "720*960" gives 720 and 960.
     */
    public int colWidth;
    public int colHeight;

    /**
     * Set by each successful parseConfig, and true only when ddconfig.cm_texture_input is 1. A
     * missing key counts as 0.
     */
    public boolean cm_texture_input = false;
    public boolean zegoTextureInput = false;
    /**
     * Overwritten only when audience_config has the key, so a config without it keeps the previous
     * value. The default config sets it to the empty string.
     */
    public String multi_domain = "";

    /**
     * Settings for one beam_type: the host's normal push, the audience push, and the host HD push.
     * parseConfig always fills all three, so none of them is null after a parse.
     */
    public static class LivePushConfigByLiveType {
        /**
         * Starts at 1, and parseConfig falls back to 1 when streamer_index is missing or not
         * numeric. The default config uses 0 or 4.
         */
        public int streamer_index = 1;
        public LivePushConfigData hostLiveConfig;
        public LivePushConfigData audienceLiveConfig;
        /**
         * Always created by parseConfig, even when the entry has no hd_push. In that case every
         * field keeps its Java default: null strings and 0 ints.
         */
        public LivePushConfigData hostHDLiveConfig;

        @Override
        public String toString() {
            return "LivePushConfigByLiveTypeData{" +
                    "mHostLiveConfig=" + hostLiveConfig +
                    ", mAudienceLiveConfig=" + audienceLiveConfig +
                    ", getHostHDLiveConfig=" + hostHDLiveConfig +
                    ", getHostIndex=" + streamer_index +
                    '}';
        }
    }

    /**
     * One push profile. Host profiles fill the mix, rec_vbr, frame-rate and voice fields; audience
     * profiles fill bitrate. Both kinds fill resolution, role, rec_Width/rec_Height and the
     * nineBeamTwo* fields, except that HD host profiles leave the nineBeamTwo* fields at 0.
     */
    public static class LivePushConfigData {
        public String mix_resolution;//合流分辨率
        public int mix_bitrate;//合流码率
        public int rec_vbr;//录制视频码率
        public int rec_vbr_slow;
        public int rec_vbr_min;

        public int bitrate;//观众视频码率
        public String resolution;
        public String role;

        /**
         * Derived from resolution by parseConfig. "368*640" gives 368 and 640. Both stay 0 when
         * the string is empty, has no "*" after the first character, or is shorter than 7
         * characters.
         */
        public int rec_Width;
        public int rec_Height;

        /**
         * Filled from two_bitrate and two_resolution, which default to 800 and 240×320 when
         * absent. A two_resolution that is present but too short leaves width and height at 0.
         */
        public int nineBeamTwoBitRate;
        public int nineBeamTwoWidth;
        public int nineBeamTwoHeight;

        /**
         * Read only for the host's normal push. In the default config only beam_type 10 sets it,
         * to 5; every other profile holds 0.
         */
        public int voice_num;

        public int push_frame_rate;//push 帧率

        /**
         * Parses mix_resolution on every call; nothing is cached. "544*960" gives 544. An empty
         * value, a "*" at position 0, or a string under 7 characters gives 0, so "36*64" also
         * gives 0. Audience profiles never have mix_resolution set, so for them this is 0.
         */
        public int getMixWidth() {
            int mUserWidth = 0;

            if (!ParamEncoder.isEmpty(mix_resolution)){
                int index = mix_resolution.indexOf("*");
                // The length check of at least 7 accepts the shortest default form "144*192" and
                // skips shorter strings. A non-numeric part such as "abc*def" still reaches
                // parseInt and throws NumberFormatException.
                if(index > 0 && mix_resolution.length() >= 7){
                    mUserWidth = Integer.parseInt(mix_resolution.substring(0,index));
                }
            }

            return mUserWidth;
        }

        /**
         * Mirrors getMixWidth but takes the text after the first "*". "720*1280" gives 1280, and
         * the same empty or short inputs give 0.
         */
        public int getMixHeight() {
            int mUserHeight = 0;

            if (!ParamEncoder.isEmpty(mix_resolution)){
                int index = mix_resolution.indexOf("*");
                if(index > 0 && mix_resolution.length() >= 7){
                    mUserHeight = Integer.parseInt(mix_resolution.substring(mix_resolution.indexOf("*") + 1));
                }
            }

            return mUserHeight;
        }

        /**
         * Any value outside 15–60 is replaced by 15, and the replacement is written back into the
         * field. A profile whose push_frame_rate was never read, such as every audience profile,
         * holds 0, so this returns 15. A value of 30 is returned unchanged.
         */
        public int getPushFrameRate() {
            if (push_frame_rate < 15 || push_frame_rate > 60) {
                push_frame_rate = 15;
            }
            return push_frame_rate;
        }


        @Override
        public String toString() {
            return "LivePushConfigData{" +
                    "mix_resolution='" + mix_resolution + '\'' +
                    ", mix_bitrate=" + mix_bitrate +
                    ", rec_vbr=" + rec_vbr +
                    ", bitrate=" + bitrate +
                    ", resolution='" + resolution + '\'' +
                    ", role='" + role + '\'' +
                    ", rec_Width='" + rec_Width + '\'' +
                    ", rec_Height='" + rec_Height + '\'' +
                    ", rec_vbr_min='" + rec_vbr_min + '\'' +
                    ", nineBeamTwoBitRate='" + nineBeamTwoBitRate + '\'' +
                    ", nineBeamTwoWidth='" + nineBeamTwoWidth + '\'' +
                    ", nineBeamTwoHeight='" + nineBeamTwoHeight + '\'' +
                    '}';
        }
    }

    public static int defaultIndex = -1;

    /**
     * Parsing the default JSON here means the map holds the seven built-in types before any server
     * config arrives. It also writes the default audience timeouts into PrefsStore, so
     * AppState.application must already be set when the first instance is created.
     */
    public LivePushConfig() {
        parseConfig(defaultConfigJson);
        Objects.toString(liveTypeConfigs);
    }

    /**
     * Lazy double-checked singleton: the unsynchronized check skips the lock once the instance
     * exists, and the second check inside the lock stops two threads from both constructing it.
     */
    public static LivePushConfig getInstance() {
        if (instance == null) {
            synchronized (LivePushConfig.class) {
                if (instance == null) {
                    instance = new LivePushConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true only when status is 200, video_config is non-empty, and every entry parses.
     * Updates are applied step by step, so a failure partway through leaves earlier changes in
     * place: prefs from audience_config and map entries from earlier array items.
     */
    public boolean parseConfig(String json) {
        if (ParamEncoder.isEmpty(json)) {
            return false;
        }

        try {

            JSONObject rootJson = new JSONObject(json);
            // optInt gives 0 for a missing or non-numeric status, so such input returns false
            // before anything is touched.
            if (rootJson.optInt("status") != 200) {
                return false;
            }
            JSONObject data = rootJson.optJSONObject("data");
            // data and ddconfig are dereferenced without a null check. Input with status 200 must
            // therefore carry both objects.
            JSONObject ddConfig = data.optJSONObject("ddconfig");
            JSONArray videoConfigs = ddConfig.optJSONArray("video_config");
            JSONObject audienceConfig = ddConfig.optJSONObject("audience_config");
            // This block runs before the video_config check. A config with audience_config but no
            // video_config therefore still updates the prefs below, then returns false.
            if (audienceConfig != null) {
                if (audienceConfig.has("multi_domain")) {
                    multi_domain = audienceConfig.optString("multi_domain");
                }
                if (audienceConfig.has("first_frame_timeout")) {
                    PrefsStore prefsStore = PrefsStore.getInstance(AppState.application);
                    // Scaled by 1000 before storing, so the default "9" is saved as 9000 under
                    // check_singleRetryTimeout. The timeout block below stores the default "45"
                    // the same way, as 45000.
                    long firstFrameTimeout = audienceConfig.getInt("first_frame_timeout") * 1000L;
                    prefsStore.editor.putLong("check_singleRetryTimeout", firstFrameTimeout);
                    prefsStore.notifyChange("check_singleRetryTimeout", firstFrameTimeout);
                }
                if (audienceConfig.has("timeout")) {
                    PrefsStore prefsStore = PrefsStore.getInstance(AppState.application);
                    long allTimeout = audienceConfig.getInt("timeout") * 1000L;
                    prefsStore.editor.putLong("check_allRetryTimeout", allTimeout);
                    prefsStore.notifyChange("check_allRetryTimeout", allTimeout);
                }
                // When ConfigHelper reports a positive value for this key, the JSON field is
                // copied without a has check. Otherwise it is copied only when present. The stored
                // value is not scaled: the default is 6.
                if (ConfigHelper.getInt("multi_downgrade", "multiple_init_time_limit", -1) > 0) {
                    PrefsStore prefsStore = PrefsStore.getInstance(AppState.application);
                    int initTimeLimit = audienceConfig.getInt("multiple_init_time_limit");
                    prefsStore.editor.putInt("set_multivcallplay_emptytimeout", initTimeLimit);
                    prefsStore.notifyChange("set_multivcallplay_emptytimeout", initTimeLimit);
                } else if (audienceConfig.has("multiple_init_time_limit")) {
                    PrefsStore prefsStore = PrefsStore.getInstance(AppState.application);
                    int initTimeLimit = audienceConfig.getInt("multiple_init_time_limit");
                    prefsStore.editor.putInt("set_multivcallplay_emptytimeout", initTimeLimit);
                    prefsStore.notifyChange("set_multivcallplay_emptytimeout", initTimeLimit);
                }
                // Uses the same pref key as the init limit above. When both branches store a
                // value, this one (default 12) is the one that remains.
                if (ConfigHelper.getInt("multi_downgrade", "multiple_stream_empty_time_limit", -1) > 0) {
                    PrefsStore prefsStore = PrefsStore.getInstance(AppState.application);
                    int emptyTimeLimit = audienceConfig.getInt("multiple_stream_empty_time_limit");
                    prefsStore.editor.putInt("set_multivcallplay_emptytimeout", emptyTimeLimit);
                    prefsStore.notifyChange("set_multivcallplay_emptytimeout", emptyTimeLimit);
                } else if (audienceConfig.has("multiple_stream_empty_time_limit")) {
                    PrefsStore prefsStore = PrefsStore.getInstance(AppState.application);
                    int emptyTimeLimit = audienceConfig.getInt("multiple_stream_empty_time_limit");
                    prefsStore.editor.putInt("set_multivcallplay_emptytimeout", emptyTimeLimit);
                    prefsStore.notifyChange("set_multivcallplay_emptytimeout", emptyTimeLimit);
                }
            }
            // optJSONArray returns null when the key is missing or is not an array. Both cases
            // return false and leave the map unchanged.
            if (videoConfigs == null || videoConfigs.length() <= 0) {
                return false;
            }
            // Every item needs an audience.push and a host.push object. getJSONObject throws
            // JSONException without them, which ends the loop and returns false, but entries
            // already put for earlier items remain.
            for (int i = 0; i < videoConfigs.length(); i++) {
                LivePushConfigData audienceConfigObject = new LivePushConfigData();
                LivePushConfigData hostConfigObject = new LivePushConfigData();
                // Built for every item so hostHDLiveConfig is never null, even when hd_push is
                // absent.
                LivePushConfigData hostConfigHD = new LivePushConfigData();
                LivePushConfigByLiveType configObject = new LivePushConfigByLiveType();
                JSONObject item = videoConfigs.getJSONObject(i);
                // A missing or non-numeric beam_type becomes key 0 and overwrites that type's
                // entry.
                int liveType = item.optInt("beam_type");
                JSONObject audienceConfigJson = item.optJSONObject("audience");
                JSONObject audiencePushJson = audienceConfigJson.getJSONObject("push");
                audienceConfigObject.bitrate = audiencePushJson.optInt("bitrate");
                audienceConfigObject.resolution = audiencePushJson.optString("resolution");
                audienceConfigObject.role = audiencePushJson.optString("role");
                // 800 applies both when two_bitrate is missing and when it is not numeric.
                audienceConfigObject.nineBeamTwoBitRate = audiencePushJson.optInt("two_bitrate", 800);
                // An absent key gives 240×320. A key that is present but empty or shorter than 7
                // characters leaves both values at 0 rather than falling back.
                if (audiencePushJson.has("two_resolution")) {
                    String two_resolution = audiencePushJson.optString("two_resolution");
                    if (!ParamEncoder.isEmpty(two_resolution)) {
                        int index = two_resolution.indexOf("*");
                        if (index > 0 && two_resolution.length() >= 7) {
                            audienceConfigObject.nineBeamTwoWidth = Integer.parseInt(two_resolution.substring(0, index));
                            audienceConfigObject.nineBeamTwoHeight = Integer.parseInt(two_resolution.substring(two_resolution.indexOf("*") + 1));
                        }
                    }
                } else {
                    audienceConfigObject.nineBeamTwoWidth = 240;
                    audienceConfigObject.nineBeamTwoHeight = 320;
                }

                // Audience resolution is split only into rec_Width/rec_Height; mix fields stay
                // unset for the audience. The default "368*640" gives 368 and 640.
                if (!ParamEncoder.isEmpty(audienceConfigObject.resolution)) {
                    int index = audienceConfigObject.resolution.indexOf("*");
                    if (index > 0 && audienceConfigObject.resolution.length() >= 7) {
                        audienceConfigObject.rec_Width = Integer.parseInt(audienceConfigObject.resolution.substring(0, index));
                        audienceConfigObject.rec_Height = Integer.parseInt(audienceConfigObject.resolution.substring(audienceConfigObject.resolution.indexOf("*") + 1));
                    }
                }
                JSONObject hostConfigJson = item.optJSONObject("host");
                // Only push is required. hd_push, read further down, is optional and checked with
                // has.
                JSONObject hostPushJson = hostConfigJson.getJSONObject("push");

                hostConfigObject.mix_bitrate = hostPushJson.optInt("mix_bitrate");
                hostConfigObject.mix_resolution = hostPushJson.optString("mix_resolution");
                hostConfigObject.rec_vbr = hostPushJson.optInt("rec_vbr");
                hostPushJson.optInt("rec_vbr_max");
                hostPushJson.optInt("rec_vbr_max_slow");
                hostConfigObject.rec_vbr_min = hostPushJson.optInt("rec_vbr_min");
                hostPushJson.optInt("rec_vbr_min_slow");
                hostConfigObject.rec_vbr_slow = hostPushJson.optInt("rec_vbr_slow");
                hostConfigObject.resolution = hostPushJson.optString("resolution");
                hostConfigObject.role = hostPushJson.optString("role");
                hostConfigObject.voice_num = hostPushJson.optInt("voice_num");
                // optInt gives 0 when the key is missing, and getPushFrameRate later turns that 0
                // into 15.
                hostConfigObject.push_frame_rate = hostPushJson.optInt("push_frame_rate");
                if (!ParamEncoder.isEmpty(hostConfigObject.resolution)) {
                    int index = hostConfigObject.resolution.indexOf("*");
                    if (index > 0 && hostConfigObject.resolution.length() >= 7) {
                        hostConfigObject.rec_Width = Integer.parseInt(hostConfigObject.resolution.substring(0, index));
                        hostConfigObject.rec_Height = Integer.parseInt(hostConfigObject.resolution.substring(hostConfigObject.resolution.indexOf("*") + 1));
                    }
                }

                // Same defaults as the audience: 800 for a missing two_bitrate, and 240×320 only
                // when two_resolution is absent. The default config sets 1000 and 368×640 only for
                // beam_type 8.
                hostConfigObject.nineBeamTwoBitRate = hostPushJson.optInt("two_bitrate", 800);
                if (hostPushJson.has("two_resolution")) {
                    String two_resolution = hostPushJson.optString("two_resolution");
                    if (!ParamEncoder.isEmpty(two_resolution)) {
                        int index = two_resolution.indexOf("*");
                        if (index > 0 && two_resolution.length() >= 7) {
                            hostConfigObject.nineBeamTwoWidth = Integer.parseInt(two_resolution.substring(0, index));
                            hostConfigObject.nineBeamTwoHeight = Integer.parseInt(two_resolution.substring(two_resolution.indexOf("*") + 1));
                        }
                    }
                } else {
                    hostConfigObject.nineBeamTwoWidth = 240;
                    hostConfigObject.nineBeamTwoHeight = 320;
                }

                // The HD profile reads no two_* or voice_num fields, so those stay 0 on
                // hostConfigHD.
                if (hostConfigJson.has("hd_push")) {
                    JSONObject hpobject = hostConfigJson.getJSONObject("hd_push");
                    hostConfigHD.mix_bitrate = hpobject.optInt("mix_bitrate");
                    hostConfigHD.mix_resolution = hpobject.optString("mix_resolution");
                    hostConfigHD.rec_vbr = hpobject.optInt("rec_vbr");
                    hpobject.optInt("rec_vbr_max");
                    hpobject.optInt("rec_vbr_max_slow");
                    hostConfigHD.rec_vbr_min = hpobject.optInt("rec_vbr_min");
                    hpobject.optInt("rec_vbr_min_slow");
                    hostConfigHD.rec_vbr_slow = hpobject.optInt("rec_vbr_slow");
                    hostConfigHD.resolution = hpobject.optString("resolution");
                    hostConfigHD.role = hpobject.optString("role");
                    hostConfigHD.push_frame_rate = hpobject.optInt("push_frame_rate");

                    if (!ParamEncoder.isEmpty(hostConfigHD.resolution)) {
                        int indexhf = hostConfigHD.resolution.indexOf("*");
                        if (indexhf > 0 && hostConfigHD.resolution.length() >= 7) {
                            hostConfigHD.rec_Width = Integer.parseInt(hostConfigHD.resolution.substring(0, indexhf));
                            hostConfigHD.rec_Height = Integer.parseInt(hostConfigHD.resolution.substring(hostConfigHD.resolution.indexOf("*") + 1));
                        }
                    }
                }

                // optInt with a default of 1 covers a present but non-numeric value; the else
                // branch covers an absent key. Both end at 1.
                if (item.has("streamer_index")) {
                    configObject.streamer_index = item.optInt("streamer_index", 1);
                } else {
                    configObject.streamer_index = 1;
                }

                configObject.audienceLiveConfig = audienceConfigObject;
                configObject.hostLiveConfig = hostConfigObject;
                configObject.hostHDLiveConfig = hostConfigHD;
                // put replaces any earlier entry for the same beam_type, from the default config
                // or an earlier item.
                liveTypeConfigs.put(liveType, configObject);
                configObject.toString();
            }

            // Texture input for the Zego engine: on only for the value 1.
            zegoTextureInput = ddConfig.optInt("texture_input", 0) == 1;
            String col_resolution = ddConfig.optString("col_resolution");
            // A malformed collection resolution is logged and skipped
            try {
                if (!ParamEncoder.isEmpty(col_resolution)) {
                    int index = col_resolution.indexOf("*");
                    if (index > 0 && col_resolution.length() >= 7) {
                        colWidth = Integer.parseInt(col_resolution.substring(0, index));
                        // "720*960" gives colWidth 720 and colHeight 960. A shorter or empty
                        // col_resolution leaves the previous values in place.
                        colHeight = Integer.parseInt(col_resolution.substring(col_resolution.indexOf("*") + 1));
                    }
                }
            } catch (Exception colException) {
                colException.printStackTrace();
            }

            // Like the texture_input flag above, this is reassigned on every successful parse, so
            // an absent key resets it to false.
            cm_texture_input = ddConfig.optInt("cm_texture_input", 0) == 1;

            // Reached only after every array item parsed; the col_resolution step cannot stop it
            // because its exceptions are caught above.
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Returns null for a beam_type that no parse has put into the map.
     */
    public LivePushConfigByLiveType getLiveTypeConfig(int liveType) {
        Objects.toString(liveTypeConfigs.get(liveType));
        return liveTypeConfigs.get(liveType);
    }

    /**
     * isHD matters only when isHost is true; the audience profile is returned whatever isHD is.
     * liveType must already be a key in the map, because the entry is dereferenced directly. For
     * types without hd_push, isHost and isHD together return the all-default HD object, not null.
     */
    public LivePushConfigData getLiveConfig(int liveType, boolean isHost,boolean isHD) {
        LivePushConfigData currentItemLiveTypeConfig = null;
        if (isHost) {
            if(!isHD){
                currentItemLiveTypeConfig = liveTypeConfigs.get(liveType).hostLiveConfig;
            }else{
                currentItemLiveTypeConfig = liveTypeConfigs.get(liveType).hostHDLiveConfig;
            }

        } else {
            currentItemLiveTypeConfig = liveTypeConfigs.get(liveType).audienceLiveConfig;
        }

        Objects.toString(currentItemLiveTypeConfig);
        return currentItemLiveTypeConfig;
    }
}
