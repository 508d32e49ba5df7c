/*
 * Builds invitation-card previews inside a fixed-ratio linear layout that inflates its own frame
 * and shows one template card at a time. Each public showTemplateN reads template JSON through
 * SettingsHelper.getOrFetch and parses it with fastjson into a TemplateModel. It then calls the
 * matching createTemplateN, which inflates a layout, starts Glide loads for the QR image (and
 * sometimes a logo) and fills date-based text from DateUtil. attachTemplate then swaps that card
 * into the container and, one second later, passes the container to bindContainer. Some builders
 * also write the static currentTemplate, which every instance shares.
 */
package com.ps.npc.www.view.invitation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jyx.uitl.DateUtil;
import com.ps.npc.www.R;
import com.ps.npc.www.ad.SettingsHelper;
import com.ps.npc.www.model.watermark.TemplateItem;
import com.ps.npc.www.model.watermark.TemplateModel;
import com.ps.npc.www.view.DeleteListener;
import com.ps.npc.www.view.watermaskview.BaseLinearLayoutView;
import com.ps.npc.www.view.watermaskview.TableCallback;
import com.tdpanda.npclib.www.util.LogUtil;

import java.util.Calendar;
import java.util.List;

public class InvitationImageChildView extends BaseLinearLayoutView  implements View.OnClickListener{
    /**
     * Kept for the delayed bindContainer call, which casts it to AppCompatActivity, so this view
     * must be created with an AppCompatActivity as its context or that cast throws
     * ClassCastException.
     */
    public Context context;
    TableCallback childClickListener;
    /**
     * Static, so every instance reads and writes the same value. Only templates 1, 12, 23, 25, 26
     * and 27 write it, with 1 to 6, and each writes the same N as the modle_N file its
     * showTemplate method loads. The other builders leave it unchanged: showing template 1 and
     * then template 5 leaves it at 1.
     */
    public static int currentTemplate=1;
    /**
     * Code-side constructor; it stores the context before initView so the field is set before any
     * template can be attached.
     */
    public InvitationImageChildView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    /**
     * Constructor used when this view is inflated from XML; it runs the same setup as the
     * single-argument constructor.
     */
    public InvitationImageChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    /**
     * With attachToRoot true, inflate returns the root passed in, so rootView refers to this view,
     * not to the layout's own top element.
     */
    View rootView;
    LinearLayout container;
    private void initView(Context context){
        // Adds the frame layout's views directly as children of this view; container must exist
        // before attachTemplate runs, which both constructors guarantee.
        rootView = LayoutInflater.from(context).inflate(R.layout.child_invitation_layout,
                this, true);
        // The LinearLayout that holds exactly one template card at a time; attachTemplate clears
        // it before each add.
        container = rootView.findViewById(R.id.invation_bg);

    }


