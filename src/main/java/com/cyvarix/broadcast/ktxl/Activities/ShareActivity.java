/*
 * Share picker that records which channel the user taps and returns it to the caller through
 * static state rather than the result Intent. A tap on one of four rows stores the matching
 * ShareType.shareType value, checks that row's radio button, returns RESULT_OK and closes. The
 * caller's onActivityResult then reads shareType. Cancel returns RESULT_CANCELED and leaves
 * shareType unchanged. The static isStory, set by the caller before launch, chooses the heading
 * text.
 */
package com.cyvarix.broadcast.ktxl.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyvarix.broadcast.ktxl.R;
import com.cyvarix.broadcast.ktxl.common.ShareType;

public class ShareActivity extends BaseActivity
{

    TextView txtShareThisApp,txtTwitter,txtFacebook,txtEmail,txtMessage;
    ImageView imgCancel;
    LinearLayout layTwitter,layFacebook,layMessage,layEmail;
    RadioButton radTwitter,radFacebook,radMessage,radEmail;
    /**
     * Read only once, in InitializeControls, so callers must set it before starting this activity;
     * it keeps its last value between launches.
     */
    public static boolean isStory =false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sharethis);
        InitializeControls();
    }

    private void InitializeControls()
    {
        txtShareThisApp=(TextView)findViewById(R.id.txtShareApp);
        if(isStory)
            txtShareThisApp.setText("Share This Story");
        else
            txtShareThisApp.setText("Share This App");
        txtTwitter=(TextView)findViewById(R.id.txtTwitter);
        txtFacebook=(TextView)findViewById(R.id.txtFacebook);
        txtEmail=(TextView)findViewById(R.id.txtEmail);
        txtMessage=(TextView)findViewById(R.id.txtMessage);
        txtShareThisApp.setTypeface(getTypefaceFuturaCondensed(this));
        txtTwitter.setTypeface(getTypefacefuturamedium(this));
        txtFacebook.setTypeface(getTypefacefuturamedium(this));
        txtEmail.setTypeface(getTypefacefuturamedium(this));
        txtMessage.setTypeface(getTypefacefuturamedium(this));

        layTwitter=(LinearLayout)findViewById(R.id.layTwitter);
        layFacebook=(LinearLayout)findViewById(R.id.layFacebook);
        layEmail=(LinearLayout)findViewById(R.id.layEmail);
        layMessage=(LinearLayout)findViewById(R.id.layMessage);
        imgCancel=(ImageView)findViewById(R.id.imgCancel);

        radFacebook=(RadioButton)findViewById(R.id.rb_Facebook);
        radTwitter=(RadioButton)findViewById(R.id.rb_Twitter);
        radEmail=(RadioButton)findViewById(R.id.rb_Email);
        radMessage=(RadioButton)findViewById(R.id.rb_Message);
        // The rows carry the click listeners; the radio buttons get none here and only display the
        // choice.
        layTwitter.setOnClickListener(twitterClick);
        layFacebook.setOnClickListener(facebookClick);
        layMessage.setOnClickListener(messageClick);
        layEmail.setOnClickListener(emailClick);
        imgCancel.setOnClickListener(cancelClick);
    }
    private View.OnClickListener twitterClick = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            // The static choice is written before setResult and finish, so it is in place when the
            // caller's onActivityResult runs.
            ShareType.shareType= ShareType.SHARE_TYPE.TWITTER;
            CheckIt(radTwitter);
            setResult(Activity.RESULT_OK);
            finish();
        }
    };
    private View.OnClickListener facebookClick = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            ShareType.shareType= ShareType.SHARE_TYPE.FACEBOOK;
            CheckIt(radFacebook);
            setResult(Activity.RESULT_OK);
            finish();
        }
    };
    private View.OnClickListener messageClick = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            ShareType.shareType= ShareType.SHARE_TYPE.MESSAGE;
            CheckIt(radMessage);
            setResult(Activity.RESULT_OK);
            finish();
        }
    };
    private View.OnClickListener emailClick = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            ShareType.shareType= ShareType.SHARE_TYPE.EMAIL;
            CheckIt(radEmail);
            setResult(Activity.RESULT_OK);
            finish();
        }
    };
    private View.OnClickListener cancelClick = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            // Leaves shareType as it was; the caller ignores any result other than RESULT_OK.
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    };
    /**
     * Clears all four radio buttons and then checks the given one, so exactly one shows checked
     * whatever the previous state was.
     */
    private void CheckIt(RadioButton rad )
    {
        radTwitter.setChecked(false);
        radFacebook.setChecked(false);
        radEmail.setChecked(false);
        radMessage.setChecked(false);
        rad.setChecked(true);
    }

}
