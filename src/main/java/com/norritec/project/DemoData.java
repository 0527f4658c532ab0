/*
 * setData fills in a project and gives it a free IAPData. The static helpers then work over the
 * whole list through the billing library: getProductList builds the price query for every project
 * with a non-empty sku, updatePrices writes back the formatted prices, and updatePurchases marks
 * the bought projects. Only six fields go through a parcel, written and read in the same order,
 * and the rest take Java defaults on the receiving side.
 */
package com.norritec.project;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.norritec.project.rpi.SectionData;

import java.util.ArrayList;
import java.util.List;

/**
 * One Pico project of the list. A parcel carries what its page screen shows: the id, icon, texts
 * and pages.
 */
public class DemoData implements Parcelable {
    public int listviewId;
    public int iconId;
    public String strTitle;
    public String strDescription;
    public String strAssetHtml;
    public String strDefaultPdf;
    public String[] imgs;
    public boolean isPro;
    public SectionData sectionData;
    public boolean isVisible;
    public String strAssetHtmlNoInternet;
    public boolean offlineOk;
    public boolean needWifi;
    public boolean isRecommended;
    public boolean isTestProgram;
    /**
     * Only updatePurchases checks this flag; updatePrices and getProductList go by the sku alone.
     */
    public boolean hasIap;
    public IAPData iapData;

    public DemoData() {
    }

    /**
     * Sets every field except isRecommended, isTestProgram and hasIap, which keep their current
     * values (false on a new object).
     */
    public void setData(int listviewId, int iconId, String strTitle, String strDescription, String strAssetHtml,
                        String strDefaultPdf, String[] imgs, boolean isPro, SectionData sectionData, boolean isVisible,
                        String strAssetHtmlNoInternet, boolean offlineOk, boolean needWifi) {
        this.listviewId = listviewId;
        this.iconId = iconId;
        this.strTitle = strTitle;
        this.strDescription = strDescription;
        this.strAssetHtml = strAssetHtml;
        this.strDefaultPdf = strDefaultPdf;
        this.imgs = imgs;
        this.isPro = isPro;
        this.sectionData = sectionData;
        this.isVisible = isVisible;
        this.strAssetHtmlNoInternet = strAssetHtmlNoInternet;
        this.offlineOk = offlineOk;
        this.needWifi = needWifi;
        // Free until a paid project puts its own product in place.
        this.iapData = new IAPData(strTitle, "", "", true);
    }

    /**
     * Marks the projects whose product the store reports as bought.
     */
    public static void updatePurchases(ArrayList<DemoData> items, List<Purchase> purchases) {
        // A null list leaves every flag as it was.
        if (purchases == null) {
            return;
        }
        for (Purchase p : purchases) {
            // Pending and other states are skipped, so only a completed purchase sets the flag.
            if (p.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            for (DemoData d : items) {
                // One purchase may name several products, and each project whose sku is among them
                // is marked. This method only sets flags and never clears them.
                if (d.hasIap && p.getProducts().contains(d.iapData.sku)) {
                    d.iapData.purchased = true;
                }
            }
        }
    }

    public static void updatePrices(List<ProductDetails> details, ArrayList<DemoData> items) {
        for (ProductDetails pd : details) {
            for (DemoData d : items) {
                // Every project with a matching sku gets the price, so two projects that share a
                // product both show it.
                if (d.iapData.sku.equals(pd.getProductId())) {
                    d.iapData.price = pd.getOneTimePurchaseOfferDetails().getFormattedPrice();
                }
            }
        }
    }

    /**
     * The products of the paid projects, to ask the store for their prices.
     */
    public static List<QueryProductDetailsParams.Product> getProductList(ArrayList<DemoData> items) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (DemoData d : items) {
            // Free projects are left out. A sku that two projects share is added twice.
            if (d.iapData.sku.length() == 0) {
                continue;
            }
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(d.iapData.sku)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build());
        }
        return products;
    }

    /**
     * A linear search by product id that gives null when the sku is not in details, so the caller
     * must check the result.
     */
    public static ProductDetails findProductDetails(String sku, List<ProductDetails> details) {
        for (ProductDetails pd : details) {
            if (pd.getProductId().equals(sku)) {
                return pd;
            }
        }
        return null;
    }

    protected DemoData(Parcel in) {
        // The read order must match writeToParcel exactly, two ints then four strings. Changing
        // one side alone shifts every later field.
        listviewId = in.readInt();
        iconId = in.readInt();
        strTitle = in.readString();
        strDescription = in.readString();
        strAssetHtml = in.readString();
        // Fields not read here, such as iapData and sectionData, stay null on the rebuilt object.
        strAssetHtmlNoInternet = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(listviewId);
        dest.writeInt(iconId);
        dest.writeString(strTitle);
        dest.writeString(strDescription);
        dest.writeString(strAssetHtml);
        dest.writeString(strAssetHtmlNoInternet);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DemoData> CREATOR = new Creator<DemoData>() {
        @Override
        public DemoData createFromParcel(Parcel in) {
            return new DemoData(in);
        }

        @Override
        public DemoData[] newArray(int size) {
            return new DemoData[size];
        }
    };
}
