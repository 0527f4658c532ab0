package com.norritec.project.rpi;

/**
 * A list section: its header title and the position of its first row.
 */
public class SectionData {
    public String title;
    public int position;

    public SectionData(String title, int position) {
        this.title = title;
        this.position = position;
    }
}
