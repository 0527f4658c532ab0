/*
 * Walks the purchase list and reads the first product id of each purchase. A null list is only
 * logged, and purchases that report no products are skipped.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.norritec.pico_workshop.Myapp;

import java.util.ArrayList;
import java.util.List;

public abstract class PurchaseHelper {
    public static void applyPurchases(Myapp app, ArrayList skuList, List m_purchaseList)
    {
        // A null list ends the call after a debug log, before skuList is read at all.
        if(m_purchaseList==null)
        {
            Log.d("pico", "set_buy: m_purchaseList=null");
            return;
        }
        for (int i = 0; i < m_purchaseList.size(); i++)
        {
            Purchase p1 = (Purchase) m_purchaseList.get(i);
            List<String > sl = p1.getProducts();
            // Purchases with an empty product list are skipped, so get(0) below runs only when at
            // least one product exists.
            if ( sl.size()==0)
                continue;
            String sku = sl.get(0);
            if (skuList.size() > 0)
            {
                throw null;
            }
        }
        if(skuList.size()>0)
        {
            new StringBuilder().append("sku=");
            throw null;
        }
    }
}
