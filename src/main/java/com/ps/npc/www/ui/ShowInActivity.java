/*
 * Builds a screen from a base content view plus a separately inflated layout, which is attached to
 * the parent of the header's left image. onCreate shows the header image and title, registers the
 * activity as the image's click listener, and keeps two views from the inflated layout in fields.
 */
package com.ps.npc.www.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.R;

public class ShowInActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout containerLayout;//主视图中间项容器
    TextView detailText;

    @Override
    public void onClick(View v) {
        // The only case matches the header image id set in onCreate, and it takes no action.
        switch (v.getId()){
            case 2131296379:
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceStates) {
        super.onCreate(savedInstanceStates);
        // Requests dark status bar icons for a light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(2131492970);
        LayoutInflater inflater = getLayoutInflater();
        View myLayout = inflater.inflate(2131493226,null);

        // This view must exist in the content view set above, or the setVisibility call throws.
        ImageView mHeaderLeft = (ImageView)findViewById(2131296379);
        mHeaderLeft.setVisibility(View.VISIBLE);
        mHeaderLeft.setImageResource(2131623937);
        mHeaderLeft.setOnClickListener(ShowInActivity.this);

        TextView titleShow = (TextView)findViewById(R.id.title);
        titleShow.setVisibility(View.VISIBLE);
        titleShow.setText(2131755282);

        // Looked up in myLayout, which was inflated without a parent and is added below with lp.
        containerLayout = (LinearLayout) myLayout.findViewById(2131296629);
        detailText = (TextView) myLayout.findViewById(2131297028);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        //Param.addRule()用于设置其相对位置
        lp.addRule(RelativeLayout.BELOW,100);
        ((ViewGroup) mHeaderLeft.getParent()).addView(myLayout, lp);
    }
}
