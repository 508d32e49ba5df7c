/*
 * Full-screen drawing screen: a PaintView sized to the display is placed in canvasCont, and the
 * save button snapshots drawArea to a file. The saved path goes back through resultHandler message
 * 1, which sets RESULT_OK with the path in "intentkey_mark" and finishes. Undo discards the whole
 * PaintView and builds a new one, and the colour button opens a colour wheel whose OK sets the
 * paint colour.
 */
package com.ps.npc.www.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.colorpicker.ColorPickerView;
import com.colorpicker.OnColorSelectedListener;
import com.colorpicker.builder.ColorPickerClickListener;
import com.colorpicker.builder.ColorPickerDialogBuilder;
import com.jyx.uitl.ImageSaver;
import com.panda.npc.egpullhair.view.PaintView;
import com.ps.npc.www.R;

import java.io.IOException;

public class DrawTxtActivity extends AppCompatActivity implements View.OnClickListener{

    PaintView paintView;
    private int canvasWidth;
    private int canvasHeight;
    FrameLayout canvasContainer;
    RelativeLayout drawArea;

    /**
     * Only what == 1 sets a result and finishes; msg.obj must be non-null, because toString is
     * called on it.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent();
            if (msg.what == 1) {
                intent.putExtra("intentkey_mark", msg.obj.toString());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The content view gets the display's width and height explicitly. canvasWidth and
     * canvasHeight come from the display metrics and size every PaintView built by initPaintView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Display display = getWindowManager().getDefaultDisplay();
        int windowWidth = display.getWidth();
        int windowHeight = display.getHeight();
        View contentView = LayoutInflater.from(this)
                .inflate(R.layout.activity_drawtxt, null);
        setContentView(contentView, new ViewGroup.LayoutParams(windowWidth,windowHeight));

        DisplayMetrics dm2 = new DisplayMetrics();
        Display display2 = getWindow().getWindowManager().getDefaultDisplay();
        display2.getMetrics(dm2);

        canvasWidth = dm2.widthPixels;
        canvasHeight = dm2.heightPixels;

        canvasContainer = (FrameLayout) contentView.findViewById(R.id.canvasCont);
        contentView.findViewById(R.id.undoBtn).setOnClickListener(this);
        contentView.findViewById(R.id.backBtn).setOnClickListener(this);
        contentView.findViewById(R.id.saveBtn).setOnClickListener(this);
        contentView.findViewById(R.id.colorBtn).setOnClickListener(this);

        drawArea = findViewById(R.id.drawArea);

        initPaintView();
    }


    /**
     * The file name is the current milliseconds plus "shaep". If saving throws IOException, the
     * error is only printed and the activity stays open with no result; only flag 1 is acted on by
     * resultHandler.
     */
    public void saveAndReturn(Bitmap bitmap, int flag) {
        ImageSaver saver = new ImageSaver();
        try {
            String path = saver.saveBitmap(this, System.currentTimeMillis()+"shaep", bitmap);
            Message msg = new Message();
            msg.what = flag;
            msg.obj = path;
            resultHandler.sendMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clears every stroke at once rather than one step: the old view is cleared and
            // removed, then a fresh PaintView is added in its place.
            case R.id.undoBtn:
                paintView.clear();
                canvasContainer.removeView(paintView);
                initPaintView();
                break;
            case R.id.backBtn:
                finish();
                break;
            case R.id.saveBtn:
                // onClick already runs on the UI thread, so this runs at once, and both the
                // capture and the file write happen on that thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        saveAndReturn(captureView(drawArea), 1);
                    }
                });

                break;
            case R.id.colorBtn:
                // The dialog always starts at red_500, not at the colour currently in use.
                int initialcolor = ContextCompat.getColor(this,R.color.red_500);
                showColorPicker(initialcolor);
                break;
        }

    }

    /**
     * Each call creates a new view at the stored canvas size and gives it focus, so it receives
     * input right away.
     */
    private void initPaintView() {
        paintView = new PaintView(this, canvasWidth, canvasHeight);
        canvasContainer.addView(paintView);
        paintView.requestFocus();
    }

    /**
     * Same rendering as a draw into an ARGB_8888 bitmap; a view that is not laid out has zero
     * size, and createBitmap throws for that.
     */
    public Bitmap captureView(View view){
        if (view == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }


    /**
     * Only the positive button changes the paint colour; the selection listener and the negative
     * button do nothing.
     */
    private void showColorPicker(int initialcolor) {
        AlertDialog dialog;
        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder
                .with(DrawTxtActivity.this)
                .setTitle(getString(R.string.choose_color))
                .initialColor(initialcolor)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)// 设置color picker显示模式
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {

                    @Override
                    public void onColorSelected(int selectedColor) {
                    }
                })
                .setPositiveButton(getText(R.string.ok),
                        new ColorPickerClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                          int selectedColor, Integer[] allColors) {
                                paintView.setColor(selectedColor);
                            }
                        })
                .setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        });
        dialog = builder.build();
        dialog.show();
        // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE; the buttons exist
        // only after show(), so the colours are set here.
        dialog.getButton(-1).setTextColor(Color.parseColor("#2baf2b"));
        dialog.getButton(-2).setTextColor(Color.parseColor("#e51c23"));

    }

}