    /**
     * Keeps a 2:3 width-to-height ratio whatever height the parent offers.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children have already been measured by super with the original specs; only this view's
        // own size is replaced below.
        int widthsize = MeasureSpec.getSize(widthMeasureSpec);

        //设置宽高比 2：3
        int newHeightMeasureSpec = (int) (widthsize*1.5);
        // Height is width times 1.5, truncated by the int cast: a width of 720 gives 1080, and 721
        // gives 1081 (1081.5 truncated).
        setMeasuredDimension(widthsize, newHeightMeasureSpec);

    }

    /**
     * Template 1 is the only builder that sets a year-based event caption, and it writes 1 to the
     * shared currentTemplate before inflating.
     */
    private View createTemplate1(Context context, TemplateModel templateModel,List<TemplateItem> list) {
        currentTemplate=1;
        // Inflating with a null parent means the template root's layout_* attributes are not
        // applied; the card gets the container's default layout params when attachTemplate adds
        // it.
        View inflate = LayoutInflater.from(context).inflate(R.layout.invitation_template1, null);
        ImageView imageView=inflate.findViewById(R.id.QR);
        // Glide loads asynchronously and is tied to the context's lifecycle, so the QR image can
        // appear after the card is already on screen.
        Glide.with(context).load("http://files.example/%E6%88%91%E7%9A%84%E4%BA%8C%E7%BB%B4%E7%A0%81.png").into(imageView);
        //标题
        TextView name_tv = inflate.findViewById(2131296531);
        // findViewById returns null when the inflated layout has no view with that id, so setText
        // would throw here; every text assignment in these builders relies on its layout
        // containing the looked-up view.
        name_tv.setText( DateUtil.getTitle());

        TextView about_tv = inflate.findViewById(R.id.about_tv);
        // The year comes from DateUtil.getYear() when the card is built, so only the middle part
        // changes from year to year while the prefix and suffix stay fixed.
        about_tv.setText("星辰集团 "+DateUtil.getYear()+" 年会");

        return inflate;
    }
    /**
     * Binds only the QR image; everything else on this card comes from the layout resource itself.
     */
    private View createTemplate2(Context context, TemplateModel templateModel,List<TemplateItem> list) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.invitation_template2, null);
        ImageView imageView=inflate.findViewById(R.id.QR);
        Glide.with(context).load("http://files.example/%E6%88%91%E7%9A%84%E4%BA%8C%E7%BB%B4%E7%A0%81.png").into(imageView);

        return inflate;
    }
    /**
     * Like template 1 it fills the about_tv view, but with DateUtil.getDay() instead of a caption.
     */
    private View createTemplate3(Context context, TemplateModel templateModel,List<TemplateItem> list) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.invitation_template3, null);
        ImageView imageView=inflate.findViewById(R.id.QR);
        Glide.with(context).load("http://files.example/%E6%88%91%E7%9A%84%E4%BA%8C%E7%BB%B4%E7%A0%81.png").into(imageView);
        //标题
        TextView about_tv = inflate.findViewById(R.id.about_tv);
        about_tv.setText( DateUtil.getDay());
        return inflate;
    }
    /**
     * Loads two independent remote images, the QR code and a logo, both without any
     * transformation.
     */
    private View createTemplate4(Context context, TemplateModel templateModel,List<TemplateItem> list) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.invitation_template4, null);
        ImageView imageView=inflate.findViewById(R.id.QR);
        Glide.with(context).load("http://files.example/%E6%88%91%E7%9A%84%E4%BA%8C%E7%BB%B4%E7%A0%81.png").into(imageView);

        //加载logo
        ImageView logo_iv = inflate.findViewById(R.id.logo_iv);
        Glide.with(context).load("http://files.example/logo_x_1.png").into(logo_iv);
        return inflate;
    }
    /**
     * Same two loads as template 4 in the opposite order; each Glide request targets its own
     * ImageView and completes independently, so the order does not change the result.
     */
    private View createTemplate5(Context context, TemplateModel templateModel,List<TemplateItem> list) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.invitation_template5, null);
        //加载logo
        ImageView logo_iv = inflate.findViewById(R.id.logo_iv);
        Glide.with(context).load("http://files.example/logo_x_1.png").into(logo_iv);
        ImageView imageView=inflate.findViewById(R.id.QR);
        Glide.with(context).load("http://files.example/%E6%88%91%E7%9A%84%E4%BA%8C%E7%BB%B4%E7%A0%81.png").into(imageView);
        return inflate;
    }
    /**
     * Templates 6 through 11 differ only in the layout resource they inflate; none touches
     * currentTemplate or any text view.
     */
    private View createTemplate6(Context context, TemplateModel templateModel,List<TemplateItem> list) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.invitation_template6, null);
        ImageView imageView=inflate.findViewById(R.id.QR);
        Glide.with(context).load("http://files.example/%E6%88%91%E7%9A%84%E4%BA%8C%E7%BB%B4%E7%A0%81.png").into(imageView);
        return inflate;
    }
    private View createTemplate7(Context context, TemplateModel templateModel,List<TemplateItem> list) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.invitation_template7, null);
        ImageView imageView=inflate.findViewById(R.id.QR);
        Glide.with(context).load("http://files.example/%E6%88%91%E7%9A%84%E4%BA%8C%E7%BB%B4%E7%A0%81.png").into(imageView);
        return inflate;
    }
    private View createTemplate8(Context context, TemplateModel templateModel,List<TemplateItem> list) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.invitation_template8, null);
        ImageView imageView=inflate.findViewById(R.id.QR);
        Glide.with(context).load("http://files.example/%E6%88%91%E7%9A%84%E4%BA%8C%E7%BB%B4%E7%A0%81.png").into(imageView);
        return inflate;
    }
    private View createTemplate9(Context context, TemplateModel templateModel,List<TemplateItem> list) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.invitation_template9, null);
        ImageView imageView=inflate.findViewById(R.id.QR);
        Glide.with(context).load("http://files.example/%E6%88%91%E7%9A%84%E4%BA%8C%E7%BB%B4%E7%A0%81.png").into(imageView);
        return inflate;
    }
    private View createTemplate10(Context context, TemplateModel templateModel,List<TemplateItem> list) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.invitation_template10, null);
        ImageView imageView=inflate.findViewById(R.id.QR);
        Glide.with(context).load("http://files.example/%E6%88%91%E7%9A%84%E4%BA%8C%E7%BB%B4%E7%A0%81.png").into(imageView);
        return inflate;
    }
    private View createTemplate11(Context context, TemplateModel templateModel,List<TemplateItem> list) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.invitation_template11, null);
        ImageView imageView=inflate.findViewById(R.id.QR);
        Glide.with(context).load("http://files.example/%E6%88%91%E7%9A%84%E4%BA%8C%E7%BB%B4%E7%A0%81.png").into(imageView);
        return inflate;
    }
    /**
     * Writes 2 to the shared currentTemplate; apart from that, only the QR image is bound.
     */
    private View createTemplate12(Context context, TemplateModel templateModel,List<TemplateItem> list) {
        currentTemplate=2;
        View inflate = LayoutInflater.from(context).inflate(R.layout.invitation_template12, null);
        ImageView company_name_et = inflate.findViewById(R.id.company_name_et);
        ImageView imageView=inflate.findViewById(R.id.QR);
        Glide.with(context).load("http://files.example/%E6%88%91%E7%9A%84%E4%BA%8C%E7%BB%B4%E7%A0%81.png").into(imageView);
        return inflate;
    }
    /**
     * Templates 13 through 22 bind only the QR image and leave currentTemplate at whatever an
     * earlier builder set.
     */
    private View createTemplate13(Context context, TemplateModel templateModel,List<TemplateItem> list) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.invitation_template13, null);
        ImageView imageView=inflate.findViewById(R.id.QR);
        Glide.with(context).load("http://files.example/%E6%88%91%E7%9A%84%E4%BA%8C%E7%BB%B4%E7%A0%81.png").into(imageView);
        return inflate;
    }
    private View createTemplate14(Context context, TemplateModel templateModel,List<TemplateItem> list) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.invitation_template14, null);
        ImageView imageView=inflate.findViewById(R.id.QR);
        Glide.with(context).load("http://files.example/%E6%88%91%E7%9A%84%E4%BA%8C%E7%BB%B4%E7%A0%81.png").into(imageView);
        return inflate;
    }
    private View createTemplate15(Context context, TemplateModel templateModel,List<TemplateItem> list) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.invitation_template15, null);
        ImageView imageView=inflate.findViewById(R.id.QR);
        Glide.with(context).load("http://files.example/%E6%88%91%E7%9A%84%E4%BA%8C%E7%BB%B4%E7%A0%81.png").into(imageView);
        return inflate;
    }
    private View createTemplate16(Context context, TemplateModel templateModel,List<TemplateItem> list) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.invitation_template16, null);
        ImageView imageView=inflate.findViewById(R.id.QR);
        Glide.with(context).load("http://files.example/%E6%88%91%E7%9A%84%E4%BA%8C%E7%BB%B4%E7%A0%81.png").into(imageView);
        return inflate;
    }
    private View createTemplate17(Context context, TemplateModel templateModel,List<TemplateItem> list) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.invitation_template17, null);
        ImageView imageView=inflate.findViewById(R.id.QR);
        Glide.with(context).load("http://files.example/%E6%88%91%E7%9A%84%E4%BA%8C%E7%BB%B4%E7%A0%81.png").into(imageView);
        return inflate;
    }
    private View createTemplate18(Context context, TemplateModel templateModel,List<TemplateItem> list) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.invitation_template18, null);
        ImageView imageView=inflate.findViewById(R.id.QR);
        Glide.with(context).load("http://files.example/%E6%88%91%E7%9A%84%E4%BA%8C%E7%BB%B4%E7%A0%81.png").into(imageView);
        return inflate;
    }
    private View createTemplate19(Context context, TemplateModel templateModel,List<TemplateItem> list) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.invitation_template19, null);
        ImageView imageView=inflate.findViewById(R.id.QR);
        Glide.with(context).load("http://files.example/%E6%88%91%E7%9A%84%E4%BA%8C%E7%BB%B4%E7%A0%81.png").into(imageView);
        return inflate;
    }
    private View createTemplate20(Context context, TemplateModel templateModel,List<TemplateItem> list) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.invitation_template20, null);
        ImageView imageView=inflate.findViewById(R.id.QR);
        Glide.with(context).load("http://files.example/%E6%88%91%E7%9A%84%E4%BA%8C%E7%BB%B4%E7%A0%81.png").into(imageView);
        return inflate;
    }
    private View createTemplate21(Context context, TemplateModel templateModel,List<TemplateItem> list) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.invitation_template21, null);
        ImageView imageView=inflate.findViewById(R.id.QR);
        Glide.with(context).load("http://files.example/%E6%88%91%E7%9A%84%E4%BA%8C%E7%BB%B4%E7%A0%81.png").into(imageView);
        return inflate;
    }
    private View createTemplate22(Context context, TemplateModel templateModel,List<TemplateItem> list) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.invitation_template22, null);
        ImageView imageView=inflate.findViewById(R.id.QR);
        Glide.with(context).load("http://files.example/%E6%88%91%E7%9A%84%E4%BA%8C%E7%BB%B4%E7%A0%81.png").into(imageView);
        return inflate;
    }
    /**
     * Writes 3 to currentTemplate; the card itself gets only the QR image.
     */
    private View createTemplate23(Context context, TemplateModel templateModel,List<TemplateItem> list) {
        currentTemplate=3;
        View inflate = LayoutInflater.from(context).inflate(R.layout.invitation_template23, null);
        ImageView imageView=inflate.findViewById(R.id.QR);
        Glide.with(context).load("http://files.example/%E6%88%91%E7%9A%84%E4%BA%8C%E7%BB%B4%E7%A0%81.png").into(imageView);
        return inflate;
    }
    /**
     * Binds only the QR image and, like template 24's neighbours, does not change currentTemplate.
     */
    private View createTemplate24(Context context, TemplateModel templateModel,List<TemplateItem> list) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.invitation_template24, null);
        ImageView imageView=inflate.findViewById(R.id.QR);
        Glide.with(context).load("http://files.example/%E6%88%91%E7%9A%84%E4%BA%8C%E7%BB%B4%E7%A0%81.png").into(imageView);
        return inflate;
    }
    /**
     * Writes 4 to currentTemplate and fills four date and time views, mixing a DateUtil instance
     * with static DateUtil helpers.
     */
    private View createTemplate25(Context context, TemplateModel templateModel,List<TemplateItem> list) {
        currentTemplate=4;
        View inflate = LayoutInflater.from(context).inflate(R.layout.invitation_template25, null);
        ImageView imageView=inflate.findViewById(R.id.QR);
        Glide.with(context).load("http://files.example/%E6%88%91%E7%9A%84%E4%BA%8C%E7%BB%B4%E7%A0%81.png").into(imageView);
        // The instance wraps a Calendar captured at this call; tv_today and tv_time come from that
        // instance, while tv_week and tv_date come from static methods.
        DateUtil dateUtil = new DateUtil(Calendar.getInstance());
        TextView tv_today = inflate.findViewById(R.id.tv_today);
        tv_today.setText(dateUtil.getToday());
        TextView tv_week = inflate.findViewById(R.id.tv_week);
        tv_week.setText(DateUtil.getDay());
        TextView tv_date = inflate.findViewById(R.id.tv_date);
        tv_date.setText(DateUtil.getDateText());
        TextView tv_time = inflate.findViewById(R.id.tv_time);
        // The time view shows the instance's toString() output directly, so its format is whatever
        // DateUtil.toString produces.
        tv_time.setText(dateUtil.toString());
        // These LogUtil calls only write each DateUtil value to the log under a fixed tag; the
        // returned view does not depend on them.
        LogUtil.LogError("kqm",dateUtil.getTimestamp());
        LogUtil.LogError("kqm",dateUtil.getToday());
        LogUtil.LogError("kqm",dateUtil.toString());
        LogUtil.LogError("kqm",DateUtil.getLunar());
        LogUtil.LogError("kqm",DateUtil.getTitle());
        LogUtil.LogError("kqm",DateUtil.getDay());
        LogUtil.LogError("kqm",DateUtil.getWeek());
        LogUtil.LogError("kqm",DateUtil.getYear());
        LogUtil.LogError("kqm",DateUtil.getHour());
        LogUtil.LogError("kqm",DateUtil.getMinute());
        LogUtil.LogError("kqm",DateUtil.getDateText());



        return inflate;
    }
    /**
     * Writes 5 to currentTemplate and combines a weekday line, a date line and a round logo.
     */
    private View createTemplate26(Context context, TemplateModel templateModel,List<TemplateItem> list) {
        currentTemplate=5;
        View inflate = LayoutInflater.from(context).inflate(R.layout.invitation_template26, null);
        ImageView imageView=inflate.findViewById(R.id.QR);
        Glide.with(context).load("http://files.example/%E6%88%91%E7%9A%84%E4%BA%8C%E7%BB%B4%E7%A0%81.png").into(imageView);
        TextView tv_week = inflate.findViewById(R.id.tv_week);
        // The weekday comes from the static getWeek(), unlike templates 3 and 25, which use
        // getDay() for their day text.
        tv_week.setText(DateUtil.getWeek());
        DateUtil dateUtil = new DateUtil(Calendar.getInstance());
        TextView tv_time = inflate.findViewById(R.id.tv_time);
        // Joins the instance's getToday() result and the static getDateText() result with a single
        // space into one line.
        tv_time.setText(dateUtil.getToday()+" "+DateUtil.getDateText());
        ImageView logo = inflate.findViewById(R.id.logo);
        // bitmapTransform with CircleCrop makes Glide crop the logo bitmap to a circle before it
        // is shown.
        Glide.with(context).load("http://files.example/logo_x_1.png")
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(logo);
        return inflate;
    }
    /**
     * Writes 6 to currentTemplate, the highest value any builder sets, and binds only the QR
     * image.
     */
    private View createTemplate27(Context context, TemplateModel templateModel,List<TemplateItem> list) {
        currentTemplate=6;
        View inflate = LayoutInflater.from(context).inflate(R.layout.invitation_template27, null);
        ImageView imageView=inflate.findViewById(R.id.QR);
        Glide.with(context).load("http://files.example/%E6%88%91%E7%9A%84%E4%BA%8C%E7%BB%B4%E7%A0%81.png").into(imageView);
        return inflate;
    }
    /**
     * The view named about_tv receives the title and title_tv receives the date text, so the text
     * goes by these ids rather than by what the names suggest.
     */
    private View createTemplate28(Context context, TemplateModel templateModel,List<TemplateItem> list) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.invitation_template28, null);
        ImageView imageView=inflate.findViewById(R.id.QR);
        Glide.with(context).load("http://files.example/%E6%88%91%E7%9A%84%E4%BA%8C%E7%BB%B4%E7%A0%81.png").into(imageView);
        //加载圆形logo
        ImageView logo_iv = inflate.findViewById(R.id.logo_iv);
        // Same circular crop as template 26; template 29 loads the same logo without it.
        Glide.with(context).load("http://files.example/logo_x_1.png")
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(logo_iv);
        //标题
        TextView about_tv = inflate.findViewById(R.id.about_tv);
        about_tv.setText( DateUtil.getTitle());

        TextView title_tv = inflate.findViewById(R.id.title_tv);
        title_tv.setText(DateUtil.getDateText());
        return inflate;
    }
    /**
     * Same text bindings as template 28, but the logo is shown uncropped.
     */
    private View createTemplate29(Context context, TemplateModel templateModel,List<TemplateItem> list) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.invitation_template29, null);
        ImageView imageView=inflate.findViewById(R.id.QR);
        Glide.with(context).load("http://files.example/%E6%88%91%E7%9A%84%E4%BA%8C%E7%BB%B4%E7%A0%81.png").into(imageView);
        //加载logo
        ImageView logo_iv = inflate.findViewById(R.id.logo_iv);
        Glide.with(context).load("http://files.example/logo_x_1.png").into(logo_iv);
        TextView about_tv = inflate.findViewById(R.id.about_tv);
        about_tv.setText( DateUtil.getTitle());
        TextView title_tv = inflate.findViewById(R.id.title_tv);
        title_tv.setText(DateUtil.getDateText());

        return inflate;
    }
    /**
     * Puts the year into about_tv and DateUtil.getFestival() into day_tv, the only builder that
     * uses the festival text.
     */
    private View createTemplate30(Context context, TemplateModel templateModel,List<TemplateItem> list) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.invitation_template30, null);
        ImageView imageView=inflate.findViewById(R.id.QR);
        Glide.with(context).load("http://files.example/%E6%88%91%E7%9A%84%E4%BA%8C%E7%BB%B4%E7%A0%81.png").into(imageView);

        //标题
        TextView about_tv = inflate.findViewById(R.id.about_tv);
        about_tv.setText( DateUtil.getYear());

        TextView day_tv = inflate.findViewById(R.id.day_tv);
        day_tv.setText(DateUtil.getFestival());

        return inflate;
    }
    /**
     * Makes the built card the container's single child and schedules binding. If it is called
     * twice within a second, two bindContainer calls run, and both see the same container, which
     * then holds only the latest card.
     */
    public void attachTemplate(final View view, final DeleteListener listener){
        // Removing the previous card first keeps at most one template inside the container.
        container.removeAllViews();
        container.addView(view);
        // The runnable goes on this view's message queue and runs on the UI thread about 1000 ms
        // later; nothing cancels it if another template is attached in the meantime.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // bindContainer is inherited from BaseLinearLayoutView and gets the container, the
                // activity and the listener passed to showTemplate.
                bindContainer(container,(AppCompatActivity) context,listener);
            }
        },1000);
    }
    /**
     * Every showTemplate method follows the same order: get the template JSON, parse it, build the
     * card, then attach it.
     */
    public void showTemplate1(DeleteListener listener){

        // getOrFetch takes an asset-style path and a key. If the text it returns parses to null,
        // reading modle_list on the next line throws before any view is built.
        TemplateModel templateModel = JSON.parseObject(SettingsHelper.getOrFetch(context,"json/modle_1.json", "invation_temp_xml_1"), TemplateModel.class);
        // The parsed model and its list are passed to the builder, but template 1's builder reads
        // neither.
        attachTemplate( createTemplate1(context,templateModel,templateModel.modle_list), listener);

    }

    /**
     * Templates 2 to 11, 13 to 22, 24 and 27 to 30 all load the same modle_6 file and key; only
     * templates 1, 12, 23, 25 and 26 load their own files.
     */
    public void showTemplate2(DeleteListener listener){
        TemplateModel templateModel = JSON.parseObject(SettingsHelper.getOrFetch(context,"json/modle_6.json", "invation_temp_xml_6"), TemplateModel.class);

        attachTemplate(createTemplate2(context,templateModel,templateModel.modle_list), listener);

    }
    public void showTemplate3(DeleteListener listener){
        TemplateModel templateModel = JSON.parseObject(SettingsHelper.getOrFetch(context,"json/modle_6.json", "invation_temp_xml_6"), TemplateModel.class);

        attachTemplate(createTemplate3(context,templateModel,templateModel.modle_list), listener);

    }
    public void showTemplate4(DeleteListener listener){
        TemplateModel templateModel = JSON.parseObject(SettingsHelper.getOrFetch(context,"json/modle_6.json", "invation_temp_xml_6"), TemplateModel.class);
        attachTemplate(createTemplate4(context,templateModel,templateModel.modle_list),listener );
    }
    public void showTemplate5(DeleteListener listener){
        TemplateModel templateModel = JSON.parseObject(SettingsHelper.getOrFetch(context,"json/modle_6.json", "invation_temp_xml_6"), TemplateModel.class);
        attachTemplate(createTemplate5(context,templateModel,templateModel.modle_list), listener);
    }
    public void showTemplate6(DeleteListener listener){
        TemplateModel templateModel = JSON.parseObject(SettingsHelper.getOrFetch(context,"json/modle_6.json", "invation_temp_xml_6"), TemplateModel.class);
        attachTemplate(createTemplate6(context,templateModel,templateModel.modle_list),listener );
    }
    public void showTemplate7(DeleteListener listener){
        TemplateModel templateModel = JSON.parseObject(SettingsHelper.getOrFetch(context,"json/modle_6.json", "invation_temp_xml_6"), TemplateModel.class);
        attachTemplate(createTemplate7(context,templateModel,templateModel.modle_list), listener);
    }
    public void showTemplate8(DeleteListener listener){
        TemplateModel templateModel = JSON.parseObject(SettingsHelper.getOrFetch(context,"json/modle_6.json", "invation_temp_xml_6"), TemplateModel.class);
        attachTemplate(createTemplate8(context,templateModel,templateModel.modle_list),listener );
    }
    public void showTemplate9(DeleteListener listener){
        TemplateModel templateModel = JSON.parseObject(SettingsHelper.getOrFetch(context,"json/modle_6.json", "invation_temp_xml_6"), TemplateModel.class);
        attachTemplate(createTemplate9(context,templateModel,templateModel.modle_list), listener);
    }
    public void showTemplate10(DeleteListener listener){
        TemplateModel templateModel = JSON.parseObject(SettingsHelper.getOrFetch(context,"json/modle_6.json", "invation_temp_xml_6"), TemplateModel.class);
        attachTemplate(createTemplate10(context,templateModel,templateModel.modle_list), listener);
    }
    public void showTemplate11(DeleteListener listener){
        TemplateModel templateModel = JSON.parseObject(SettingsHelper.getOrFetch(context,"json/modle_6.json", "invation_temp_xml_6"), TemplateModel.class);
        attachTemplate(createTemplate11(context,templateModel,templateModel.modle_list), listener);
    }
    /**
     * Loads modle_2, which matches the value 2 its builder writes to currentTemplate.
     */
    public void showTemplate12(DeleteListener listener){
        TemplateModel templateModel = JSON.parseObject(SettingsHelper.getOrFetch(context,"json/modle_2.json", "invation_temp_xml_2"), TemplateModel.class);
        attachTemplate(createTemplate12(context,templateModel,templateModel.modle_list), listener);
    }
    public void showTemplate13(DeleteListener listener){
        TemplateModel templateModel = JSON.parseObject(SettingsHelper.getOrFetch(context,"json/modle_6.json", "invation_temp_xml_6"), TemplateModel.class);
        attachTemplate(createTemplate13(context,templateModel,templateModel.modle_list), listener);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
    }



    /**
     * Replaces any earlier callback; only the most recent one is kept.
     */
    public void setChildOnclickListener(TableCallback listener){
        this.childClickListener = listener;
    }

    /**
     * Each call parses the JSON again; nothing is cached between calls, so repeated switching
     * repeats the fetch and the parse.
     */
    public void showTemplate14(DeleteListener listener) {
        TemplateModel templateModel = JSON.parseObject(SettingsHelper.getOrFetch(context,"json/modle_6.json", "invation_temp_xml_6"), TemplateModel.class);
        attachTemplate(createTemplate14(context,templateModel,templateModel.modle_list), listener);
    }
    public void showTemplate15(DeleteListener listener) {
        TemplateModel templateModel = JSON.parseObject(SettingsHelper.getOrFetch(context,"json/modle_6.json", "invation_temp_xml_6"), TemplateModel.class);
        attachTemplate(createTemplate15(context,templateModel,templateModel.modle_list), listener);
    }
    public void showTemplate16(DeleteListener listener) {
        TemplateModel templateModel = JSON.parseObject(SettingsHelper.getOrFetch(context,"json/modle_6.json", "invation_temp_xml_6"), TemplateModel.class);
        attachTemplate(createTemplate16(context,templateModel,templateModel.modle_list), listener);
    }
    public void showTemplate17(DeleteListener listener) {
        TemplateModel templateModel = JSON.parseObject(SettingsHelper.getOrFetch(context,"json/modle_6.json", "invation_temp_xml_6"), TemplateModel.class);
        attachTemplate(createTemplate17(context,templateModel,templateModel.modle_list), listener);
    }
    public void showTemplate18(DeleteListener listener) {
        TemplateModel templateModel = JSON.parseObject(SettingsHelper.getOrFetch(context,"json/modle_6.json", "invation_temp_xml_6"), TemplateModel.class);
        attachTemplate(createTemplate18(context,templateModel,templateModel.modle_list), listener);
    }
    public void showTemplate19(DeleteListener listener) {
        TemplateModel templateModel = JSON.parseObject(SettingsHelper.getOrFetch(context,"json/modle_6.json", "invation_temp_xml_6"), TemplateModel.class);
        attachTemplate(createTemplate19(context,templateModel,templateModel.modle_list), listener);
    }
    public void showTemplate20(DeleteListener listener) {
        TemplateModel templateModel = JSON.parseObject(SettingsHelper.getOrFetch(context,"json/modle_6.json", "invation_temp_xml_6"), TemplateModel.class);
        attachTemplate(createTemplate20(context,templateModel,templateModel.modle_list), listener);
    }
    public void showTemplate21(DeleteListener listener) {
        TemplateModel templateModel = JSON.parseObject(SettingsHelper.getOrFetch(context,"json/modle_6.json", "invation_temp_xml_6"), TemplateModel.class);
        attachTemplate(createTemplate21(context,templateModel,templateModel.modle_list), listener);
    }
    public void showTemplate22(DeleteListener listener) {
        TemplateModel templateModel = JSON.parseObject(SettingsHelper.getOrFetch(context,"json/modle_6.json", "invation_temp_xml_6"), TemplateModel.class);
        attachTemplate(createTemplate22(context,templateModel,templateModel.modle_list), listener);
    }
    /**
     * Loads modle_3, which matches the 3 its builder writes to currentTemplate.
     */
    public void showTemplate23(DeleteListener listener) {
        TemplateModel templateModel = JSON.parseObject(SettingsHelper.getOrFetch(context,"json/modle_3.json", "invation_temp_xml_3"), TemplateModel.class);
        attachTemplate(createTemplate23(context,templateModel,templateModel.modle_list), listener);
    }
    public void showTemplate24(DeleteListener listener) {
        TemplateModel templateModel = JSON.parseObject(SettingsHelper.getOrFetch(context,"json/modle_6.json", "invation_temp_xml_6"), TemplateModel.class);
        attachTemplate(createTemplate24(context,templateModel,templateModel.modle_list), listener);
    }
    /**
     * Loads modle_4 for the date and time template, which writes 4 to currentTemplate.
     */
    public void showTemplate25(DeleteListener listener) {
        TemplateModel templateModel = JSON.parseObject(SettingsHelper.getOrFetch(context,"json/modle_4.json", "invation_temp_xml_4"), TemplateModel.class);
        attachTemplate(createTemplate25(context,templateModel,templateModel.modle_list), listener);
    }
    /**
     * Loads modle_5 for the round-logo weekday template, which writes 5 to currentTemplate.
     */
    public void showTemplate26(DeleteListener listener) {
        TemplateModel templateModel = JSON.parseObject(SettingsHelper.getOrFetch(context,"json/modle_5.json", "invation_temp_xml_5"), TemplateModel.class);
        attachTemplate(createTemplate26(context,templateModel,templateModel.modle_list), listener);
    }
    /**
     * Loads the shared modle_6 file, which matches the 6 its builder writes to currentTemplate.
     */
    public void showTemplate27(DeleteListener listener) {
        TemplateModel templateModel = JSON.parseObject(SettingsHelper.getOrFetch(context,"json/modle_6.json", "invation_temp_xml_6"), TemplateModel.class);
        attachTemplate(createTemplate27(context,templateModel,templateModel.modle_list),listener );
    }
    public void showTemplate28(DeleteListener listener) {
        TemplateModel templateModel = JSON.parseObject(SettingsHelper.getOrFetch(context,"json/modle_6.json", "invation_temp_xml_6"), TemplateModel.class);
        attachTemplate(createTemplate28(context,templateModel,templateModel.modle_list), listener);
    }
    public void showTemplate29(DeleteListener listener){
        TemplateModel templateModel = JSON.parseObject(SettingsHelper.getOrFetch(context,"json/modle_6.json", "invation_temp_xml_6"), TemplateModel.class);
        attachTemplate(createTemplate29(context,templateModel,templateModel.modle_list), listener);
    }
    /**
     * Last template; the card it attaches shows the year and festival text from DateUtil along
     * with the QR image.
     */
    public void showTemplate30(DeleteListener listener){
        TemplateModel templateModel = JSON.parseObject(SettingsHelper.getOrFetch(context,"json/modle_6.json", "invation_temp_xml_6"), TemplateModel.class);
        attachTemplate(createTemplate30(context,templateModel,templateModel.modle_list), listener);
    }
}
