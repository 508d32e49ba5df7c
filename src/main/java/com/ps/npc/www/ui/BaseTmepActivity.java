/*
 * Base activity for template screens. It fills an editor from intent extras, loads a background
 * image and blurs it, scales and composes bitmaps, and saves a snapshot of a view. bindViews reads
 * the mark extra and the header views. setupInput then wires the editor and calls setText, which
 * applies the mark text, then a string extra, then an ImageItem's text; each later non-empty
 * source overwrites the earlier one. saveView draws the view into a bitmap and writes it on a
 * worker thread. It then hands the path to the handler, which opens the preview screen.
 */
package com.ps.npc.www.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.jyx.uitl.ImageSaver;
import com.ps.npc.www.R;
import com.ps.npc.www.ad.BlurHelper;
import com.ps.npc.www.ad.EmptyStub;
import com.ps.npc.www.model.ChildInfo;
import com.ps.npc.www.model.ImageItem;
import com.ps.npc.www.view.XRelayoutView;

import java.io.IOException;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Base screen for the templates. bindViews() must run before setupInput(), because setText() reads mark,
 * which bindViews() fills. Views are looked up by id, so both need a layout that holds those ids.
 */
public class BaseTmepActivity extends AppCompatActivity {


    public TextView titleView;
    public TextView dateView;
    public TextView subtitleView;
    public RelativeLayout rootLayout;
    public XRelayoutView relayoutView;
    public EditText inputEdit;

    public ChildInfo mark;

    Bitmap bitmap;
    BlurHelper bitmapFilter;
    public final int limitA = 11;
    public final int limitB = 112;


    /**
     * Receives the saved file path from the worker thread in saveView. Code 2 carries the path in
     * obj and opens PreVeiwActivity with it under request code 10086; other codes are ignored.
     * Created with the constructing thread's looper, so messages run on the activity's main
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                Intent process = new Intent();
                process.putExtra("intentkey_value", msg.obj.toString());
                process.setClass(BaseTmepActivity.this, PreVeiwActivity.class);
                startActivityForResult(process, 10086);
            }
        }
    };

    /**
     * Scales image to cover a width by height box while keeping its aspect ratio. If the image is
     * relatively narrower, width is matched and height follows; otherwise height is matched.
     * Example: 100×200 into 300×300 has ratio 0.5 < 1, so it becomes 300×(300/100×200) = 300×600.
     */
    public Bitmap scaleBitmap(Bitmap image, float width, float height) {

        float normalPhoto = image.getWidth() / (float) image.getHeight();
        float normal = width / (float) height;

        if (normalPhoto < normal) {
            return Bitmap.createScaledBitmap(image, (int) width, (int) (width / image.getWidth() * image.getHeight()), false);
        } else {
            return Bitmap.createScaledBitmap(image, (int) (height / image.getHeight() * image.getWidth()),
                    (int) height, false);
        }

    }

