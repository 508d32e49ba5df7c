/*
 * A LinearLayout that inflates a table with a remove button and lets the user drag it by its
 * middle or resize it by its edges and corners. On ACTION_DOWN, onTouch records the view's bounds
 * and the finger's raw position and picks a touch mode from where the finger landed. Each later
 * move goes to handleTouchAction, which either shifts the view with moveView or adjusts the stored
 * bounds through the resize methods, then writes the result to the layout and to RelativeLayout
 * parameters. setCallBackView must run before the remove button does anything: it binds clicks on
 * text children and builds the removal dialog.
 */
package com.ps.npc.www.view.watermaskview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jyx.uitl.m;
import com.ps.npc.www.R;
import com.ps.npc.www.view.DeleteListener;
import com.tdpanda.npclib.www.util.LogUtil;

/**
 * 可触控移动表格
 */
public class TouchTableView extends LinearLayout implements View.OnTouchListener {
    // 边缘触摸判定范围
    private static final int TOUCH_RANGE = 40;
    // 触摸模式
    private static final int TOUCH_MODE_NONE = 0;
    /**
     * Corner modes; the values serve only as distinct switch labels.
     */
    private static final int TOUCH_MODE_HANDLE_LEFT_TOP = 17;
    private static final int TOUCH_MODE_HANDLE_RIGHT_TOP = 18;
    private static final int TOUCH_MODE_HANDLE_LEFT_BOTTOM = 19;
    private static final int TOUCH_MODE_HANDLE_RIGHT_BOTTOM = 20;
    private static final int TOUCH_MODE_TOP = 21;
    private static final int TOUCH_MODE_LEFT = 22;
    private static final int TOUCH_MODE_BOTTOM = 23;
    private static final int TOUCH_MODE_RIGHT = 24;
    private static final int TOUCH_MODE_TEXT_MOVE = 25;

    /**
     * Set in initView from the display metrics passed through m.a; the move and resize methods
     * clamp against them.
     */
    protected int screenWidth; // 屏幕宽度
    protected int screenHeight; // 屏幕高度
    protected int lastTouchX; // 上一次触摸的X坐标
    protected int lastTouchY; // 上一次触摸的Y坐标
    /**
     * Captured from the view on ACTION_DOWN, changed by the resize methods during a move, and
     * applied to the layout after each resize step.
     */
    private int viewLeft; // 子视图左边界位置
    private int viewRight; // 子视图右边界位置
    private int viewTop; // 子视图顶边界位置
    private int viewBottom; // 子视图底边界位置
    private int touchMode; // 当前触摸模式
    /**
     * Insets the red border and is also how far the view may reach past each screen edge; the
     * 200-pixel minimum size is measured inside these margins.
     */
    private int margin = 20;
    protected Paint borderPaint = new Paint();
    Context context;
    DeleteListener callback;

    public TouchTableView(Context context) {
        super(context);
        this.context = context;
        this.setOnTouchListener(this);
        initView();


    }

