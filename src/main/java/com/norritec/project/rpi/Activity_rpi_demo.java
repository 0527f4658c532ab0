/*
 * Builds a sectioned list of demo projects, each tied to html and file assets, and gates some of
 * them behind one-time Google Play purchases. onCreate fills the shared demoItems list through the
 * add*Demos methods and binds it to a DemoListAdapter. Each onResume connects a BillingClient
 * whose setup callback runs queryProductDetails, which then runs queryPurchases; these write
 * prices and purchased flags into demoItems. Billing callbacks refresh the list by posting a
 * message with arg2 1000 to ActivityHandler. A tap opens the full demo when its purchase flag is
 * set, or shows a preview/buy dialog whose buy path starts the billing flow; selectedIndex links
 * that flow to the later acknowledgement.
 */
package com.norritec.project.rpi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.billing.ListFactory;
import app.billing.PurchaseHelper;
import app.util.AppUtil;
import app.util.CipherUtil;
import util.CountLoader;
import app.util.DialogHelper;
import app.util.FileUtil;
import app.util.LocaleUtil;
import app.util.NameCount;
import app.util.StatusBarHelper;
import app.util.StringUtil;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;
import com.norritec.common.Activity_simple_webview;
import com.norritec.pico_workshop.Myapp;
import com.norritec.pico_workshop.R;
import com.norritec.project.DemoData;
import com.norritec.project.IAPData;

import preview.PreviewDialog;
import adapter.DemoListAdapter;
import dialog.MessageDialog;
import dialog.OutputFileListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Implements PurchasesUpdatedListener so connectBillingClient can pass this activity to
 * setListener, which routes purchase results to onPurchasesUpdated.
 */
public class Activity_rpi_demo extends AppCompatActivity implements PurchasesUpdatedListener {
    /**
     * Log tag for the Log.d calls in this class.
     */
    public static String TAG = "pico";
    Myapp app;
    /**
     * Created in onCreate. Billing callbacks send it delayed messages with arg2 set to 1000, the
     * only value handleMessage acts on.
     */
    ActivityHandler handler; //update listview after billing responses
    /**
     * Rebuilt and reconnected by connectBillingClient on every onResume, and null before the first
     * onResume, so queryProductDetails, queryPurchases, acknowledgePurchase and launchBillingFlow
     * depend on it having run.
     */
    private BillingClient billingClient;
    /**
     * Set only by a successful, non-empty product-details response. launchBillingFlow treats null
     * as prices not loaded and finishes the activity.
     */
    List<ProductDetails> skuDetails;
    /**
     * Latest list from queryPurchasesAsync, passed on to PurchaseHelper.applyPurchases.
     */
    List<Purchase> purchases;
    ListView listView;
    DemoListAdapter adapter;
    /**
     * The field initializer captures the activity itself, so context and this are the same object.
     */
    Context context = this;
    /**
     * Asset paths are built as basePath + productTypes[nDemoType] + "/" + file. For example,
     * indexPro with "flash_led/html/pico_led_.html" gives
     * "projects/rpi/pro/flash_led/html/pico_led_.html" before localisation.
     */
    final String basePath = "projects/rpi/";
    /**
     * The three index constants must match positions in productTypes, and indexFree is also the
     * value compared to decide the pro flag in the add methods.
     */
    final int indexFree = 0;
    final int indexPro = 1;
    final int indexInApp = 2;
    final String[] productTypes = {"free", "pro", "inapp"};
    /**
     * Reseeded with the current time in onCreate; onDemoClicked draws from it on every tap.
     */
    Random random = new Random();
    /**
     * Seven fragments that onCreate joins in the order 0, 1, 3, 2, 4, 6, 5, not in array order,
     * and then Base64-encodes into encodedKey.
     */
    String[] encodedParts = new String[]{
            "HBwDBhsvFwkPMyILJi88dWgiegYTFBMBDBUGOQ8VbXMcHAMGESIdBAwFDDshMCJzARkNFicQDBQ3",
            "ASQOOyw7UQseIy4GMR4mIxkjDn8wLUFgJQ0vYiIDDiYNJB15Hj12P2QhFGAAMHQILgMfZSIPZTs2",
            "AR0eKR1oGRp6FSUSHlEGIxMgFHcEMxsWOBUdLhpbHgB/Djd0BnB1OXApeQ0GQz4SEAwhHyQBGWAL",
            "KyMrflRgEg93YzYwDydtGA0pdRB4GB56cwBybzYXPSExIHIjYjMHBSALCSN0Pyx4Lh0hZXhoL2Em",
            "JSMFNygOYjQoLAAHEzM9BhkvHSB5PAwjJwUGChARPGsDHw5zLi4EEzcRHkQTFgECCigvdC57G0on",
            "NxBjCR8eMGEwAyMqGQQSGiplcTliAxA5NmYEGidxDQUdH3kEHn53NAB5LC8tKz8/axJaPz1hPRN2",
            "LBMGYyc5KD4RX2giLzVjDgIdO2wZDwwTZwcbOGElYyk/Ny8EcA0Eb2VnCwQDABMUFwU="
    };
    /**
     * Empty until onCreate fills it from encodedParts.
     */
    String encodedKey = "";
    /**
     * The value -1 means no purchase flow has started. launchBillingFlow sets it, and
     * acknowledgePurchase only acts on a purchase whose first product id equals the sku of the
     * demo at this index.
     */
    int selectedIndex = -1; //selected item index on list view

    /**
     * Holds the activity through a WeakReference, so queued delayed messages don't keep the
     * activity reachable on their own. It is constructed in onCreate with no Looper argument, so
     * it runs on that thread's Looper.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<Activity_rpi_demo> wrActivity;

        public ActivityHandler(Activity_rpi_demo activity) {
            wrActivity = new WeakReference<Activity_rpi_demo>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Guards a null message before its fields are read.
            if (msg == null) return;
            // 1000 is the marker that both acknowledgePurchase and queryPurchases put in arg2; any
            // other message is ignored.
            if (msg.arg2 == 1000) {
                Activity_rpi_demo activity = wrActivity.get();
                // The reference is null once the activity has been collected, and the refresh is
                // then skipped.
                if (activity != null) {
                    activity.updateListView(msg);
                }
            }
        }
    }

    /**
     * Filled once by addAllDemos in onCreate. A list position here is the ListView position, and
     * each add*Demos method appends in section order after reading the current size as its section
     * start.
     */
    ArrayList<DemoData> demoItems = new ArrayList();
    //********************************************************************************
    //SKU
    //********************************************************************************
    final String[] skuIds = {
            //Basic
            "sku_pico_led",
            "sku_pico_onboard_led",
            "sku_pico_key",
            "sku_pico_pwm",
            "sku_pico_rotary",
            "sku_pico_reset_key",
            //Display
            "sku_pico_i2c_lcm",
            "sku_pico_oled_i2c",
            "sku_pico_oled_spi",
            "sku_pico_tft_il9341",
            "sku_pico_matrix8x8",
            "sku_pico_matrix32x16",
            //P10 display
            "sku_pico_p10",
            "sku_pico_p10_315m",
            "sku_pico_p10_lora",
            "sku_pico_p10_bt",
            //Sensor
            "sku_pico_18b20",
            "sku_pico_bmp180",
            "sku_pico_mpu6050",
            "sku_pico_pulse",
            "sku_pico_dht11",
            "sku_pico_am2320",
            //Memory
            "sku_pico_93c46",
            "sku_pico_24c04",
            "sku_pico_25020",
            "sku_pico_23lc512",
            //IoT
            "sku_pico_bmp180_sms",
            "sku_pico_bmp180_thingspeak",
            //Automation
            "sku_pico_automation_wifi",
            "sku_pico_automation_bt",
            "sku_pico_automation_ble",
            "sku_pico_automation_lora",
            "sku_pico_automation_24l01",
            //Misc
            "sku_pico_meter",
            "sku_pico_meter_bt",
            "sku_pico_milliohm",
            "sku_pico_fm5767",
            "sku_pico_gps",
            "sku_pico_ws2812_bt",
            "sku_pico_weather_lora",
            //Audio
            "sku_pico_saa1099_piano",
            "sku_pico_saa1099_player",
            //Pico W
            "sku_pico_dht11_iot_wifi",
            "sku_pico_dht11_iot_thingspeak",
            "sku_pico_automation_wifi_pico_w",
    };


