/*
 * Shows a modal dialog for editing output-file options. init inflates the layout and keeps a
 * private copy of the given OutputFileSettings, and showDialog fills the views from that copy and
 * wires the buttons. Toggling auto-increment updates the copy and switches which fields can be
 * edited. OK writes every view back into the copy, re-derives the file name, closes the dialog and
 * notifies the listener, while Cancel only closes it. init must run before showDialog, and
 * setListener must run before OK is pressed.
 */
package com.norritec.act_toolbox.glcd.chartool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;


import com.norritec.pico_workshop.R;

import app.util.AppUtil;
import dialog.OutputFileListener;

public class OutputFileDialog {
    Context context;
    Activity activity;
    AlertDialog.Builder dialogBuilder;
    View dialogView;
    String title;
    OutputFileSettings settings;
    EditText fileNameEdit;
    EditText baseFileNameEdit;
    EditText suffixEdit;
    CheckBox overwriteCheck;
    CheckBox autoIncrementCheck;
    CheckBox generateBinCheck;
    private OutputFileListener listener;
    /**
     * Static, so one value is shared by every dialog instance; OK passes it unchanged to the
     * listener.
     */
    public static int defaultFileIndex;

    public void init(Context c, Activity a, String t, OutputFileSettings settings) {
        this.context = c;
        this.activity = a;
        this.title = t;
        // Edits go to this copy, so the caller's object is not changed through the dialog.
        this.settings = settings.copy();

        dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(title);
        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView.
        dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_outputfile, null);
        dialogBuilder.setView(dialogView);
        fileNameEdit = (EditText) dialogView.findViewById(R.id.et_filename);
        baseFileNameEdit = (EditText) dialogView.findViewById(R.id.et_basefilename);
        suffixEdit = (EditText) dialogView.findViewById(R.id.et_suffix);
        overwriteCheck = (CheckBox) dialogView.findViewById(R.id.cb_overwrite);
        autoIncrementCheck = (CheckBox) dialogView.findViewById(R.id.cb_autoinc);
        generateBinCheck = (CheckBox) dialogView.findViewById(R.id.cb_genbin);
    }

    public void showDialog() {
        loadSettingsToViews();

        // Keeps the copy's flag in step with the box, because updateEnabledState reads the copy
        // and not the checkbox.
        autoIncrementCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settings.autoIncrement = isChecked;
                updateFileName();
                updateEnabledState();
            }
        });
        // The empty handler only makes the button exist. Its real click handler is set after
        // show(), which stops AlertDialog's automatic dismissal so the OK code decides when to
        // close.
        dialogBuilder.setPositiveButton(context.getString(R.string.OK), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        dialogBuilder.setNegativeButton(context.getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        final AlertDialog dialog = dialogBuilder.create();
        // The back key and outside taps do not close the dialog; only the two buttons do.
        dialog.setCancelable(false);
        dialog.show();
        // getButton returns null until the dialog has been shown, so this must come after show().
        Button btn_ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                settings.outputFileName = fileNameEdit.getText().toString();
                settings.baseFileName = baseFileNameEdit.getText().toString();
                // The suffix text is parsed through AppUtil.parseIntOr, with 1 passed as the
                // alternative value.
                settings.suffixIndex = AppUtil.parseIntOr(suffixEdit.getText().toString(), 1);
                settings.autoIncrement = autoIncrementCheck.isChecked();
                settings.overwriteExisting = overwriteCheck.isChecked();
                settings.generateBin = generateBinCheck.isChecked();
                // When auto-increment is on, this rebuilds outputFileName from base name and
                // suffix, replacing whatever was typed in the name field.
                settings.updateFileName();
                dialog.dismiss();
                // The listener must already be set. It receives an empty string and the shared
                // defaultFileIndex, not the settings object.
                listener.onDialogOk("", defaultFileIndex);
            }
        });
        Button btn_cancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void loadSettingsToViews() {
        // Enabled state is taken from the copy itself, so it does not depend on the checkbox
        // listener, which showDialog attaches after this call.
        updateEnabledState();
        fileNameEdit.setText(settings.outputFileName);
        baseFileNameEdit.setText(settings.baseFileName);
        suffixEdit.setText(String.format("%d", settings.suffixIndex));
        overwriteCheck.setChecked(settings.overwriteExisting);
        autoIncrementCheck.setChecked(settings.autoIncrement);
        generateBinCheck.setChecked(settings.generateBin);
    }

    /**
     * With auto-increment on, the base name and suffix are editable and the full name is derived
     * from them. With it off, only the full name can be edited.
     */
    public void updateEnabledState() {
        if (settings.autoIncrement) {
            baseFileNameEdit.setEnabled(true);
            suffixEdit.setEnabled(true);
            fileNameEdit.setEnabled(false);
        } else {
            baseFileNameEdit.setEnabled(false);
            suffixEdit.setEnabled(false);
            fileNameEdit.setEnabled(true);
        }
    }

    public void setListener(OutputFileListener listener) {
        this.listener = listener;
    }

    /**
     * Applies the same rule as OutputFileSettings.updateFileName to the copy: base "string" with
     * suffix 7 gives "string007". With auto-increment off, the name is left as it is.
     */
    public void updateFileName() {
        if (settings.autoIncrement) {
            settings.outputFileName = String.format("%s%03d", settings.baseFileName, settings.suffixIndex);
        }
    }
}
