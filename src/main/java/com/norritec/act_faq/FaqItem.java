/*
 * Holds one entry's section, title, url, asset page name and local flag, set once by the
 * constructor and read directly.
 */
package com.norritec.act_faq;

import com.norritec.project.rpi.SectionData;

public class FaqItem {
    public SectionData section;
    public String title;
    public String url;
    public String htmlAsset;
    public boolean local;

    public FaqItem(SectionData section, String title, String url, String htmlAsset, boolean local) {
        this.section = section;
        this.title = title;
        this.url = url;
        this.htmlAsset = htmlAsset;
        this.local = local;
    }
}
