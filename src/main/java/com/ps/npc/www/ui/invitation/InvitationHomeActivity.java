/*
 * Runs an invitation editor screen with a template view, a background image, movable sticker and
 * table views, and a two-page pager of option panels. Toolbar commands arrive in onDataChanged,
 * template choices in onRangeChanged, color and sticker choices in onItemChanged, and background
 * entries in onEntryAdded. Child views report taps through callBack, which remembers the TextView
 * or ImageView that a later activity result writes into. Picked images pass through
 * FaceCropImgActivity before use; onActivityResult and handleSelectResult chain each step by
 * request code. The chosen colors are kept in fields so they can be applied again whenever a
 * template is rebuilt.
 */
package com.ps.npc.www.ui.invitation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.jyx.uitl.ImageSaver;
import com.panda.npc.egpullhair.ui.ImagePicker;
import com.panda.npc.egpullhair.ui.multi_image_selector.bean.Image;
import com.ps.npc.www.R;
import com.ps.npc.www.adapter.FragmentListAdapter;
import com.ps.npc.www.listeners.EntryListener;
import com.ps.npc.www.listeners.RangeListener;
import com.ps.npc.www.listeners.ResultListener;
import com.ps.npc.www.ui.BaseActivity;
import com.ps.npc.www.ui.FaceCropImgActivity;
import com.ps.npc.www.ui.PreVeiwActivity;
import com.ps.npc.www.ui.watermask.WaterMaskHorizontalActivity;
import com.ps.npc.www.view.DeleteListener;
import com.ps.npc.www.view.invitation.InvitationImageChildView;
import com.ps.npc.www.view.watermaskview.BaseRelativieLayoutView;
import com.ps.npc.www.view.watermaskview.DataListener;
import com.ps.npc.www.view.watermaskview.ImageBgView;
import com.ps.npc.www.view.watermaskview.ImageChildView;
import com.ps.npc.www.view.watermaskview.ImageToolBarView;
import com.ps.npc.www.view.watermaskview.MoreToolUiView;
import com.ps.npc.www.view.watermaskview.OnDeleteViewClickListener;
import com.ps.npc.www.view.watermaskview.ScaleLayout;
import com.ps.npc.www.view.watermaskview.TouchTableView;
import com.tdpanda.npclib.www.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The activity is the listener for its own toolbar, pager fragments and child views, so every
 * editing event ends in one of the callbacks below.
 */
public class InvitationHomeActivity extends BaseActivity implements DataListener, DeleteListener, OnDeleteViewClickListener, EntryListener, RangeListener {

    /**
     * Command 2 of onDataChanged renders this container to a bitmap, so whatever it holds is what
     * gets saved.
     */
    @BindView(R.id.mtab)
    FrameLayout btmLayout;

    @BindView(R.id.mimage_view)
    InvitationImageChildView imgChildLayout;
    @BindView(R.id.menu_tool)
    ImageToolBarView toolview;

    @BindView(R.id.image_bg)
    ImageBgView mImageBgView;


    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Holds the ScaleLayout and TouchTableView children added at runtime; deleteviewonclick and
     * callBack remove them from here again.
     */
    @BindView(R.id.rel_child_view1)
    BaseRelativieLayoutView resChildView;


    /**
     * Adds a movable image built from a file path. Its delete button reports to deleteviewonclick.
     * refreshLayout is called only after the view has been added to resChildView.
     */
    @SuppressLint("ResourceType")
    private void addScaleLayout(String img) {
        ScaleLayout scaleLayout = new ScaleLayout(this);
        scaleLayout.setBitmap(img);
        scaleLayout.setDeleteViewOnclick(this);
        resChildView.addView(scaleLayout);
        scaleLayout.refreshLayout();
    }

