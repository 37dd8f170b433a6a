/*
 * Lets the user pick one air-conditioner infrared command as a scene entry for one device. The
 * constructor derives the table name from the device MAC. onCreateView then loads the learned
 * commands into twenty parallel slot arrays, builds the dial, temperature labels and buttons, and
 * paints them through refreshButtonStates. Slot 0 is on, 1 is off, 2 to 16 are 16 to 30 degrees,
 * and 17 to 19 are the mode, wind and speed buttons. Dial taps arrive in onIndexSelected, and
 * these selections end in selectItem, which keeps at most one slot selected and adds or removes
 * the matching scene record through SceneManager.
 */
package com.oblator.irswitch.scene;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.oblator.irswitch.CircleSeekBar;
import com.oblator.irswitch.IndexSelectListener;
import com.oblator.swit.smartqlinker.SmartQlinkerDatabase;
import com.oblator.swit.smartqlinker.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

@SuppressLint({"ValidFragment"})
public class AirSceneFragment extends Fragment implements IndexSelectListener {
    Button onButton;
    // Dial position from 0 to 14, one step per degree starting at 16, so an initial temperature of
    // 24 gives 8.
    int progress;
    // Slot most recently chosen. It starts at 100, a value outside 0..19 that means nothing is
    // chosen, and only loadCommands or selectItem move it into range.
    int currentIndex;
    CircleSeekBar circleSeekBar;
    TextView temp16Text;
    TextView temp17Text;
    TextView temp18Text;
    TextView temp19Text;
    TextView temp20Text;
    TextView temp21Text;
    TextView temp22Text;
    TextView temp23Text;
    TextView temp24Text;
    TextView temp25Text;
    TextView temp26Text;
    TextView temp27Text;
    TextView temp28Text;
    TextView temp29Text;
    TextView temp30Text;
    // View that currently shows the selection look, or null when no slot is selected; selectItem
    // compares it by identity with the tapped view.
    View selectedView;
    // Command code of the selected slot, copied from codes so its scene can still be removed after
    // the selection moves on; 0 when cleared.
    int selectedCode;
    SceneRecord sceneRecord;
    // Slot of selectedView, used to restore that view's normal look; 100 when nothing is selected.
    int selectedIndex;
    Timer timer;
    Button offButton;
    Button modeButton;
    Button windButton;
    Button speedButton;
    // The six arrays below are parallel and indexed by slot number 0..19, taken from the index
    // column of each learned row; a slot with no row keeps 0 or null, so its state reads as 0.
    private int[] codes;
    private int[] states;
    private String[] names;
    private int[] indexes;
    private String[] remarks;
    private int[] values;
    // Used for assets and, in getScreenInfo, cast to Activity, so the context passed in must be an
    // Activity.
    private Context mContext;
    private SmartQlinkerDatabase mDatabase;
    private String irTableName;
    private String deviceMac;
    private String deviceName;
    private int initialTemp;
    // Holds the fifteen temperature labels in order, so list position p is the label for 16 + p
    // degrees and for slot p + 2.
    List temperatureViews;
    @SuppressLint({"HandlerLeak"})
    Handler handler;
    private View.OnClickListener mClickListener;
    private TextView temperatureText;

    // Only sets fields: no views exist until onCreateView, and the slot arrays stay at 0 or null
    // until loadCommands runs there.
    public AirSceneFragment(Context context, String deviceMac, String deviceName, int initialTemp) {
        this.codes = new int[20];
        this.states = new int[20];
        this.names = new String[20];
        this.indexes = new int[20];
        this.remarks = new String[20];
        this.values = new int[20];
        this.mDatabase = SmartQlinkerDatabase.getInstance();
        this.temperatureViews = new ArrayList();
        this.handler = new ProgressHandler(this);
        this.mClickListener = new AirSceneClickListener(this);
        this.mContext = context;
        this.deviceMac = deviceMac;
        // Learned commands live in a table named after the device; for a MAC "AB" the table is
        // "ABir", and the query in loadCommands uses this same name.
        this.irTableName = deviceMac + "ir";
        this.deviceName = deviceName;
        this.initialTemp = initialTemp;
    }

