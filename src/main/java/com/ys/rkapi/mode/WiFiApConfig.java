/*
 * Holds two enums that pair an integer code with a display label for hotspot security type and
 * frequency band; getValue returns the code and toStr returns the label.
 */
package com.ys.rkapi.mode;

public class WiFiApConfig {
    public enum SecurityType {
        NONE(0, "None"),
        WPA2_PERSONAL(1, "WPA2-Personal");

        String type;
        int value;

        SecurityType(int v,String type) {
            this.type = type;
            value = v;
        }

        public String toStr(){
            return type;
        }

        public int getValue() {
            return value;
        }
    }

    public enum Band {
        B2GHZ(1,"2.4GHz"), //band of 2.4G
        /**
         * Codes are 1 and 3, not consecutive, so use getValue rather than ordinal(): B5GHZ has
         * ordinal 1 but value 3.
         */
        B5GHZ(3, "5.0GHz");  //band of 5.0G

        String hz;
        int value;

        Band(int v, String hz) {
            this.hz = hz;
            value = v;
        }

        public String toStr(){
            return hz;
        }

        public int getValue() {
            return value;
        }
    }
}