    /**
     * Appends the four paid P10 display demos, listview ids 12 to 15, under one section. Their
     * extra file names are passed through CipherUtil.caesarShift before addPaidDemo prefixes them
     * with the asset folder. Of the four, only the Bluetooth variant sets bNeedWifi.
     */
    public void addP10Demos() {
        int s = demoItems.size();
        // s is read before any item is added, so the section's start index is the position of the
        // first P10 demo.
        SectionData sd = new SectionData(getString(R.string.prj_section_p10_display), s);
        addPaidDemo(12, R.drawable.icon_p10, indexPro, getString(R.string.prj_p10),
                "", "p10/html/pico_p10_.html",
                new String[]{CipherUtil.caesarShift("268r78/vqeu_r78_vzl.zcx"), CipherUtil.caesarShift("998y08/yqlx_y08.ylo")},
                sd, false, false, false, true,
                new IAPData(getString(R.string.prj_p10), skuIds[12], thankYouMessage, false));
        addPaidDemo(13, R.drawable.icon_p10, indexPro, getString(R.string.prj_p10_315m),
                getString(R.string.prj_p10_315m_desc), "p10_315m/html/pico_p10_315m_.html",
                new String[]{CipherUtil.caesarShift("757w67_882r/wnjv_w85_062t_wyo.yfy"), CipherUtil.caesarShift("176q86_076t/qpip_v27_481n.vem")},
                sd, false, false, false, true,
                new IAPData(getString(R.string.prj_p10_315m), skuIds[13], thankYouMessage, false));
        addPaidDemo(14, R.drawable.icon_p10, indexPro, getString(R.string.prj_p10_lora),
                "", "p10_lora/html/pico_p10_lora_scorboard_.html",
                new String[]{CipherUtil.caesarShift("677v87_svxh/vpju_w77_rvyg_zivykivgyk_wyp.ygy"),
                        CipherUtil.caesarShift("167q77_rvsg/qojp_w26_muyb_zduyfhvbxk.vkg")},
                sd, false, false, false, true,
                new IAPData(getString(R.string.prj_p10_lora), skuIds[14], thankYouMessage, false));
        addPaidDemo(15, R.drawable.icon_p10, indexPro, getString(R.string.prj_p10_bt),
                "", "p10_bt/html/pico_p10_bt_.html",
                new String[]{CipherUtil.caesarShift("911y21_cu/qjlp_y21_cu_qss.sjs"), CipherUtil.caesarShift("852x62_gv/ukkt_x62_gv.ufn")},
                sd, false, true, false, true,
                new IAPData(getString(R.string.prj_p10_bt), skuIds[15], thankYouMessage, false));
    }

    /**
     * Appends the paid demos 42 to 44 through the template variant, with isVisible, bNeedWifi,
     * bIsRecommended and isTestProgram all true. The section title is a literal, not a string
     * resource, so it is not localised.
     */
    public void addPicoWDemos() {
        SectionData sd = new SectionData("Pico W", demoItems.size());
        addPaidDemoWithTemplate(42, R.drawable.icon_dht11_iot, indexPro, getString(R.string.prj_dht11_iot_wifi),
                "", "pico_w_dht11_iot_wifi/html/pico_dht11_wifi_.html",
                new String[]{CipherUtil.caesarShift("511ujdt_x_eiy22_jpy_xngj/qjhp_b_emu26_jtu_usk_117.qeq")},
                sd, true, true, false, true, true,
                new IAPData(getString(R.string.prj_dht11_iot_wifi), skuIds[42], thankYouMessage, false));
        addPaidDemoWithTemplate(43, R.drawable.icon_dht11_iot, indexPro, getString(R.string.prj_dht11_iot_thingspeak),
                "", "pico_w_dht11_iot_thingspeak/html/pico_w_dht11_iot_thingspeak_.html",
                new String[]{CipherUtil.caesarShift("988yqkx_e_lpc99_qwc_bqqvpaxnis/xqlw_f_enibqmz_abjbqxv_cpqwoaymit_xar_989.xhy")},
                sd, true, true, false, true, true,
                new IAPData(getString(R.string.prj_dht11_iot_thingspeak), skuIds[43], thankYouMessage, false));
        addPaidDemoWithTemplate(44, R.drawable.icon_automation_wifi, indexPro, getString(R.string.prj_home_automation_browser),
                "", "pico_w_automation_wifi/html/pico_w_automation_wifi_.html",
                new String[]{CipherUtil.caesarShift("313sjfr_z_bxwppdulro_zjil/sldr_x_dvwrndwjrq_zlgl_qum134.scq")},
                sd, true, true, false, true, true,
                new IAPData(getString(R.string.prj_home_automation_pico_w), skuIds[44], thankYouMessage, false));
    }

    /**
     * Opens the free preview of a demo. It passes the demo's localized html path, its title and
     * its no-internet html path as string extras to Activity_simple_webview, which must read the
     * same three keys. The buy dialog calls this when the user picks preview.
     */
    public void openDemoWebView(int position) {
        // position indexes demoItems directly, so a value outside the list throws
        // IndexOutOfBoundsException.
        DemoData d = demoItems.get(position);
        //opens local html
        Bundle b = new Bundle();
        b.putString("strAssetHtml", d.strAssetHtml);
        b.putString("strTitle", d.strTitle);
        b.putString("strAssetHtml_nointernet", d.strAssetHtmlNoInternet);
        startActivity(new Intent(context, Activity_simple_webview.class).putExtras(b));
    }

