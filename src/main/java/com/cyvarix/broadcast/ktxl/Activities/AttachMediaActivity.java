/*
 * Offers two rows, the photo library and the camera, and closes as soon as either is tapped. A
 * choice is written to the static MobileJournalistActivity.media before RESULT_OK is set, so the
 * value is in place when the result arrives. The cancel image sets RESULT_CANCELED and leaves
 * media as it was.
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

/**
 * Media source picker that hands the choice back through the static
 * MobileJournalistActivity.media and a RESULT_OK or RESULT_CANCELED result.
 */
public class AttachMediaActivity extends BaseActivity
{
    TextView txtChoosePhoto,txtTakePhoto;
    ImageView imgCancel;
    LinearLayout layChoosePhoto,layTakePhoto;
    RadioButton radChoosePhoto,radTakePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attachmedia);
        InitializeControls();
    }

    /**
     * Must run after setContentView, because every findViewById here needs the inflated
     * attachmedia layout. Both labels take BaseActivity's Futura Medium face.
     */
    private void InitializeControls()
    {
        txtChoosePhoto=(TextView)findViewById(R.id.txtChoosePhoto);
        txtTakePhoto=(TextView)findViewById(R.id.txtTakePhoto);
        txtChoosePhoto.setTypeface(getTypefacefuturamedium(this));
        txtTakePhoto.setTypeface(getTypefacefuturamedium(this));

        layChoosePhoto=(LinearLayout)findViewById(R.id.layChoosePhoto);
        layTakePhoto=(LinearLayout)findViewById(R.id.layTakePhoto);
        imgCancel=(ImageView)findViewById(R.id.imgCancel);
        radChoosePhoto=(RadioButton)findViewById(R.id.rb_ChoosePhoto);
        radTakePhoto=(RadioButton)findViewById(R.id.rb_Takephoto);
        layChoosePhoto.setOnClickListener(chooseClick);
        layTakePhoto.setOnClickListener(takeClick);
        imgCancel.setOnClickListener(cancelClick);
    }
    private View.OnClickListener chooseClick = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            // The static is written before setResult and finish, so it already holds the choice
            // when the result reaches the starting screen.
            MobileJournalistActivity.media= MobileJournalistActivity.MEDIA_CLICK.CHOOSE_LIBRARY;
            CheckIt(radChoosePhoto);
            setResult(Activity.RESULT_OK);
            finish();
        }
    };
    private View.OnClickListener takeClick = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            MobileJournalistActivity.media= MobileJournalistActivity.MEDIA_CLICK.CHOOSE_CAMERA;
            CheckIt(radTakePhoto);
            setResult(Activity.RESULT_OK);
            finish();
        }
    };
    private View.OnClickListener cancelClick = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            // Only the result code separates a cancel from a choice, because media keeps whatever
            // value it held before.
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    };

    /**
     * Both buttons are cleared before rad is checked, so exactly one of the two shows as checked
     * whichever row was tapped.
     */
    private void CheckIt(RadioButton rad )
    {
        radChoosePhoto.setChecked(false);
        radTakePhoto.setChecked(false);
        rad.setChecked(true);
    }

}
