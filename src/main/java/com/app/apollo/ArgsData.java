package com.app.apollo;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * Execute Data,Data transmission between conditions, and handlers It is not allowed
 * to modify, and it needs to be cached and used with the help of ＃ LMStore therein.
 *
 *
 */
public abstract class ArgsData {

    /**
     * Marks an ArgsData whose producer gave no explicit type; Build.create() without an argument
     * uses it.
     */
    public static final int DEFAULT_TYPE = -1000;

    /**
     * Returns the data corresponding to the data container data
     *
     * @return
     */
    public abstract Map<String, Object> getData();


    /**
     * Returns the type of data,{@link #DEFAULT_TYPE} is default value,data pairs should be defined
     *
     * @return
     */
    public int getDataType() {
        return DEFAULT_TYPE;
    }


    /**
     * Parameter creator
     */
    public static class Build {

        public Map<String, Object> data = new HashMap<>();

        public int dataType;

        public Build(int dataType) {
            this.dataType = dataType;
        }

        public static Build create() {
            return create(DEFAULT_TYPE);
        }

        public static Build create(int dataType) {
            return new Build(dataType);
        }

        /**
         * Append must be called until parameters are added
         *
         * @param key
         * @param value
         * @return
         */
        public Build add(String key, Object value) {
            // Blank or whitespace-only keys and null values are dropped silently, so a later put
            // with a null value never removes an earlier entry.
            if (key != null && !key.trim().equals("") && value != null) {
                data.put(key, value);
            }
            return this;
        }


        /**
         * The returned instance reads this builder's live map and dataType, so adds made after
         * build() still show through getData().
         */
        public ArgsData build() {
            return new ArgsData() {
                @Override
                public Map<String, Object> getData() {
                    return data;
                }

                @Override
                public int getDataType() {
                    return dataType;
                }
            };
        }

    }

}
