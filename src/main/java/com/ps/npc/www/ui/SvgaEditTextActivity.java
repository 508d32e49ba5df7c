/*
 * Edits one text item that arrives as an EditItem. The user types text, picks a colour and sets a
 * font size, and a sample TextView previews each change. initData reads the item from the intent
 * and works out the starting colour, then calls initViews, which needs textData to be non-null.
 * Size changes and colour picks are written straight into that same EditItem. Saving returns it to
 * the caller through setResult under the key intent_value.
 */
package com.ps.npc.www.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.colorpicker.ColorPickerView;
import com.colorpicker.OnColorSelectedListener;
import com.colorpicker.builder.ColorPickerClickListener;
import com.colorpicker.builder.ColorPickerDialogBuilder;
import com.jyx.uitl.DisplayUtil;
import com.jyx.uitl.ToastUtil;
import com.ps.npc.www.R;
import com.ps.npc.www.ad.NativeAdLoader;
import com.ps.npc.www.model.EditItem;

public class SvgaEditTextActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound by SvgaEditTextActivity_ViewBinding, so it is null until the binding runs and again
     * after unbind.
     */
    @BindView(R.id.edittext)
    EditText ContentView;

    @Override
    public int getLayoutId() {
        return R.layout.c_txt_edit;
    }
    /**
     * The item being edited; it is read from the intent, then mutated in place by the size slider,
     * the colour dialog and Save.
     */
    private EditItem textData;
    /**
     * peekDecorView returns null while the window has no decor yet; in that case there is no
     * window token to hide the soft input from, so nothing is done.
     */
    private void hideKeyboard() {
        View view = getWindow().peekDecorView();//隐藏软键盘
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    @BindView(R.id.textsample)
    TextView dispalyTxt;


    @BindView(R.id.title)
    TextView titleView;


    @BindView(R.id.seekbar)
    SeekBar seekBarfontView;
    /**
     * Called only from initData, after textData has been checked for null, so the textData.size
     * reads below are safe.
     */
    private void initViews() {

        titleView.setText(R.string.add_text);
        // The editor gets the item's text before the TextWatcher below is registered, so this
        // initial text does not reach the preview; only later edits do.
        if (textData != null) {
            ContentView.setText(textData.text);
        }
        try {
            dispalyTxt.setTextColor(textColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The slider covers about 10 sp either side of the item's size. For size 20 that is 10..30
        // on API 26 and later, and 0..30 on older devices, where setMin does not exist.
        seekBarfontView.setMax(textData.size+10);

        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            seekBarfontView.setMin(textData.size-10);
        }

        // Seeded from the preview's current text size, which getTextSize reports in pixels, so it
        // is converted to sp first. setProgress clamps it into the range above.
        seekBarfontView.setProgress(Math.round(dispalyTxt.getTextSize() / getResources().getDisplayMetrics().scaledDensity));
        // Registered after setProgress, so seeding the slider does not write to textData.size;
        // only later moves do.
        seekBarfontView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setTextSize(float) treats the value as sp, which matches the unit used to seed
                // the progress.
                dispalyTxt.setTextSize(progress);
                textData.size=progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        ContentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                dispalyTxt.setText(ContentView.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Hands the ad_view container to NativeAdLoader so an ad can be shown below the editor.
        LinearLayout adView = (LinearLayout) findViewById(R.id.ad_view);
        NativeAdLoader adLoader = new NativeAdLoader();
        adLoader.showNativeAd(adView, this, "YOUR_NATIVE_AD_ID");

    }

    @Override
    public void initData() {
        // With no keyView1 extra, or an extra that is not a usable EditItem, textData stays null
        // and the screen closes before any view is set up.
        EditItem textData2 = null;
        if (getIntent().hasExtra("keyView1")) {
            textData2 = (EditItem) getIntent().getSerializableExtra("keyView1");
        }
        textData = textData2;
        if (textData == null) {
            this.finish();
            return;
        }
        // A non-zero loaclColor wins, because the colour dialog stores its pick there. Otherwise a
        // hex string without a leading # is prefixed and parsed: for example "ff0000" becomes
        // #ff0000. A string that already starts with # leaves the white default in place.
        if (textData.loaclColor != 0) {
            textColor = textData.loaclColor;
        } else if (!TextUtils.isEmpty(textData.color)) {
            if (!textData.color.startsWith("#")) {
                try {
                    textColor = Color.parseColor("#" + textData.color);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        initViews();
    }

    @Override
    public void setLightStatusBar() {
        // The light status bar flag makes the status bar icons dark.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Starting text colour (white) when the item carries no usable colour; the colour dialog also
     * opens on it.
     */
    int textColor = Color.parseColor("#ffffff");
    int flag = 0;

    @Override
    @OnClick({R.id.back, R.id.select_color, R.id.Save, R.id.font})
    public void onClick(View v) {
        // The binding wires only back, select_color, Save and font to this method.
        switch (v.getId()) {
            case R.id.font:
                // Opens FontActivity without asking for a result, so nothing it does is read back
                // here.
                Intent intent=new Intent();
                intent.setClass(this,FontActivity.class);
                startActivity(intent);

                break;
            case R.id.FontMicrofr:
                dispalyTxt.setTypeface(Typeface.MONOSPACE);
                break;
            case R.id.FontFix:
                dispalyTxt.setTypeface(Typeface.DEFAULT_BOLD);
                break;

            case R.id.FontSans:
                dispalyTxt.setTypeface(Typeface.DEFAULT);
                break;
            case R.id.back: {
                hideKeyboard();
                this.finish();
            }
            break;
            case R.id.select_color:
                showColorPicker(textColor);
                break;
            case R.id.Save:
                // Edits go back to the caller only through the result intent. When
                // DisplayUtil.isEmpty reports the text empty, a toast is shown and the screen
                // stays open.
                String text = ContentView.getText().toString();
                if (textData == null) {
                    textData = new EditItem();
                }
                boolean flag = DisplayUtil.isEmpty(text);
                if (flag) {
                    ToastUtil.show(this, R.string.add_text_empty_text, 2000);
                    return;
                }
                textData.text = text;
                hideKeyboard();
                Intent intent_ = new Intent();
                intent_.putExtra("intent_value", textData);
                setResult(Activity.RESULT_OK, intent_);
                finish();

                break;
        }
    }


    /**
     * onColorSelected ignores wheel movement. Only the positive button applies a colour, storing
     * it in textColor, the preview and textData.loaclColor so that the next initData prefers it.
     * Cancel leaves everything as it was.
     */
    private void showColorPicker(int originalColor) {
        ColorPickerView.WHEEL_TYPE COLORS = ColorPickerView.WHEEL_TYPE.FLOWER;
        int NUMBER_COLUMNS = 12;
        AlertDialog dialog = ColorPickerDialogBuilder
                .with(this)
                .setTitle(getString(R.string.color_text))
                .initialColor(originalColor)
                .wheelType(COLORS)
                .density(NUMBER_COLUMNS)
                .setOnColorSelectedListener(
                        new OnColorSelectedListener() {

                            @Override
                            public void onColorSelected(int newColor) {
                            }
                        }
                )
                .setPositiveButton(getText(R.string.ok), new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int selectedColor, Integer[] allColors) {
                        textColor = selectedColor;
                        dispalyTxt.setTextColor(selectedColor);
                        textData.loaclColor = textColor;

                    }
                }).setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // do nothing
                            }
                        })
                .build();

        dialog.show();
        // AlertDialog creates its buttons only when shown, so they are tinted after show().
        Button btnPosi = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btnPosi.setTextColor(Color.parseColor("#2baf2b"));
        Button btnNe = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        btnNe.setTextColor(Color.parseColor("#e51c23"));

    }

@Override
public  boolean  onOptionsItemSelected(MenuItem item){

        switch (item.getItemId()){
            case android.R.id.home:
                this.finish();
            break;
            // Same path as Save, except that empty text calls finish. The code then carries on, so
            // the result is still set with the empty text.
            case R.id.ok:

                String text = ContentView.getText().toString();
                if (textData == null) {
                    textData = new EditItem();
                }
                boolean flag = DisplayUtil.isEmpty(text);
                if (flag) {
                    this.finish();
                }
                textData.text = text;
                hideKeyboard();
                Intent intent_ = new Intent();
                intent_.putExtra("intent_value", textData);
                setResult(Activity.RESULT_OK, intent_);
                finish();

                break;
        }

    return  super.onOptionsItemSelected(item);
}
}