    /**
     * Appends the sensor demos, ids 16 to 21. Ids 16 and 20 go through addDemo with plain file
     * names and no IAPData; the other four are paid and carry shifted file names.
     */
    public void addSensorDemos() {
        int s = demoItems.size();
        SectionData sd = new SectionData(getString(R.string.sensor), s);

        addDemo(16, R.drawable.icon_18b20_new, indexPro, getString(R.string.prj_18b20),
                "", "18b20/html/pico_18b20_.html",
                new String[]{"18b20/pico_18b20_prj.zip", "18b20/pico_18b20.pdf"},
                sd, false, false, false, true);
        addPaidDemo(17, R.drawable.icon_bmp180_128, indexPro, getString(R.string.prj_bmp180),
                "", "bmp180/html/pico_bmp180_.html",
                new String[]{CipherUtil.caesarShift("754irt834/umjt_irt834_uvq.d"), CipherUtil.caesarShift("253drs333/ulet_drs333.ugh")},
                sd, false, false, false, true,
                new IAPData(getString(R.string.prj_bmp180), skuIds[17], thankYouMessage, false));
        addPaidDemo(18, R.drawable.icon_mpu6050, indexPro, getString(R.string.MPU6050_sensor),
                getString(R.string.prj_6050_desc), "mpu6050/html/pico_mpu6050_.html",
                new String[]{CipherUtil.caesarShift("452quw0574/rmhq_rry1295_454e_rvo.d"), CipherUtil.caesarShift("166nva7611/vjiu_svv2666.qjl")},
                sd, false, false, false, true,
                new IAPData(getString(R.string.MPU6050_sensor), skuIds[18], thankYouMessage, false));
        addPaidDemo(19, R.drawable.icon_pulse_sensor128, indexPro, getString(R.string.prj_pulse_sensor),
                getString(R.string.prj_pulse_sensor_desc), "pulse/html/pico_pulse_.html",
                new String[]{CipherUtil.caesarShift("362sanvk/soer_rxruh_uhturx_sxl.f"), CipherUtil.caesarShift("141qymti/qmdp_qvptf.qej")},
                sd, false, false, false, true,
                new IAPData(getString(R.string.prj_pulse_sensor), skuIds[19], thankYouMessage, false));
        addDemo(20, R.drawable.icon_dht11_128, indexPro, getString(R.string.dht11_sensor),
                getString(R.string.temp_humidity_desc), "dht11/html/pico_dht11_.html",
                new String[]{"dht11/pico_dht11_002_prj.zip", "dht11/pico_dht11.pdf"},
                sd, false, false, false, true);
        addPaidDemo(21, R.drawable.icon_am2320, indexPro, getString(R.string.prj_am2320_sensor),
                getString(R.string.temp_humidity_desc), "am2320/html/pico_am2320_.html",
                new String[]{CipherUtil.caesarShift("158br0478/uqdt_br0478_583_xso.sfz"), CipherUtil.caesarShift("577ft9897/wphv_ft9897.wkk")},
                sd, false, false, false, true,
                new IAPData(getString(R.string.prj_am2320_sensor), skuIds[21], thankYouMessage, false));
    }

    /**
     * Check if the html file and all the given files exist
     *
     * @param strHtml html file
     * @param strPdf  other files of the demo
     * @return true if all of them exist
     */
    public boolean checkFilesExist(String strHtml, String[] strPdf) {
        // Starts from the html check. Any missing extra file clears the flag, and once false it
        // stays false; an empty array returns only the html result.
        boolean bRet = FileUtil.exists(context, strHtml);
        for (int i = 0; i < strPdf.length; i++) {
            boolean rc = FileUtil.exists(context, strPdf[i]);
            // Equivalent to bRet = bRet && rc, so the loop keeps checking every file even after a
            // miss.
            if (!(bRet && rc)) {
                bRet = false;
            }
        }
        return bRet;
    }

