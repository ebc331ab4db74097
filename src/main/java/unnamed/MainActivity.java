package unnamed;

import android.app.Activity;
import android.view.KeyEvent;

/**
 * The app's activity: hands key presses to the RFID trigger handling first.
 */
public class MainActivity extends Activity {
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return RfidScanner.handleTriggerKey(keyCode, true, event.getRepeatCount() > 0) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return RfidScanner.handleTriggerKey(keyCode, false, false) || super.onKeyUp(keyCode, event);
    }
}
