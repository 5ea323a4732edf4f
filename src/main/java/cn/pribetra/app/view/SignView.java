/*
 * A FrameLayout that inflates R.layout.view_sign into itself and holds fields for a year, month
 * and day, integer lists, two drawables and four color states.
 */
package cn.pribetra.app.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import cn.pribetra.app.R;

import java.util.ArrayList;
import java.util.List;

public class SignView extends FrameLayout {

    private Context context;

    private int year,month,day;
     ArrayList<Integer> data = new ArrayList<>();

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated layout as this view's child.
        LayoutInflater.from(context).inflate(R.layout.view_sign,this);

    }

    public SignView(Context context) {
        this(context, null);
        // Only this constructor sets the context field; a view built through the two-argument
        // constructor leaves it null.
        this.context = context;
    }
   
    List<Integer> signedList = new ArrayList<>();

    Drawable []drawables = new Drawable[2];
    
   
    int []colorStates = new int[4];



}
