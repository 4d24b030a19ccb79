package com.midevex.worldcitiesphotoframes;

import android.support.v4.app.Fragment;

public class MoreAppsFragment extends Fragment {
}
