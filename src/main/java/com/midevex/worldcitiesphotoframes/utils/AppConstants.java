package com.midevex.worldcitiesphotoframes.utils;

import java.util.ArrayList;

/**
 * State shared by the home screen and the editor.
 */
public class AppConstants {

    /** Packages installed on the device; catalog apps among them are not offered. */
    public static ArrayList<String> installedApps = new ArrayList<String>();

    /**
     * The whole catalog. MoreAppsFragment lists updateAppsList and newAppsList, with the new ones
     * first.
     */
    public static ArrayList<AppItem> appsList = new ArrayList<AppItem>();
    public static ArrayList<AppItem> updateAppsList = new ArrayList<AppItem>();
    public static ArrayList<AppItem> newAppsList = new ArrayList<AppItem>();

    /**
     * Indexes into the editor's frames that start locked, ascending. The first three are the ones
     * the Frames tab offers and are always free.
     */
    public static Integer[] lockedFrameIndexes = {5, 8, 11, 14, 17};

    /** One preference key per entry of lockedFrameIndexes, in the same order. */
    public static String[] lockedFramePrefKeys = {"frame6_locked", "frame9_locked", "frame12_locked",
            "frame15_locked", "frame18_locked"};

    /** Lock flag of every frame index, filled by the editor. */
    public static ArrayList<Boolean> frameLockStates = new ArrayList<Boolean>();

    /** The frame the editor opens with. */
    public static int selectedFrameIndex;
}
