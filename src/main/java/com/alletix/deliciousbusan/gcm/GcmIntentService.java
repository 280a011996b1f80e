package com.alletix.deliciousbusan.gcm;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.alletix.deliciousbusan.MainActivity;
import com.alletix.deliciousbusan.R;
import com.alletix.deliciousbusan.common.Common;
import com.alletix.deliciousbusan.common.Constant;
import com.alletix.deliciousbusan.common.Utils;

import java.util.Iterator;

public class GcmIntentService extends IntentService {
    private NotificationManager mNotificationManager;
    NotificationCompat.Builder builder;
    /**
     * Reassigned for each push: 1 for like/favorite pushes, so each one replaces the last, and
     * shopId for new-shop pushes, so different shops stack. Any other pushType reuses whatever
     * value the previous push left.
     */
    public int NOTIFICATION_ID = 1;

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);

        String messageType = gcm.getMessageType(intent);


        // Messages with no extras, or of any type other than the three below, post nothing.
        if (!extras.isEmpty()) {
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                try{
                    sendNotification(extras,2);
                }catch(Exception e){
                    e.printStackTrace();
                }
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                try{
                    sendNotification(extras,2);
                }catch(Exception e){
                    e.printStackTrace();
                }
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                try{
                    sendNotification(extras,1);
                    Log.i("margo", "Received: " + extras.toString());
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
        // Releases the wake lock that GcmBroadcastReceiver holds for this intent.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    private void sendNotification(Bundle extras, int sendType) {
        mNotificationManager = (NotificationManager)
                this.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(this, MainActivity.class);
        String shopName = extras.getString("shopName");
        // shopId is required and must be numeric. A missing or non-numeric value throws
        // NumberFormatException, which onHandleIntent catches, so nothing is posted.
        int shopId = Integer.parseInt(extras.getString("shopId"));
        String uri = "noti://noti";
        uri += "?shopId=" + shopId;
        String title = "";
        String content = "";
        String BigSummaryText = "";
        // Defaults to like when pushKind is absent or not numeric.
        int pushKindForLikeAndFavorite = Constant.PUSH_KIND_LIKE;
        try{
            pushKindForLikeAndFavorite = Integer.parseInt(extras.getString("pushKind"));
        }catch(Exception e){

        }
        Bitmap largeImage = null;
        // A pushType other than the two below posts a notification with empty texts and no large
        // icon.
        int pushType = Integer.parseInt(extras.getString("pushType"));
        if(pushType == Constant.PUSH_TYPE_LIKE_OR_FAVORITE){
            // The user's new-review setting and Common.isReceivableShopPush both gate this push.
            // If either is false, the push is dropped before anything is built or shown.
            boolean configurationValue = Common.getConfigurationFromPreference(this, Constant.CONFIGURATION_PUSH_NEW_REVIEW);
            if(!configurationValue){
                return;
            }
            if(!Common.isReceivableShopPush(this)){
                return;
            }
            uri += "&position=" + extras.getString("position");
            uri += "&isEnterByReviewPush=Y";
            title = getString(R.string.app_name);
            content = "[" + shopName + "] " + getString(R.string.PUSH_TYPE_LIKE_AND_FAVORITE_CONTENT);
            if(pushKindForLikeAndFavorite == Constant.PUSH_KIND_LIKE){
                BigSummaryText = getString(R.string.PUSH_TYPE_LIKE_BIG_SUMMARY);
            }else if(pushKindForLikeAndFavorite == Constant.PUSH_KIND_FAVORITE){
                BigSummaryText = getString(R.string.PUSH_TYPE_FAVORITE_BIG_SUMMARY);
            }
            // The image is downloaded synchronously. IntentService runs onHandleIntent on a worker
            // thread, so this blocks only that thread.
            largeImage = Utils.resizeBitmapForNotiLargeIcon(this, Utils.getBitmapFromURL(extras.getString("shopImage")));
            NOTIFICATION_ID = 1;
        }else if(pushType == Constant.PUSH_TYPE_NEW_SHOP){
            //새로운 맛집 등록시
            boolean configurationValue = Common.getConfigurationFromPreference(this, Constant.CONFIGURATION_PUSH_NEW_SHOP);
            if(!configurationValue){
                return;
            }
            if(!Common.isReceivableShopPush(this)){
                return;
            }
            // The position extra holds an area code here and is translated to a tab index. When no
            // tab matches, the lookup returns null and the text null is appended.
            uri += "&position=" + getArea2TabPositionFromArea2Code(extras,extras.getString("position"));
            title = getString(R.string.app_name);
            content = "["+extras.getString("positionName") +"] " +  getString(R.string.PUSH_TYPE_NEW_SHOP_CONTENT);
            BigSummaryText = shopName + " - " + extras.getString("shopDesc");
            largeImage = Utils.resizeBitmapForNotiLargeIcon(this, Utils.getBitmapFromURL(extras.getString("shopImageFullURL")));
            NOTIFICATION_ID = shopId;
        }
        Uri data = Uri.parse(uri);
        intent.setData(data);
        // PendingIntents are matched by intent, including its data URI. Pushes with different URIs
        // therefore get separate PendingIntents, while an identical URI reuses the existing one
        // under request code 0 and flags 0.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_launcher_64)
                        .setLargeIcon(largeImage)
                        .setContentTitle(title)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                        .bigText(content)
                                        .setBigContentTitle(title)
                                        .setSummaryText(BigSummaryText) )
                        .setContentText(content)
                ;//Builder return 값이 NotificationCompat.Builder type이다.

        mBuilder.setContentIntent(contentIntent);
        mBuilder.setAutoCancel(true);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());

        // Vibration and sound follow the ringer mode: normal gives both, vibrate gives only
        // vibration, and silent gives neither.
        AudioManager aManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        playVibrator(aManager);
        playSound(aManager);
    }


    /**
     * Scans Constant.AREA2_MAP for the key whose value equals the numeric position extra and
     * returns that key as text. Example: with a map entry 2→15, position "15" returns "2". Returns
     * null when no entry matches, and throws on a non-numeric position.
     */
    private String getArea2TabPositionFromArea2Code(Bundle extras,String postion) {
        int area2Code = Integer.parseInt(extras.getString("position"));
        Iterator<Integer> it = Constant.AREA2_MAP.keySet().iterator();
        while (it.hasNext()) {
            int position = it.next();
            if (Constant.AREA2_MAP.get(position) == area2Code) {
                return position + "";
            }
        }
        return null;
    }


    private void playVibrator(AudioManager aManager) {
        //진동 on
        if (aManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL||aManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
            Vibrator m_vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // The pattern gives off and on durations in milliseconds: wait 10, then vibrate 200.
            long[] pattern = {10,200};
            m_vibrator.vibrate(pattern, -1);//-1은 반복 없이 한번만 울린다는 뜻
        }
    }

    private void playSound(AudioManager aManager) {
        //소리 on
        if (aManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            int sound = R.raw.delicious1;
            // Math.random() lies in [0,1), so number is 1 to 4 and picks one of four sounds.
            // Example: 0.6 gives (int)2.4 + 1 = 3.
            int number = (int) (Math.random() * 4) + 1;
            switch (number) {
                case 1:
                    sound = R.raw.delicious1;
                    break;
                case 2:
                    sound = R.raw.delicious2;
                    break;
                case 3:
                    sound = R.raw.delicious3;
                    break;
                case 4:
                    sound = R.raw.delicious4;
                    break;
                default:
                    break;
            }
            MediaPlayer mp = MediaPlayer.create(this, sound);
            // The player releases itself on completion, since no reference to it is kept after
            // this method returns.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    player.release();
                }
            });
            mp.start();
        }
    }
}