    // Fills iArr with the screen size and returns the density, or returns the width when iArr is null.
    private float getScreenInfo(int[] iArr) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) this.mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        if (iArr == null) {
            return (float) displayMetrics.widthPixels;
        }
        iArr[0] = displayMetrics.widthPixels;
        iArr[1] = displayMetrics.heightPixels;
        return displayMetrics.density;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset to the no-selection value before loading, so a selection is shown only if
        // loadCommands finds a stored scene for one of the rows.
        this.currentIndex = 100;
        // Must run before refreshButtonStates at the end of this method, since that method reads
        // the states, codes and currentIndex filled here.
        loadCommands(this.irTableName);
        View inflate = inflater.inflate(R.layout.ir_new_ac_layout, container, false);
        this.onButton = (Button) inflate.findViewById(R.id.ac_on_button);
        this.onButton.setOnClickListener(this.mClickListener);
        // Each button's tag equals its slot number in the states and codes layout: 0 here, 1 for
        // off, and 17, 18 and 19 for mode, wind and speed.
        this.onButton.setTag(Integer.valueOf(0));
        this.offButton = (Button) inflate.findViewById(R.id.ac_off_button);
        this.offButton.setOnClickListener(this.mClickListener);
        this.offButton.setTag(Integer.valueOf(1));
        // The array is only a holder so that getScreenInfo returns the density; the width and
        // height written into it are not read.
        float density = getScreenInfo(new int[]{0, 0});
        // Ring width by screen density: 1.0 gives 15, 2.0 gives 30, and every other value, such as
        // 1.5 or 3.0, gives 40.
        int i = density == 1.0f ? 15 : density == 2.0f ? 30 : 40;
        // Clamps the temperature to the dial range: 24 gives 8, 10 gives 0 and 35 gives 14. The
        // text views below still show the unclamped value.
        this.progress = this.initialTemp - 16;
        if (this.progress < 0) {
            this.progress = 0;
        } else if (this.progress > 14) {
            this.progress = 14;
        }

        this.circleSeekBar = (CircleSeekBar) inflate.findViewById(R.id.ac_circle);
        // A maximum of 14 gives fifteen positions, one for each label from 16 to 30.
        this.circleSeekBar.setMaxProgress(14);
        this.circleSeekBar.setProgress(this.progress);
        this.circleSeekBar.setBarWidth(i);
        this.circleSeekBar.setBackGroundColor(-1579033);
        this.circleSeekBar.setRingBackgroundColor(-9192472);
        this.circleSeekBar.setProgressColor(-1);
        // The fragment itself receives dial selections through onIndexSelected.
        this.circleSeekBar.setCircleSeekBarClickListener(this);
        // A new timer for each view; its task runs once after 100 ms, and onDestroyView cancels
        // the timer.
        this.timer = new Timer();
        this.timer.schedule(new ProgressTimerTask(this), 100L);
        Typeface createFromAsset = Typeface.createFromAsset(this.mContext.getAssets(), "fonts/DS-DIGIB.ttf");
        this.temperatureText = (TextView) inflate.findViewById(R.id.center_txt1);
        this.temperatureText.setText(String.valueOf(this.initialTemp));
        this.temperatureText.setTypeface(createFromAsset);
        ((TextView) inflate.findViewById(R.id.center_txt3)).setTypeface(createFromAsset);
        ((TextView) inflate.findViewById(R.id.center_txt4)).setText("RT:" + this.initialTemp + "\u2103");
        // The lookup order here fixes the list order below, and both must stay aligned with slots
        // 2 to 16 in states and codes.
        this.temp16Text = (TextView) inflate.findViewById(R.id.ac_sixteen);
        this.temp17Text = (TextView) inflate.findViewById(R.id.ac_seventeen);
        this.temp18Text = (TextView) inflate.findViewById(R.id.ac_eighteen);
        this.temp19Text = (TextView) inflate.findViewById(R.id.ac_nighteen);
        this.temp20Text = (TextView) inflate.findViewById(R.id.ac_twenty);
        this.temp21Text = (TextView) inflate.findViewById(R.id.ac_twentyone);
        this.temp22Text = (TextView) inflate.findViewById(R.id.ac_twentytwo);
        this.temp23Text = (TextView) inflate.findViewById(R.id.ac_twentythree);
        this.temp24Text = (TextView) inflate.findViewById(R.id.ac_twentyforth);
        this.temp25Text = (TextView) inflate.findViewById(R.id.ac_twentyfive);
        this.temp26Text = (TextView) inflate.findViewById(R.id.ac_twentysix);
        this.temp27Text = (TextView) inflate.findViewById(R.id.ac_twentyseven);
        this.temp28Text = (TextView) inflate.findViewById(R.id.ac_twentyegiht);
        this.temp29Text = (TextView) inflate.findViewById(R.id.ac_twentynight);
        this.temp30Text = (TextView) inflate.findViewById(R.id.ac_thirty);
        // Adding in ascending temperature order is what lets onIndexSelected use a dial index
        // directly as a list position.
        this.temperatureViews.add(this.temp16Text);
        this.temperatureViews.add(this.temp17Text);
        this.temperatureViews.add(this.temp18Text);
        this.temperatureViews.add(this.temp19Text);
        this.temperatureViews.add(this.temp20Text);
        this.temperatureViews.add(this.temp21Text);
        this.temperatureViews.add(this.temp22Text);
        this.temperatureViews.add(this.temp23Text);
        this.temperatureViews.add(this.temp24Text);
        this.temperatureViews.add(this.temp25Text);
        this.temperatureViews.add(this.temp26Text);
        this.temperatureViews.add(this.temp27Text);
        this.temperatureViews.add(this.temp28Text);
        this.temperatureViews.add(this.temp29Text);
        this.temperatureViews.add(this.temp30Text);
        this.modeButton = (Button) inflate.findViewById(R.id.ac_mode);
        this.modeButton.setOnClickListener(this.mClickListener);
        this.modeButton.setTag(Integer.valueOf(17));
        this.windButton = (Button) inflate.findViewById(R.id.ac_wind);
        this.windButton.setOnClickListener(this.mClickListener);
        this.windButton.setTag(Integer.valueOf(18));
        this.speedButton = (Button) inflate.findViewById(R.id.ac_speed);
        this.speedButton.setOnClickListener(this.mClickListener);
        this.speedButton.setTag(Integer.valueOf(19));
        // Runs last, after every view field it touches has been bound; calling it earlier would
        // reach null views.
        refreshButtonStates();
        return inflate;
    }

    @Override
    public void onDestroyView() {
        // Guarded because the timer is set to null here, so a second call does nothing.
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        super.onDestroyView();
    }
	
    // Paints every slot in two passes. The first gives each slot a base look from its state: 0,
    // which is also the value for a slot with no row, or nonzero. The second applies the selection
    // look to currentIndex if it is in range. That second pass also copies currentIndex and its
    // code into selectedIndex and selectedCode, so a scene found by loadCommands behaves as
    // selected and a later tap on it removes it.
    public void refreshButtonStates() {
        if (this.states[0] == 0) {
            this.onButton.setTextColor(-3355444);
        } else {
            this.onButton.setTextColor(-11184811);
        }
        if (this.states[1] == 0) {
            this.offButton.setTextColor(-3355444);
        } else {
            this.offButton.setTextColor(-65536);
        }
        if (this.states[2] == 0) {
            this.temp16Text.setTextColor(-3355444);
        } else {
            this.temp16Text.setTextColor(-11184811);
        }
        if (this.states[3] == 0) {
            this.temp17Text.setTextColor(-3355444);
        } else {
            this.temp17Text.setTextColor(-11184811);
        }
        if (this.states[4] == 0) {
            this.temp18Text.setTextColor(-3355444);
        } else {
            this.temp18Text.setTextColor(-11184811);
        }
        if (this.states[5] == 0) {
            this.temp19Text.setTextColor(-3355444);
        } else {
            this.temp19Text.setTextColor(-11184811);
        }
        if (this.states[6] == 0) {
            this.temp20Text.setTextColor(-3355444);
        } else {
            this.temp20Text.setTextColor(-11184811);
        }
        if (this.states[7] == 0) {
            this.temp21Text.setTextColor(-3355444);
        } else {
            this.temp21Text.setTextColor(-11184811);
        }
        if (this.states[8] == 0) {
            this.temp22Text.setTextColor(-3355444);
        } else {
            this.temp22Text.setTextColor(-11184811);
        }
        if (this.states[9] == 0) {
            this.temp23Text.setTextColor(-3355444);
        } else {
            this.temp23Text.setTextColor(-11184811);
        }
        if (this.states[10] == 0) {
            this.temp24Text.setTextColor(-3355444);
        } else {
            this.temp24Text.setTextColor(-11184811);
        }
        if (this.states[9] == 0) {
            this.temp23Text.setTextColor(-3355444);
        } else {
            this.temp23Text.setTextColor(-11184811);
        }
        if (this.states[10] == 0) {
            this.temp24Text.setTextColor(-3355444);
        } else {
            this.temp24Text.setTextColor(-11184811);
        }
        if (this.states[11] == 0) {
            this.temp25Text.setTextColor(-3355444);
        } else {
            this.temp25Text.setTextColor(-11184811);
        }
        if (this.states[12] == 0) {
            this.temp26Text.setTextColor(-3355444);
        } else {
            this.temp26Text.setTextColor(-11184811);
        }
        if (this.states[13] == 0) {
            this.temp27Text.setTextColor(-3355444);
        } else {
            this.temp27Text.setTextColor(-11184811);
        }
        if (this.states[14] == 0) {
            this.temp28Text.setTextColor(-3355444);
        } else {
            this.temp28Text.setTextColor(-11184811);
        }
        if (this.states[15] == 0) {
            this.temp29Text.setTextColor(-3355444);
        } else {
            this.temp29Text.setTextColor(-11184811);
        }
        if (this.states[16] == 0) {
            this.temp30Text.setTextColor(-3355444);
        } else {
            this.temp30Text.setTextColor(-11184811);
        }
        // The three function buttons show their state through background drawables rather than
        // text color, with a plain, an available and a selected variant each.
        if (this.states[17] == 0) {
            this.modeButton.setBackgroundResource(R.drawable.circle_mode_n);
        } else {
            this.modeButton.setBackgroundResource(R.drawable.circle_mode);
        }
        if (this.states[18] == 0) {
            this.windButton.setBackgroundResource(R.drawable.circle_baifeng_n);
        } else {
            this.windButton.setBackgroundResource(R.drawable.circle_baifeng);
        }
        if (this.states[19] == 0) {
            this.speedButton.setBackgroundResource(R.drawable.circle_speed_n);
        } else {
            this.speedButton.setBackgroundResource(R.drawable.circle_speed);
        }
        // The initial value 100 fails this test and leaves every slot in its base look.
        if (this.currentIndex < 20) {
            switch (this.currentIndex) {
                case 0:
                    this.onButton.setTextColor(-16711936);
                    this.selectedView = this.onButton;
                    break;
                case 1:
                    this.offButton.setTextColor(-16711936);
                    this.selectedView = this.offButton;
                    break;
                case 2:
                    this.temp16Text.setTextColor(-16711936);
                    this.selectedView = this.temp16Text;
                    break;
                case 3:
                    this.temp17Text.setTextColor(-16711936);
                    this.selectedView = this.temp17Text;
                    break;
                case 4:
                    this.temp18Text.setTextColor(-16711936);
                    this.selectedView = this.temp18Text;
                    break;
                case 5:
                    this.temp19Text.setTextColor(-16711936);
                    this.selectedView = this.temp19Text;
                    break;
                case 6:
                    this.temp20Text.setTextColor(-16711936);
                    this.selectedView = this.temp20Text;
                    break;
                case 7:
                    this.temp21Text.setTextColor(-16711936);
                    this.selectedView = this.temp21Text;
                    break;
                case 8:
                    this.temp22Text.setTextColor(-16711936);
                    this.selectedView = this.temp22Text;
                    break;
                case 9:
                    this.temp23Text.setTextColor(-16711936);
                    this.selectedView = this.temp23Text;
                    break;
                case 10:
                    this.temp24Text.setTextColor(-16711936);
                    this.selectedView = this.temp24Text;
                    break;
                case 11:
                    this.temp25Text.setTextColor(-16711936);
                    this.selectedView = this.temp25Text;
                    break;
                case 12:
                    this.temp26Text.setTextColor(-16711936);
                    this.selectedView = this.temp26Text;
                    break;
                case 13:
                    this.temp27Text.setTextColor(-16711936);
                    this.selectedView = this.temp27Text;
                    break;
                case 14:
                    this.temp28Text.setTextColor(-16711936);
                    this.selectedView = this.temp28Text;
                    break;
                case 15:
                    this.temp29Text.setTextColor(-16711936);
                    this.selectedView = this.temp29Text;
                    break;
                case 16:
                    this.temp30Text.setTextColor(-16711936);
                    this.selectedView = this.temp30Text;
                    break;
                case 17:
                    this.modeButton.setBackgroundResource(R.drawable.circle_mode_g);
                    this.selectedView = this.modeButton;
                    break;
                case 18:
                    this.windButton.setBackgroundResource(R.drawable.circle_baifeng_g);
                    this.selectedView = this.windButton;
                    break;
                case 19:
                    this.speedButton.setBackgroundResource(R.drawable.circle_speed_g);
                    this.selectedView = this.speedButton;
                    break;
                default:
                    break;
            }
            // Reached only with currentIndex in 0..19, so the read stays within the twenty slots.
            this.selectedCode = this.codes[this.currentIndex];
            this.selectedIndex = this.currentIndex;
        }
    }

    @Override
    public void onIndexSelected(int index) {
		this.initialTemp = index + 16;
		temperatureText.setText(String.valueOf(this.initialTemp));
        // The offset of 2 skips the on and off slots.
        selectItem(index + 2, (View) this.temperatureViews.get(index));
    }

    // Acts only on slots whose state is nonzero and keeps at most one slot selected. Tapping
    // another slot restores the old one's look, removes its scene, then selects the new slot and
    // adds a scene for it. Tapping the selected slot again clears the selection and removes its
    // scene. currentIndex changes before the state check, even for a slot that is then ignored.
    public void selectItem(int item, View view) {
        this.currentIndex = item;
        logDebug("currentIndex: " + this.currentIndex);
        // item must lie in 0..19, because states has twenty entries.
        if (this.states[this.currentIndex] != 0) {
            // A different slot was selected: it gets the available look back, since a selected
            // slot always had a nonzero state, and its scene is dropped using the saved
            // selectedCode.
            if (!(this.selectedView == null || this.selectedView == view)) {
                switch (this.selectedIndex) {
                    case 0:
                        this.onButton.setTextColor(-11184811);
                        break;
                    case 1:
                        this.offButton.setTextColor(-65536);
                        break;
                    case 2:
                        this.temp16Text.setTextColor(-11184811);
                        break;
                    case 3:
                        this.temp17Text.setTextColor(-11184811);
                        break;
                    case 4:
                        this.temp18Text.setTextColor(-11184811);
                        break;
                    case 5:
                        this.temp19Text.setTextColor(-11184811);
                        break;
                    case 6:
                        this.temp20Text.setTextColor(-11184811);
                        break;
                    case 7:
                        this.temp21Text.setTextColor(-11184811);
                        break;
                    case 8:
                        this.temp22Text.setTextColor(-11184811);
                        break;
                    case 9:
                        this.temp23Text.setTextColor(-11184811);
                        break;
                    case 10:
                        this.temp24Text.setTextColor(-11184811);
                        break;
                    case 11:
                        this.temp25Text.setTextColor(-11184811);
                        break;
                    case 12:
                        this.temp26Text.setTextColor(-11184811);
                        break;
                    case 13:
                        this.temp27Text.setTextColor(-11184811);
                        break;
                    case 14:
                        this.temp28Text.setTextColor(-11184811);
                        break;
                    case 15:
                        this.temp29Text.setTextColor(-11184811);
                        break;
                    case 16:
                        this.temp30Text.setTextColor(-11184811);
                        break;
                    case 17:
                        this.modeButton.setBackgroundResource(R.drawable.circle_mode);
                        break;
                    case 18:
                        this.windButton.setBackgroundResource(R.drawable.circle_baifeng);
                        break;
                    case 19:
                        this.speedButton.setBackgroundResource(R.drawable.circle_speed);
                        break;
                    default:
                        break;
                }
                SceneManager.getInstance().removeScene(this.selectedCode, this.deviceMac);
            }
            // The same view tapped twice toggles it off; selectedIndex still names this slot, so
            // the switch restores the tapped view itself.
            if (this.selectedView == view) {
                switch (this.selectedIndex) {
                    case 0:
                        this.onButton.setTextColor(-11184811);
                        break;
                    case 1:
                        this.offButton.setTextColor(-65536);
                        break;
                    case 2:
                        this.temp16Text.setTextColor(-11184811);
                        break;
                    case 3:
                        this.temp17Text.setTextColor(-11184811);
                        break;
                    case 4:
                        this.temp18Text.setTextColor(-11184811);
                        break;
                    case 5:
                        this.temp19Text.setTextColor(-11184811);
                        break;
                    case 6:
                        this.temp20Text.setTextColor(-11184811);
                        break;
                    case 7:
                        this.temp21Text.setTextColor(-11184811);
                        break;
                    case 8:
                        this.temp22Text.setTextColor(-11184811);
                        break;
                    case 9:
                        this.temp23Text.setTextColor(-11184811);
                        break;
                    case 10:
                        this.temp24Text.setTextColor(-11184811);
                        break;
                    case 11:
                        this.temp25Text.setTextColor(-11184811);
                        break;
                    case 12:
                        this.temp26Text.setTextColor(-11184811);
                        break;
                    case 13:
                        this.temp27Text.setTextColor(-11184811);
                        break;
                    case 14:
                        this.temp28Text.setTextColor(-11184811);
                        break;
                    case 15:
                        this.temp29Text.setTextColor(-11184811);
                        break;
                    case 16:
                        this.temp30Text.setTextColor(-11184811);
                        break;
                    case 17:
                        this.modeButton.setBackgroundResource(R.drawable.circle_mode);
                        break;
                    case 18:
                        this.windButton.setBackgroundResource(R.drawable.circle_baifeng);
                        break;
                    case 19:
                        this.speedButton.setBackgroundResource(R.drawable.circle_speed);
                        break;
                    default:
                        break;
                }
                // Back to the no-selection values used throughout: null view, code 0 and index
                // 100.
                this.selectedView = null;
                this.selectedCode = 0;
                this.selectedIndex = 100;
                // codes[currentIndex] equals selectedCode here, because the selection being
                // cleared was made on this same slot.
                SceneManager.getInstance().removeScene(this.codes[this.currentIndex], this.deviceMac);
                return;
            }
            // Execution reaches here for a first selection, or after the previous selection was
            // undone above.
            switch (this.currentIndex) {
                case 0:
                    this.onButton.setTextColor(-16711936);
                    this.selectedView = this.onButton;
                    break;
                case 1:
                    this.offButton.setTextColor(-16711936);
                    this.selectedView = this.offButton;
                    break;
                case 2:
                    this.temp16Text.setTextColor(-16711936);
                    this.selectedView = this.temp16Text;
                    break;
                case 3:
                    this.temp17Text.setTextColor(-16711936);
                    this.selectedView = this.temp17Text;
                    break;
                case 4:
                    this.temp18Text.setTextColor(-16711936);
                    this.selectedView = this.temp18Text;
                    break;
                case 5:
                    this.temp19Text.setTextColor(-16711936);
                    this.selectedView = this.temp19Text;
                    break;
                case 6:
                    this.temp20Text.setTextColor(-16711936);
                    this.selectedView = this.temp20Text;
                    break;
                case 7:
                    this.temp21Text.setTextColor(-16711936);
                    this.selectedView = this.temp21Text;
                    break;
                case 8:
                    this.temp22Text.setTextColor(-16711936);
                    this.selectedView = this.temp22Text;
                    break;
                case 9:
                    this.temp23Text.setTextColor(-16711936);
                    this.selectedView = this.temp23Text;
                    break;
                case 10:
                    this.temp24Text.setTextColor(-16711936);
                    this.selectedView = this.temp24Text;
                    break;
                case 11:
                    this.temp25Text.setTextColor(-16711936);
                    this.selectedView = this.temp25Text;
                    break;
                case 12:
                    this.temp26Text.setTextColor(-16711936);
                    this.selectedView = this.temp26Text;
                    break;
                case 13:
                    this.temp27Text.setTextColor(-16711936);
                    this.selectedView = this.temp27Text;
                    break;
                case 14:
                    this.temp28Text.setTextColor(-16711936);
                    this.selectedView = this.temp28Text;
                    break;
                case 15:
                    this.temp29Text.setTextColor(-16711936);
                    this.selectedView = this.temp29Text;
                    break;
                case 16:
                    this.temp30Text.setTextColor(-16711936);
                    this.selectedView = this.temp30Text;
                    break;
                case 17:
                    this.modeButton.setBackgroundResource(R.drawable.circle_mode_g);
                    this.selectedView = this.modeButton;
                    break;
                case 18:
                    this.windButton.setBackgroundResource(R.drawable.circle_baifeng_g);
                    this.selectedView = this.windButton;
                    break;
                case 19:
                    this.speedButton.setBackgroundResource(R.drawable.circle_speed_g);
                    this.selectedView = this.speedButton;
                    break;
                default:
                    break;
            }
            // Saved now so the next tap can undo this selection even after currentIndex has moved.
            this.selectedCode = this.codes[this.currentIndex];
            this.selectedIndex = this.currentIndex;
            // The record is keyed by deviceMac in name. loadCommands relies on this when it
            // matches findScene results against deviceMac, so both places must change together.
            SceneRecord sceneRecord = new SceneRecord();
            // Type 6 and enabled 1 are the values this class gives every scene it adds.
            sceneRecord.type = 6;
            sceneRecord.name = this.deviceMac;
            sceneRecord.enabled = 1;
            sceneRecord.code = this.codes[this.currentIndex];
            SceneManager.getInstance().addScene(sceneRecord);
        }
    }

    public void logDebug(String msg) {
        Log.d("IRSWITCH", msg);
    }

    // Fills the slot arrays from the rows whose devicename column equals deviceName, then closes
    // the database. Columns are read by position as code, state, name, index, remark and value. It
    // also points currentIndex at the slot of the first row whose code already has a scene for
    // this device, which refreshButtonStates later shows as selected.
    public void loadCommands(String table) {
        boolean found = false;
        this.mDatabase.createLearningTable(table);
        try {
            // The table name is formatted into the SQL inside quotes while the device name is
            // bound as a parameter; Locale.US keeps the formatted text independent of the device
            // locale.
            String cmd = String.format(Locale.US, "select * from '%s' where devicename = ?", new Object[]{this.irTableName});
            this.mDatabase.cursor = this.mDatabase.database.rawQuery(cmd, new String[]{this.deviceName});
            // Each row writes into the slot named by its own index column, so rows need an index
            // in 0..19, and a later row with the same index overwrites an earlier one. An index
            // outside that range throws, the catch below takes the exception, and the remaining
            // rows are not read.
            while (this.mDatabase.cursor.moveToNext()) {
                int code = this.mDatabase.cursor.getInt(0);
                int state = this.mDatabase.cursor.getInt(1);
                String name = this.mDatabase.cursor.getString(2);
                int index = this.mDatabase.cursor.getInt(3);
                String remark = this.mDatabase.cursor.getString(4);
                int value = this.mDatabase.cursor.getInt(5);
                this.codes[index] = code;
                this.states[index] = state;
                this.names[index] = name;
                this.indexes[index] = index;
                this.remarks[index] = remark;
                this.values[index] = value;
                // The first command already stored in the scene becomes the current selection.
                if (!found) {
                    this.sceneRecord = SceneManager.getInstance().findScene(code, this.deviceMac);
                    if (this.sceneRecord != null && this.sceneRecord.name.equals(this.deviceMac)) {
                        this.currentIndex = index;
                        found = true;
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        // Reached whether or not the loop threw, since the catch above takes any exception.
        this.mDatabase.closeDatabase();
    }
}
