/*
 * Writes a MicroPython test script that defines and prints custom characters on an I2C character
 * LCD, and packs it with helper files into a zip. writeScript assembles the whole script in
 * memory, with one custom_char line and one putchar line per icon, then checks storage and writes
 * the text as UTF-8. exportZip copies bundled assets into the work directory and zips them
 * together with the script file. The script must therefore already be written at the
 * work-directory path that exportZip expects.
 */
package app.toolbox.lcm;

import android.content.Context;
import android.util.Log;

import com.norritec.act_toolbox.character_lcm.CustomIconData;
import com.norritec.pico_workshop.Myapp;

import app.util.AssetCopier;
import app.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * LCM 5x8 custom character(i2c interface) code generator and export MicroPython script
 */
public class LcmScriptExporter
{
    final String logTag = "pico";

    ///region public function
    public LcmScriptExporter()
    {

    }

    /**
     * Generate micropyhon script
     *
     * @param filename file name to save. example : /mnt/sdcard/aaa.py
     * @param items    custom icon content
     * @return 0 = success, -1 = write error (logged), -2 = sdcard not mounted
     */
    public int writeScript(Myapp app, String filename, ArrayList items)
    {
        StringBuilder sb = new StringBuilder();
        CustomIconData custom_icon;
        String output;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date_str = sdf.format(System.currentTimeMillis());
        //-------------------------- header ---------------------------------
        sb.append("#=================================================================\r\n");
        sb.append("# Project : I2C LCM (PCF8574 + HD44780 character LCD ) custom icon\r\n");
        sb.append("#         : \r\n");
        sb.append("# Date    : 2021-02-01\r\n");
        sb.append("# Version : 1.0\r\n");
        sb.append("#\r\n");
        sb.append("# Note:\r\n");
        sb.append("# This program is distributed in the hope that it will be useful,\r\n");
        sb.append("# but WITHOUT ANY WARRANTY : without even the implied warranty of \r\n");
        sb.append("# MERCHANTABILITY or FITNESS FOR A PARTICULAR PURPOSE\r\n");
        sb.append("#\r\n");
        sb.append("# Board : Raspberry Pi Pico\r\n");
        sb.append("#\r\n");
        sb.append("#=================================================================\r\n");

        sb.append("\r\n");
        sb.append("from machine import Pin,I2C\r\n");
        sb.append("from i2c_lcd import I2cLcd\r\n");
        sb.append("import time\r\n");
        sb.append("import utime\r\n");
        sb.append("\r\n");
        sb.append("# The PCF8574 has a jumper selectable address: 0x20 - 0x27\r\n");
        sb.append("DEFAULT_I2C_ADDR = 0x3f\r\n");
        sb.append("\r\n");
        sb.append("#=================================================================\r\n");
        sb.append("\r\n");
        sb.append("def test_lcm(i2c, i2c_adr):\r\n");
        sb.append(" \r\n");
        sb.append("    lcd = I2cLcd(i2c ,i2c_adr, 2, 16)\r\n");
        sb.append("    lcd.hide_cursor()\r\n");
        sb.append("    lcd.putstr(\"Custom icon\")\r\n");
        sb.append("    time.sleep(3)\r\n");
        sb.append(" \r\n");
        sb.append("    # custom icon\r\n");
        sb.append("    lcd.move_to(0,1)\r\n");
        //-------------------- lcd.custom_char
        for (int i = 0; i < items.size(); i++)
        {

            custom_icon = (CustomIconData) items.get(i);
            output = "    lcd.custom_char(%d, bytearray([%s])) # %s";
            // getPatternText supplies the bytearray contents, and the icon name follows as a
            // Python comment; Locale.US keeps the %d digits ASCII.
            output = String.format(Locale.US, output, i, custom_icon.getPatternText(), custom_icon.name);
            sb.append(output + "\r\n");
        }
        //------------------------lcd.putchar
        for (int i = 0; i < items.size(); i++)
        {
            // The second pass prints the characters in the same order, at the position chosen by
            // move_to(0,1).
            custom_icon = (CustomIconData) items.get(i);
            output = "    lcd.putchar(chr(%d))";
            output = String.format(Locale.US, output, i);
            sb.append(output + "\r\n");
        }

        //------------------------- trailer

        sb.append(" \r\n");
        sb.append("if __name__ == \"__main__\":\r\n");
        // The generated entry point uses I2C bus 0, with SCL on GPIO 9 and SDA on GPIO 8, at 100
        // kHz.
        sb.append("    i2c = I2C(0, scl=Pin(9), sda=Pin(8), freq=100000) #100kHz\r\n");
        sb.append("    test_lcm(i2c, DEFAULT_I2C_ADDR) \r\n");

        // The mount check comes after the text is built, so a missing card returns -2 without
        // touching the file system.
        if (FileUtil.isSdCardMounted() == false)
        {
            return -2;
        }
        //---------------- create folder
        File f = new File(app.getExportDir());
        // Creates the export directory tree; the result is ignored, and a failure shows up later
        // as a write exception.
        f.mkdirs();
        //---------------- Generate file
        try
        {
            File file = new File(filename);
            file.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try
            {
                OutputStreamWriter osw = new OutputStreamWriter(fileOutputStream, "UTF-8");
                osw.append(sb.toString());
                osw.close();
            }
            finally
            {
                // Closing the raw stream in finally releases the file even when the writer throws;
                // a second close after osw.close has no effect.
                fileOutputStream.close();
            }
        }
        catch (Exception e)
        {
            // Any failure, including one from createNewFile or the encoding step, is logged and
            // reported as -1.
            Log.v(logTag, e.getMessage());
            return -1;
        }
        return 0;
    }

    /**
     * Export zip file to sdcard
     */
    public void exportZip(Myapp myapp, Context context, String fn_zip)
    {
        ArrayList<String> file_path = new ArrayList<>();
        String output;
        String[] filename = {
                "i2c_api.py",
                "i2c_lcd.py",
                "pico_i2c_lcm_cir.png",
                "pico_i2c_lcm_custom_icon.pdf"
        };
        int i;
        for (i = 0; i < filename.length; i++)
        {
            //-- copy from assets to internal storage
            String str = "custom_icon_pico_codegen/" + filename[i];
            String[] param = new String[2];
            param[0] = myapp.getWorkDir() + "/" + filename[i];
            param[1] = param[0];
            output = param[0];
            // Any earlier copy at that path is removed before the asset is copied in.
            new File(output).delete();
            AssetCopier.copyAsset(context, str, output);
            Log.d(logTag, "gen_zip_file: " + str);
            // The scan list repeats the same path in both slots; the zip is scanned the same way
            // below.
            FileUtil.scanFiles(context, param);
            file_path.add(output);
        }
        // The script is not generated here; it is expected at this work-directory path, written
        // beforehand by writeScript.
        file_path.add(myapp.getWorkDir() + "/pico_i2c_lcm_custom_icon.py");
        FileUtil.zipFiles(context, file_path, fn_zip);
        FileUtil.scanFiles(context, new String[]{fn_zip, fn_zip});
    }
    ///endregion

}
