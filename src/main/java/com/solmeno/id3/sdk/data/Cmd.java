/*
 * Represents named commands as name/data pairs. DataCmd holds a name and an arbitrary payload;
 * Factory builds one directly, while CommonCmd maps a known name string onto an enum constant that
 * keeps the most recently built DataCmd. Callers going through CommonCmd share that stored
 * instance per constant, so getData on a constant reflects the last setData call made anywhere.
 */
package com.solmeno.id3.sdk.data;

import java.io.Serializable;

public interface Cmd {
    public static class Factory {
        public static DataCmd<Object> createCmd(String cmdName, Object dataObject) {
            return new DataCmd(cmdName, dataObject);
        }
    }

    public enum CommonCmd {
        NUMBERS_OF_KEYS("numberOfKeys"),
        BATTERY_PERCENT("batteryPercent"),
        CURRENT_POSITION("currentPosition"),
        TARGET_POSITION("targetPosition"),
        UNKNOW("unkown");

        private DataCmd<Object> cmd;
        private String name;

        public String getCmdName() {
            return this.name;
        }

        public Object getData() {
            if (this.cmd != null) {
                return this.cmd.getData();
            }
            return null;
        }

        private CommonCmd(String name) {
            this.name = name;
        }

        /**
         * Scans the constants in declaration order for an exact, case-sensitive match; e.g.
         * "batteryPercent" hits BATTERY_PERCENT and stores cmd in it.
         */
        public static DataCmd<Object> newInstance(String cmdName, Object cmd) {
            if (cmdName != null) {
                for (CommonCmd commonCmd : values()) {
                    if (cmdName.equals(commonCmd.getCmdName())) {
                        return commonCmd.setData(cmd);
                    }
                }
            }
            // A null or unmatched name yields UNKNOW carrying Integer -1, never null.
            return Cmd.CommonCmd.UNKNOW.setData(Integer.valueOf(-1));
        }

        /**
         * Replaces the constant's stored DataCmd with a new one named after the constant;
         * instances returned earlier keep their own data.
         */
        public DataCmd<Object> setData(Object data) {
            this.cmd = new DataCmd(this.name, data);
            return this.cmd;
        }
    }

    public static class DataCmd<T> implements Serializable {
        private T data;
        private String name;

        /**
         * Equal when names match; payloads are ignored, and a null name is equal only to the same
         * instance.
         */
        public boolean equals(Object o) {
            if (o instanceof DataCmd) {
                if (this == o) {
                    return true;
                }
                if (this.name != null && this.name.equals(((DataCmd) o).getName())) {
                    return true;
                }
            }
            return false;
        }

        public int hashCode() {
            // Depends only on name, matching equals; expects a non-null name.
            return this.name.hashCode() + 37;
        }

        public T getData() {
            return this.data;
        }

        public String getName() {
            return this.name;
        }

        public DataCmd(String name, T data) {
            this.name = name;
            this.data = data;
        }

        public DataCmd(String name) {
            this.name = name;
        }

        public DataCmd setData(T data) {
            this.data = data;
            return this;
        }
    }
}
