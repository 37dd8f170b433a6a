/*
 * Reacts to message 110, which names a camera in "no_line_did", by freeing the preview slot that
 * shows that camera. The slot's play flag and state are reset, the id leaves playingDids and
 * playingCount drops by one. A PreviewUpdateTask then restores the default image and shows the
 * offline toast.
 */
package object.p2pcamcommon.client;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class FourViewHandler extends Handler {
    final IpcamClientActivityFour activity;

    FourViewHandler(IpcamClientActivityFour activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String str = msg.getData().getString("no_line_did");
        // Other codes are ignored; when no_line_did is missing, str is null and matches no slot.
        switch (msg.what) {
            default:
                return;
            // The else-if chain frees only the first slot, checked from 1 to 4, whose tag equals
            // str, and it does nothing when playingDids is empty.
            case 110:
                //不论从哪里退出来的，该tag都要为1，再次加载为摄像头加载界面

                if((activity.previewImage1.getTag().toString().equals(str)) && (activity.playingDids.size() != 0))
                {
                    // The same five updates repeat in each slot's branch, so a change to one
                    // branch belongs in the other three as well.
                    activity.playingCount--;

                    activity.isPlaying1 = false;
                    activity.playingDids.remove(activity.playingDids.indexOf(activity.previewImage1.getTag().toString()));
                    // From here on, native calls that read this slot's tag, such as those in
                    // CameraStartThread1, get "1" instead of the old id.
                    activity.previewImage1.setTag(1);
                    activity.statusLayout1.setVisibility(View.GONE);
                    activity.playState1 = 0;

                    //	这里是预览界面发生变化的地方
                    new PreviewUpdateTask1(this).execute();


                }else if((activity.previewImage2.getTag().toString().equals(str)) && (activity.playingDids.size() != 0))
                {
                    activity.playingCount--;


                    activity.isPlaying2 = false;
                    activity.playingDids.remove(activity.playingDids.indexOf(activity.previewImage2.getTag().toString()));
                    activity.previewImage2.setTag(1);
                    activity.statusLayout2.setVisibility(View.GONE);
                    activity.playState2 = 0;

                    //	这里是预览界面发生变化的地方
                    new PreviewUpdateTask2(this).execute();



                }else if((activity.previewImage3.getTag().toString().equals(str)) && (activity.playingDids.size() != 0))
                {
                    activity.playingCount--;

                    activity.isPlaying3 = false;
                    activity.playingDids.remove(activity.playingDids.indexOf(activity.previewImage3.getTag().toString()));
                    activity.previewImage3.setTag(1);
                    activity.statusLayout3.setVisibility(View.GONE);
                    activity.playState3 = 0;


                    //	这里是预览界面发生变化的地方
                    new PreviewUpdateTask3(this).execute();


                }else if((activity.previewImage4.getTag().toString().equals(str)) && (activity.playingDids.size() != 0))
                {
                    activity.playingCount--;

                    activity.isPlaying4 = false;
                    activity.playingDids.remove(activity.playingDids.indexOf(activity.previewImage4.getTag().toString()));
                    activity.previewImage4.setTag(1);
                    activity.statusLayout4.setVisibility(View.GONE);
                    activity.playState4 = 0;


                    //	这里是预览界面发生变化的地方
                    new PreviewUpdateTask4(this).execute();


                }
        }
    }
}
