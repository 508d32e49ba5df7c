/*
 * Stand-in for the maker's library class lib.base.holder.ItemHolder (not served by any registry;
 * callers also name it base.common.holder.ItemHolder): the row views a list adapter keeps in a
 * row's tag. Only the fields the app uses.
 */
package lib.base.holder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ItemHolder {
    public TextView textView, nameView, countView, hintView, markView, flagView;
    public ImageView imageView, thumbView;
    public LinearLayout layout, itemLayout, subLayout, backgroundLayout;
    public RelativeLayout relativeLayout;
    public Button button;
}
