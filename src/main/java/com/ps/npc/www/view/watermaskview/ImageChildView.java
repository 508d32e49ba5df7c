/*
 * Shows one of six watermark templates inside a container inflated from layout_water_template.
 * Each showTemplateN obtains a JSON string, parses it into a TemplateModel, builds a view with the
 * matching createLayoutN and passes it to showView. showView replaces the container's content and
 * calls bindContainer one second later. The builders fill fixed widgets from fixed positions in
 * modle_list, store the style number in the static currentStyle, and make taps open
 * WaterControlActivity for a result with the model attached. Style 6 also draws one entry as
 * columns of per-character images, and onMeasure keeps the height at 1.5 times the width.
 */
package com.ps.npc.www.view.watermaskview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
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
import com.bumptech.glide.request.RequestOptions;
import com.ps.npc.www.R;
import com.ps.npc.www.adapter.select.TextListAdapter;
import com.ps.npc.www.adapter.select.TextSwitchAdapter;
import com.ps.npc.www.model.watermark.TemplateItem;
import com.ps.npc.www.model.watermark.TemplateModel;
import com.ps.npc.www.ui.watermask.WaterControlActivity;
import com.ps.npc.www.ui.watermask.WaterMaskTxtImgVertalActivity;
import com.ps.npc.www.view.DeleteListener;
import com.ps.npc.www.ad.SettingsHelper;
import com.tdpanda.npclib.www.util.LogUtil;
import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * Both constructors set context before calling initView, because the builders and click handlers
 * read it later; that context must be an Activity for the click casts, and an AppCompatActivity
 * for the cast in showView.
 */
public class ImageChildView extends BaseLinearLayoutView implements View.OnClickListener {

    public ImageChildView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    /**
     * Inflating with attachToRoot true returns the root, so this field refers to this view itself;
     * the builders declare a local of the same name for the template they inflate.
     */
    View contentView;
    /**
     * Every createLayoutN reassigns this, so it holds only the list of the template built most
     * recently.
     */
    RecyclerView recyclerView;
    /**
     * Holds at most one template view, because showView clears it before adding the next one.
     */
    LinearLayout layoutContainer;
    ChildClickListener childClickListener;

