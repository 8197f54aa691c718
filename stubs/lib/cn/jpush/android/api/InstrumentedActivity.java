// Stand-in for JPush (cn.jpush): the activity base class of the push SDK; a plain Activity here.
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
