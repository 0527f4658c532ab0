package com.norritec.act_toolbox.character_lcm;

/**
 * A 5x8 custom character: one byte a row, its lower 5 bits the dots from left to right.
 */
public class CustomIconData {
    public String name;
    public byte[] pattern;
    public boolean selected;

    public CustomIconData(String name, byte[] pattern) {
        this.name = name;
        this.pattern = pattern;
        this.selected = false;
    }

    /**
     * The 8 rows as the script's bytearray list, for example "0x00,0x0a,...".
     */
    public String getPatternText() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(String.format("0x%02x", pattern[i]));
        }
        return sb.toString();
    }
}