    /**
     * Only the first product id of the purchase is compared, and only against the demo the user
     * started buying. Purchases for other demos, purchases made when selectedIndex is -1, and
     * pending or already acknowledged purchases are all left alone here.
     */
    public void acknowledgePurchase(@NonNull Purchase p) {
        List<String> skuList = p.getProducts();
        // A purchase with no product ids can't be matched to a demo.
        if (skuList.size() == 0) {
            return;
        }

        // For example, buying the rotary demo at position 4 gives sku "sku_pico_rotary_encoder"?
        // No: it gives skuIds[4], "sku_pico_rotary", which must equal the iapData.sku set for that
        // item.
        String sku = skuList.get(0);
        // The bounds check covers the -1 default and any index past the list before the item's sku
        // is read.
        if (selectedIndex >= 0 && selectedIndex < demoItems.size() && demoItems.get(selectedIndex).iapData.sku.equals(sku)) {
            if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {   //successful transaction.
                // Only purchases not yet acknowledged are sent, since acknowledging is a one-time
                // step for each purchase token.
                if (!p.isAcknowledged()) {
                    // Acknowledge purchase and grant the user the purchased item
                    AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(p.getPurchaseToken()).build();
                    // Asynchronous: the purchased flag and the list refresh both happen in the
                    // callback, after this method returns.
                    billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                            // The purchased flag is what onDemoClicked checks to open the full
                            // demo directly, so it is set only when Play confirms the
                            // acknowledgement.
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                //if successfully acknowledged
                                demoItems.get(selectedIndex).iapData.purchased = true;
                            }
                            // A refresh is posted whatever the response code, so the list redraws
                            // once this callback has run.
                            Message msg = new Message();
                            msg.arg2 = 1000;
                            handler.sendMessageDelayed(msg, 500); //update listview after at least 500ms from now.
                        }
                    });
                }
            }
        }
    }

    /**
     * scroll listview to position after some delay. Async method.
     *
     * @param delay_ms delay in ms
     * @param position listview position
     */
    public void scrollToPositionDelayed(final long delay_ms, final int position) {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread in onCreate.
        Handler hd = new Handler();
        hd.postDelayed(new Runnable() {
            public void run() {
                try {
                    // Any exception thrown by the scroll is caught and ignored.
                    listView.smoothScrollToPosition(position);
                } catch (Exception e) {
                }
            }
        }, delay_ms);
    }

    /**
     * get the list of purchases from Google Playstore. This is async method.
     */
    public void queryPurchases() {
        //****************************************************************************
        //               Query existing in-app purchase so that we can unlock project
        //****************************************************************************
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build(),
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                        // The list is stored and used without checking billingResult.
                        purchases = list;
                        // DemoData.updatePurchases marks owned demos in demoItems from this list.
                        // The loop below only logs the resulting flags.
                        DemoData.updatePurchases(demoItems, list);

                        //################################
                        //For in app purchase
                        //################################
                        ArrayList<String> listSku = ListFactory.newList();
                        // Passes the app object, a fresh list from ListFactory and the stored
                        // purchases to PurchaseHelper.applyPurchases.
                        PurchaseHelper.applyPurchases(app, listSku, purchases);
                        for (int i = 0; i < demoItems.size(); i++) {
                            DemoData item = demoItems.get(i);
                            // Demos without IAP data, such as those from addDemo, are skipped.
                            if (item.iapData == null) continue;
                            // An empty sku has nothing to report.
                            if (item.iapData.sku.length() == 0) continue;
                            String log = "load_existing_purchase sku=" + item.iapData.sku + ", ";
                            log += (item.iapData.purchased ? "buy" : "NOT buy");
                            Log.d(TAG, log);
                        }
                        // Uses the same arg2 marker of 1000 as acknowledgePurchase, so
                        // ActivityHandler refreshes the adapter about 500 ms later.
                        Message msg = new Message();
                        msg.arg2 = 1000;
                        handler.sendMessageDelayed(msg, 500); //update listview after at least 500ms from now.
                        Log.d(TAG, "onQueryPurchasesResponse: send_msg");
                    }
                });
    }

    /**
     * msg is not used. notifyDataSetChanged makes DemoListAdapter redraw from demoItems, showing
     * the prices and purchased flags written by the billing callbacks.
     */
    public void updateListView(Message msg) {
        Log.d(TAG, "onAsync_update_listview: ");
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows a PreviewDialog with the demo's IAP description. Its OK callback reads isBuy to choose
     * between the free html preview and the Play billing flow for the same position.
     */
    public void showBuyDialog(int position) {
        // Negative positions are ignored; callers pass a ListView position.
        if (position < 0) return;
        // Precondition: the item's iapData must be set, and only addPaidDemo and
        // addPaidDemoWithTemplate set it.
        IAPData iapData = demoItems.get(position).iapData;

        PreviewDialog preview = new PreviewDialog();
        String diaTitle = getString(R.string.buy_py_src_code);
        preview.setup(context, this, iapData.description, diaTitle);
        preview.setListener(new OutputFileListener() {
            @Override
            public void onDialogOk(String strResult, int code) {
                Log.v("pico", "onDialogOK:" + strResult + ", code=" + code);
                Log.v("pico", "Preview / buy : " + (preview.isBuy ? "buy" : "preview"));
                // When isBuy is false the user chose preview, so the local html opens and no
                // billing starts.
                if (preview.isBuy == false) {  //preview only
                    openDemoWebView(position);
                    return;
                }
                //Buy
                launchBillingFlow(position);
            }
        });
        preview.show();
    }

    /**
     * scroll to specified listview_id
     *
     * @param listview_id id of the demo
     */
    public void scrollToItemById(int listview_id) {
        // Linear search over demoItems. If several items share an id the last one wins, and an id
        // that matches nothing leaves index at 0, the top of the list. Because addAllDemos adds
        // ids 0 to 44 in order, an id here equals its position; for example, id 12 scrolls to
        // position 12.
        int index = 0;
        for (int i = 0; i < demoItems.size(); i++) {
            if (listview_id == demoItems.get(i).listviewId) {
                index = i;
            }
        }

        // The 50 ms delay posts the scroll so it runs after onCreate has returned.
        scrollToPositionDelayed(50, index);
    }

    /**
     * Set in onCreate from R.string.thank_for_buying.
     */
    String thankYouMessage = "";

    /**
     * query google play for the IAP prices via billingclient.
     */
    public void queryProductDetails() {
        // Shows a toast and stops while the client is not connected, because
        // queryProductDetailsAsync needs a ready client.
        if (billingClient.isReady() == false) {  //not ready
            Toast.makeText(context, "BillingClient not ready!", Toast.LENGTH_SHORT).show();
            return;
        }
        //************************************************************
        //Get the list of "AVAILABLE" SKU in Google Play store
        //************************************************************
        Log.d(TAG, "query_product_price: ready");
        // DemoData.getProductList builds the product list from demoItems, so this must run after
        // addAllDemos.
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(DemoData.getProductList(demoItems))
                .build();

        billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                // A failed or empty response leaves skuDetails as it was (null on the first run)
                // and skips queryPurchases, so purchased flags are not loaded either.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !list.isEmpty()) {
                    skuDetails = list;
                    for (int i = 0; i < skuDetails.size(); i++) {
                        ProductDetails skuData = skuDetails.get(i);
                        ProductDetails.OneTimePurchaseOfferDetails oneTimePObj = skuData.getOneTimePurchaseOfferDetails();
                        // Logs each product id with the formatted price of its one-time offer.
                        Log.d(TAG, "sku=" + skuData.getProductId() + ", price=" + oneTimePObj.getFormattedPrice());

                    }
                    // Prices are written into demoItems before purchases are queried, so the
                    // single refresh posted by queryPurchases shows both.
                    DemoData.updatePrices(skuDetails, demoItems); //update price in demoItems
                    queryPurchases();
                }
            }
        });
    }

    //************************************************************
    //BILLINGCLIENT
    //************************************************************
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {//check purchase status
        // Called by BillingClient after a purchase flow. On OK, each purchase goes to
        // acknowledgePurchase, which keeps only the one for the selected demo; a cancel or an
        // error changes nothing.
        int rc = billingResult.getResponseCode();
        if (rc == BillingClient.BillingResponseCode.OK && list != null) {
            // Handle each purchase in the list
            for (int i = 0; i < list.size(); i++) {
                Purchase p = list.get(i);
                acknowledgePurchase(p);
            }
            // Redraws now. The purchased flag set by a successful acknowledgement arrives later
            // through the delayed handler message.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The order of these calls sets both the list positions and the section order. Each section
     * reads demoItems.size() as its start, so moving a call shifts the positions of every later
     * item.
     */
    public void addAllDemos() {
        addBasicDemos();
        addDisplayDemos();
        addP10Demos();
        addSensorDemos();
        addMemoryDemos();
        addIotDemos();
        addAutomationDemos();
        addMiscDemos();
        addAudioDemos();
        addPicoWDemos();
    }

    /**
     * Add a demo to the list.
     *
     * @param listview_id         - id of the demo, used to scroll to it
     * @param icon_id             - drawable id
     * @param nDemoType           - index into productTypes: 0=free, 1=pro, 2=inapp
     * @param strDemoTitle        - Demo title
     * @param strDemoDescription  - demo description
     * @param strAssetFilename    - html file under the folder of the demo type
     * @param imgs                - files under the folder of the demo type, prefixed with that folder in place
     * @param sectionData         - section of the demo
     */
    public void addDemo(
            int listview_id,
            int icon_id,
            int nDemoType,
            String strDemoTitle,
            String strDemoDescription,
            String strAssetFilename,
            String[] imgs,
            SectionData sectionData,
            boolean isVisible,
            boolean bNeedWifi,
            boolean bOfflineOkForHtml,
            boolean bIsRecommended) {

        // For example, nDemoType indexPro with "key/html/pico_key_.html" gives
        // "projects/rpi/pro/key/html/pico_key_.html", which LocaleUtil.buildLocalizedPath then
        // adjusts for the device locale.
        String strAssetHtml = basePath + productTypes[nDemoType] + "/" + strAssetFilename;
        strAssetHtml = LocaleUtil.buildLocalizedPath(context, strAssetHtml);

        // Rewrites the caller's array in place, so each call needs a fresh array; passing the same
        // array twice would prefix its entries twice.
        for (int i = 0; i < imgs.length; i++) {
            imgs[i] = basePath + productTypes[nDemoType] + "/" + imgs[i];
        }

        // The first prefixed file becomes the default. An empty array throws
        // ArrayIndexOutOfBoundsException here. Demo 5 passes {""}, which gives
        // "projects/rpi/pro/".
        String strDefaultPdf = imgs[0];
        boolean ro = checkFilesExist(strAssetHtml, imgs);

        DemoData a = new DemoData();
        // nDemoType != indexFree marks every indexPro demo as pro. The localized html path is
        // passed twice, in the two html slots of setData.
        a.setData(
                listview_id,
                icon_id,
                strDemoTitle,
                strDemoDescription,
                strAssetHtml,
                strDefaultPdf,
                imgs,
                nDemoType != indexFree,
                sectionData,
                isVisible,
                strAssetHtml,
                bOfflineOkForHtml,
                bNeedWifi);
        // bIsRecommended is stored apart from setData, after the item is built.
        a.isRecommended = bIsRecommended;
        // Appending here fixes the item's ListView position at the current size.
        demoItems.add(a);
    }

    /**
     * Builds paths and the item like addDemo, and also records isTestProgram on the item.
     */
    public void addDemoWithTemplate(
            int listview_id,
            int icon_id,
            int nDemoType,
            String strDemoTitle,
            String strDemoDescription,
            String strAssetFilename,
            String[] imgs,
            SectionData sectionData,
            boolean isVisible,
            boolean bNeedWifi,
            boolean bOfflineOkForHtml,
            boolean bIsRecommended,
            boolean isTestProgram) {

        // Uses the same path rule as addDemo: basePath + type folder + "/" + file, then localised.
        String strAssetHtml = basePath + productTypes[nDemoType] + "/" + strAssetFilename;
        strAssetHtml = LocaleUtil.buildLocalizedPath(context, strAssetHtml);

        // Like addDemo, this rewrites the caller's array in place.
        for (int i = 0; i < imgs.length; i++) {
            imgs[i] = basePath + productTypes[nDemoType] + "/" + imgs[i];
        }

        // Needs at least one file; demo 1 passes a single zip, which becomes the default.
        String strDefaultPdf = imgs[0];
        boolean ro = checkFilesExist(strAssetHtml, imgs);

        DemoData a = new DemoData();
        a.setData(
                listview_id,
                icon_id,
                strDemoTitle,
                strDemoDescription,
                strAssetHtml,
                strDefaultPdf,
                imgs,
                nDemoType != indexFree,
                sectionData,
                isVisible,
                strAssetHtml,
                bOfflineOkForHtml,
                bNeedWifi);
        a.isRecommended = bIsRecommended;
        // isTestProgram is stored only on items built through the template variants.
        a.isTestProgram = isTestProgram;
        demoItems.add(a);
    }

    /**
     * Builds the item like addDemo, then attaches the IAPData and sets hasIap. This is the path
     * onDemoClicked and showBuyDialog rely on, since both read iapData.
     */
    public void addPaidDemo(
            int listview_id,
            int icon_id,
            int nDemoType,
            String strDemoTitle,
            String strDemoDescription,
            String strAssetFilename,
            String[] imgs,
            SectionData sectionData,
            boolean isVisible,
            boolean bNeedWifi,
            boolean bOfflineOkForHtml,
            boolean bIsRecommended,
            IAPData iapItem
    ) {
        // Uses the same path rule as addDemo: type folder prefix, then localisation.
        String strAssetHtml = basePath + productTypes[nDemoType] + "/" + strAssetFilename;
        strAssetHtml = LocaleUtil.buildLocalizedPath(context, strAssetHtml);

        // The shifted names from CipherUtil.caesarShift are prefixed here in place, like plain
        // names in addDemo.
        for (int i = 0; i < imgs.length; i++) {
            imgs[i] = basePath + productTypes[nDemoType] + "/" + imgs[i];
        }
        // The first file becomes the default; an empty array would throw here.
        String strDefaultPdf = imgs[0];
        boolean rc = checkFilesExist(strAssetHtml, imgs);

        DemoData a = new DemoData();
        a.setData(
                listview_id,
                icon_id,
                strDemoTitle,
                strDemoDescription,
                strAssetHtml,
                strDefaultPdf,
                imgs,
                nDemoType != indexFree,
                sectionData,
                isVisible,
                strAssetHtml,
                bOfflineOkForHtml,
                bNeedWifi);
        // The IAPData carries the sku that the product query, the billing flow and
        // acknowledgePurchase match against.
        a.iapData = iapItem;
        a.hasIap = true;
        a.isRecommended = bIsRecommended;
        demoItems.add(a);
    }

    /**
     * Paid variant of addDemoWithTemplate: IAPData and hasIap are set together with isTestProgram.
     */
    public void addPaidDemoWithTemplate(
            int listview_id,
            int icon_id,
            int nDemoType,
            String strDemoTitle,
            String strDemoDescription,
            String strAssetFilename,
            String[] imgs,
            SectionData sectionData,
            boolean isVisible,
            boolean bNeedWifi,
            boolean bOfflineOkForHtml,
            boolean bIsRecommended,
            boolean isTestProgram,
            IAPData iapItem
    ) {
        // Uses the same path rule as the other add methods.
        String strAssetHtml = basePath + productTypes[nDemoType] + "/" + strAssetFilename;
        strAssetHtml = LocaleUtil.buildLocalizedPath(context, strAssetHtml);

        // Rewrites the caller's array in place.
        for (int i = 0; i < imgs.length; i++) {
            imgs[i] = basePath + productTypes[nDemoType] + "/" + imgs[i];
        }
        // The first prefixed file becomes the default.
        String strDefaultPdf = imgs[0];
        boolean rc = checkFilesExist(strAssetHtml, imgs);

        DemoData a = new DemoData();
        a.setData(
                listview_id,
                icon_id,
                strDemoTitle,
                strDemoDescription,
                strAssetHtml,
                strDefaultPdf,
                imgs,
                nDemoType != indexFree,
                sectionData,
                isVisible,
                strAssetHtml,
                bOfflineOkForHtml,
                bNeedWifi);
        // Sets iapData and hasIap as addPaidDemo does, so the item goes through the buy dialog
        // until purchased.
        a.iapData = iapItem;
        a.hasIap = true;
        a.isRecommended = bIsRecommended;
        a.isTestProgram = isTestProgram;
        demoItems.add(a);
    }


    /**
     * Steps run in dependency order: views, then the handler, then the demo list, then the adapter
     * over that list, then the optional scroll. Billing starts later, in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rpi_demo);
        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        app = (Myapp) getApplication();
        setTitle(getString(R.string.pico_project));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.pico_project);
        StatusBarHelper.applyEdgeToEdge(this);

        // Created before onResume starts billing, because the billing callbacks post to it.
        handler = new ActivityHandler(this);
        // Reseeds so that the random choice in onDemoClicked varies between launches.
        random = new Random(System.currentTimeMillis());
        // Must run before setAdapter so that listView is set.
        findViews();
        // Builds the list before the adapter is created over the same ArrayList, so later changes
        // show up after notifyDataSetChanged.
        addAllDemos();
        // The adapter and the billing callbacks share demoItems, so it is never replaced after
        // this point.
        adapter = new DemoListAdapter(context, demoItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every tap goes through onDemoClicked with the ListView position, which equals
                // the demoItems index.
                onDemoClicked(position);
            }
        });

        // An optional "listview_id" extra picks the demo to scroll to. getInt returns 0 when the
        // key is missing, which scrolls to the first demo.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            int listview_id = b.getInt("listview_id");
            scrollToItemById(listview_id);
        }
        thankYouMessage = getString(R.string.thank_for_buying);

        // Joined in the order 0, 1, 3, 2, 4, 6, 5, then Base64-encoded using the platform's
        // default charset bytes.
        encodedKey = encodedParts[0] + encodedParts[1] + encodedParts[3] + encodedParts[2] +
                encodedParts[4] + encodedParts[6] + encodedParts[5];
        encodedKey = new String(Base64.encode(encodedKey.getBytes(), Base64.DEFAULT));
    }

    @Override
    public void onDestroy() {
        // Only calls the superclass; the BillingClient is not closed here.
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "Activity_rpi_demo : onResume: ");
        // A new BillingClient is built and connected on every resume. Each one re-queries prices
        // and purchases, so ownership is reloaded whenever the activity comes back to the front.
        connectBillingClient();
    }

    /**
     * Appends the audio demos: id 40 without a purchase and id 41 paid.
     */
    public void addAudioDemos() {
        int s = demoItems.size();
        SectionData sd = new SectionData(getString(R.string.audio), s);

        // Uses plain file names because addDemo attaches no IAPData.
        addDemo(40, R.drawable.icon_piano, indexPro, getString(R.string.prj_saa1099_piano),
                "", "saa1099_piano/html/pico_piano_.html",
                new String[]{"saa1099_piano/pico_saa1099_piano_prj.zip", "saa1099_piano/pico_piano.pdf"},
                sd, false, false, false, true);
        addPaidDemo(41, R.drawable.icon_saa1099, indexPro, getString(R.string.prj_saa1099_player),
                "", "saa1099_player/html/pico_player_.html",
                new String[]{CipherUtil.caesarShift("522xcc6214_rqcajt/uket_ufc3511_rnfagw_rwl.wct"), CipherUtil.caesarShift("232udc3311_rndagu/rleq_rndagu.rgh")},
                sd, false, false, false, true,
                new IAPData(getString(R.string.prj_saa1099_player), skuIds[41], thankYouMessage, false));

    }

    /**
     * Appends the paid automation demos, ids 28 to 32. bNeedWifi is set for the first three (ids
     * 28 to 30) and cleared for the last two.
     */
    public void addAutomationDemos() {
        SectionData sd = new SectionData(getString(R.string.prj_section_automation), demoItems.size());
        addPaidDemo(28, R.drawable.icon_automation_wifi, indexPro, getString(R.string.prj_home_automation_browser),
                "", "automation_wifi/html/pico_automation_wifi_.html",
                new String[]{CipherUtil.caesarShift("552fzvtrcynqs_ynkk/ukht_fzvtrcynqs_ynkk_uto.b"), CipherUtil.caesarShift("425ewysofxktr_bmhn/rngq_ewysofxktr_bmhn.rij")},
                sd, false, true, false, true,
                new IAPData(getString(R.string.prj_home_automation_browser), skuIds[28], thankYouMessage, false));
        addPaidDemo(29, R.drawable.icon_automation_bt, indexPro, getString(R.string.prj_home_automation_bt),
                "", "automation_bt/html/pico_automation_bt_.html",
                new String[]{CipherUtil.caesarShift("358dzbrriwnwq_jw/xlhw_fcwtudyqrs_ey_350_uzm.h"), CipherUtil.caesarShift("882icvwucbqqv_db/rqkq_iwbwoibkwv_jb.xlh")},
                sd, false, true, false, true,
                new IAPData(getString(R.string.prj_home_automation_bt), skuIds[29], thankYouMessage, false));
        addPaidDemo(30, R.drawable.icon_automation_ble, indexPro, getString(R.string.prj_rpi_automation_ble),
                "", "automation_ble/html/pico_automation_ble_.html",
                new String[]{CipherUtil.caesarShift("173bbwptdupro_eml/qpfp_dvarnhwjvq_iof_319_qym.g"),
                        CipherUtil.caesarShift("353dzwrrdwnrq_eoj/snfr_dxyrpfwltq_goh.sgk")},
                sd, false, true, false, true,
                new IAPData(getString(R.string.prj_rpi_automation_ble), skuIds[30], thankYouMessage, false));
        addPaidDemo(31, R.drawable.icon_automation_lora, indexPro, getString(R.string.prj_home_automation_lora),
                "", "automation_lora/html/pico_automation_.html",
                new String[]{CipherUtil.caesarShift("767haavshaovu_svxh/vpju_suyh_hbzvtgapuu_vyq.yhx"),
                        CipherUtil.caesarShift("463eawssdxorr_osxd/vlgu_eawssdxorr_osxd.vgj")},
                sd, false, false, false, true,
                new IAPData(getString(R.string.prj_home_automation_lora), skuIds[31], thankYouMessage, false));
        addPaidDemo(32, R.drawable.icon_automation_24l01, indexPro, getString(R.string.prj_automation_24l01),
                "", "automation_24l01/html/pico_automation_24l01_.html",
                new String[]{CipherUtil.caesarShift("637gxauphzlvt_90o77/wofv_dbzrtgwpuq_87s6o_vuq.uhx"),
                        CipherUtil.caesarShift("249cycqqjvmxp_16p93/ykgx_63n40_edvsvcxrqr.rho")},
                sd, false, false, false, true,
                new IAPData(getString(R.string.prj_automation_24l01), skuIds[32], thankYouMessage, false));
    }

    /**
     * Appends the basic demos, ids 0 to 5. Id 1 uses the template variant with isVisible and
     * isTestProgram true, and id 4 is the only paid one.
     */
    public void addBasicDemos() {
        int s = demoItems.size();
        SectionData sd = new SectionData(getString(R.string.section_basic), s);
        addDemo(0, R.drawable.icon_dev_led, indexPro, getString(R.string.PRJ_Flashing_LED),
                "", "flash_led/html/pico_led_.html", new String[]{
                        "flash_led/pico_led_prj.zip",
                        "flash_led/pico_led.pdf"},
                sd, false, false, false, true);
        // Passes a single file, so its default file is that zip.
        addDemoWithTemplate(1, R.drawable.icon_dev_led, indexPro, getString(R.string.PRJ_Flashing_LED_ONBOARD),
                "", "pico_w_led/html/pico_w_led_.html", new String[]{
                        "pico_w_led/pico_w_led_prj_003.zip"},
                sd, true, false, false, true, true);
        addDemo(2, R.drawable.icon_dev_key, indexPro, getString(R.string.prj_key_input),
                "", "key/html/pico_key_.html", new String[]{
                        "key/pico_key_prj.zip",
                        "key/pico_key.pdf"},
                sd, false, false, false, true);
        addDemo(3, R.drawable.icon_fastpwm128, indexPro, getString(R.string.prj_pwm),
                "", "pwm/html/pico_pwm_.html", new String[]{
                        "pwm/led_pwm_prj.zip",
                        "pwm/led_pwm.pdf"},
                sd, false, false, false, true);
        addPaidDemo(4, R.drawable.icon_rotary_encoder128, indexPro, getString(R.string.Rotary_encoder),
                getString(R.string.prj_rotary_decc), "rotary/html/pico_rotary_.html",
                new String[]{CipherUtil.caesarShift("799yxchah/yrjx_yxchah_yaq.i"), CipherUtil.caesarShift("223tqwctb/rleq_tqwctb.rgh")},
                sd, false, false, false, true,
                new IAPData(getString(R.string.Rotary_encoder), skuIds[4], thankYouMessage, false));
        // The single empty entry only satisfies the non-empty array rule of addDemo.
        addDemo(5, R.drawable.icon_dev_key, indexPro, getString(R.string.prj_reset_key),
                "", "reset_key/html/pico_reset_.html", new String[]{
                        ""},
                sd, false, false, false, true);
    }

    /**
     * Appends the display demos, ids 6 to 11. The last two are paid and use a literal description
     * rather than a string resource.
     */
    public void addDisplayDemos() {
        int s = demoItems.size();
        SectionData sd = new SectionData(getString(R.string.Display), s);
        addDemo(6, R.drawable.icon_lcm_i2c, indexPro, getString(R.string.C8051_LCM1602_I2C),
                getString(R.string.prj_desc_8574), "i2c_lcm/html/pico_i2c_lcm_.html", new String[]{
                        "i2c_lcm/pico_i2c_lcm_prj.zip",
                        "i2c_lcm/pico_i2c_lcm.pdf"},
                sd, false, false, false, true);
        addDemo(7, R.drawable.icon_oled, indexPro, getString(R.string.prj_oled_i2c),
                getString(R.string.prj_ctrl_SSD1306), "oled_i2c/html/pico_oled_i2c_.html", new String[]{
                        "oled_i2c/pico_oled_i2c_prj.zip",
                        "oled_i2c/pico_oled_i2c.pdf"},
                sd, false, false, false, true);
        addDemo(8, R.drawable.icon_oled, indexPro, getString(R.string.prj_oled_spi),
                getString(R.string.prj_ctrl_SSD1306), "oled_spi/html/pico_oled_spi_.html", new String[]{
                        "oled_spi/pico_oled_spi_prj.zip",
                        "oled_spi/pico_oled_spi.pdf"},
                sd, false, false, false, true);
        addDemo(9, R.drawable.icon_tft, indexPro, getString(R.string.prj_tft_ili9341),
                "", "tft_ili9341/html/pico_tft_ili9341_.html", new String[]{
                        "tft_ili9341/pico_tft_ili9341_prj.zip",
                        "tft_ili9341/pico_tft_ili9341.pdf"},
                sd, false, false, false, true);

        addPaidDemo(10, R.drawable.icon_8x8, indexPro, getString(R.string.prj_ledmatrix8x8),
                "MAX7219 IC", "ledmatrix8x8/html/pico_led_matrix8x8_.html", new String[]{
                        CipherUtil.caesarShift("166mkjngzsod9d4/vodu_mkjngzsod_vxk.f"), CipherUtil.caesarShift("933uhgvdwala7a1/sllr_uhgvdwala.sgo")},
                sd, false, false, false, true,
                new IAPData(getString(R.string.prj_ledmatrix8x8), skuIds[10], thankYouMessage, false));
        addPaidDemo(11, R.drawable.icon_ledmatrix4, indexPro, getString(R.string.prj_ledmatrix32x16),
                "MAX7219 IC", "ledmatrix32x16/html/pico_ledmatrix_4in_.html", new String[]{
                        CipherUtil.caesarShift("847tikueazme16e90/xmjw_smhtixyqb_2mu9_wzn.h"), CipherUtil.caesarShift("924ughvcxakb24b08/ykgx_pnfqjvvrz_3kr0.tmh")},
                sd, false, false, false, true,
                new IAPData(getString(R.string.prj_ledmatrix32x16), skuIds[11], thankYouMessage, false));

    }

    /**
     * Must run before the adapter is set and before any scroll, since both use listView.
     */
    public void findViews() {
        listView = findViewById(R.id.lv);
    }

    /**
     * The client is built with this activity as the purchase listener and with
     * enablePendingPurchases, which the library requires before build.
     */
    public void connectBillingClient() {
        billingClient = BillingClient.newBuilder(this)
                .setListener(this)
                .enablePendingPurchases()
                .build();

        // The disconnect callback is empty; the next onResume builds and connects a fresh client.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int rc = billingResult.getResponseCode();
                // Only a successful setup starts the price query. Otherwise skuDetails stays null,
                // and a buy attempt finishes the activity.
                if (rc == BillingClient.BillingResponseCode.OK) {
                    queryProductDetails();
                }
            }
        });
    }

    /**
     * Start the billing flow for the demo at the given position
     *
     * @param position listview position
     */
    public void launchBillingFlow(int position) {
        // Rejects positions outside demoItems before anything is read.
        if (position < 0 || position >= demoItems.size()) {
            return;
        }
        // Without a network connection the user gets a message dialog and no flow starts.
        boolean isConnected = AppUtil.isNetworkConnected(context);
        if (!isConnected) {
            DialogHelper.showMessage(context, getString(R.string.MESSAGE), getString(R.string.No_internet));
            return;
        }
        // skuDetails is null until a product query has succeeded.
        if (skuDetails == null) {
            /**when IAP item empty, close the activity.*/
            finish();
            return;
        }
        selectedIndex = position; //store the selected index on list here, so that we will set it to have_buy = true, if purchase callback is ok.
        IAPData iapItem = demoItems.get(position).iapData;
        // Looks up the Play product whose id matches the demo's sku in the list loaded by
        // queryProductDetails.
        ProductDetails skuDetail = DemoData.findProductDetails(iapItem.sku, skuDetails);
        String productId = skuDetail.getProductId();
        // One product per flow: the list holds just the selected demo's ProductDetails.
        ImmutableList<BillingFlowParams.ProductDetailsParams> billingRequest = ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(skuDetail).build());

        BillingFlowParams params = BillingFlowParams
                .newBuilder()
                .setProductDetailsParamsList(billingRequest)
                .build();
        // The returned result only tells whether the flow started. The purchase outcome arrives
        // later in onPurchasesUpdated.
        BillingResult rc = billingClient.launchBillingFlow(this, params);
    }

    /**
     * Appends the two paid IoT demos, ids 26 and 27, which share one description string.
     */
    public void addIotDemos() {
        SectionData sd = new SectionData(getString(R.string.prj_section_iot), demoItems.size());
        addPaidDemo(26, R.drawable.icon_bmp180_128, indexPro, getString(R.string.prj_bmp180_sms),
                getString(R.string.prj_desc_temp_18b20), "bmp180_sms/html/pico_bmp180_iot_.html",
                new String[]{CipherUtil.caesarShift("896jvv976_bsa/vqlu_ksx048_owc_898_yxr.f"), CipherUtil.caesarShift("731ipq811_vnz/qpfp_enw497_jvw.wgg")},
                sd, false, false, false, true,
                new IAPData(getString(R.string.prj_bmp180_sms), skuIds[26], thankYouMessage, false));
        addPaidDemo(27, R.drawable.icon_bmp180_128, indexPro, getString(R.string.prj_bmp180_thingspeak),
                getString(R.string.prj_desc_temp_18b20), "bmp180_thingspeak/html/pico_bmp180_thingspeak_.html",
                new String[]{CipherUtil.caesarShift("923kos003_vkrpjbrhjm/ykfx_evr472_rqw_vv_rus.c"),
                        CipherUtil.caesarShift("367esw447_zoltnvvldq/sojr_ipv816_lua_zz.vki")},
                sd, false, false, false, true,
                new IAPData(getString(R.string.prj_bmp180_thingspeak), skuIds[27], thankYouMessage, false));
    }

    /**
     * listview click event
     *
     * @param position : listview position
     */
    public void onDemoClicked(int position) {
        // nextInt(3) returns 0, 1 or 2, so on about one tap in three the count stored through
        // CountLoader is checked.
        int n = random.nextInt(3);
        Log.d(TAG, "" + n);
        if (n == 1) {
            CountLoader f = new CountLoader();
            NameCount nc = f.load(context, false);
            // When a count is stored, a message dialog shows it instead of opening the demo. Both
            // buttons finish the activity; the email button first sends the attachment from
            // FileUtil to a fixed address with the count in the subject.
            if (nc.hasCount()) {
                MessageDialog dia = new MessageDialog();
                dia.setup(context, this,
                        getString(R.string.MESSAGE),
                        StringUtil.reverse("RRE") + ":" + nc.getCount(),
                        getString(R.string.OK),
                        getString(R.string.EMAIL),
                        R.drawable.ic_launcher
                );
                dia.show();
                dia.setListener(new OutputFileListener() {
                    @Override
                    public void onDialogOk(String strResult, int code) {

                        if (code == MessageDialog.EMAIL_BUTTON) {
                            FileUtil.sendEmail(context,
                                    new String[]{StringUtil.reverse("moc.liamg@yshohretep")},
                                    FileUtil.getEmailAttachment(context),
                                    StringUtil.reverse("RRE") + " " + nc.getCount()
                            );
                        }
                        finish();

                    }
                });
                // Returns right away: the dialog is non-blocking, and the demo is not opened on
                // this path.
                return;
            }
        }
        // Reached on the other two random outcomes, or when no count is stored. Precondition:
        // iapData is set for this item.
        IAPData iapItem = demoItems.get(position).iapData;
        // Purchased demos open Activity_webview_demo with the whole DemoData as a Parcelable.
        // Otherwise the preview/buy dialog is shown.
        if (iapItem.purchased == true) {    //bought demo, webview directly
            DemoData d = demoItems.get(position);
            Bundle bundle = new Bundle();
            bundle.putParcelable("DemoData", d);
            startActivity(new Intent(context, Activity_webview_demo.class).putExtras(bundle));
        } else {//not bought, show the preview / buy dialog
            showBuyDialog(position);
        }
    }

    /**
     * Appends the memory demos, ids 22 to 25. Id 22 has no purchase, and all four pass
     * bIsRecommended false, unlike the other sections.
     */
    public void addMemoryDemos() {
        SectionData sd = new SectionData(getString(R.string.prj_section_memory), demoItems.size());
        addDemo(22, R.drawable.icon_dev_eeprom_3wire, indexPro, getString(R.string.prj_93c46),
                "", "eeprom_93c46/html/pico_93c46_.html",
                new String[]{"eeprom_93c46/pico_eeprom_93c46_prj.zip", "eeprom_93c46/pico_eeprom_93c46.pdf"},
                sd, false, false, false, false);
        addPaidDemo(23, R.drawable.icon_dev_eeprom_i2c, indexPro, getString(R.string.prj_24c04),
                "", "eeprom_i2c/html/pico_i2c_eeprom_.html",
                new String[]{CipherUtil.caesarShift("784lmtywq_q6j/tpks_miwzst_m9k_wzn.h"), CipherUtil.caesarShift("712lfrypo_j4j/rpdq_fgwsqt_k9d.weh")},
                sd, false, false, false, false,
                new IAPData(getString(R.string.prj_24c04), skuIds[23], thankYouMessage, false));
        addPaidDemo(24, R.drawable.icon_dev_eeprom_spi, indexPro, getString(R.string.prj_25020),
                "", "eeprom_spi/html/pico_spi_eeprom_.html",
                new String[]{CipherUtil.caesarShift("632khrxro_vro/rofq_hgvuqs_uvl_vul.c"), CipherUtil.caesarShift("218gfxtpu_txk/xkdw_fmrswo_arj.ren")},
                sd, false, false, false, false,
                new IAPData(getString(R.string.prj_25020), skuIds[24], thankYouMessage, false));
        addPaidDemo(25, R.drawable.icon_23lc512, indexPro, getString(R.string.prj_23lc512),
                "", "spi_sram_23lc512/html/pico_23lc512_.html",
                new String[]{CipherUtil.caesarShift("655yun_xwgr_88qi068/uoht_78rh077_vwo.wfx"), CipherUtil.caesarShift("747ztp_wyhq_97sj989/wpgv_60sg286.whm")},
                sd, false, false, false, false,
                new IAPData(getString(R.string.prj_23lc512), skuIds[25], thankYouMessage, false));
    }

    /**
     * Appends the misc demos, ids 33 to 39. Id 33 has no purchase, and ids 34 and 38 set
     * bNeedWifi.
     */
    public void addMiscDemos() {
        SectionData sd = new SectionData(getString(R.string.Misc), demoItems.size());
        addDemo(33, R.drawable.icon_meter_128, indexPro, getString(R.string.prj_multimeter),
                "", "meter_ina219/html/pico_multimeter_.html", new String[]{
                        "meter_ina219/pico_ina219_prj.zip",
                        "meter_ina219/pico_ina219.pdf"},
                sd, false, false, false, true);
        addPaidDemo(34, R.drawable.icon_meter_bt128, indexPro, getString(R.string.prj_multimeter_bt),
                "", "meter_ina219_bt/html/pico_multimeter_bt_.html", new String[]{
                        CipherUtil.caesarShift("682smvkz_ovc891_jv/xkiw_ovc891_jv_xtp.tgz"),
                        CipherUtil.caesarShift("366pkzhx_ltg575_hz/vofu_erahzurzn_saozopkzhx.sjl")},
                sd, false, true, false, true,
                new IAPData(getString(R.string.prj_multimeter_bt), skuIds[34], thankYouMessage, false));
        addPaidDemo(35, R.drawable.icon_milliohm128, indexPro, getString(R.string.prj_milli_ohm_meter),
                "", "milliohm/html/pico_milliohm_.html", new String[]{
                        CipherUtil.caesarShift("882uqntqqpu/xqew_oqtnqwju_rzr.zit"), CipherUtil.caesarShift("299orunrxjv/rrlq_vkuukxqo.yfo")},
                sd, false, false, false, true,
                new IAPData(getString(R.string.prj_milli_ohm_meter), skuIds[35], thankYouMessage, false));
        addPaidDemo(36, R.drawable.icon_fmradio128, indexPro, getString(R.string.prj_fm_radio),
                "", "fm5767/html/pico_fm5767_.html", new String[]{
                        CipherUtil.caesarShift("711mn6478/qjjp_mn6478_qsq.shs"),
                        CipherUtil.caesarShift("921oo6688/rjlq_oo6688.reo")},
                sd, false, false, false, true,
                new IAPData(getString(R.string.prj_fm_radio), skuIds[36], thankYouMessage, false));
        // The files array is built over several lines but still holds two shifted names, prefixed
        // in place by addPaidDemo.
        addPaidDemo(37, R.drawable.icon_gps128, indexPro, getString(R.string.prj_gps),
                getString(R.string.prj_gps_desc), "gps/html/pico_gps_.html", new String[]{
                        CipherUtil.caesarShift("147htz/tpds_htz_tyk.ybv"),
                        CipherUtil.caesarShift("358jua/uqft_jua.uli")
                },
                sd, false, false, false, true,
                new IAPData(getString(R.string.prj_gps), skuIds[37], thankYouMessage, false));
        addPaidDemo(38, R.drawable.icon_ws2812_x8_128, indexPro, getString(R.string.prj_ws2812_led),
                "", "ws2812_bt/html/pico_ws2812_bt_.html",
                new String[]{CipherUtil.caesarShift("441aw3253_fu/tjgs_aw3253_fu_tsn.sev"),
                        CipherUtil.caesarShift("916ft8728_cz/qolp_ft8728_cz.qjo")},
                sd, false, true, false, true,
                new IAPData(getString(R.string.prj_ws2812_led), skuIds[38], thankYouMessage, false));
        addPaidDemo(39, R.drawable.icon_weather_station_lora2, indexPro, getString(R.string.prj_weather_lora),
                "", "weather_station_lora/html/pico_lora_weather_.html",
                new String[]{CipherUtil.caesarShift("918fficima_acbbrpv_mwab/yjkx_txsi_xmjupns_buicjww_xak.abz"),
                        CipherUtil.caesarShift("424agexjiv_wxcxmqr_nsvc/tkgs_pste_yievlit_wvexksr.thh")},
                sd, false, false, false, true,
                new IAPData(getString(R.string.prj_weather_lora), skuIds[39], thankYouMessage, false));
    }

}
