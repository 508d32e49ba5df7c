/*
 * Builds one of five watermark template previews inside a fixed content area, each one filled from
 * a JSON-described TemplateModel. A showTypeX method gets the template text from SettingsHelper
 * and parses it with fastjson into a TemplateModel. It passes the model to the matching
 * createTypeXView, which inflates a template layout, fills images and labels from fixed list
 * positions, and wires clicks. showContent then swaps that view into contentLayout and binds the
 * container one second later. Tapping the view or any list row opens WaterControlActivity with the
 * model for a result, so the Context must be an Activity.
 */
package com.ps.npc.www.view.watermaskview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ps.npc.www.R;
import com.ps.npc.www.ad.SettingsHelper;
import com.ps.npc.www.adapter.select.TextListAdapter;
import com.ps.npc.www.adapter.select.TextSwitchAdapter;
import com.ps.npc.www.model.watermark.TemplateItem;
import com.ps.npc.www.model.watermark.TemplateModel;
import com.ps.npc.www.ui.watermask.WaterControlActivity;
import com.ps.npc.www.view.DeleteListener;
import com.tdpanda.npclib.www.util.LogUtil;

import java.util.List;

import com.alibaba.fastjson.JSON;

import static com.bumptech.glide.request.RequestOptions.bitmapTransform;

/**
 * A LinearLayout that hosts exactly one template view at a time; its measured width is derived
 * from the height in onMeasure, so the parent decides the size through the height alone.
 */
public class ImageChildHorizontalView extends BaseLinearLayoutView implements View.OnClickListener{

    /**
     * Container inside the inflated host layout; showContent clears it before each add, so it
     * never holds more than one template.
     */
    LinearLayout contentLayout;
    /**
     * Overwritten by every createTypeXView call, so it points at the list of the most recently
     * built template only.
     */
    RecyclerView recyclerView;
    /**
     * Static, so it is shared by all instances: it records the type of the last template built by
     * any of them, not necessarily by this one.
     */
    public static int layoutType=1;
    View rootView;
    /**
     * Stored by setChildOnclickListener; none of the methods here ever invoke it.
     */
    ChildClickListener childClickListener;
    /**
     * Kept because the click handlers cast it to Activity and showContent casts it to
     * AppCompatActivity, so the view must be created with such an activity.
     */
    public Context context;

