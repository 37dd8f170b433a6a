package object.p2pcamcommon.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.oblator.swit.smartqlinker.R;

/**
 * The camera client's start: a full-screen splash while the library is initialised (NetworkInitRunnable),
 * then the camera list, which starts the bridge service (ServerStartTask). Without a network it says so and
 * closes.
 */
public class MainActivity extends Activity {
    View splashView;
    Handler uiHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.client_main);
        splashView = findViewById(R.id.client_splash);
        uiHandler = new MainHandler(this);
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            new AlertDialog.Builder(this).setMessage(R.string.connectnetandcheck).setCancelable(false)
                    .setPositiveButton(R.string.sure, new FinishClickListener(this)).show();
            return;
        }
        new Thread(new NetworkInitRunnable(this)).start();
    }

    /** Called once the splash is gone: the camera list takes over. */
    void showCameraList() {
        startActivity(new Intent(this, IpcamClientActivity.class));
        finish();
    }
}
