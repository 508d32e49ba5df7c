/*
 * Shows every image in the device's external media store in a three-column grid, and lets the user
 * select images to share or delete. onCreate sets up the toolbar and views, then fills the images
 * list from a media-store query. The adapter holds that same list, so the handler only needs to
 * hand it back and refresh the grid. The selectMode field decides what the two toolbar buttons do.
 * deleteSelected and shareSelected both rebuild selectedImages from each image's isCheck flag
 * before acting.
 */
package com.ps.npc.www.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jyx.uitl.ToastUtil;
import com.jyx.uitl.DisplayUtil;
import com.jyx.view.SpaceItemDecoration;
import com.ps.npc.www.R;
import com.ps.npc.www.adapter.ImageSelectAdapter;
import com.ps.npc.www.model.SelectableImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片文件管理
 */
public class ImagePakageActivity extends AppCompatActivity implements View.OnClickListener {

    //需要加载的图片集合
    List<SelectableImage> images = new ArrayList<>();
    RecyclerView recyclerView;
    TextView selectButton;
    TextView selectAllButton;
    View     bottomBar;
    private ImageSelectAdapter adapter;
    /**
     * Only the select button in onClick changes this. While it is 0, the select-all button closes
     * the activity instead of checking images.
     */
    int selectMode                = 0;//选择模式 0=不可选 1=可选

    //选中的图片
    private List<SelectableImage> selectedImages = new ArrayList<>();

    /**
     * Built with no looper, so it runs on the thread that creates the activity, which is the main
     * thread. handleMessage ignores msg.obj and always passes the shared images list back to the
     * adapter.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            adapter.setData(images);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Collects the checked images and returns with no feedback if there are none. Otherwise it
     * removes them from the grid before touching any files, so the grid updates even when a delete
     * fails.
     */
    private void deleteSelected() {
        selectedImages.clear();
        for (SelectableImage image : images) {
            if (image.isCheck)
                selectedImages.add(image);
        }
        if (selectedImages.size() == 0)
            return;
        images.removeAll(selectedImages);
        adapter.notifyDataSetChanged();
        // Each image is deleted twice: once by its file path and once through its content URI.
        for (SelectableImage image : selectedImages) {
            File imgF = new File(image.path);
            if (imgF.exists()) {
                imgF.delete();
            }
            try {
                // This runs after the plain file delete. A failure here is only logged,
                // and the loop goes on with the next image.
                DocumentsContract.deleteDocument(getContentResolver(), image.imguri);
            } catch (FileNotFoundException | RuntimeException e) {
                e.printStackTrace();
            }
            // Asks the media scanner to rescan the old path so the media store drops its entry.
            // The completion callback does nothing.
            MediaScannerConnection.scanFile(ImagePakageActivity.this, new String[]{image.path}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        }

        // Shown whenever at least one image was checked, whether or not the deletes worked.
        ToastUtil.show(this, getString(R.string.message_deleted),Toast.LENGTH_LONG);
    }

    /**
     * Only the first checked image is shared. For example, if three are checked, only the one
     * earliest in list order is sent, which is the least recently modified.
     */
    private void shareSelected() {
        selectedImages.clear();
        for (SelectableImage image : images) {
            if (image.isCheck)
                selectedImages.add(image);
        }
        if (selectedImages.size() == 0)
            return;
        shareImage(selectedImages.get(0).imguri);
    }

    private void loadImages() {//扫描媒体库中的图片并交给列表显示
        images.clear();
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // A null projection returns every column. Sorting on date_modified with no direction gives
        // ascending order, oldest first.
        Cursor mCursor = getContentResolver().query(mImageUri, null,
                null, null,
                "date_modified");

        while (mCursor.moveToNext()) {
            String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
            int id = mCursor.getColumnIndex(MediaStore.Images.Media._ID);
            // Builds the image's content URI by appending its row id, so id 42 becomes the
            // external images URI followed by /42.
            Uri imgUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(String.valueOf(mCursor.getInt(id))).build();
            SelectableImage image = new SelectableImage();
            image.path = path;
            image.imguri = imgUri;
            images.add(image);
        }
        // The cursor is still open after the loop, so in practice it is closed and the refresh
        // message is always sent.
        if (!mCursor.isClosed()) {
            mCursor.close();
            Message msg = new Message();
            msg.obj = images;
            handler.sendMessage(msg);
        }

    }

    private void initViews() {
        bottomBar = findViewById(R.id.bottomBar);
        selectButton = findViewById(R.id.img_btn_select);
        selectButton.setOnClickListener(this);

        selectAllButton = findViewById(R.id.img_btn_all);
        selectAllButton.setOnClickListener(this);
        // Starts in the non-select state, where this button shows the check-all icon and acts as
        // back.
        updateSelectAllButton(true);

        View btn_share = findViewById(R.id.btn_share);
        btn_share.setOnClickListener(this);

        View btn_delete = findViewById(R.id.img_btn_delete);
        btn_delete.setOnClickListener(this);

        recyclerView = findViewById(R.id.image_list_view);
        adapter = new ImageSelectAdapter(ImagePakageActivity.this);
        // The adapter gets this same list object, so later clear and add calls on images change
        // what the adapter shows.
        adapter.setData(images);

        // 表格布局管理器
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(ImagePakageActivity.this, 3);
        recyclerView.setLayoutManager(mGridLayoutManager);

        //添加 ItemDecoration
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(
                DisplayUtil.dpToPx(ImagePakageActivity.this, 2.0F), DisplayUtil.dpToPx(ImagePakageActivity.this, 2.0F));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);

        // Also called again from onCreate right after initViews. Each call clears images first, so
        // the list never holds duplicates.
        loadImages();
    }

