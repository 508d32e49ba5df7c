/*
 * Edits a text snippet and shows a styled preview of it. Each change in the EditText is copied to
 * the preview. A seek bar sets the preview size from 20 to 200 sp, and buttons set the typeface,
 * text colour and shadow colour. initData reads the launch extras and then fills the views. There
 * are two ways out. Confirming returns the TextItem with its Txt set under "intent_value". Sharing
 * renders the preview to a bitmap, saves it on a worker thread and returns the processed path
 * string under the same key. The @BindView fields are filled by EditTextActivity_ViewBinding.
 */
package com.ps.npc.www.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.colorpicker.ColorPickerView;
import com.colorpicker.builder.ColorPickerClickListener;
import com.jyx.uitl.DisplayUtil;
import com.jyx.uitl.ImageSaver;
import com.jyx.uitl.ToastUtil;
import com.ps.npc.www.R;
import com.ps.npc.www.model.TextItem;
import com.ps.npc.www.listeners.ResultListener;

import java.io.IOException;

public class EditTextActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_contentview)
    EditText ContentView;
    /**
     * Starts as opaque white. It is overwritten with the preview's current colour before the
     * picker opens and with the picked colour on OK.
     */
    int textColor = Color.parseColor("#ffffff");
    /**
     * Starts transparent. It is updated when the shadow picker opens and when a colour is
     * confirmed.
     */
    int shadowColor = Color.TRANSPARENT;

    /**
     * Fallback text for the editor when no TextItem is passed. It is "" if the intent_mark extra
     * is absent.
     */
    String intentMark;
    @BindView(R.id.txt_title)
    TextView titleView;
    @BindView(R.id.dispaly_txt)
    TextView dispalyTxt;
    @BindView(R.id.sb_fontsize)
    SeekBar seekBarfontView;

    /**
     * The item being edited. It comes from the launch intent, or is created on confirm, and is
     * returned whole in the result.
     */
    private TextItem newsData;

    /**
     * Uses peekDecorView, which gives null instead of creating a decor view. If the window has
     * none, there is no keyboard to hide and the call is skipped.
     */
    private void hideKeyboard() {
        // 虚拟键盘隐藏
        View v = getWindow().peekDecorView();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Marked for API 26 because SeekBar.setMin exists only from that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void initViews() {
        titleView.setText(R.string.txt_add_but);
        // A passed TextItem's text wins over the intent_mark text.
        if (newsData != null)
            ContentView.setText(newsData.Txt);
        else
            ContentView.setText(intentMark);
        seekBarfontView.setMax(200);
        seekBarfontView.setMin(20);
        // The preview's size in pixels divided by scaledDensity gives sp; for example, 42 px at
        // density 3 gives 14. That value is outside 20..200, so the seek bar clamps it to 20. The
        // listener is attached afterwards, so this setup does not resize the preview.
        seekBarfontView.setProgress((int) (dispalyTxt.getTextSize() / getResources().getDisplayMetrics().scaledDensity));
        seekBarfontView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setTextSize with no unit uses sp, so the progress value is used directly as the
                // font size in sp.
                dispalyTxt.setTextSize(progress);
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
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Copies the whole editor text on every change, so the preview always matches the
                // editor.
                dispalyTxt.setText(ContentView.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
        });

    }

    /**
     * Opens a colour wheel seeded with currentColor. Changing the selection does nothing. Only OK
     * applies the colour to the preview and stores it in textColor; Cancel leaves both as they
     * were.
     */
    private void showTextColorDialog(int currentColor) {
        final AlertDialog dialog = com.colorpicker.builder.ColorPickerDialogBuilder.with(this)
                .setTitle(getString(R.string.txt_theme))
                .initialColor(currentColor)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new com.colorpicker.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int newColor) {
                    }
                }).setPositiveButton(getText(R.string.txt_btn_ok), new ColorPickerClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, final int pickedColor, final Integer[] pickedColors) {
                        textColor = pickedColor;
                        dispalyTxt.setTextColor(pickedColor);
                    }
                }).setNegativeButton(getString(R.string.txt_btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                    }
                }).build();
        dialog.show();
        // AlertDialog buttons exist only after show(), so they are coloured after the dialog is
        // shown.
        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setTextColor(Color.parseColor("#2baf2b"));
        Button button2 = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        button2.setTextColor(Color.parseColor("#e51c23"));


    }

    /**
     * Works like the text colour picker, but OK sets a shadow with radius 5 and a 5,5 offset in
     * the picked colour and stores it in shadowColor.
     */
    private void showShadowColorDialog(int currentColor) {
        final AlertDialog dialog = com.colorpicker.builder.ColorPickerDialogBuilder.with(this)
                .setTitle(getString(R.string.txt_theme))
                .initialColor(currentColor)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new com.colorpicker.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int newColor) {
                    }
                }).setPositiveButton(getString(R.string.txt_btn_ok), new ColorPickerClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, final int pickedColor, final Integer[] pickedColors) {
                        shadowColor = pickedColor;
                        dispalyTxt.setShadowLayer(5, 5, 5, pickedColor);
                    }
                }).setNegativeButton(getString(R.string.txt_btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                    }
                }).build();
        dialog.show();
        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setTextColor(Color.parseColor("#2baf2b"));
        Button button2 = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        button2.setTextColor(Color.parseColor("#e51c23"));
    }

    @Override
    public void initData() {
        // The intent_value extra must hold a TextItem, because it is cast directly. Without the
        // extra, newsData stays null and the intent_mark text is used.
        Object object = getIntent().hasExtra("intent_value") ? getIntent().getSerializableExtra("intent_value") : null;
        newsData = object != null ? ((TextItem) object) : null;
        intentMark = getIntent().hasExtra("intent_mark") ? getIntent().getStringExtra("intent_mark") : "";
        initViews();
    }

    @Override
    public void setLightStatusBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Calls come from the seven click views wired in EditTextActivity_ViewBinding, each a
     * debounced listener forwarding here.
     */
    @OnClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share:
                hideKeyboard();
                // Sharing is refused with a toast when the editor is empty, because there would be
                // nothing to render.
                if (DisplayUtil.isEmpty(ContentView.getText().toString())) {
                    ToastUtil.show(EditTextActivity.this, R.string.warn_input_shaep_txt, 2000);
                    return;
                }
                // The preview is captured on the main thread. Only saving and later handling run
                // on the new thread.
                Bitmap bmp = getViewBitmap(dispalyTxt);
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            // The file name joins the current millisecond with a fixed suffix, so
                            // each share gets its own file.
                            String filePathString = new ImageSaver().saveBitmap(EditTextActivity.this, String.valueOf(System.currentTimeMillis()) + "shaep_txt", bmp);
                            BaseActivity.handleSavedImage(filePathString, new ResultListener() {
                                @Override
                                public void onResult(final Object obj) {
                                    Intent intent = new Intent();
                                    intent.putExtra("intent_value", obj.toString());
                                    EditTextActivity.this.setResult(RESULT_OK, intent);
                                    finish();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
                break;
            case R.id.txt_ok: {
                String tmpLableTxt = ContentView.getText().toString();
                // A new TextItem is made before the empty check, so a refused empty entry still
                // leaves newsData set.
                if (newsData == null)
                    newsData = new TextItem();
                if (DisplayUtil.isEmpty(tmpLableTxt)) {
                    ToastUtil.show(this, R.string.warn_input_shaep_txt, 2000);
                    return;
                }
                newsData.Txt = tmpLableTxt;
                hideKeyboard();
                Intent intent = new Intent();
                // The item is returned whole as a Serializable extra, and the caller reads it
                // under intent_value.
                intent.putExtra("intent_value", newsData);
                setResult(RESULT_OK, intent);
                finish();
                break;
            }
            case R.id.txt_close:
                hideKeyboard();
                finish();
                break;
            case R.id.txt_font_default:
                dispalyTxt.setTypeface(Typeface.DEFAULT);
                break;
            case R.id.txt_font_bold:
                dispalyTxt.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case R.id.txt_font_monospace:
                dispalyTxt.setTypeface(Typeface.MONOSPACE);
                break;
            case R.id.txt_color_font:
                // Seeds the picker with the preview's current text colour so that OK without a
                // change keeps it.
                textColor = dispalyTxt.getCurrentTextColor();
                showTextColorDialog(textColor);
                break;
            case R.id.txt_color_shadow:
                // The shadow picker starts from the preview's text colour, not from the last
                // shadow colour.
                shadowColor = dispalyTxt.getCurrentTextColor();
                showShadowColorDialog(shadowColor);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The menu save builds the same RESULT_OK intent with the TextItem as the txt_ok
            // button does.
            case R.id.btn_save:
                String tmpLableTxt = ContentView.getText().toString();

                if (newsData == null)
                    newsData = new TextItem();
                if (DisplayUtil.isEmpty(tmpLableTxt))
                    finish();
                newsData.Txt = tmpLableTxt;
                hideKeyboard();
                Intent intent = new Intent();
                intent.putExtra("intent_value", newsData);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutId() {
        // The layout holds every id bound in EditTextActivity_ViewBinding; a missing one makes
        // binding throw.
        return R.layout.activity_edittext2;
    }
}
