package com.norritec.act_resource.ttlcmos;

/**
 * One TTL/CMOS part: its number, description and datasheet file name ("" when it has none).
 */
public class TTLData {
    public String partNum = "";
    public String desc = "";
    public String pdfName = "";
}
