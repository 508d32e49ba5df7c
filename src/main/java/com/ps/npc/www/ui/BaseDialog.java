/*
 * Base for dialogs built from a layout resource. The constructor inflates the subclass's layout,
 * binds its annotated views with ButterKnife and sets it as the content. onCreate then calls the
 * subclass's initView. Chainable setters move the window to the bottom or make it full width, and
 * both share one cached copy of the window attributes.
 */
package com.ps.npc.www.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.ps.npc.www.R;

public abstract class BaseDialog extends Dialog {
    protected View contentView;
    public Activity activity;
    WindowManager.LayoutParams layoutParams;

    /**
     * @return 布局ID
     */

    protected abstract int getLayoutId();

    protected abstract void initView();



    private void inflateContent(Context context) {
        // getLayoutId runs from the base constructor, before any subclass field initializer or
        // constructor body has run, so it must return a constant and not read subclass fields.
        contentView = LayoutInflater.from(context).inflate(getLayoutId(),
                (ViewGroup) null);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
    }

    public BaseDialog(@NonNull Activity context) {
        this(context, R.style.CommonDialogTheme);
    }

    /**
     * 平铺在底部
     */
    public BaseDialog setBottomGravity() {
        // Both setters change the same attributes object, so calling setBottomGravity and then
        // setFullWidth keeps the bottom gravity.
        if (layoutParams == null) {
            layoutParams = getWindow().getAttributes();
        }
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);
        return this;
    }

    /**
     * 设置宽度为铺满
     */
    public BaseDialog setFullWidth() {
        if (layoutParams == null) {
            layoutParams = getWindow().getAttributes();
        }
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views were bound in the constructor, so bound fields are ready when initView runs.
        initView();
    }

    public BaseDialog(Activity context, int theme) {
        super(context, theme);
        this.activity = context;
        inflateContent(context);
    }


}