    public TouchTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setOnTouchListener(this);
        initView();

    }

    public TouchTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.setOnTouchListener(this);
        initView();
    }

    /**
     * Example: viewTop 100, viewBottom 400, deltaY -200 gives 200; 200 - 100 - 40 = 60 is under
     * 200, so viewBottom becomes 100 + 200 + 40 = 340.
     */
    private void resizeBottom(View v, int deltaY) { // 调整底部大小
        viewBottom += deltaY;
        if (viewBottom > screenHeight + margin) { // 不超出屏幕底部
            viewBottom = screenHeight + margin;
        }
        if (viewBottom - viewTop - 2 * margin < 200) { // 限制最小高度
            viewBottom = viewTop + 200 + 2 * margin;
        }
    }

    /**
     * Works from the view's current bounds rather than the view fields, so those fields keep the
     * values captured on ACTION_DOWN. Each clamp keeps the size: left 0, width 300, deltaX -50
     * gives nextLeft -50, clamped to -20 with nextRight 280.
     */
    private void moveView(View v, int deltaX, int deltaY) { // 移动视图
        int nextLeft = v.getLeft() + deltaX;
        int nextTop = v.getTop() + deltaY;
        int nextRight = v.getRight() + deltaX;
        int nextBottom = v.getBottom() + deltaY;

        if (nextLeft < -margin) { // 边界检查
            nextLeft = -margin;
            nextRight = nextLeft + v.getWidth();
        }
        if (nextRight > screenWidth + margin) {
            nextRight = screenWidth + margin;
            nextLeft = nextRight - v.getWidth();
        }
        if (nextTop < -margin) {
            nextTop = -margin;
            nextBottom = nextTop + v.getHeight();
        }
        if (nextBottom > screenHeight + margin) {
            nextBottom = screenHeight + margin;
            nextTop = nextBottom - v.getHeight();
        }

        v.layout(nextLeft, nextTop, nextRight, nextBottom); // 移动视图
        // The parent must be a RelativeLayout or this cast throws; the later setMargins call is
        // the one that stays, so position comes from the left and top margins only.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.width = nextRight - nextLeft;
        params.height = nextBottom - nextTop;
        // 设置边距
        params.setMargins(nextLeft, nextTop, screenWidth - nextRight, screenHeight - nextBottom);
        params.setMargins(nextLeft, nextTop, 0, 0);
        v.setLayoutParams(params);
    }

    /**
     * If the drag leaves less than 200 pixels inside the margins, the left edge is pushed back:
     * viewRight 500 gives viewLeft no greater than 500 - 40 - 200 = 260.
     */
    private void resizeLeft(View v, int deltaX) { // 调整左侧大小
        viewLeft += deltaX;
        if (viewLeft < -margin) { // 不超出屏幕左侧
            viewLeft = -margin;
        }
        if (viewRight - viewLeft - 2 * margin < 200) { // 限制最小宽度
            viewLeft = viewRight - 2 * margin - 200;
        }
    }

    private void resizeRight(View v, int deltaX) { // 调整右侧大小
        viewRight += deltaX;
        if (viewRight > screenWidth + margin) { // 不超出屏幕右侧
            viewRight = screenWidth + margin;
        }
        if (viewRight - viewLeft - 2 * margin < 200) { // 限制最小宽度
            viewRight = viewLeft + 200 + 2 * margin;
        }
    }

    /**
     * Null until createRemoveDialog runs from setCallBackView; showRemoveDialog skips a null
     * dialog.
     */
    AlertDialog removeDialog;

    private void resizeTop(View v, int deltaY) { // 调整顶部大小
        viewTop += deltaY;
        if (viewTop < -margin) { // 不超出屏幕顶部
            viewTop = -margin;
        }
        if (viewBottom - viewTop - 2 * margin < 200) { // 限制最小高度
            viewTop = viewBottom - 2 * margin - 200;
        }
    }

    /**
     * The button colors are set after show because AlertDialog returns its buttons only once the
     * dialog has been created.
     */
    private void showRemoveDialog() { // 显示移除对话框
        if (removeDialog != null && !removeDialog.isShowing()) {
            removeDialog.show();
            removeDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.res_color_white2));
            removeDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.color_FF0000));
        }
    }

    protected void handleTouchAction(View v, MotionEvent event, int action) { // 处理不同类型的触摸事件
        switch (action) {
            case MotionEvent.ACTION_MOVE: // 移动事件
                // Raw screen coordinates are used because the view itself moves under the finger,
                // so view-relative positions would shift with each step.
                int deltaX = (int) event.getRawX() - lastTouchX; // 计算X轴移动距离
                int deltaY = (int) event.getRawY() - lastTouchY; // 计算Y轴移动距离
                switch (touchMode) { // 根据触摸模式调整大小或移动
                    case TOUCH_MODE_TEXT_MOVE:
                        moveView(v, deltaX, deltaY);
                        break;
                    default:
                        break;
                    case TOUCH_MODE_LEFT:
                        resizeLeft(v, deltaX);
                        break;
                    case TOUCH_MODE_TOP:
                        resizeTop(v, deltaY);
                        break;
                    case TOUCH_MODE_RIGHT:
                        resizeRight(v, deltaX);
                        break;
                    case TOUCH_MODE_BOTTOM:
                        resizeBottom(v, deltaY);
                        break;
                    case TOUCH_MODE_HANDLE_LEFT_TOP:
                        resizeLeft(v, deltaX);
                        resizeTop(v, deltaY);
                        break;
                    case TOUCH_MODE_HANDLE_RIGHT_TOP:
                        resizeRight(v, deltaX);
                        resizeTop(v, deltaY);
                        break;
                    case TOUCH_MODE_HANDLE_LEFT_BOTTOM:
                        resizeLeft(v, deltaX);
                        resizeBottom(v, deltaY);
                        break;
                    case TOUCH_MODE_HANDLE_RIGHT_BOTTOM: // 右下角调整大小
                        resizeRight(v, deltaX);
                        resizeBottom(v, deltaY);
                        break;
                }
                // Every mode except moving lands here, including TOUCH_MODE_NONE, which lays the
                // view out again at the bounds stored last.
                if (touchMode != TOUCH_MODE_TEXT_MOVE) { // 如果不是移动模式，重新布局
                    v.layout(viewLeft, viewTop, viewRight, viewBottom);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
                    params.width = viewRight - viewLeft;
                    params.height = viewBottom - viewTop;
                    // 设置边距
                    params.setMargins(viewLeft, viewTop, screenWidth - viewRight, screenHeight - viewBottom);
                    params.setMargins(viewLeft, viewTop, 0, 0);
                    v.setLayoutParams(params);
                }
                // Deltas are incremental, so the next move is measured from this point rather than
                // from ACTION_DOWN.
                lastTouchX = (int) event.getRawX(); // 更新触摸位置
                lastTouchY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP: // 抬起事件
                // Later moves without a new ACTION_DOWN fall to the default branch. The first of
                // two fingers lifting ends the gesture too, so the other one can't make it jump.
                touchMode = TOUCH_MODE_NONE; // 重置触摸模式
                break;
        }

    }

    /**
     * 创建移除对话框
     *
     * @param context  上下文
     * @param listener 删除监听器
     */
    protected void createRemoveDialog(Context context, DeleteListener listener) { // 创建移除对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(2131755307)
                .setCancelable(false)
                .setMessage("移除当前表格")
                .setPositiveButton(R.string.res_remove, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is told about this table before the dialog closes; with no
                        // listener the dialog just closes.
                        if (listener != null) {
                            listener.callBack(TouchTableView.this);
                        }
                        dialog.cancel();
                    }
                }).setNegativeButton(R.string.res_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        // Built once per setCallBackView call and reused by each press of the remove button.
        removeDialog = builder.create(); // 创建移除对话框

    }


    /**
     * touchX and touchY are relative to the view. Corners are tested before edges, so a point
     * within 40 pixels of two edges becomes a corner. With a 300 by 200 view, (10, 190) gives
     * LEFT_BOTTOM, (150, 10) gives TOP and (150, 100) gives TEXT_MOVE.
     */
    protected int getTouchRegion(View view, int touchX, int touchY) { // 获取触摸区域
        int left = view.getLeft();
        int right = view.getRight();
        int bottom = view.getBottom();
        int top = view.getTop();
        if (touchX < TOUCH_RANGE && touchY < TOUCH_RANGE) {
            return TOUCH_MODE_HANDLE_LEFT_TOP; // 判断左上角触摸区域
        } else if (touchY < TOUCH_RANGE && (right - left - touchX) < TOUCH_RANGE) {
            return TOUCH_MODE_HANDLE_RIGHT_TOP; // 判断右上角触摸区域
        } else if (touchX < TOUCH_RANGE && (bottom - top - touchY) < TOUCH_RANGE) {
            return TOUCH_MODE_HANDLE_LEFT_BOTTOM; // 判断左下角触摸区域
        } else if ((right - left - touchX) < TOUCH_RANGE && (bottom - top - touchY) < TOUCH_RANGE) {
            return TOUCH_MODE_HANDLE_RIGHT_BOTTOM; // 判断右下角触摸区域
        } else if (touchX < TOUCH_RANGE) {
            return TOUCH_MODE_LEFT; // 判断左侧触摸区域
        } else if (touchY < TOUCH_RANGE) {
            return TOUCH_MODE_TOP; // 判断顶部触摸区域
        } else if ((right - left - touchX) < TOUCH_RANGE) {
            return TOUCH_MODE_RIGHT; // 判断右侧触摸区域
        } else if ((bottom - top - touchY) < TOUCH_RANGE) {
            return TOUCH_MODE_BOTTOM; // 判断底部触摸区域
        } else {
            return TOUCH_MODE_TEXT_MOVE; // 默认触摸区域
        }
    }


    /**
     * 初始化视图
     */

    protected void initView() {
        // Screen height and width come from the display metrics in pixels and are passed through
        // m.a before use as clamp limits.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // 获取屏幕高度

        screenHeight = m.a(screenHeight = metrics.heightPixels);
        // 获取屏幕宽度

        screenWidth = m.a(screenWidth = metrics.widthPixels);

        // Attaching to this view makes the inflated layout its children, so btnRemove must be in
        // that layout or the next line throws.
        LayoutInflater.from(context).inflate(R.layout.res_touch_table_view, this, true);
        findViewById(R.id.btnRemove).setOnClickListener(new View.OnClickListener() { // 设置删除按钮点击事件

            @Override
            public void onClick(View v) {
                showRemoveDialog(); // 显示移除对话框
            }
        });
    }

    /**
     * The inner area inside the border: a height of 440 gives 400.
     */
    public int getCutHeight() {
        return getHeight() - margin * 2;
    }

    public int getCutWidth() {
        return getWidth() - margin * 2;
    }

    /**
     * 绑定子View点击事件
     *
     * @param viewGroup 父View
     * @param context   上下文
     * @param listener  删除监听器
     */
    public void bindChildClicks(ViewGroup viewGroup, Activity context, DeleteListener listener) {
        // Recurses through nested ViewGroups; each TextView found first reports itself to the
        // listener and then opens a text editor. Only children present at call time are bound, so
        // views added later get no listener.
        if (viewGroup.getChildCount() <= 0) {
            return;
        }
        LogUtil.LogError("jzj", viewGroup.getChildCount() + "=====viewGroup.getChildCount()=");
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener!=null){
                            listener.callBack(view);
                        }
                        showToolView(textView, context);
                    }
                });
            } else if (child instanceof ViewGroup) {
                bindChildClicks((ViewGroup) child, context, listener);
                if (child instanceof RecyclerView) {
                    LogUtil.LogError("jzj", ((ViewGroup) child).getChildCount() + "=====RecyclerView.getChildCount()=");
                }
            }
        }
    }

    /**
     * 显示文字编辑框
     *
     * @param textView 文字编辑框
     * @param context  上下文
     */
    public void showToolView(TextView textView, Activity context) {

        // A new editor is created on every click and bound to the clicked TextView.
        ToolUIView utilsToolView = new ToolUIView(context);
        utilsToolView.bindTextView(textView);
        utilsToolView.show();
    }


    /**
     * 绘制边框
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // The border is drawn margin pixels inside the view, leaving room for the overhang that
        // moveView and the resize methods allow past the screen edges.
        super.onDraw(canvas);
        borderPaint.setColor(Color.RED);
        borderPaint.setStrokeWidth(4);
        borderPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(0 + margin, 0 + margin, getWidth() - margin, getHeight() - margin, borderPaint);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) { // 重写onTouch方法，处理触摸事件
        // Returning false lets the view's own onTouchEvent handle each event as well.
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) { // 如果是按下事件
            viewLeft = v.getLeft(); // 记录视图左、右、上、下的坐标
            viewRight = v.getRight();
            viewTop = v.getTop();
            viewBottom = v.getBottom();
            lastTouchY = (int) event.getRawY(); // 记录触摸点的坐标
            lastTouchX = (int) event.getRawX();
            // Uses view-relative coordinates, matching what getTouchRegion expects.
            touchMode = getTouchRegion(v, (int) event.getX(), (int) event.getY()); // 获取触摸区域
        }
        handleTouchAction(v, event, action); // 处理触摸事件
        // Asks for a new layout pass after every event so the changed bounds and parameters take
        // effect.
        requestLayout(); //  需要调用requestLayout相关方法，确保View的布局过程重新执行
        return false;
    }



    /**
     * The context passed to the constructor must be an Activity or the cast throws. Each call
     * binds the child clicks again and replaces the removal dialog.
     */
    public void setCallBackView(DeleteListener delete_listener) { // 设置回调视图
        callback = delete_listener;
        bindChildClicks(this, (Activity) context,callback);
        createRemoveDialog(context, callback);
    }

    /**
     * 设置是否可编辑
     */
    public void setEditable(boolean editable) {
        // Hiding the remove button with GONE also removes its space from the layout.
        findViewById(R.id.btnRemove).setVisibility(editable ? VISIBLE : GONE);
    }
}
