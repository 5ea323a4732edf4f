package cn.pribetra.app.nursecircle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.pribetra.app.R;

public class MessageNotify extends FrameLayout {

    private TextView messageNumTv;

    public MessageNotify(Context context) {
        this(context,null);
    }

    public MessageNotify(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.message_notify,this);

        messageNumTv = (TextView) findViewById(R.id.message_num_tv);

    }

    public void setNum(long num){

        // Any long value, including zero or a negative one, is placed unchanged inside the
        // sentence.
        messageNumTv.setText("您有"+ num +"条消息通知");
    }

    public void setOnReplyMessageListener(View.OnClickListener listener){

        this.messageNumTv.setOnClickListener(listener);
    }

}
