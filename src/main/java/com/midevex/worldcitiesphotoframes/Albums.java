package com.midevex.worldcitiesphotoframes;

import android.app.Activity;

public class Albums extends Activity {
}