    /**
     * Both constructors inflate the host layout right away, so contentLayout is ready before any
     * show method runs.
     */
    public ImageChildHorizontalView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public ImageChildHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    /**
     * Template one has only the round image and the row list: element 0 of modle_list supplies the
     * image source and its visibility flag. The whole list, image entry included, goes to
     * TextSwitchAdapter.
     */
    private View createTypeOneView(final Context context, final TemplateModel model, List<TemplateItem> modle) {

        layoutType=1;

        // Inflated with no parent, so the template root gets its layout params only when
        // showContent adds it to contentLayout.
        View rootView = LayoutInflater.from(context).inflate(R.layout.model_temp_xml_h_1, null);
        LogUtil.LogError("dev", "===============childTypeView1=====");
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        BaseQuickAdapter<TemplateItem, BaseViewHolder> adapter = new TextSwitchAdapter(modle);
        recyclerView.setAdapter(adapter);

        ImageView m_img = (ImageView) rootView.findViewById(R.id.m_img);
        // Element 0 is read outside any try block, so an empty modle_list throws here instead of
        // being skipped like the later fields.
        Glide.with(context).load(model.modle_list.get(0).txt).apply(bitmapTransform(new CircleCrop())).into(m_img);
        // INVISIBLE keeps the image's space in the layout, so hiding it does not shift the rows
        // beside it.
        if (!model.modle_list.get(0).visibility) {
            m_img.setVisibility(View.INVISIBLE);
        } else {
            m_img.setVisibility(View.VISIBLE);
        }

        // Every row opens the same editor for the whole model; position is ignored. 0x0A equals
        // the 10 that the other four templates use, so the host's result handling sees one request
        // code.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, WaterControlActivity.class);
                intent.putExtra("intentkey_mark", model);
                ((Activity) context).startActivityForResult(intent, 0x0A);
            }
        });

        // A tap anywhere outside the rows does the same as a row tap.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WaterControlActivity.class);
                intent.putExtra("intentkey_mark", model);
                ((Activity) context).startActivityForResult(intent, 0x0A);
            }
        });

        return rootView;
    }

    /**
     * Template two adds three labels to the image. Positions 1, 2 and 3 of modle_list fill them in
     * order, and only the third label follows its element's visibility flag.
     */
    private View createTypeTwoView(final Context context, final TemplateModel model, List<TemplateItem> modle) {
        
        layoutType=2;

        View rootView = LayoutInflater.from(context).inflate(R.layout.model_temp_xml_h_2, null);
        recyclerView = rootView.findViewById(R.id.recyclerView);

        ImageView m_img = (ImageView) rootView.findViewById(R.id.m_img);
        Glide.with(context).load(model.modle_list.get(0).txt).apply(bitmapTransform(new CircleCrop())).into(m_img);
        if (!model.modle_list.get(0).visibility) {
            m_img.setVisibility(View.INVISIBLE);
        } else {
            m_img.setVisibility(View.VISIBLE);
        }

        TextView kphxm = (TextView) rootView.findViewById(R.id.kphxm);
        // Each label sits in its own try block, so a short list (for example two elements, which
        // makes get(2) throw) leaves that label and later ones with their layout defaults while
        // the rest still show.
        try {
            kphxm.setText(model.modle_list.get(1).txt);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Found by a bare numeric id rather than an R field; templates three and four use the same
        // two ids for positions 2 and 3.
        TextView kphxm_1 = (TextView) rootView.findViewById(2131296892);
        try {
            kphxm_1.setText(model.modle_list.get(2).txt);
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView kphxm_2 = (TextView) rootView.findViewById(2131296751);
        try {
            kphxm_2.setText(model.modle_list.get(3).txt);
            if (!model.modle_list.get(3).visibility) {
                kphxm_2.setVisibility(View.INVISIBLE);
            } else {
                kphxm_2.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        BaseQuickAdapter<TemplateItem, BaseViewHolder> adapter = new TextSwitchAdapter(modle);
        recyclerView.setAdapter(adapter);
        
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, WaterControlActivity.class);
                intent.putExtra("intentkey_mark", model);
                ((Activity) context).startActivityForResult(intent, 10);
            }
        });

        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WaterControlActivity.class);
                intent.putExtra("intentkey_mark", model);
                ((Activity) context).startActivityForResult(intent, 10);
            }
        });
        return rootView;
    }

    /**
     * Template three repeats template two's image and three labels and adds a second image taken
     * from the last element. With exactly four elements, the last one is index 3, so the second
     * image and the third label read the same entry.
     */
    private View createTypeThreeView(final Context context, final TemplateModel model, List<TemplateItem> modle) {
        
        layoutType=3;

        View rootView = LayoutInflater.from(context).inflate(R.layout.model_temp_xml_h_3, null);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        ImageView m_img = (ImageView) rootView.findViewById(R.id.m_img);
        Glide.with(context).load(model.modle_list.get(0).txt).apply(bitmapTransform(new CircleCrop())).into(m_img);
        if (!model.modle_list.get(0).visibility) {
            m_img.setVisibility(View.INVISIBLE);
        } else {
            m_img.setVisibility(View.VISIBLE);
        }

        // the last item of the list holds the second image
        ImageView sysx = (ImageView) rootView.findViewById(R.id.sysx);
        try {
            // Unlike the round image, this image gets no CircleCrop, so it keeps its own shape.
            Glide.with(context).load(model.modle_list.get(model.modle_list.size() - 1).txt).into(sysx);
            if (!model.modle_list.get(model.modle_list.size() - 1).visibility) {
                sysx.setVisibility(View.INVISIBLE);
            } else {
                sysx.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView kphxm = (TextView) rootView.findViewById(R.id.kphxm);
        try {
            kphxm.setText(model.modle_list.get(1).txt);
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView kphxm_1 = (TextView) rootView.findViewById(2131296892);
        try {
            kphxm_1.setText(model.modle_list.get(2).txt);
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView kphxm_2 = (TextView) rootView.findViewById(2131296751);
        try {
            kphxm_2.setText(model.modle_list.get(3).txt);
            if (!model.modle_list.get(3).visibility) {
                kphxm_2.setVisibility(View.INVISIBLE);
            } else {
                kphxm_2.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        BaseQuickAdapter<TemplateItem, BaseViewHolder> adapter = new TextSwitchAdapter(modle);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, WaterControlActivity.class);
                intent.putExtra("intentkey_mark", model);
                ((Activity) context).startActivityForResult(intent, 10);
            }
        });

        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WaterControlActivity.class);
                intent.putExtra("intentkey_mark", model);
                ((Activity) context).startActivityForResult(intent, 10);
            }
        });
        return rootView;
    }

    /**
     * Template four uses GONE for every optional field, so hidden images or labels give up their
     * space and the rest close up. Each of the labels at positions 1 to 3 follows its own
     * visibility flag.
     */
    private View createTypeFourView(final Context context, final TemplateModel model, List<TemplateItem> modle) {
        
        layoutType=4;
        
        View rootView = LayoutInflater.from(context).inflate(R.layout.model_temp_xml_h_4, null);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        ImageView m_img = (ImageView) rootView.findViewById(R.id.m_img);
        Glide.with(context).load(model.modle_list.get(0).txt).apply(bitmapTransform(new CircleCrop())).into(m_img);
        if (!model.modle_list.get(0).visibility) {
            m_img.setVisibility(View.INVISIBLE);
        } else {
            m_img.setVisibility(View.VISIBLE);
        }

        ImageView sysx = (ImageView) rootView.findViewById(R.id.sysx);
        // With a list of size 6 the last index is 5, so this image reads element 5 while the
        // labels stop at 3.
        try {
            Glide.with(context).load(model.modle_list.get(model.modle_list.size() - 1).txt).into(sysx);
            if (!model.modle_list.get(model.modle_list.size() - 1).visibility) {
                sysx.setVisibility(View.GONE);
            } else {
                sysx.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView kphxm = (TextView) rootView.findViewById(R.id.kphxm);
        try {
            kphxm.setText(model.modle_list.get(1).txt);
            if (!model.modle_list.get(1).visibility) {
                kphxm.setVisibility(View.GONE);
            } else {
                kphxm.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView kphxm_1 = (TextView) rootView.findViewById(2131296892);
        try {
            kphxm_1.setText(model.modle_list.get(2).txt);
            if (!model.modle_list.get(2).visibility) {
                kphxm_1.setVisibility(View.GONE);
            } else {
                kphxm_1.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView kphxm_2 = (TextView) rootView.findViewById(2131296751);
        try {
            kphxm_2.setText(model.modle_list.get(3).txt);
            if (!model.modle_list.get(3).visibility) {
                kphxm_2.setVisibility(View.GONE);
            } else {
                kphxm_2.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The only template that lists its rows with TextListAdapter instead of TextSwitchAdapter.
        BaseQuickAdapter<TemplateItem, BaseViewHolder> adapter = new TextListAdapter(modle);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, WaterControlActivity.class);
                intent.putExtra("intentkey_mark", model);
                ((Activity) context).startActivityForResult(intent, 10);

            }
        });

        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WaterControlActivity.class);
                intent.putExtra("intentkey_mark", model);
                ((Activity) context).startActivityForResult(intent, 10);
            }
        });
        return rootView;
    }

    /**
     * Template five fills four labels from positions 1 to 4, one more label from position 9, and
     * the second image from the last element. Only some labels follow their flags: positions 2, 4
     * and 9 can be hidden, positions 1 and 3 are always shown.
     */
    private View createTypeFiveView(final Context context, final TemplateModel model, List<TemplateItem> modle) {

        layoutType=5;

        View rootView = LayoutInflater.from(context).inflate(R.layout.model_temp_xml_h_5, null);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        
        ImageView m_img = (ImageView) rootView.findViewById(R.id.m_img);
        Glide.with(context).load(model.modle_list.get(0).txt).apply(bitmapTransform(new CircleCrop())).into(m_img);
        if (!model.modle_list.get(0).visibility) {
            m_img.setVisibility(View.INVISIBLE);
        } else {
            m_img.setVisibility(View.VISIBLE);
        }

        ImageView sysx = (ImageView) rootView.findViewById(R.id.sysx);
        try {
            Glide.with(context).load(model.modle_list.get(model.modle_list.size() - 1).txt).into(sysx);
            if (!model.modle_list.get(model.modle_list.size() - 1).visibility) {
                sysx.setVisibility(View.GONE);
            } else {
                sysx.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView kphxm = (TextView) rootView.findViewById(R.id.kphxm);
        try {
            kphxm.setText(model.modle_list.get(1).txt);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Here the id that other templates use for position 2 belongs to position 3, and a
        // separate id holds position 2, so the id-to-position mapping differs per template.
        TextView kphxm_1 = (TextView) rootView.findViewById(2131296507);
        try {
            kphxm_1.setText(model.modle_list.get(2).txt);
            if (!model.modle_list.get(2).visibility) {
                kphxm_1.setVisibility(View.GONE);
            } else {
                kphxm_1.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView kphxm_2 = (TextView) rootView.findViewById(2131296892);
        try {
            kphxm_2.setText(model.modle_list.get(3).txt);
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView kphxm_3 = (TextView) rootView.findViewById(2131296751);
        try {
            kphxm_3.setText(model.modle_list.get(4).txt);
            if (!model.modle_list.get(4).visibility) {
                kphxm_3.setVisibility(View.GONE);
            } else {
                kphxm_3.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView xmsjmj = (TextView) rootView.findViewById(R.id.xmsjmj);
        try {
            // Needs at least ten elements; with fewer, get(9) throws inside the try and this label
            // keeps its layout default.
            xmsjmj.setText(model.modle_list.get(9).txt);
            if (!model.modle_list.get(9).visibility) {
                xmsjmj.setVisibility(View.GONE);
            } else {
                xmsjmj.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        BaseQuickAdapter<TemplateItem, BaseViewHolder> adapter = new TextSwitchAdapter(modle);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, WaterControlActivity.class);
                intent.putExtra("intentkey_mark", model);
                ((Activity) context).startActivityForResult(intent, 10);
            }
        });

        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WaterControlActivity.class);
                intent.putExtra("intentkey_mark", model);
                ((Activity) context).startActivityForResult(intent, 10);
            }
        });
        return rootView;
    }

    private void initView(Context context) {
        // With attachToRoot true, inflate returns this view itself, so the rootView field is the
        // host, not a template root.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_horizontal_content, this, true);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.layout_content);
    }

    /**
     * Replaces whatever template was shown before with view, then schedules the container binding
     * with the given delete listener.
     */
    public void showContent(final View view, final DeleteListener listener) {
        contentLayout.removeAllViews();
        contentLayout.addView(view);
        // set up the content layout once the new child has been laid out
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The cast throws ClassCastException when the view was built with a Context that
                // is not an AppCompatActivity.
                bindContainer(contentLayout, (AppCompatActivity) context, listener);
            }
        }, 1000);
    }

    public void showTypeOne(DeleteListener listener) {
        // Passes a bundled JSON path and a key named after the layout to getOrFetch, then parses
        // the returned text into a TemplateModel. A null model or null modle_list makes
        // createTypeOneView fail on its first list access.
        TemplateModel templateModel = JSON.parseObject(SettingsHelper.getOrFetch(context,"json/modle_h_1.json",
                        "model_temp_xml_h_1"),
                        TemplateModel.class);
        final View view = createTypeOneView(context, templateModel, templateModel.modle_list);
        showContent(view, listener);

    }

    /**
     * Same flow as showTypeOne with the second JSON path and key; the parsed list must reach at
     * least index 3 for every label to be filled.
     */
    public void showTypeTwo(final DeleteListener listener) {
        TemplateModel templateModel = JSON.parseObject(SettingsHelper.getOrFetch(context,"json/modle_h_2.json",
                        "model_temp_xml_h_2"),
                        TemplateModel.class);
        final View view = createTypeTwoView(context, templateModel, templateModel.modle_list);
        showContent(view, listener);
    }

    /**
     * Same flow for template three; its second image always comes from the final list element,
     * wherever that is.
     */
    public void showTypeThree(final DeleteListener listener) {
        TemplateModel templateModel = JSON.parseObject(SettingsHelper.getOrFetch(context,"json/modle_h_3.json",
                        "model_temp_xml_h_3"),
                TemplateModel.class);
        final View view = createTypeThreeView(context, templateModel, templateModel.modle_list);
        showContent(view, listener);
    }

    /**
     * Same flow for template four, whose hidden fields collapse instead of keeping their space.
     */
    public void showTypeFour(final DeleteListener listener) {
        TemplateModel templateModel = JSON.parseObject(SettingsHelper.getOrFetch(context,"json/modle_h_4.json",
                "model_temp_xml_h_4"),
                TemplateModel.class);
        final View view = createTypeFourView(context, templateModel, templateModel.modle_list);
        showContent(view, listener);
    }

    /**
     * Same flow for template five; its parsed list needs ten or more elements for the label at
     * position 9.
     */
    public void showTypeFive(final DeleteListener listener) {
        TemplateModel templateModel = JSON.parseObject(SettingsHelper.getOrFetch(context,"json/modle_h_5.json",
                "model_temp_xml_h_5"),
                TemplateModel.class);
        final View view = createTypeFiveView(context, templateModel, templateModel.modle_list);
        showContent(view, listener);
    }

    // width is always one and a half times the measured height
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size comes from the height spec, not from what super measured, and the product is
        // truncated: a spec height of 101 gives 151.5, stored as width 151.
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int) (height * 1.5), height);
    }

    /**
     * Only stores the listener; replacing it drops the previous one without notice.
     */
    public void setChildOnclickListener(ChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