    /**
     * Builds the two option pages. Their order matters, because toolbar commands 3 and 4 select
     * page 0 and page 1.
     */
    @SuppressLint("NewApi")
    private void initViewPager() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new InvitationFragment(this));
        fragments.add(new TypeListFragment(this));
        FragmentListAdapter invitationFragment = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(invitationFragment);
        // A limit equal to the page count keeps both pages alive while the user switches between
        // them.
        viewpager.setOffscreenPageLimit(fragments.size());
    }

    /**
     * Handles the request codes that a picker, the crop screen or a text editor returns. It runs
     * before the switch in onActivityResult, and the two use different codes, so each result is
     * acted on once.
     */
    private void handleSelectResult(final int requestCode, int resultCode, @Nullable Intent data) {
        // Result of picking a replacement for the tapped image. Only the first selected image is
        // used. It is sent to the crop screen with the tapped view's width and height as the
        // aspect ratio, so the crop fits the view, and the crop result comes back as 1200.
        if (requestCode == 555) {
            if (data != null && currentImageView != null) {
                LogUtil.LogError("jzj",currentImageView.getWidth()+"======"+currentImageView.getHeight());
                final ArrayList<Image> resultimgFiles = data.getParcelableArrayListExtra("select_result");
                Intent intent = new Intent();
                intent.setClass(this, FaceCropImgActivity.class);
                intent.putExtra("image-path", resultimgFiles.get(0).path);
                intent.putExtra("scale", true);
                intent.putExtra("face_display", false);
                intent.putExtra("aspectX", currentImageView.getWidth());
                intent.putExtra("aspectY",currentImageView.getHeight());
                startActivityForResult(intent, 1200);
            }

        } else if (requestCode == 1200) {
            if (data != null && currentImageView != null) {
                String imgpath = data.getStringExtra("image-path");
                Glide.with(this).load(imgpath).into(currentImageView);
            }

        } else if (requestCode == 600 || requestCode == 601) {
            if (data != null && currentTextView != null && resultCode == RESULT_OK) {
                String text = data.getStringExtra("intent_value");
                if (currentTextView != null) {
                    currentTextView.setText(text);
                }
            }

        } else if (requestCode == 700) {
            if (data != null ) {
                final ArrayList<Image> resultimgFiles = data.getParcelableArrayListExtra("select_result");
                Intent intent = new Intent();
                intent.setClass(this, FaceCropImgActivity.class);
                intent.putExtra("image-path", resultimgFiles.get(0).path);
                intent.putExtra("scale", true);
                intent.putExtra("face_display", false);
                intent.putExtra("aspectX",  100);
                intent.putExtra("aspectY", 100);
                startActivityForResult(intent, 701);
            }

        }else if (requestCode == 701) {
            if (data != null ) {
                String imgpath = data.getStringExtra("image-path");
                addScaleLayout(imgpath);
            }

        }
    }

    /**
     * Hardware acceleration is requested for the window, the toolbar is wired to onDataChanged,
     * and the editor opens on template 1 before the option pages are built.
     */
    @Override
    public void initView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        toolview.setOnListener(this);

        imgChildLayout.showTemplate1(this);

        initViewPager();

    }

    @Override
    public void setLightStatusBar() {
        setDefaultStatusBar();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_invitation_home;
    }

    /**
     * The last text or image view tapped inside a template, set by callBack. Results for codes 12,
     * 600, 601, 555 and 1200 write into these and are ignored while they are null.
     */
    TextView currentTextView;
    ImageView currentImageView;

    /**
     * The instanceof checks run in order and the first match wins. A TouchTableView is removed at
     * once, while a TextView or ImageView is only remembered as the target for the next edit.
     */
    @Override
    public void callBack(View v) {
        LogUtil.LogError("jzj", "==callBack=");
        if (v instanceof TextView) {
            currentTextView = (TextView) v;
        } else if (v instanceof TouchTableView) {
            TouchTableView view = (TouchTableView) v;

            resChildView.removeView(view);
        } else if (v instanceof ImageView) {

            currentImageView = (ImageView) v;
        }
    }

    /**
     * Only ScaleLayout children are removed; any other view passed in is ignored.
     */
    @Override
    public void deleteviewonclick(View v) {
        if (v instanceof  ScaleLayout) {
            resChildView.removeView(v);
        }
    }



    /**
     * Each result first goes to handleSelectResult and then to the switch below.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        handleSelectResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10:
                // Rebuilds the template saved in ImageChildView.currentStyle. Styles 1 to 6 map to
                // the same templates as typeIds 0 to 5 in onRangeChanged; any other style leaves
                // the current template as it is.
                switch (ImageChildView.currentStyle) {
                    case 1:
                        imgChildLayout.showTemplate1(this);
                        break;
                    case 2:
                        imgChildLayout.showTemplate12(this);
                        break;

                    case 3:
                        imgChildLayout.showTemplate23(this);
                        break;
                    case 4:
                        imgChildLayout.showTemplate25(this);
                        break;
                    case 5:
                        imgChildLayout.showTemplate26(this);
                        break;
                    case 6:
                        imgChildLayout.showTemplate27(this);
                        break;
                }
                // The rebuilt template gets the saved primary color again, so a color picked
                // earlier is not lost.
                imgChildLayout.applyPrimaryColor(imgChildLayout, backgroundColor);
                // A secondaryColor of 0 means none was picked, so the rebuilt template keeps its own
                // style.
                if (secondaryColor != 0)
                    imgChildLayout.applySecondaryColor(imgChildLayout, secondaryColor);
                break;
            // Text that comes back with RESULT_OK goes into the last tapped TextView.
            case 12:
                if (resultCode == RESULT_OK) {
                    String imgpath = data.getStringExtra("intent_value");

                    if (currentTextView != null) {
                        currentTextView.setText(imgpath);
                    }
                }
                break;
            // The returned path is added as a movable sticker.
            case 13:
                if (resultCode == RESULT_OK) {
                    String imgpath = data.getStringExtra("intent_value");
                    LogUtil.LogError("jzj", imgpath + "============img");
                    addScaleLayout(imgpath);
                }
                break;
            // Second step of the background flow: the cropped file from code 1190 is loaded into
            // the background view.
            case 1199:
                if (data != null) {
                    String imgpath = data.getStringExtra("image-path");
                    Glide.with(this).load(imgpath).into(mImageBgView);
                }

                break;
            // First step of the background flow, started by toolbar command 0. Only the first
            // picked image is used. It is cropped at 100 by 150 and comes back as 1199.
            case 1190:
                if (data != null) {
                    ArrayList<Image> resultimgFiles = data.getParcelableArrayListExtra("select_result");
                    Intent intent = new Intent();
                    intent.setClass(this, FaceCropImgActivity.class);
                    intent.putExtra("image-path", resultimgFiles.get(0).path);
                    intent.putExtra("scale", true);
                    intent.putExtra("face_display", false);
                    intent.putExtra("aspectX",  100);
                    intent.putExtra("aspectY", 150);
                    startActivityForResult(intent, 1199);
                }
                break;
        }
    }

    /**
     * Type 0 sets the primary color and type 1 the secondary color; both are stored so case 10 of
     * onActivityResult can apply them again. Type 2 adds a sticker from a path. Other types are
     * ignored.
     */
    @Override
    public void onItemChanged(int type, Object object) {
        switch (type) {
            case 0:
                // Colors arrive as decimal text of the int value. For example white, 0xFFFFFFFF,
                // arrives as "-1" and parses back to the same int.
                int color = Integer.parseInt(object.toString());
                backgroundColor = color;
                imgChildLayout.applyPrimaryColor(imgChildLayout, color);
                break;
            case 1:
                int secondColor = Integer.parseInt(object.toString());
                secondaryColor = secondColor;
                imgChildLayout.applySecondaryColor(imgChildLayout, secondColor);
                break;
            case 2:
                addScaleLayout(object.toString());
                break;

        }
    }
    /**
     * Color.parseColor of white gives 0xFFFFFFFF, which is -1 as an int, so this differs from the
     * "none" value 0 used for secondaryColor.
     */
    int backgroundColor=Color.parseColor("#ffffff");
    int secondaryColor=0;
    /**
     * Only Integer objects count as commands; anything else is ignored.
     */
    @Override
    public void onDataChanged(Object obj) {

        if (obj instanceof Integer) {
            int cmd = Integer.parseInt(obj.toString());
            switch (cmd) {
                case 0:

                    // Opens a single-image picker without the camera. Its result enters the
                    // background flow at 1190.
                    ImagePicker.create(). showCamera(false) .single().start(InvitationHomeActivity.this, 1190);
                    break;
                case 1:
                    // Opens the extra tools panel with this activity as its listener.
                    MoreToolUiView moreToolUiView = new MoreToolUiView(this);
                    moreToolUiView.setOnListener(this);
                    moreToolUiView.show();
                    break;
                case 2:

                    // Editing is turned off before the capture so the bitmap is taken in the
                    // non-editable state, and turned back on once it is taken.
                    resChildView.setEditable(resChildView,false);
                    Bitmap bitmap=getViewBitmap(btmLayout);
                    resChildView.setEditable(resChildView,true);
                    // Saving runs on a new thread. The bitmap was captured before the thread
                    // starts, so later edits do not change the saved image.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                // The saved file's path goes to handleSavedImage, whose result
                                // value is passed to PreVeiwActivity as text. An IOException is
                                // only printed, and then no preview opens.
                                String savePath = new ImageSaver().saveBitmap( InvitationHomeActivity.this, "shaep", bitmap);
                                handleSavedImage(savePath, new ResultListener() {
                                    @Override
                                    public void onResult(Object cmd) {
                                        Intent mm=new Intent();
                                        mm.putExtra("intentkey_value", cmd.toString());
                                        mm.setClass(InvitationHomeActivity.this, PreVeiwActivity.class);
                                        mm.putExtra("intentkey_value_s", 999);
                                        startActivityForResult(mm, 10086);
                                    }
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();


                    break;
                case 3:
                    // Commands 3 and 4 switch between the two pages made in initViewPager.
                    viewpager.setCurrentItem(0);
                    break;
                case 4:
                    viewpager.setCurrentItem(1);
                    break;
                case 99:
                    // Adds an empty table view. Its taps come back through callBack, which removes
                    // it.
                    TouchTableView view = new TouchTableView(this);
                    view.setClickable(true);
                    view.setCallBackView(this);
                    resChildView.addView(view);
                    break;
            }
        }

    }

    /**
     * TypeListFragment sends typeId 0 with the first type's large image, so the background is
     * filled as soon as the types load. Other typeIds are ignored.
     */
    @Override
    public void onEntryAdded(String entry, int typeId) {
        if (typeId == 0) {
          Glide.with(this).load(entry).into(mImageBgView);
        }
    }

    /**
     * range is not used; only typeId picks the template.
     */
    @Override
    public void onRangeChanged(int typeId, int range) {

                // The typeIds are not in template order: 0 to 8 give templates 1, 12, 23, 25 to
                // 30, 9 to 18 give templates 2 to 11, 19 to 28 give templates 13 to 22, and 29
                // gives template 24. For example, typeId 20 gives template 14.
                switch (typeId) {
                    case 0:
                        imgChildLayout.showTemplate1(this);
                        break;
                    case 1:
                        imgChildLayout.showTemplate12(this);
                        break;

                    case 2:
                        imgChildLayout.showTemplate23(this);
                        break;
                    case 3:
                        imgChildLayout.showTemplate25(this);
                        break;
                    case 4:
                        imgChildLayout.showTemplate26(this);
                        break;
                    case 5:
                        imgChildLayout.showTemplate27(this);
                        break;
                    case 6:
                        imgChildLayout.showTemplate28(this);
                        break;
                    case 7:
                        imgChildLayout.showTemplate29(this);
                        break;
                    case 8:
                        imgChildLayout.showTemplate30(this);
                        break;

                    case 9:
                        imgChildLayout.showTemplate2(this);
                        break;
                    case 10:
                        imgChildLayout.showTemplate3(this);
                        break;
                    case 11:
                        imgChildLayout.showTemplate4(this);
                        break;
                    case 12:
                        imgChildLayout.showTemplate5(this);
                        break;
                    case 13:
                        imgChildLayout.showTemplate6(this);
                        break;
                    case 14:
                        imgChildLayout.showTemplate7(this);
                        break;
                    case 15:
                        imgChildLayout.showTemplate8(this);
                        break;

                    case 16:
                        imgChildLayout.showTemplate9(this);
                        break;
                    case 17:
                        imgChildLayout.showTemplate10(this);
                        break;
                    case 18:
                        imgChildLayout.showTemplate11(this);
                        break;

                    case 19:
                        imgChildLayout.showTemplate13(this);
                        break;
                    case 20:
                        imgChildLayout.showTemplate14(this);
                        break;
                    case 21:
                        imgChildLayout.showTemplate15(this);
                        break;
                    case 22:
                        imgChildLayout.showTemplate16(this);
                        break;
                    case 23:
                        imgChildLayout.showTemplate17(this);
                        break;
                    case 24:
                        imgChildLayout.showTemplate18(this);
                        break;
                    case 25:
                        imgChildLayout.showTemplate19(this);
                        break;
                    case 26:
                        imgChildLayout.showTemplate20(this);
                        break;
                    case 27:
                        imgChildLayout.showTemplate21(this);
                        break;
                    case 28:
                        imgChildLayout.showTemplate22(this);
                        break;
                    case 29:
                        imgChildLayout.showTemplate24(this);
                        break;


                    // Any typeId outside 0 to 29, including negative ones, opens
                    // WaterMaskHorizontalActivity instead of changing the template.
                    default:
                        Intent mm=new Intent();
                        mm.setClass(this,WaterMaskHorizontalActivity.class);
                        startActivity(mm);
                        break;
                }

    }
}
