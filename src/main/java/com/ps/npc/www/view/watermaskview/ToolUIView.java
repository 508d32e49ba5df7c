/*
 * Bottom dialog that restyles one bound TextView. Two seek bars set its text size in sp and its
 * rotation. Buttons switch the typeface, open color wheels for the text color and the shadow, open
 * a text editor dialog, or launch a separate screen with the current text. bindTextView must run
 * before any of these controls is used, because the bars get their listeners there and every style
 * action writes to the field it sets. Edited text comes back through onDataChanged, because this
 * dialog registers itself as the editor's listener.
 */
package com.ps.npc.www.view.watermaskview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.colorpicker.ColorPickerView;
import com.colorpicker.OnColorSelectedListener;
import com.colorpicker.builder.ColorPickerClickListener;
import com.colorpicker.builder.ColorPickerDialogBuilder;
import com.ps.npc.www.R;
import com.ps.npc.www.ui.BaseDialog;
import com.ps.npc.www.ui.invitation.TxtPushActivity;
import com.tdpanda.npclib.www.util.LogUtil;

public class ToolUIView extends BaseDialog implements DataListener {
    @BindView(R.id.seekBarfontView)
    SeekBar seekBarfontView;

    @BindView(R.id.seekBarrote)
    SeekBar seekBarrote;

    DataListener listener;
    /**
     * Set by bindTextView and null until then.
     */
    TextView textView;
    /**
     * Last confirmed text color. It is reset to the view's current color each time the picker
     * opens.
     */
    int textColor = Color.parseColor("#ffffff");
    /**
     * Shadow color last confirmed. The shadow picker is seeded from the text color, not from this
     * value.
     */
    int shadowColor = 0;
    public ToolUIView(@NonNull Activity context) {
        super(context);
    }






    /**
     * Only the positive button changes the view. Live selection is ignored, and cancel leaves
     * everything as it was.
     */
    private void showTextColorPicker(int color) {
        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder
                .with(activity)
                .setTitle(activity.getString(R.string.toggle_preset))
                .initialColor(color)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                    }
                })
                .setPositiveButton(activity.getText(R.string.yes), new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        textColor = selectedColor;
                        textView.setTextColor(textColor);
                    }
                })
                .setNegativeButton(activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        AlertDialog dilog=builder.build();
        dilog.show();
        // The buttons are colored after show() because they exist only once the dialog is shown;
        // getButton returns null before that.
        dilog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#2baf2b"));
        dilog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#e51c23"));

    }

    private void showShadowColorPicker(int color) {
        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder
                .with(activity)
                .setTitle(activity.getString(R.string.toggle_preset))
                .initialColor(color)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                    }
                })
                .setPositiveButton(activity.getString(R.string.yes), new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        shadowColor = selectedColor;
                        // Applies a shadow of radius 10, offset 10 px right and 10 px down, in the
                        // chosen color. Each confirm replaces the previous shadow.
                        textView.setShadowLayer(10, 10, 10, shadowColor);
                    }
                })
                .setNegativeButton(activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        AlertDialog dilog = builder.build();
        dilog.show();
        dilog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#2baf2b"));
        dilog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#e51c23"));
    }

    /**
     * Unlike the image dialog, touching outside closes this one. Nothing here needs the text view,
     * so it can run before binding.
     */
    @Override
    protected void initView() {
        setBottomGravity();
        setFullWidth();
        setCanceledOnTouchOutside(true);

    }

    /**
     * NewApi is suppressed for SeekBar.setMin, which exists only from API 26.
     */
    @SuppressLint("NewApi")
    public void bindTextView(TextView v) {
        textView = v;
        v.getTextSize();
        LogUtil.LogError("ToolUIView", textView.getTextSize() + "========");
        seekBarfontView.setMax(100);
        seekBarfontView.setMin(9);
        // Range is 9–100. getTextSize returns pixels, converted here to sp and truncated to int,
        // so 42.6 sp starts the bar at 42; values outside the range are clamped.
        seekBarfontView.setProgress((int) (textView.getTextSize()
                / textView.getResources().getDisplayMetrics().scaledDensity));
        seekBarfontView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setTextSize(float) takes sp, the same unit the starting position was converted
                // to. The first move therefore continues from the shown size, apart from the
                // truncated fraction.
                textView.setTextSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekBarrote.setMax(360);
        seekBarrote.setMin(0);
        LogUtil.LogError("ToolUIView", "==getRotation==" + textView.getRotation());
        // Rotation is truncated and clamped to 0 to 360, so 45.7° starts the bar at 45 and a
        // negative rotation starts it at 0. Each move sets the rotation directly in degrees.
        seekBarrote.setProgress((int) textView.getRotation());
        seekBarrote.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textView.setRotation(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    /**
     * Receives data from listeners this dialog is registered with, such as the editor opened
     * below. The whole text is replaced with data.toString(), and the call is ignored before a
     * view is bound.
     */
    @Override
    public void onDataChanged(Object data) {
        if (null != textView) {
            textView.setText(data.toString());
        }
    }

    /**
     * Item changes carry nothing this dialog uses, so the call does nothing.
     */
    @Override
    public void onItemChanged(int position, Object data) {

    }


    /**
     * Every bound button lands here. All handled cases except close read or write textView.
     */
    @OnClick({R.id.closeButton,  R.id.background1Button, R.id.background2Button, R.id.background3Button,
            R.id.colorPickButton, R.id.transparentButton, R.id.editTextButton, R.id.pushButton, R.id.extraButton})
    public void onClick(android.view.View button) {
        switch (button.getId()) {
            case R.id.background1Button:
                textView.setTypeface(Typeface.DEFAULT);
                break;
            case R.id.background2Button:
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case R.id.background3Button:
                textView.setTypeface(Typeface.MONOSPACE);
                break;
            case R.id.colorPickButton:
                // The picker starts from the view's actual color, so a color set elsewhere becomes
                // the starting point.
                textColor = textView.getCurrentTextColor();
                showTextColorPicker(textColor);
                break;
            case R.id.transparentButton:
                // The shadow picker also starts from the text color, which overwrites the stored
                // shadow color before the dialog opens.
                shadowColor = textView.getCurrentTextColor();
                showShadowColorPicker(shadowColor);
                break;
            // Launches TxtPushActivity from the host activity with the current text under the key
            // intent_mark. Request code 600 routes any result to that activity, not to this
            // dialog.
            case R.id.pushButton:
                Intent intent = new Intent();
                intent.setClass(getContext(), TxtPushActivity.class);
                intent.putExtra("intent_mark", "" + textView.getText().toString());
                activity.startActivityForResult(intent, 600);
                break;
            case R.id.editTextButton:
                // Creates a new editor on each click, seeded with the current text, with this
                // dialog as its listener.
                EditViewUIView editText = new EditViewUIView(activity);
                editText.setToolOnclickListener(this);
                editText.setText(textView.getText().toString());
                editText.show();
                break;
            case R.id.closeButton:
                dismiss();
                break;
        }


    }


    public void setOnListener(DataListener listener) {
        this.listener = listener;
    }

    /**
     * The layout must contain every id the binding looks up, or binding fails.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_water_pic_uitem;
    }


}
