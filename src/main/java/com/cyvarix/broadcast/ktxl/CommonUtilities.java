package com.cyvarix.broadcast.ktxl;

/**
 * Holds the sender id that both GCMIntentService and PushAndroidActivity.Register hand to GCM.
 */
public final class CommonUtilities {

    /** Google project id **/
    static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
}
