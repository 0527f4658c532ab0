package com.norritec.project;

/**
 * The in-app product of a project. An empty sku marks a free project.
 */
public class IAPData {
    public String title;
    public String sku;
    public String description;
    public boolean purchased;
    public String price = "";

    public IAPData(String title, String sku, String description, boolean purchased) {
        this.title = title;
        this.sku = sku;
        this.description = description;
        this.purchased = purchased;
    }
}
