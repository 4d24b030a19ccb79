package com.midevex.worldcitiesphotoframes;

import android.app.Activity;

public class FinalScreenActivity extends Activity {
}