    /**
     * Inflates layout_water_template into this view, so that layout must contain layout_container;
     * it runs after context is assigned.
     */
    private void initView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_water_template, this, true);
        layoutContainer = contentView.findViewById(R.id.layout_container);
    }

    /**
     * Swaps the displayed template and defers binding; the listener is passed through to
     * bindContainer and is not used here.
     */
    public void showView(View view, DeleteListener childClickListener) {
        // Clearing first makes a template switch replace the old view rather than stack a second
        // one under it.
        layoutContainer.removeAllViews();
        layoutContainer.addView(view);
        // bindContainer runs 1000 ms after the view is added, not straight away. If showView is
        // called twice within that second, both runnables still run, and each binds the same
        // container, which by then holds the newer view.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The cast throws ClassCastException when the runnable fires if the view was
                // created with a context that is not an AppCompatActivity.
                bindContainer(layoutContainer, (AppCompatActivity) context, childClickListener);
            }
        }, 1000);
    }

    /**
     * The two arguments are an asset path and a key for SettingsHelper. The parsed model must be
     * non-null and have a non-null modle_list, because both are dereferenced without checks. The
     * other showTemplateN methods follow the same pattern, each with its own pair.
     */
    public void showTemplate1(DeleteListener childClickListener) {
        String template = SettingsHelper.getOrFetch(context, "json/modle_1.json", "model_temp_xml_1");
        TemplateModel fileModel = JSON.parseObject(template,
                TemplateModel.class);

        View templateView = createLayout1(context, fileModel, fileModel.modle_list);
        showView(templateView, childClickListener);
    }

    /**
     * Same as showTemplate1 with the second path and key; createLayout2 reads indexes 0 to 3.
     */
    public void showTemplate2(DeleteListener childClickListener) {
        String template = SettingsHelper.getOrFetch(context, "json/modle_2.json", "model_temp_xml_2");
        TemplateModel fileModel = JSON.parseObject(template, TemplateModel.class);

        View templateView = createLayout2(context, fileModel, fileModel.modle_list);
        showView(templateView, childClickListener);
    }

    /**
     * Same pattern for style 3, which also uses the last list item as a bottom image.
     */
    public void showTemplate3(DeleteListener childClickListener) {
        String template = SettingsHelper.getOrFetch(context, "json/modle_3.json", "model_temp_xml_3");
        TemplateModel fileModel = JSON.parseObject(template, TemplateModel.class);
        View templateView = createLayout3(context, fileModel, fileModel.modle_list);
        showView(templateView, childClickListener);
    }

    /**
     * Same pattern for style 4, which reads up to index 7.
     */
    public void showTemplate4(DeleteListener childClickListener) {
        String template = SettingsHelper.getOrFetch(context, "json/modle_4.json", "model_temp_xml_4");
        TemplateModel fileModel = JSON.parseObject(template, TemplateModel.class);
        View templateView = createLayout4(context, fileModel, fileModel.modle_list);
        showView(templateView, childClickListener);
    }

    /**
     * Same pattern for style 5, which reads up to index 9.
     */
    public void showTemplate5(DeleteListener childClickListener) {
        String template = SettingsHelper.getOrFetch(context, "json/modle_5.json", "model_temp_xml_5");
        TemplateModel fileModel = JSON.parseObject(template, TemplateModel.class);
        View templateView = createLayout5(context, fileModel, fileModel.modle_list);
        showView(templateView, childClickListener);
    }

    /**
     * Same pattern for style 6; its builder reads index 9 outside any try block, so a shorter list
     * makes this call throw.
     */
    public void showTemplate6(DeleteListener childClickListener) {
        String template = SettingsHelper.getOrFetch(context, "json/modle_6.json", "model_temp_xml_6");
        TemplateModel fileModel = JSON.parseObject(template, TemplateModel.class);
        View templateView = createLayout6(context, fileModel, fileModel.modle_list);
        showView(templateView, childClickListener);
    }


    //style 1
    private View createLayout1(Context context, final TemplateModel fileModel, List<TemplateItem> dataList) {
        // Set before any lookups so it already holds the new style if a later line throws; being
        // static, it changes the value seen by every instance.
        currentStyle = 1;
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Inflated with a null parent; the view gets its real layout parameters only when showView
        // adds it to the container.
        View contentView = mInflater.inflate(R.layout.water_text_list, null);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets the whole list, including the items also shown in the fixed widgets
        // below.
        TextSwitchAdapter adapter = new TextSwitchAdapter(dataList);
        recyclerView.setAdapter(adapter);

        // A tap anywhere on the template root starts WaterControlActivity with request code 10 and
        // the model under "intentkey_mark", so the result goes to the hosting activity's
        // onActivityResult.
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WaterControlActivity.class);
                intent.putExtra("intentkey_mark", fileModel);
                ((Activity) context).startActivityForResult(intent, 10);

            }
        });

        VerticalTextView verticalTextView = contentView.findViewById(R.id.tv_text_qrcode);
        // A list with fewer than two items throws IndexOutOfBoundsException here; it is caught and
        // the vertical text keeps its layout default.
        try {
            verticalTextView.setText(fileModel.modle_list.get(1).txt);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ImageView imageView = contentView.findViewById(R.id.imageView);

        // Index 0 is read outside any try block, so modle_list must not be empty. Its txt is used
        // as the image source and cropped to a circle.
        Glide.with(context).load(fileModel.modle_list.get(0).txt)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);

        // INVISIBLE keeps the image's space, so hiding the avatar does not shift the rest of the
        // template.
        if (!fileModel.modle_list.get(0).visibility) {
            imageView.setVisibility(INVISIBLE);
        } else {
            imageView.setVisibility(VISIBLE);
        }
        return contentView;
    }

    //style 2
    private View createLayout2(Context context, final TemplateModel fileModel, List<TemplateItem> dataList) {
        // Style 2 reads index 0 as the avatar, 1 as the title, 2 as the time and 3 as the weather.
        // Each later field has its own try, so a short list fills the earlier fields and skips the
        // rest. For example, with three items the title and time are set, get(3) throws and is
        // caught, and the weather keeps its layout default.
        currentStyle = 2;
        LayoutInflater mInflater = LayoutInflater.from(context);
        View contentView = mInflater.inflate(R.layout.water_text_list_titile_2, null);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        ImageView imageView = contentView.findViewById(R.id.imageView);
        Glide.with(context).load(fileModel.modle_list.get(0).txt)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
        if (!fileModel.modle_list.get(0).visibility) {
            imageView.setVisibility(INVISIBLE);
        } else {
            imageView.setVisibility(VISIBLE);
        }

        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        try {
            tvTitle.setText(fileModel.modle_list.get(1).txt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView textTime = contentView.findViewById(R.id.tv_time);
        try {
            textTime.setText(fileModel.modle_list.get(2).txt);
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView tvWeather = contentView.findViewById(R.id.tv_weather);
        try {
            // The visibility flag is applied only after setText succeeds, because both steps share
            // one try block.
            tvWeather.setText(fileModel.modle_list.get(3).txt);
            if (!fileModel.modle_list.get(3).visibility) {
                tvWeather.setVisibility(INVISIBLE);
            } else {
                tvWeather.setVisibility(VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //通用
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Styles 1 and 2 set no item click listener, so only the root click opens the editor.
        TextSwitchAdapter adapter = new TextSwitchAdapter(dataList);
        recyclerView.setAdapter(adapter);

        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WaterControlActivity.class);
                intent.putExtra("intentkey_mark", fileModel);
                ((Activity) context).startActivityForResult(intent, 10);

            }
        });
        return contentView;
    }

    /**
     * Builds the same fields as style 2, plus the last list item as a bottom image; with a
     * single-item list, size() - 1 is 0, so the bottom image loads the same source as the avatar.
     */
    private View createLayout3(Context context, TemplateModel fileModel, List<TemplateItem> dataList) {
        currentStyle = 3;
        LayoutInflater mInflater = LayoutInflater.from(context);
        View contentView = mInflater.inflate(R.layout.water_text_list_titile_city_3, null);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        ImageView imageView = contentView.findViewById(R.id.imageView);
        Glide.with(context).load(fileModel.modle_list.get(0).txt)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
        if (!fileModel.modle_list.get(0).visibility) {
            imageView.setVisibility(INVISIBLE);
        } else {
            imageView.setVisibility(VISIBLE);
        }

        ImageView imageViewbottom = contentView.findViewById(R.id.iv_image_bottom);
        try {
            // No circle crop here, so the bottom image keeps its original shape.
            Glide.with(context).load(fileModel.modle_list.get(fileModel.modle_list.size() - 1).txt)
                    .into(imageViewbottom);
            if (!fileModel.modle_list.get(fileModel.modle_list.size() - 1).visibility) {
                imageViewbottom.setVisibility(INVISIBLE);
            } else {
                imageViewbottom.setVisibility(VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        try {
            tvTitle.setText(fileModel.modle_list.get(1).txt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView textTime = contentView.findViewById(R.id.tv_time);
        try {
            textTime.setText(fileModel.modle_list.get(2).txt);
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView tvWeather = contentView.findViewById(R.id.tv_weather);
        try {
            tvWeather.setText(fileModel.modle_list.get(3).txt);
            if (!fileModel.modle_list.get(3).visibility) {
                tvWeather.setVisibility(INVISIBLE);
            } else {
                tvWeather.setVisibility(VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //通用
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Declared as BaseQuickAdapter so that setOnItemClickListener can be called on it.
        com.chad.library.adapter.base.BaseQuickAdapter<TemplateItem, com.chad.library.adapter.base.BaseViewHolder> adapter = new TextSwitchAdapter(dataList);
        recyclerView.setAdapter(adapter);
        // The position is ignored, so a tap on any row sends the same intent as a tap on the root.
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, WaterControlActivity.class);
                intent.putExtra("intentkey_mark", fileModel);
                ((Activity) context).startActivityForResult(intent, 10);
            }
        });

        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WaterControlActivity.class);
                intent.putExtra("intentkey_mark", fileModel);
                ((Activity) context).startActivityForResult(intent, 10);

            }
        });
        return contentView;
    }

    /**
     * Style 4 hides optional fields with GONE rather than INVISIBLE, so a hidden field gives up
     * its space and its neighbours move up. The title and the time can be hidden here too.
     */
    private View createLayout4(Context context, TemplateModel fileModel, List<TemplateItem> dataList) {
        currentStyle = 4;
        LayoutInflater mInflater = LayoutInflater.from(context);
        View contentView = mInflater.inflate(R.layout.water_text_list_titile_city_net_4, null);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        ImageView imageView = contentView.findViewById(R.id.imageView);
        Glide.with(context).load(fileModel.modle_list.get(0).txt)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
        if (!fileModel.modle_list.get(0).visibility) {
            imageView.setVisibility(INVISIBLE);
        } else {
            imageView.setVisibility(VISIBLE);
        }

        ImageView imageViewbottom = contentView.findViewById(R.id.iv_image_bottom);
        try {
            Glide.with(context).load(fileModel.modle_list.get(fileModel.modle_list.size() - 1).txt)
                    .into(imageViewbottom);
            if (!fileModel.modle_list.get(fileModel.modle_list.size() - 1).visibility) {
                imageViewbottom.setVisibility(GONE);
            } else {
                imageViewbottom.setVisibility(VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        try {
            tvTitle.setText(fileModel.modle_list.get(1).txt);
            if (!fileModel.modle_list.get(1).visibility) {
                tvTitle.setVisibility(GONE);
            } else {
                tvTitle.setVisibility(VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView textTime = contentView.findViewById(R.id.tv_time);
        try {
            textTime.setText(fileModel.modle_list.get(2).txt);
            if (!fileModel.modle_list.get(2).visibility) {
                textTime.setVisibility(GONE);
            } else {
                textTime.setVisibility(VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView tvWeather = contentView.findViewById(R.id.tv_weather);
        try {
            tvWeather.setText(fileModel.modle_list.get(3).txt);
            if (!fileModel.modle_list.get(3).visibility) {
                tvWeather.setVisibility(GONE);
            } else {
                tvWeather.setVisibility(VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Index 6 feeds the network text and index 7 the location text, so the list needs at least
        // eight items for both. With exactly eight items, index 7 is also the last item and
        // supplies both the location text and the bottom image.
        TextView tv_network = contentView.findViewById(R.id.tv_network);
        try {
            tv_network.setText(fileModel.modle_list.get(6).txt);
            if (!fileModel.modle_list.get(6).visibility) {
                tv_network.setVisibility(GONE);
            } else {
                tv_network.setVisibility(VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView tv_lbs = contentView.findViewById(R.id.tv_lbs);
        try {
            tv_lbs.setText(fileModel.modle_list.get(7).txt);
            if (!fileModel.modle_list.get(7).visibility) {
                tv_lbs.setVisibility(GONE);
            } else {
                tv_lbs.setVisibility(VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //通用
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // This is the only style that uses TextListAdapter; the other five use TextSwitchAdapter.
        com.chad.library.adapter.base.BaseQuickAdapter<TemplateItem, com.chad.library.adapter.base.BaseViewHolder> adapter = new TextListAdapter(dataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, WaterControlActivity.class);
                intent.putExtra("intentkey_mark", fileModel);
                ((Activity) context).startActivityForResult(intent, 10);
            }
        });

        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WaterControlActivity.class);
                intent.putExtra("intentkey_mark", fileModel);
                ((Activity) context).startActivityForResult(intent, 10);

            }
        });
        return contentView;
    }

    /**
     * Style 5 reads the date at index 2, the time at 3, the weather at 4 and the altitude at 9, so
     * a list needs at least ten items to fill every field.
     */
    private View createLayout5(Context context, TemplateModel fileModel, List<TemplateItem> dataList) {
        currentStyle = 5;
        LayoutInflater mInflater = LayoutInflater.from(context);
        View contentView = mInflater.inflate(R.layout.water_text_list_titile_city_datetime_weather_5, null);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        ImageView imageView = contentView.findViewById(R.id.imageView);
        Glide.with(context).load(fileModel.modle_list.get(0).txt)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
        if (!fileModel.modle_list.get(0).visibility) {
            imageView.setVisibility(INVISIBLE);
        } else {
            imageView.setVisibility(VISIBLE);
        }

        ImageView imageViewbottom = contentView.findViewById(R.id.iv_image_bottom);
        try {
            Glide.with(context).load(fileModel.modle_list.get(fileModel.modle_list.size() - 1).txt)
                    .into(imageViewbottom);
            if (!fileModel.modle_list.get(fileModel.modle_list.size() - 1).visibility) {
                imageViewbottom.setVisibility(GONE);
            } else {
                imageViewbottom.setVisibility(VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        try {
            tvTitle.setText(fileModel.modle_list.get(1).txt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView tvDate = contentView.findViewById(R.id.tv_date);
        try {
            tvDate.setText(fileModel.modle_list.get(2).txt);
            if (!fileModel.modle_list.get(2).visibility) {
                tvDate.setVisibility(GONE);
            } else {
                tvDate.setVisibility(VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView textTime = contentView.findViewById(R.id.tv_time);
        try {
            // The time is set without a visibility check, so its flag has no effect in this style.
            textTime.setText(fileModel.modle_list.get(3).txt);


        } catch (Exception e) {
            e.printStackTrace();
        }


        TextView tvWeather = contentView.findViewById(R.id.tv_weather);
        try {
            tvWeather.setText(fileModel.modle_list.get(4).txt);
            if (!fileModel.modle_list.get(4).visibility) {
                tvWeather.setVisibility(GONE);
            } else {
                tvWeather.setVisibility(VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView tv_alti = contentView.findViewById(R.id.tv_alti);
        try {
            // Index 9 is beyond index 4 used by the weather, so with five to nine items the
            // altitude text is skipped through the catch.
            tv_alti.setText(fileModel.modle_list.get(9).txt);
            if (!fileModel.modle_list.get(9).visibility) {
                tv_alti.setVisibility(GONE);
            } else {
                tv_alti.setVisibility(VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        //通用
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        com.chad.library.adapter.base.BaseQuickAdapter<TemplateItem, com.chad.library.adapter.base.BaseViewHolder> adapter = new TextSwitchAdapter(dataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, WaterControlActivity.class);
                intent.putExtra("intentkey_mark", fileModel);
                ((Activity) context).startActivityForResult(intent, 10);
            }
        });

        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WaterControlActivity.class);
                intent.putExtra("intentkey_mark", fileModel);
                ((Activity) context).startActivityForResult(intent, 10);

            }
        });
        return contentView;
    }

    /**
     * Style 6 reads the bottom image from the last item, a head image from the second-to-last, and
     * the column text from index 9.
     */
    private View createLayout6(Context context, TemplateModel fileModel, List<TemplateItem> dataList) {
        currentStyle = 6;
        LayoutInflater mInflater = LayoutInflater.from(context);
        View contentView = mInflater.inflate(R.layout.water_text_list_titile_city_qr_code_6, null);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        ImageView imageView = contentView.findViewById(R.id.imageView);
        Glide.with(context).load(fileModel.modle_list.get(0).txt)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
        if (!fileModel.modle_list.get(0).visibility) {
            imageView.setVisibility(INVISIBLE);
        } else {
            imageView.setVisibility(VISIBLE);
        }

        ImageView imageViewbottom = contentView.findViewById(R.id.iv_image_bottom);
        try {
            Glide.with(context).load(fileModel.modle_list.get(fileModel.modle_list.size() - 1).txt)
                    .into(imageViewbottom);
            if (!fileModel.modle_list.get(fileModel.modle_list.size() - 1).visibility) {
                imageViewbottom.setVisibility(GONE);
            } else {
                imageViewbottom.setVisibility(VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        try {
            tvTitle.setText(fileModel.modle_list.get(1).txt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView tvDate = contentView.findViewById(R.id.tv_date);
        try {
            tvDate.setText(fileModel.modle_list.get(2).txt);
            if (!fileModel.modle_list.get(2).visibility) {
                tvDate.setVisibility(GONE);
            } else {
                tvDate.setVisibility(VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ImageView ivHead = contentView.findViewById(R.id.iv_head);
        try {
            // With one item, size() - 2 is -1 and get throws, which is caught. With two items the
            // index is 0, so the head image shares the avatar's source.
            Glide.with(context).load(fileModel.modle_list.get(fileModel.modle_list.size() - 2).txt)
                    .into(ivHead);
            if (!fileModel.modle_list.get(fileModel.modle_list.size() - 2).visibility) {
                ivHead.setVisibility(INVISIBLE);
            } else {
                ivHead.setVisibility(VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        //通用
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        com.chad.library.adapter.base.BaseQuickAdapter<TemplateItem, com.chad.library.adapter.base.BaseViewHolder> adapter = new TextSwitchAdapter(dataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, WaterControlActivity.class);
                intent.putExtra("intentkey_mark", fileModel);
                ((Activity) context).startActivityForResult(intent, 10);
            }
        });

        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WaterControlActivity.class);
                intent.putExtra("intentkey_mark", fileModel);
                ((Activity) context).startActivityForResult(intent, 10);

            }
        });


        LinearLayout layoutParent = contentView.findViewById(R.id.layout_text);

        // Read outside any try block, so a list with fewer than ten items throws out of
        // createLayout6 and out of showTemplate6.
        String content = fileModel.modle_list.get(9).txt;
        // addTextColumns clears layout_text first, so rebuilding never duplicates columns.
        addTextColumns(layoutParent, content);
        return contentView;
    }

    /**
     * Assigned in both constructors. The builders take a context parameter, which receives this
     * same value from the showTemplateN methods.
     */
    public Context context;

    /**
     * Used when the view is inflated from XML.
     */
    public ImageChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * super runs first so the children are measured; then the view's own size is replaced with a
     * height taken from the width alone, ignoring the height spec. For example, width 720 gives
     * height 1080, and width 721 gives 1081.5, which truncates to 1081.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (width * 1.5);
        setMeasuredDimension(width, height);

    }

    public void setChildOnclickListener(ChildClickListener childClickListener) {
        this.childClickListener = childClickListener;

    }


    /**
     * Clears the target, then adds one item_char_image per char in order, each loading a remote
     * image built for that char. The chars are UTF-16 units, so "AB" gives two requests, and a
     * character outside the Basic Multilingual Plane becomes two separate entries.
     */
    private void addCharImages(char[] tv_text_txts, LinearLayout containDevice) {

        containDevice.removeAllViews();
        for (int i = 0; i < tv_text_txts.length; i++) {
            final View deviceView = LayoutInflater.from(context).inflate(R.layout.item_char_image, null);
            ImageView textImage = deviceView.findViewById(R.id.param_value);
            // The char is encoded and the shared colorParams string is appended to the URL as it is,
            // so every character image uses the colour settings current at the time of this call.
            String url = "http://signature.example/made_img/singnername.php?text=" + Uri.encode(String.valueOf(tv_text_txts[i]))
                    + WaterMaskTxtImgVertalActivity.colorParams;
            // Unlike the other loads, which take context, this request is tied to this view
            // through Glide.with(View).
            Glide.with(this).load(url).into(textImage);
            // Logs every generated URL at error level, once per character.
            LogUtil.LogError("ImageChildView", url);
            containDevice.addView(deviceView);
        }
    }

    /**
     * Lays out content as up to two columns of character images, split on the full-width comma "，"
     * and not the ASCII comma. For example, "AB，CD" gives a column A,B and a column C,D, while
     * "AB,CD" gives one column of five images that includes the comma. Null or empty content
     * leaves the container empty.
     */
    private void addTextColumns(LinearLayout containDevice, String content) {
        containDevice.removeAllViews();

        if (!TextUtils.isEmpty(content)) {
            if (content.contains("，")) {
                LogUtil.LogError("ImageChildView", "====1=====");
                // String.split drops trailing empty strings, so "AB，" yields one column. A leading
                // comma keeps an empty first segment, so "，CD" yields an empty column followed by
                // a C,D column.
                String[] texts = content.split("，");
                for (int i = 0; i < texts.length; i++) {
                    // Only indexes 0 and 1 create columns, so for "AB，CD，EF" the segment EF is not
                    // shown. Both branches do the same work for their segment.
                    if (i == 0) {
                        final View deviceView = LayoutInflater.from(context).inflate(R.layout.item_char_list, null);
                        LinearLayout layoutText = deviceView.findViewById(R.id.tv_text_qrcode);
                        // An empty segment still adds its column view, just with no images in it.
                        if (!TextUtils.isEmpty(texts[0])) {
                            addCharImages(texts[0].toCharArray(), layoutText);
                        }
                        containDevice.addView(deviceView);
                    } else if (i == 1) {
                        final View deviceView = LayoutInflater.from(context).inflate(R.layout.item_char_list, null);
                        LinearLayout layoutText = deviceView.findViewById(R.id.tv_text_qrcode);
                        if (!TextUtils.isEmpty(texts[1])) {
                            addCharImages(texts[1].toCharArray(), layoutText);
                        }
                        containDevice.addView(deviceView);

                    }
                }

            } else {
                LogUtil.LogError("ImageChildView", "====2=====");
                // Without a full-width comma, the whole string becomes one column; no emptiness
                // check is needed here because the outer check already rules out empty content.
                final View deviceView = LayoutInflater.from(context).inflate(R.layout.item_char_list, null);
                LinearLayout layoutText = deviceView.findViewById(R.id.tv_text_qrcode);
                addCharImages(content.toCharArray(), layoutText);
                containDevice.addView(deviceView);
            }
        }
    }

    /**
     * Static, so it holds the style most recently built by any instance, not per view; it starts
     * at 1.
     */
    public static int currentStyle = 1;
}
