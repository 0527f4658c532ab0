/*
 * Holds the options for generated output files (scan order, file naming, overwrite and binary
 * flags) and turns them into display text. The file name is either typed directly or, when
 * autoIncrement is set, derived as the base name plus a zero-padded suffix; updateFileName,
 * incrementSuffix and describe all re-derive it. describe and getSettingLabel share the same item
 * numbering, with 0 for the scan method and 1 for the output file.
 */
package com.norritec.act_toolbox.glcd.chartool;

import android.content.Context;

import com.norritec.pico_workshop.R;

public class OutputFileSettings {
    String label;
    final int scanTypeCount = 2;
    final int fileTypeCount = 2;
    public int scanOrder;
    String baseFileName;
    String outputFileName;
    boolean autoIncrement;
    int suffixIndex;
    boolean overwriteExisting;
    boolean generateBin;

    public OutputFileSettings() {
        this.label = "";
        this.baseFileName = "string";
        this.outputFileName = "";
        this.scanOrder = 0;
        this.autoIncrement = true;
        this.overwriteExisting = true;
        this.suffixIndex = 1;
        this.generateBin = false;
    }

    /**
     * scanOrder is not assigned here and keeps the int default of 0. label must be non-null for
     * copy to succeed.
     */
    public OutputFileSettings(String label) {
        this.outputFileName = "";
        this.label = label;
        this.overwriteExisting = true;
        this.autoIncrement = true;
        this.generateBin = false;
        this.baseFileName = "string";
        this.suffixIndex = 1;
    }

    /**
     * Copies field by field. A null label, base name or output name makes new String(...) throw
     * here.
     */
    public OutputFileSettings copy() {
        OutputFileSettings sd = new OutputFileSettings();
        sd.label = new String(this.label);
        sd.baseFileName = new String(this.baseFileName);
        sd.outputFileName = new String(this.outputFileName);
        sd.scanOrder = this.scanOrder;
        sd.autoIncrement = this.autoIncrement;
        sd.overwriteExisting = this.overwriteExisting;
        sd.suffixIndex = this.suffixIndex;
        sd.generateBin = this.generateBin;
        return sd;
    }

    public void updateFileName() {
        if (autoIncrement) {
            // Uses width 3 with zero fill: suffix 1 gives string001, 42 gives string042 and 1234
            // gives string1234, with no truncation.
            outputFileName = String.format("%s%03d", baseFileName, suffixIndex);
        }
    }

    /**
     * Ignores the index and returns this object every time.
     */
    public Object getItem(int item) {
        return this;
    }

    public String describe(Context c, int item) {
        // Side effect: outputFileName is re-derived before any text is built.
        updateFileName();
        if (item == 0) {
            String s[] = new String[4];
            s[0] = c.getString(R.string.vert_scan) + ", b7..b0";
            s[1] = c.getString(R.string.vert_scan) + ", b0..b7";
            s[2] = c.getString(R.string.horz_scan) + ", b7..b0";
            s[3] = c.getString(R.string.horz_scan) + ", b0..b7";
            // scanOrder indexes this four-entry array, so it must be 0 to 3; any other value
            // throws ArrayIndexOutOfBoundsException.
            return s[scanOrder];
        } else {
            // Lines are joined with CRLF. With the defaults and generateBin off, the text has five
            // lines: the C file string001.c, overwrite yes, auto-increment yes, base name string
            // and suffix 1.
            StringBuilder sb = new StringBuilder();
            sb.append(c.getString(R.string.c_file) + String.format(" : %s.c", outputFileName));
            if (generateBin) {
                sb.append("\r\n" + c.getString(R.string.bin_file) + String.format(" : %s.bin", outputFileName));
            }
            sb.append("\r\n" + c.getString(R.string.Overwrite_existing_file) + String.format(" : %s", overwriteExisting ? c.getString(R.string.YES) : c.getString(R.string.NO)));
            sb.append("\r\n" + c.getString(R.string.Filename_autoincrement) + String.format(" : %s", autoIncrement ? c.getString(R.string.YES) : c.getString(R.string.NO)));
            if (autoIncrement) {
                sb.append("\r\n" + c.getString(R.string.Base_filename) + String.format(" : %s", baseFileName));
                sb.append("\r\n" + c.getString(R.string.Suffix_index) + String.format(" : %d", suffixIndex));

            }
            return sb.toString();
        }
    }

    public String getSettingLabel(Context c, int index) {
        String[] lst = {c.getString(R.string.Scan_method), c.getString(R.string.Output_file)};
        // An index outside 0..1 returns an empty string instead of throwing.
        if (index < 0 || index >= lst.length) {
            return "";
        }
        return lst[index];
    }

    /**
     * Suffix 1 becomes 2 and, with auto-increment on, the name becomes string002.
     */
    public void incrementSuffix() {
        suffixIndex++;
        updateFileName();
    }

    public int getScanTypeCount() {
        return this.scanTypeCount;
    }

    public int getViewTypeCount() {
        return 1;
    }
}