    private void setText() {
        // mark is null when bindViews has not run or the intent had no mark extra.
        if (mark != null) {
            inputEdit.setText(mark.text);
        }
        String text = "";

        if (getIntent().hasExtra("intentkey_value_s")) {
            text = getIntent().getStringExtra("intentkey_value_s");
        }
        Log.i("aa", "=========peom=" + text);
        if (!TextUtils.isEmpty(text)) {
            inputEdit.setText(text);
        }

        // Reading the ImageItem is guarded, so a failed read or cast only logs the stack trace and
        // keeps whatever text is already set.
        try {
            ImageItem item = null;
            if (getIntent().hasExtra("intentkey_value_j")) {
                item = (ImageItem) getIntent().getSerializableExtra("intentkey_value_j");
            }
            if (item != null && !TextUtils.isEmpty(item.txt)) {
                inputEdit.setText(item.txt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Constructs an EmptyStub only when the current layout contains ljk_mainline.
     */
    private void bindLL() {
        LinearLayout ll = (LinearLayout) findViewById(R.id.ljk_mainline);
        if (ll != null) {
            new EmptyStub();
        }
    }


    /**
     * Loads content at its original size through Glide's submit, so no target displays it
     * directly. The listener posts the result to view, where it is blurred with radius and set as
     * the background. A failed load leaves the background unchanged.
     */
    @SuppressLint("NewApi")
    public void loadUriIntoView(Uri content, final View view, final int radius) {

        Glide.with(this).asBitmap()
                .load(content)
                .listener(new BitmapLoadListener(this, view, radius))
                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

    }


    /**
     * Renders view at its current size into a new ARGB bitmap. It first recycles the previous
     * bitmap held in the field, so an earlier return value becomes unusable on the next call
     * unless the field was cleared first. Returns null for a null view. createBitmap rejects a
     * zero width or height, so the view must already be laid out.
     */
    public Bitmap getcutbmp(View view) {
        if (view == null) {
            return null;
        }
        if (null != bitmap) {
            bitmap.recycle();
        }
        bitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }


    //合并元素
    public Bitmap applyMaskBitmap(Bitmap background, Bitmap foreground) {
        // Scaling the background to its own size keeps its dimensions. The foreground is scaled to
        // cover them, so it may be larger than the background on one side.
        background = scaleBitmap(background, background.getWidth(), background.getHeight());
        foreground = scaleBitmap(foreground, background.getWidth(), background.getHeight());

        int bgWight = background.getWidth();
        int bgHeight = background.getHeight();

        // The foreground size is taken to be the background's, so both centring offsets below are
        // zero. Any foreground beyond the right or bottom edge is clipped.
        int fgWidth = bgWight;
        int fgHeight = bgHeight;


        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Bitmap newbmp = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the background first matters: SRC_IN then keeps foreground pixels only where the
        // background has alpha, so the background's shape masks the foreground.
        Canvas cv = new Canvas(newbmp);
        cv.drawBitmap(background, 0, 0, paint);//绘制背景
        //图形的叠加模式
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        //图形绘制

        cv.drawBitmap(foreground,
                (background.getWidth() - fgWidth) / 2,
                (background.getHeight() - fgHeight) / 2, paint);//绘制前景
        return newbmp;
    }

    //吧原有的图片缩小或者放大到目标大小
    public Bitmap resizeBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        // Scales each axis on its own, so the aspect ratio is not kept. For example, 200×100
        // resized to 100×100 uses factors 0.5 and 1. Filtering is on for smoother output.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Matrix matrix = new Matrix();
        //吧原有的图片缩小或者放大到目标大小
        matrix.postScale((float) newWidth / width, (float) newHeight / height);

        return Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);
    }

    /***
     * bitmap  需要缩小的bitmap
     * scal    缩小的离度
     */
    public Bitmap downscaleBitmap(Bitmap bitmap, int scal) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Each side is divided by scal with integer division, so 101×50 with scal 2 targets 50×25.
        // A scal of 0 throws ArithmeticException.
        int newWidth = width / scal;
        int newHeight = height / scal;
        Matrix matrix = new Matrix();
        //吧原有的图片缩小或者放大到目标大小
        float scalX = ((float) newWidth) / width;
        float scalY = ((float) newHeight) / height;
        matrix.preScale(scalX, scalY);
        Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return newbm;
    }





    //图形的转化
    public Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable yields its own bitmap. Any other drawable is drawn into a new ARGB
        // bitmap at its intrinsic size. Running out of memory returns null instead of throwing.
        if (drawable == null) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                return bitmapDrawable.getBitmap();
            }
            int height = drawable.getIntrinsicHeight();
            int width = drawable.getIntrinsicWidth();
            // Drawables with no intrinsic size report -1, for example a ColorDrawable. These fall
            // back to 100 px on that side.
            height = height > 0 ? height : 100;
            width = width > 0 ? width : 100;
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);//把drawable变成bitmap
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } catch (OutOfMemoryError e) {
            return null;
        }
        return bitmap;
    }


    //转化成图片的
    public Bitmap snapshotView(View view) {
        // 拿到view的长宽
        int width = view.getWidth();
        // The snapshot is RGB_565, which has no alpha channel. The view's background, or white
        // when it has none, therefore gives the base colour under the drawing.
        int height = view.getHeight();
        // 生成相同大小的图片
        Bitmap tempBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas tempCanvas = new Canvas(tempBitmap);
        // Re-applies the view's current bounds, so it lays out again at the same position before
        // being drawn.
        view.layout(view.getLeft(), view.getTop(), view.getRight(),
                view.getBottom());
        Drawable background = view.getBackground();
        if (background != null) {
            background.draw(tempCanvas);
        } else {
            tempCanvas.drawColor(Color.WHITE);
        }
        // 把一个view,转换成一个图片
        view.draw(tempCanvas);
        return tempBitmap;
    }




    /**
     * Uses a fixed UTC+8 zone rather than the device's zone. MONTH is zero-based, hence the +1, so
     * 5 March gives "3 / 5".
     */
    public String getMonthDay() {
        String date = "";
        Calendar rightNow = Calendar.getInstance(TimeZone.getTimeZone("GMT" + "+08:00"));
        int day = rightNow.get(Calendar.MONTH) + 1;
        date = day + " / " + rightNow.get(Calendar.DAY_OF_MONTH);
        return date;
    }


    /**
     * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the array:
     * Saturday gives 6, which is "Sat". Also uses the fixed UTC+8 zone.
     */
    public String getWeekdayName() {
        Calendar m_calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT" + "+08:00"));
        String weekday[] = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
        int dayIndex = m_calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayIndex < 0) {
            dayIndex = 0;
        }
        return weekday[dayIndex];
    }

    /**
     * Returns the current year in the UTC+8 zone as a decimal string.
     */
    public String getYear() {
        String date = "";
        Calendar rightNow = Calendar.getInstance(TimeZone.getTimeZone("GMT" + "+08:00"));
        date += rightNow.get(Calendar.YEAR);
        return date;

    }


    public void bindViews() {
        findViewById(R.id.top_backdrop).setVisibility(View.VISIBLE);


        // A missing extra leaves mark null. An extra of another type makes the cast throw.
        mark = (ChildInfo) getIntent().getSerializableExtra("intentkey_mark");
        titleView = findViewById(R.id.title);
        subtitleView = findViewById(R.id.pom);
        dateView = findViewById(R.id.date);
        findViewById(R.id.app_barlayout).setVisibility(View.VISIBLE);
    }

    public void setupInput() {

        rootLayout = (RelativeLayout) findViewById(R.id.relativeLayout);

        inputEdit = (EditText) findViewById(R.id.childletter);
        // The cursor stays hidden until the field first gains focus, which also shows pop_xinxi.
        // saveView hides both again so they are not captured.
        inputEdit.setCursorVisible(false);
        inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    inputEdit.setCursorVisible(true); // 再次点击后显示光标
                    findViewById(R.id.pop_xinxi).setVisibility(View.VISIBLE);
                }
            }
        });

        //第一步 设置输入默认信息
        setText();
        bindLL();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home button closes the screen. The item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Swaps the view's background to temp_cuv and hides the cursor and pop_xinxi before capture.
     * Each of these steps only logs a failure, so capture goes ahead regardless. The snapshot is
     * taken on the calling thread, and only the file write runs on the new thread.
     */
    public void saveView(final View view) {
        try {
            //替换背景
            view.setBackgroundResource(R.drawable.temp_cuv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            inputEdit.setCursorVisible(false);
            findViewById(R.id.pop_xinxi).setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The worker takes this snapshot over, so the field is cleared and the next getcutbmp call
        // leaves it alone.
        final Bitmap snapshot = getcutbmp(view);
        bitmap = null;
        // A failed save only logs the IOException, so no message is sent and no preview opens.
        new Thread() {
            public void run() {
                ImageSaver sa = new ImageSaver();
                try {
                    //保存图片
                    String path = sa.saveBitmap(BaseTmepActivity.this, "shaep", snapshot);
                    // Sent through handler so the preview activity starts on the main thread, not
                    // on this worker.
                    Message m = new Message();
                    m.what = 2;
                    m.obj = path;
                    handler.sendMessage(m);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }.start();
    }




}