    /**
     * Changes only the flags on the shared items. The adapter reads the new state when it rebinds
     * after the refresh.
     */
    private void setAllChecked(boolean isChecked) {
        for (SelectableImage selectableImage : images) {
            selectableImage.isCheck = isChecked;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * When true, puts the check-all icon on the left with 4px of padding. When false, removes all
     * compound drawables.
     */
    private void updateSelectAllButton(boolean selectAll) {
        Resources res = getResources();
        Drawable img = res.getDrawable(R.drawable.ic_check_all);
        if (selectAll) {
            selectAllButton.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
            selectAllButton.setCompoundDrawablePadding(4);
        }
        else {
            selectAllButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    protected void showDeleteDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the dialog can only be closed with one of its two buttons.
        builder.setTitle(R.string.title_confirm).setCancelable(false).setMessage(
                getString(R.string.message_confirm_delete));
        builder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialoginterface, int i) {
                deleteSelected();
                dialoginterface.cancel();
            }
        }).setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.cancel();
            }
        });

        final AlertDialog alertDailog = builder.create();
        alertDailog.show(); // So we can get the buttons
        // The confirm button is shown in dark red and cancel in the primary color.
        alertDailog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.color_dark_red));
        alertDailog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
    }

    /**
     * Puts the title text in a separate TextView and hides both the action bar's own title and its
     * up arrow. onCreate ignores the returned toolbar.
     */
    public Toolbar initToolbar(int toolbar_id,int title_id,String title_text) {
        Toolbar toolbar = findViewById(toolbar_id);
        TextView title = findViewById(title_id);
        title.setText(title_text);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        return toolbar;
    }

    /**
     * Sends a single image URI as an ACTION_SEND stream with a wildcard image type, wrapped in a
     * chooser with a localized title.
     */
    public void shareImage(Uri uri) {
        Intent sendIntent = new Intent();
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("image/*");
        startActivity(Intent.createChooser(sendIntent, getString(R.string.action_share_to)));
    }

    @Override
    public void onClick(View view) {
        // Switching on R.id values only compiles when those ids are constants, as they are in an
        // app module.
        switch (view.getId()) {
            case R.id.btn_share:
                shareSelected();
                break;
            case R.id.img_btn_delete:
                showDeleteDialog();
                break;
            case R.id.img_btn_all:
                if (selectMode == 0)
                    finish();
                else
                    setAllChecked(true);
                break;
            case R.id.img_btn_select:
                // Entering select mode clears the icon, renames the buttons and shows the bottom
                // bar that holds share and delete.
                if (selectMode == 0) {
                    //设定为可选
                    updateSelectAllButton(false);
                    selectAllButton.setText(getString(R.string.select_all));
                    selectButton.setText(getString(R.string.btn_cancel));
                    bottomBar.setVisibility(View.VISIBLE);
                    selectMode = 1;
                    adapter.setSelectMode(true);
                    adapter.notifyDataSetChanged();
                } else {
                    //设定为不可选
                    updateSelectAllButton(true);
                    selectAllButton.setText(getString(R.string.back));
                    selectButton.setText(getString(R.string.select));
                    bottomBar.setVisibility(View.GONE);
                    selectMode = 0;
                    // Leaving select mode unchecks everything, so a later share or delete can't
                    // act on an old selection.
                    setAllChecked(false);
                    adapter.setSelectMode(false);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏使用浅色模式（深色图标）
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_image_pakage);
        initToolbar(R.id.app_bar_text, R.id.toolbar_title, getString(R.string.pictures));
        // Resets the mode before initViews builds the buttons in their non-select state.
        selectMode = 0;
        initViews();
        loadImages();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated, so the toolbar shows no option items.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

        }
        // The switch has no cases, so every item is handled by the default behavior.
        return super.onOptionsItemSelected(item);
    }
}
